/*
 * JPA entity for a meeting, stored in table meeting. It has a required name and date, an optional
 * place given as two text coordinates, one mandatory administrator, and a list of participant
 * users stored through the user_meeting join table. The database generates the key, and equals and
 * hashCode compare that key only. Named queries fetch all meetings or match one of id, name, x or
 * y, and the participant list is left out of JAXB output.
 */
package gps.com.Jpa;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "meeting")
@XmlRootElement
@NamedQueries({
    // Every query is an exact-equality match on one field; x and y compare strings, not numbers.
    @NamedQuery(name = "Meeting.findAll", query = "SELECT m FROM Meeting m"),
    @NamedQuery(name = "Meeting.findByIdMeeting", query = "SELECT m FROM Meeting m WHERE m.idMeeting = :idMeeting"),
    @NamedQuery(name = "Meeting.findByNameMeeting", query = "SELECT m FROM Meeting m WHERE m.nameMeeting = :nameMeeting"),
    @NamedQuery(name = "Meeting.findByXCoord", query = "SELECT m FROM Meeting m WHERE m.xCoord = :xCoord"),
    @NamedQuery(name = "Meeting.findByYCoord", query = "SELECT m FROM Meeting m WHERE m.yCoord = :yCoord")})
public class Meeting implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY means the database assigns the key on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ID_MEETING")
    private Integer idMeeting;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "NAME_MEETING")
    private String nameMeeting;
    // Unlike in Coordonnees, the meeting coordinates may be null; when present they are capped at
    // 45 characters.
    @Size(max = 45)
    @Column(name = "X_COORD")
    private String xCoord;
    @Size(max = 45)
    @Column(name = "Y_COORD")
    private String yCoord;
    // Because this side carries the @JoinTable, changes to userList on a managed Meeting are
    // written to user_meeting as (ID_MEETING, ID_USER) pairs.
    @JoinTable(name = "user_meeting", joinColumns = {
        @JoinColumn(name = "ID_MEETING", referencedColumnName = "ID_MEETING")}, inverseJoinColumns = {
        @JoinColumn(name = "ID_USER", referencedColumnName = "ID_USER")})
    @ManyToMany
    private List<User> userList;
    // Required administrator, stored in ID_USER_ADMIN and pointing to a User's ID_USER. It is
    // separate from userList, so the admin is a participant only if also added there.
    @JoinColumn(name = "ID_USER_ADMIN", referencedColumnName = "ID_USER")
    @ManyToOne(optional = false)
    private User idUserAdmin;
    // Required date and time of the meeting; validation fails on null.
    @Basic(optional = false)    
    @NotNull    
    @Column(name = "DATE_MEETING")    
    @Temporal(TemporalType.TIMESTAMP)     
    private Date dateMeeting;  
    
    public Date getDateMeeting() {    
        return dateMeeting;    
    }    
       
    public void setDateMeeting(Date date) {    
        this.dateMeeting = date;    
    }   

    public Meeting() {
    }

    public Meeting(Integer idMeeting) {
        this.idMeeting = idMeeting;
    }

    // Sets only the id and the name, leaving the required admin and date null; both must be set
    // before persisting.
    public Meeting(Integer idMeeting, String nameMeeting) {
        this.idMeeting = idMeeting;
        this.nameMeeting = nameMeeting;
    }

    // Builds a full meeting but leaves userList null, so getUserList().add would throw until
    // setUserList has been called.
    public Meeting(Integer idMeeting, User idUserAdmin, String nameMeeting, String xCoord, String yCoord, Date dateMeeting) {
        this.idMeeting = idMeeting;
        this.idUserAdmin = idUserAdmin;
        this.nameMeeting = nameMeeting;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
        this.dateMeeting = dateMeeting;
    }

    public Integer getIdMeeting() {
        return idMeeting;
    }

    public void setIdMeeting(Integer idMeeting) {
        this.idMeeting = idMeeting;
    }

    public String getNameMeeting() {
        return nameMeeting;
    }

    public void setNameMeeting(String nameMeeting) {
        this.nameMeeting = nameMeeting;
    }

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

    // @XmlTransient drops the participants from JAXB output, so a marshalled meeting carries no
    // user list.
    @XmlTransient
    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    public User getIdUserAdmin() {
        return idUserAdmin;
    }

    public void setIdUserAdmin(User idUserAdmin) {
        this.idUserAdmin = idUserAdmin;
    }

    // Hash of the key only; it is 0 while idMeeting is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idMeeting != null ? idMeeting.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Meeting)) {
            return false;
        }
        Meeting other = (Meeting) object;
        // Example: meetings with ids 3 and 3 are equal; 3 and 4, or 3 and null, are not; two
        // meetings with null ids compare equal.
        if ((this.idMeeting == null && other.idMeeting != null) || (this.idMeeting != null && !this.idMeeting.equals(other.idMeeting))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example gps.com.Jpa.Meeting[ idMeeting=3 ].
        return "gps.com.Jpa.Meeting[ idMeeting=" + idMeeting + " ]";
    }
    
}
