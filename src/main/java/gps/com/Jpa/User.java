/*
 * Maps one row of table user: contact and login data, codes, flags and four relationship lists.
 * Two constructors fill the required columns, the longer one also the codes, password and
 * friend-visibility flag; everything else goes through getters and setters that only copy values.
 * Friendship is a self-referencing many-to-many over contact: userList owns the rows and userList1
 * is its inverse, so only changes made to userList are written. Equality and hashing use the
 * generated id alone.
 */
package gps.com.Jpa;

import java.io.Serializable;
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A member of the community, stored in table user. Friends are linked through contact and
 * meetings through user_meeting; the native queries of UserDaoImpl read this table's columns by
 * position, so their order is fixed by the schema.
 */
@Entity
@Table(name = "user")
@XmlRootElement
@NamedQueries({
    // Each named query selects on a single column with an exact match, so a lookup by email or
    // phone answers every row holding that value.
    @NamedQuery(name = "User.findAll", query = "SELECT u FROM User u"),
    @NamedQuery(name = "User.findByIdUser", query = "SELECT u FROM User u WHERE u.idUser = :idUser"),
    @NamedQuery(name = "User.findByPhone", query = "SELECT u FROM User u WHERE u.phone = :phone"),
    @NamedQuery(name = "User.findByEmail", query = "SELECT u FROM User u WHERE u.email = :email"),
    @NamedQuery(name = "User.findByGeneratedCode", query = "SELECT u FROM User u WHERE u.generatedCode = :generatedCode"),
    @NamedQuery(name = "User.findBySecretCode", query = "SELECT u FROM User u WHERE u.secretCode = :secretCode"),
    @NamedQuery(name = "User.findByPassword", query = "SELECT u FROM User u WHERE u.password = :password"),
    @NamedQuery(name = "User.findByNom", query = "SELECT u FROM User u WHERE u.nom = :nom"),
    @NamedQuery(name = "User.findByPrenom", query = "SELECT u FROM User u WHERE u.prenom = :prenom"),
    @NamedQuery(name = "User.findByVisibility", query = "SELECT u FROM User u WHERE u.visibility = :visibility"),
    @NamedQuery(name = "User.findByVisibilityMeeting", query = "SELECT u FROM User u WHERE u.visibilityMeeting = :visibilityMeeting"),
    @NamedQuery(name = "User.findByConnecter", query = "SELECT u FROM User u WHERE u.connecter = :connecter"),
    @NamedQuery(name = "User.findByActivate", query = "SELECT u FROM User u WHERE u.activate = :activate"),
    @NamedQuery(name = "User.findByVisibilityFreind", query = "SELECT u FROM User u WHERE u.visibilityFreind = :visibilityFreind")})
