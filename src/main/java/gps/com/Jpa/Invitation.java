/*
 * Maps one row of table invitation, linking two required users and an optional meeting, with an
 * int status column AMI and an optional date kept as text. Only the status has a setter here, so
 * it is the one field this class lets callers change after loading. Equality and hashing rest on
 * the generated id alone.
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
 * An invitation from idUser to idUser2, to become friends or, when idMeeting is set, to join a
 * meeting. ami is 0 while it waits and 1 once accepted.
 */
@Entity
@Table(name = "invitation")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Invitation.findAll", query = "SELECT i FROM Invitation i"),
    @NamedQuery(name = "Invitation.findByIdInvitation", query = "SELECT i FROM Invitation i WHERE i.idInvitation = :idInvitation"),
    @NamedQuery(name = "Invitation.findByAmi", query = "SELECT i FROM Invitation i WHERE i.ami = :ami"),
    @NamedQuery(name = "Invitation.findByDateInvitation", query = "SELECT i FROM Invitation i WHERE i.dateInvitation = :dateInvitation")})
public class Invitation implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ID_INVITATION")
    private Integer idInvitation;
    // Required; ID_USER refers to a row of table user.
    @JoinColumn(name = "ID_USER", referencedColumnName = "ID_USER")
    @ManyToOne(optional = false)
    private User idUser;
    // Also required and also a user row, so a friend invitation and a meeting invitation share
    // this shape.
    @JoinColumn(name = "ID_USER2", referencedColumnName = "ID_USER")
    @ManyToOne(optional = false)
    private User idUser2;
    // Null for a friend invitation.
    @JoinColumn(name = "ID_MEETING", referencedColumnName = "ID_MEETING")
    @ManyToOne
    private Meeting idMeeting;
    // As a primitive int it is never null and starts at 0 in a new instance.
    @Basic(optional = false)
    @NotNull
    @Column(name = "AMI")
    private int ami;
    // Kept as a string, not a date type, with no format enforced beyond the 45-character limit.
    @Size(max = 45)
    @Column(name = "DATE_INVITATION")
    private String dateInvitation;

    public Invitation() {
    }

    public void setAmi(int ami) {
        this.ami = ami;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Unsaved invitations all hash to 0.
        hash += (idInvitation != null ? idInvitation.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Invitation)) {
            return false;
        }
        Invitation other = (Invitation) object;
        // Two invitations are equal when both ids are null or the ids are equal.
        if ((this.idInvitation == null && other.idInvitation != null) || (this.idInvitation != null && !this.idInvitation.equals(other.idInvitation))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "gps.com.Jpa.Invitation[ idInvitation=" + idInvitation + " ]";
    }
    
}
