/*
 * Maps one row of table messagerie with three required text columns: sender and receiver addresses
 * of 1 to 45 characters and a message body. The full constructor sets the id too, which the
 * IDENTITY strategy otherwise fills on insert; only the body has a getter here. Equality and
 * hashing depend on the id alone.
 */
package gps.com.Jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A message from one e-mail address (emeteur) to another (recepteur), stored in table messagerie.
 */
@Entity
@Table(name = "messagerie")
@XmlRootElement
@NamedQueries({
    // The named queries look up messages by id, sender or receiver; none joins to the user table,
    // since addresses are stored as plain text.
    @NamedQuery(name = "Messagerie.findAll", query = "SELECT m FROM Messagerie m"),
    @NamedQuery(name = "Messagerie.findByIdMessagerie", query = "SELECT m FROM Messagerie m WHERE m.idMessagerie = :idMessagerie"),
    @NamedQuery(name = "Messagerie.findByEmeteur", query = "SELECT m FROM Messagerie m WHERE m.emeteur = :emeteur"),
    @NamedQuery(name = "Messagerie.findByRecepteur", query = "SELECT m FROM Messagerie m WHERE m.recepteur = :recepteur")})
public class Messagerie implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ID_MESSAGERIE")
    private Integer idMessagerie;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "EMETEUR")
    private String emeteur;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "RECEPTEUR")
    private String recepteur;
    // The body may hold up to 1000 characters, far more than the 45 of the address columns.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 1000)
    @Column(name = "MESSAGE")
    private String message;

    public Messagerie() {
    }

    // Sets all four columns at once; the id may be left null for the database to assign on insert.
    public Messagerie(Integer idMessagerie, String emeteur, String recepteur, String message) {
        this.idMessagerie = idMessagerie;
        this.emeteur = emeteur;
        this.recepteur = recepteur;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Unsaved messages, with a null id, all hash to 0.
        hash += (idMessagerie != null ? idMessagerie.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Messagerie)) {
            return false;
        }
        Messagerie other = (Messagerie) object;
        // Equal when both ids are null or when they are equal Integers.
        if ((this.idMessagerie == null && other.idMessagerie != null) || (this.idMessagerie != null && !this.idMessagerie.equals(other.idMessagerie))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "gps.com.Jpa.Messagerie[ idMessagerie=" + idMessagerie + " ]";
    }
    
}