public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    // Generated by the database on insert; null until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ID_USER")
    private Integer idUser;
    // Phone and email are each required, 1 to 45 characters; the tests show the service refusing a
    // second account whose phone or email is already stored.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "PHONE")
    private String phone;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "EMAIL")
    private String email;
    // GENERATED_CODE holds the code mailed at registration; the tests read it back as four
    // characters and pass it to activateAccount and connection.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "GENERATED_CODE")
    private String generatedCode;
    // SECRET_CODE is overwritten by isUserExists when the password matches, as the tests check.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "SECRET_CODE")
    private String secretCode;
    // The field password maps to the column spelled PASSWOARD, so native SQL must use that column
    // name while JPQL uses password.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "PASSWOARD")
    private String password;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "NOM")
    private String nom;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "PRENOM")
    private String prenom;
    // visibility and activate are required shorts; a new instance starts with both at 0, and the
    // tests read ACTIVATE as 0 after createUser and 1 after activateAccount.
    @Basic(optional = false)
    @NotNull
    @Column(name = "VISIBILITY")
    private short visibility;
    // Id of the meeting in which this user is visible; null until one is chosen.
    @Column(name = "VISIBILITY_MEETING")
    private Integer visibilityMeeting;
    // Unlike the flags around it, CONNECTER is an Integer with no not-null rule, so the column can
    // hold null.
    @Column(name = "CONNECTER")
    private Integer connecter;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ACTIVATE")
    private short activate;
    // Required int flag, filled by the long constructor and 0 otherwise.
    @Basic(optional = false)
    @NotNull
    @Column(name = "VISIBILITY_FREIND")
    private int visibilityFreind;
    // This side owns the contact join table: ID_USER is this user, ID_USER2 the friend.
    @JoinTable(name = "contact", joinColumns = {
        @JoinColumn(name = "ID_USER", referencedColumnName = "ID_USER")}, inverseJoinColumns = {
        @JoinColumn(name = "ID_USER2", referencedColumnName = "ID_USER")})
    @ManyToMany
    private List<User> userList;
    // Inverse of userList: it holds the users whose userList contains this one, read from the same
    // contact rows with the columns swapped.
    @ManyToMany(mappedBy = "userList")
    private List<User> userList1;
    // mappedBy names a userList field on Meeting, so the user_meeting rows are owned and written
    // from the meeting side.
    @ManyToMany(mappedBy = "userList")
    private List<Meeting> meetingList;
    // Meetings whose idUserAdmin field points to this user.
    @OneToMany(mappedBy = "idUserAdmin")
    private List<Meeting> meetingList1;

    public User() {
    }

    // Fills only id, contact data and the two short flags; the codes, password and
    // visibilityFreind stay null or 0.
    public User(Integer idUser, String phone, String email, String nom, String prenom, short visibility, short activate) {
        this.idUser = idUser;
        this.phone = phone;
        this.email = email;
        this.nom = nom;
        this.prenom = prenom;
        this.visibility = visibility;
        this.activate = activate;
    }

    // Sets every required column; visibilityMeeting, connecter and the lists stay null.
    public User(Integer idUser, String phone, String email, String generatedCode, String secretCode, String password, String nom, String prenom, short visibility, short activate, int visibilityFreind) {
        this.idUser = idUser;
        this.phone = phone;
        this.email = email;
        this.generatedCode = generatedCode;
        this.secretCode = secretCode;
        this.password = password;
        this.nom = nom;
        this.prenom = prenom;
        this.visibility = visibility;
        this.activate = activate;
        this.visibilityFreind = visibilityFreind;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGeneratedCode() {
        return generatedCode;
    }

    public void setGeneratedCode(String generatedCode) {
        this.generatedCode = generatedCode;
    }

    public String getSecretCode() {
        return secretCode;
    }

    public void setSecretCode(String secretCode) {
        this.secretCode = secretCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public short getVisibility() {
        return visibility;
    }

    public void setVisibility(short visibility) {
        this.visibility = visibility;
    }

    public Integer getVisibilityMeeting() {
        return visibilityMeeting;
    }

    public void setVisibilityMeeting(Integer visibilityMeeting) {
        this.visibilityMeeting = visibilityMeeting;
    }

    public Integer getConnecter() {
        return connecter;
    }

    public void setConnecter(Integer connecter) {
        this.connecter = connecter;
    }

    public short getActivate() {
        return activate;
    }

    public void setActivate(short activate) {
        this.activate = activate;
    }

    // Friends this user added; like the other lists, left out of the SOAP answers.
    @XmlTransient
    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    // Hidden from XML like getUserList; both lists point back at users, so serialising them would
    // walk the friend graph.
    @XmlTransient
    public List<User> getUserList1() {
        return userList1;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Users without an id all hash to 0.
        hash += (idUser != null ? idUser.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof User)) {
            return false;
        }
        User other = (User) object;
        // Same identity rule as hashCode: equal ids, or both null.
        if ((this.idUser == null && other.idUser != null) || (this.idUser != null && !this.idUser.equals(other.idUser))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "gps.com.Jpa.User[ idUser=" + idUser + " ]";
    }
    
}
