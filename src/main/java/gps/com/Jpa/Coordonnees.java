/*
 * JPA entity for one timestamped position of a user, stored in table coordonnees with both
 * coordinates kept as text. The database assigns the key, the user link is mandatory, and equals
 * and hashCode rest on that key alone. Named queries select all rows or filter on one column each,
 * and JAXB can marshal the class as a root element.
 */
package gps.com.Jpa;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "coordonnees")
@XmlRootElement
@NamedQueries({
    // Each query filters on exactly one field by equality. The x and y queries compare the stored
    // strings, so values must match the text exactly; for example "2.35" does not match "2.350".
    @NamedQuery(name = "Coordonnees.findAll", query = "SELECT c FROM Coordonnees c"),
    @NamedQuery(name = "Coordonnees.findByIdCoord", query = "SELECT c FROM Coordonnees c WHERE c.idCoord = :idCoord"),
    @NamedQuery(name = "Coordonnees.findByXCoord", query = "SELECT c FROM Coordonnees c WHERE c.xCoord = :xCoord"),
    @NamedQuery(name = "Coordonnees.findByYCoord", query = "SELECT c FROM Coordonnees c WHERE c.yCoord = :yCoord"),
    @NamedQuery(name = "Coordonnees.findByTime", query = "SELECT c FROM Coordonnees c WHERE c.time = :time")})
public class Coordonnees implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY lets the database fill the key on insert, so the key stays null until the row is
    // inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ID_COORD")
    private Integer idCoord;
    // Bean Validation rejects null, empty values and anything over 45 characters, matching the
    // column size. The coordinate is text, not a number.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "X_COORD")
    private String xCoord;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "Y_COORD")
    private String yCoord;
    // Required timestamp; TemporalType.TIMESTAMP keeps both the date and the time of day.
    @Basic(optional = false)
    @NotNull
    @Column(name = "TIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date time;
    // Mandatory owner. ID_USER refers to User's ID_USER column, and optional = false means a
    // Coordonnees cannot be saved without a User.
    @JoinColumn(name = "ID_USER", referencedColumnName = "ID_USER")
    @ManyToOne(optional = false)
    private User idUser;

    public Coordonnees() {
    }

    public Coordonnees(Integer idCoord) {
        this.idCoord = idCoord;
    }

    // Leaves idUser null, so setIdUser must be called before persisting.
    public Coordonnees(Integer idCoord, String xCoord, String yCoord, Date time) {
        this.idCoord = idCoord;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
        this.time = time;
    }

    public Coordonnees(Integer idCoord, String xCoord, String yCoord, Date time, User idUser) {
        this.idCoord = idCoord;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
        this.time = time;
        this.idUser = idUser;
    }

    public Integer getIdCoord() {
        return idCoord;
    }

    public void setIdCoord(Integer idCoord) {
        this.idCoord = idCoord;
    }

    // The accessor names use the XCoord spelling while the mapped field is xCoord. JPA reads the
    // fields directly because @Id is placed on a field.
    public String getXCoord() {
        return xCoord;
    }

    public void setXCoord(String xCoord) {
        this.xCoord = xCoord;
    }

    public String getYCoord() {
        return yCoord;
    }

    public void setYCoord(String yCoord) {
        this.yCoord = yCoord;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public User getIdUser() {
        return idUser;
    }

    public void setIdUser(User idUser) {
        this.idUser = idUser;
    }

    // Hashes the key alone: an instance with idCoord 7 hashes to 7, and one without a key hashes
    // to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idCoord != null ? idCoord.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Coordonnees)) {
            // Null and objects of other types fail the instanceof test, so equals returns false
            // for them instead of throwing.
            return false;
        }
        Coordonnees other = (Coordonnees) object;
        // Worked cases: ids 7 and 7 are equal; 7 and 8, null and 7, or 7 and null are not; two
        // null ids compare equal.
        if ((this.idCoord == null && other.idCoord != null) || (this.idCoord != null && !this.idCoord.equals(other.idCoord))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, for example gps.com.Jpa.Coordonnees[ idCoord=7 ].
        return "gps.com.Jpa.Coordonnees[ idCoord=" + idCoord + " ]";
    }
    
}
