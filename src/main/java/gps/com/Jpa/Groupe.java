/*
 * Maps one row of table groupe: a generated id, a required name of 1 to 45 characters and a
 * required admin user joined through ID_USER_ADMIN. Identity for equals and hashCode comes from
 * the id alone, and toString shows only that id.
 */
package gps.com.Jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A named group with one admin, stored in table groupe.
 */
@Entity
@Table(name = "groupe")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Groupe.findAll", query = "SELECT g FROM Groupe g"),
    @NamedQuery(name = "Groupe.findByIdGroupe", query = "SELECT g FROM Groupe g WHERE g.idGroupe = :idGroupe"),
    @NamedQuery(name = "Groupe.findByNameGroupe", query = "SELECT g FROM Groupe g WHERE g.nameGroupe = :nameGroupe")})
public class Groupe implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database assigns the id on insert (IDENTITY), so it stays null until the entity is
    // persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ID_GROUPE")
    private Integer idGroupe;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "NAME_GROUPE")
    private String nameGroupe;
    // optional = false makes the admin mandatory for every group.
    @JoinColumn(name = "ID_USER_ADMIN", referencedColumnName = "ID_USER")
    @ManyToOne(optional = false)
    private User idUserAdmin;

    public Groupe() {
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0, so all unsaved groups share one bucket.
        hash += (idGroupe != null ? idGroupe.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Groupe)) {
            return false;
        }
        Groupe other = (Groupe) object;
        // Equal when both ids are null or both are equal Integers; any object that is not a
        // Groupe, null included, is unequal.
        if ((this.idGroupe == null && other.idGroupe != null) || (this.idGroupe != null && !this.idGroupe.equals(other.idGroupe))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "gps.com.Jpa.Groupe[ idGroupe=" + idGroupe + " ]";
    }
    
}
