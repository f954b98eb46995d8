/*
 * Exposes account, friend, meeting and position operations as a SOAP web service backed by a
 * stateless EJB that delegates storage to the injected UserDao. Almost every operation follows one
 * pattern: look up the caller by email, take the first match, compare its stored secret code, and
 * then act. On failure, methods return "false", a French message, null or an empty list instead of
 * throwing. An account goes through createUser, then activateAccount with the emailed code, and
 * isUserExists then stores the client's secret code. Positions saved by insertCoordonnee are used
 * when meetings are created or edited, and to recentre a meeting when its admin polls
 * getUsersInMeeting.
 */
package gps.com.webService;

import gps.com.Jpa.Coordonnees;
import gps.com.Jpa.Invitation;
import gps.com.Jpa.Meeting;
import gps.com.Jpa.Messagerie;
import gps.com.Jpa.User;
import gps.com.dao.MeetingDao;
import gps.com.dao.SendMail;
import gps.com.dao.UserDao;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@WebService(serviceName = "GpsWebService")
@Stateless()
public class GpsWebService {

    /**
     * Threshold in meters: distFrom returns meters, and updateCentroidMeeting moves a meeting
     * point only when the members' centroid lies farther away than this.
     */
    private static final float distMax = 500;

    /**
     * Minimum age, in whole minutes, of a meeting's date before updateCentroidMeeting may move its
     * point again.
     */
    private static final float refreshCentroid = 2;

    /**
     * One SecureRandom shared by generate and generate_entier for passwords, phone fillers and
     * activation codes.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    @EJB
    private UserDao userDao;
    @EJB
    private MeetingDao meetingDao;
    private Meeting rendezvous;
    

    @WebMethod
    public User createUser(@WebParam(name = "name") String name, @WebParam(name = "prenom") String prenom, @WebParam(name = "phone") String phone, @WebParam(name = "email") String email, @WebParam(name = "password") String password, @WebParam(name = "secretCode") String secretCode) {
        // Returned as a status record, not the stored account: each field carries a marker that
        // tells the client which check failed.
        User userResult = new User();
        boolean valid = true;
        // The secret code must pass verifySecretCode before any lookup; otherwise only secretCode
        // is set to "invalide" and nothing is created.
        if (verifySecretCode(secretCode)) {
            if (userDao.findUserByMail(email).isEmpty()) {
                // "false" here means no account uses this email, so the address is free.
                userResult.setEmail("false");
            }
            if (userDao.findUserByPhone(phone).isEmpty()) {
                userResult.setPhone("false");
            }
            // Validation continues only when both email and phone are free. If either is taken,
            // its field stays unset and no account is created.
            if ("false".equalsIgnoreCase(userResult.getEmail()) && "false".equalsIgnoreCase(userResult.getPhone())) {
                if(!checkEmail(email)){
                    userResult.setEmail("invalid");
                    valid = false;
                }
                
                // Passwords shorter than 5 characters are rejected; for example, "abcd" sets
                // password to "false".
                if (password == null || password.length()<5) {
                    userResult.setPassword("false");
                    valid = false;
                }
                if (name == null) {
                    userResult.setNom("false");
                    valid = false;
                }

                if (valid) {
                    // Four random digits, which may start with zero (for example "0481"). The code
                    // is kept as a String, so leading zeros survive.
                    String generatedCode = generate_entier(4);
                    userResult.setGeneratedCode(generatedCode);

                    User user = new User(null, phone, email, generatedCode, secretCode, password, name, prenom, (short) 0, (short) 0, 1);
                    userDao.create(user);

                    // The same code is what activateAccount and connection later compare, so it
                    // has to reach the user by mail.
                    SendMail.envoyer("Pour activer votre compte inserer votre code d'activation : " + generatedCode + " .... ", email, "Code Activation");

                    // Marks success on the returned record only; the stored account gets its
                    // values from the constructor above.
                    userResult.setActivate((short) 1);
                }
            }
        }else userResult.setSecretCode("invalide");
        return userResult;
    }

    @WebMethod
    public String setVisibilityMeeting(@WebParam(name = "email") String email, @WebParam(name = "secretCode") String secretCode, @WebParam(name = "idMeeting") String id_m) {
        String msg = "false";
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(secretCode)) {
                // Integer.parseInt throws NumberFormatException on a non-numeric id. The meeting
                // must exist and, per the loop below, be among the caller's own meetings from
                // findMeeting.
                if(!userDao.trouver_rdv_par_id(Integer.parseInt(id_m)).isEmpty()){
                    List<Meeting> liste = findMeeting(email, secretCode);
                    for (int i = 0; i < liste.size(); i++) {
                        Meeting m = liste.get(i);
                        if (m.getIdMeeting() == Integer.parseInt(id_m)) {
                            // The user's visibility meeting controls which meeting
                            // getUsersInMeeting, getPointMeeting and isVisibleInGroupe refer to.
                            u.setVisibilityMeeting(Integer.parseInt(id_m));
                            userDao.edit(u);
                            msg = "true";
                            break;
                        }
                    }
                }
            }
        }
        return msg;
    }

    @WebMethod
    public List<Coordonnees> getUsersInMeeting(@WebParam(name = "email") String email, @WebParam(name = "secretCode") String secretCode) {
        List<Coordonnees> listCo = new ArrayList();        
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            // Compared ignoring case, as also in DeleteFriend, getPointMeeting and
            // getUserFriendsWithCoordoonnee; most other methods use exact equals.
            if (u.getSecretCode().equalsIgnoreCase(secretCode)) {
                listCo = userDao.coordonnees_membre_rdv(u);
                // Only the admin of the caller's visibility meeting triggers recentring. Regular
                // members just receive the coordinates, so the admin's polling drives
                // meeting-point updates.
                if(u.getVisibilityMeeting() != null && !userDao.trouver_rdv_par_id(u.getVisibilityMeeting()).isEmpty()){
                    Meeting m = userDao.trouver_rdv_par_id(u.getVisibilityMeeting()).get(0);
                    if (m.getIdUserAdmin().getIdUser().equals(u.getIdUser())) {
                    updateCentroidMeeting(u, m, listCo);
                    }
                }
            }
        }
        return listCo;
    }

    @WebMethod
    public void removeUser(@WebParam(name = "email") String email, @WebParam(name = "secretCode") String secretCode) {
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(secretCode)) {
                userDao.remove(u);
            }
        }
    }

    @WebMethod
    public boolean isUserExists(@WebParam(name = "email") String email, @WebParam(name = "password") String password, @WebParam(name = "secretCode") String secretCode) {
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            // The stored password is not consulted for the secret code: any code whose last three
            // characters pass verifySecretCode is accepted and then stored below.
            if (verifySecretCode(secretCode) && u.getPassword().equals(password)) {
                // Replacing the secret code here is what lets later calls authenticate with the
                // code the client just chose.
                u.setSecretCode(secretCode);
                userDao.edit(u);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @WebMethod
    public String DeleteFriend(@WebParam(name = "email") String email, @WebParam(name = "secretCode") String secretCode, @WebParam(name = "listFriend") String liste) {
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equalsIgnoreCase(secretCode)) {
                userDao.supprimer_amis(u, liste);
                return "true";
            } else {
                return "false";
            }
        } else {
            return "false";
        }
    }

    @WebMethod
    public String getPointMeeting(@WebParam(name = "email") String email, @WebParam(name = "secretCode") String secretCode) {
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equalsIgnoreCase(secretCode)) {
                Coordonnees pt_m = userDao.trouver_point_meeting(u);
                // Builds "x;y;name", for example "48.85;2.35;Picnic". Without a usable visibility
                // meeting the placeholder "[nom metting]" takes the name's place.
                String resultat = pt_m.getXCoord() + ";" + pt_m.getYCoord();
                if(u.getVisibilityMeeting() != null && !userDao.trouver_rdv_par_id(u.getVisibilityMeeting()).isEmpty()){
                    Meeting m = userDao.trouver_rdv_par_id(u.getVisibilityMeeting()).get(0);
                    resultat = resultat + ";" + m.getNameMeeting();
                }else{
                    resultat = resultat + ";" + "[nom metting]";
                }
                return resultat;
            } else {
                return "false";
            }
        } else {
            return "false";
        }
    }
    
    @WebMethod
    public List<User> getAllUser(@WebParam(name="email") String email,@WebParam(name="secretCode") String secretCode){
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(secretCode)) {
                return userDao.findAll();
            }
        }
        return null;
    }
    
    @WebMethod
    public List<User> findUserByEverything(@WebParam(name = "parameter") String parameter, @WebParam(name="email") String email,@WebParam(name="secretCode") String secretCode) {
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(secretCode)) {
                return userDao.findUser(parameter);
            }
        }
        return null;
    }


    
    @WebMethod
    public List<User> findUserByEmail(@WebParam(name="email") String email,@WebParam(name="secretCode") String secretCode) {
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(secretCode)) {
                // Authentication already requires this email's own secret code, so the lookup can
                // only return the caller's own record list.
                return userDao.findUserByMail(email);
            }
        }
        return null;
    }

    @WebMethod
    public String activateAccount(@WebParam(name = "email") String email, @WebParam(name = "secretCode") String secretCode, @WebParam(name = "generatedCode") String generatedCode) {
        String result = "false";
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);

            // The activation code emailed by createUser must match, along with the email and the
            // stored secret code.
            if (u.getEmail().equals(email) && (u.getSecretCode().equals(secretCode)) && (u.getGeneratedCode().equals(generatedCode))) {
                u.setActivate((short) 1);
                userDao.edit(u);
                result = "true";
                SendMail.envoyer("Votre compte est activé", u.getEmail(), "Activation de votre compte");
            }
        }
        return result;
    }
    
    @WebMethod
    public String inviteMeetingFriend(@WebParam(name = "meetingName") String meetingName,@WebParam(name = "email1") String mail1, @WebParam(name = "email2") String mail2, @WebParam(name = "secretCode") String secretCode) {
        String msg = "false";
        // Looked up before authentication, so an unknown meeting name is reported even to an
        // unknown caller. An unknown caller with an existing meeting gets "false".
        if(userDao.findMeetingByName(meetingName).isEmpty()){
            return "le nom de meeting n'existe pas.";
        }
        Meeting m1 = userDao.findMeetingByName(meetingName).get(0);
        if (!userDao.findUserByMail(mail1).isEmpty()) {
            User u = userDao.findUserByMail(mail1).get(0);
            if (u.getSecretCode().equals(secretCode)) {
                if (mail2 == null) {
                    msg = "Email du destinataire invalide";
                } else {
                    if (checkEmail(mail2)) {
                        if (!userDao.findUserByMail(mail2).isEmpty()) {
                            msg="true";
                            User u2 = userDao.findUserByMail(mail2).get(0);
                            // The meeting, inviter and invitee are handed to
                            // Ajouter_ami_dans_meeting; demandeajoutGroupe and accepterajoutGroupe
                            // later handle the resulting pending entry.
                            userDao.Ajouter_ami_dans_meeting(m1,u,u2);
                        } else {
                            msg = "Email du destinataire n'existe pas";
                        }
                    } else {
                        msg = "Email du destinataire invalide";

                    }
                    
                }
            } else {
                msg = "erreur: code secret inconnu..";
            }
        }
        return msg;
    }
    @WebMethod
    public void deleteFriendfromgroupe(@WebParam(name = "meetingName") String meetingName,@WebParam(name = "email1") String email1 ,@WebParam(name = "email2") String email2,@WebParam(name = "secretCode") String secretCode ) {

        if (!userDao.findUserByMail(email1).isEmpty()) {
            User user1 = userDao.findUserByMail(email1).get(0);
            // checkEmail runs before the lookup, and a null email2 throws NullPointerException
            // inside checkEmail.
            if (user1.getSecretCode().equals(secretCode) && checkEmail(email2) && !userDao.findUserByMail(email2).isEmpty()) {
                User user2 = userDao.findUserByMail(email2).get(0);
                if (!userDao.findMeetingByName(meetingName).isEmpty()) {
                    Meeting m = userDao.findMeetingByName(meetingName).get(0);
                    // The invitation is found by inviter id, then invitee id, then meeting id. If
                    // none exists, the method ends silently, as it does on every other failed
                    // check.
                    if (!userDao.findInvitationByUsersMeeting(user1.getIdUser(), user2.getIdUser(), m.getIdMeeting()).isEmpty()) {
                        Invitation i = userDao.findInvitationByUsersMeeting(user1.getIdUser(), user2.getIdUser(), m.getIdMeeting()).get(0);
                        userDao.deleteinvitation(i);
                    }
                }
            }  
        }
    }

    /**
     * Draws each character uniformly from 62 letters and digits; length 8 gives a string such as
     * "aZ3kQ9bT".
     */
    public String generate(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        String pass = "";
        for (int x = 0; x < length; x++) {
           int i = RANDOM.nextInt(chars.length());
            pass += chars.charAt(i);
        }
        return pass;
    }
    
    /**
     * Same draw restricted to the ten digits; used for activation codes and for the placeholder
     * phone of invited accounts.
     */
    public String generate_entier(int length) {
        String chars = "1234567890";
        String pass = "";
        for (int x = 0; x < length; x++) {
           int i = RANDOM.nextInt(chars.length());
            pass += chars.charAt(i);
        }
        return pass;
    }

    @WebMethod
    public String addFriend(@WebParam(name = "email1") String mail1, @WebParam(name = "email2") String mail2, @WebParam(name = "nom") String nom, @WebParam(name = "prenom") String prenom, @WebParam(name = "secretCode") String code) {
        String msg = "false";
        if (!userDao.findUserByMail(mail1).isEmpty()) {
            User user1 = userDao.findUserByMail(mail1).get(0);
            if (user1.getSecretCode().equals(code)) {
                if (mail2 == null) {
                    msg = "Email du destinataire invalide";
                } else {
                    if (checkEmail(mail2)) {
                        Messagerie m = null;
                        // An existing invitee only gets a notice. An unknown one gets a new
                        // account, created with a random 10-digit phone and a random 8-character
                        // password that the mail then carries.
                        if (!userDao.findUserByMail(mail2).isEmpty()) {
                            m = new Messagerie(1, user1.getEmail(), mail2, user1.getNom()+" "+user1.getPrenom()+ " vous as envoyer une invitation, "
                                + "connectez vous sur le logiciel GPSCommunautaire");
                        } else {
                            String password= generate(8);
                            
                            // The new account gets a valid secret code of its own (last three digits sum to 10),
                            // not the inviter's; the invitee chooses theirs on logging in with isUserExists.
                            createUser(nom,prenom, generate_entier(10), mail2, password, generate(8) + "127");
                            m = new Messagerie(1, user1.getEmail(), mail2, user1.getNom()+" "+user1.getPrenom()+" vous a envoyer une invitation: \n" + 
                                    " Telecharger l'application sur http:\\xxxxxxxx \n login : "+mail2+" \n Password : "+password+"\n");          
                        }
                        SendMail.envoyer(m.getMessage(), mail2, "Invitation");
                        msg = "true";
                        
                        // get(0) assumes the invitee's account exists at this point, either found
                        // earlier or just created by createUser.
                        User u2 = userDao.findUserByMail(mail2).get(0);
                        // Ajouter_ami records the request from user1 to u2; it is accepted later
                        // by accepter_demande.
                        userDao.Ajouter_ami(user1,u2);
                    } else {
                        msg = "Email du destinataire invalide";
                    }
                }
            } else {
                msg = "erreur: code secret inconnu..";
            }
        }
        return msg;
    }
    

    @WebMethod
    public List<User>demande_ajout(@WebParam(name="email")String email,@WebParam(name="secretCode") String code){
        List<User> listuser = new ArrayList<>();
        if(!userDao.findUserByMail(email).isEmpty()){
            User u = userDao.findUserByMail(email).get(0);
            if(u.getSecretCode().equals(code)){
                listuser=userDao.findUserByInvitation(u.getIdUser());
            }
        }
        return listuser;
    }   
    
    @WebMethod
    public void accepter_demande(@WebParam(name="email") String email, @WebParam(name="emailInvite") String emailInvite, @WebParam(name="secretCode") String code){
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u1 = userDao.findUserByMail(email).get(0);
            if(u1.getSecretCode().equals(code)){
                if (emailInvite != null && !userDao.findUserByMail(emailInvite).isEmpty()
                        && !userDao.findInvitationByUsers(userDao.findUserByMail(emailInvite).get(0).getIdUser(), u1.getIdUser()).isEmpty()) {
                    User u2 = userDao.findUserByMail(emailInvite).get(0);
                    Invitation i = userDao.findInvitationByUsers(u2.getIdUser(),u1.getIdUser()).get(0);
                    // Setting ami to 1 marks the request as accepted. Both users' in-memory friend
                    // lists get the other added before addFriend and updateInvitation persist the
                    // change.
                    i.setAmi(1);
                    List<User> userlist = u2.getUserList();
                    userlist.add(u1);
                    u2.setUserList(userlist);
                    List<User> userlist1 = u1.getUserList();
                    userlist1.add(u2);            
                    u1.setUserList(userlist1);
                    userDao.addFriend(u1, u2);
                    userDao.updateInvitation(i);
                }    
            }
        }
    }

    @WebMethod
    public List<User> findUserFriendsByEmail(@WebParam(name = "email") String email, @WebParam(name = "secretCode") String code) {
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(code)) {
                // Uses the DAO query, while getUserFriendsByEmail reads the entity's own user
                // list. This method returns null on failure; that one returns an empty list.
                return userDao.Liste_de_tous_les_amis(u);
            }
        }
        return null;
    }
    
    @WebMethod
    public List<User> getUserFriendsByEmail(@WebParam(name = "email") String email, @WebParam(name = "secretCode") String code) {
        List<User> listuser = new ArrayList<>();
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(code)) {
                listuser = u.getUserList();
            }
        }
        return listuser;
    }
    

    
    @WebMethod
    public String createRendezvous(@WebParam(name = "email") String email_admin, @WebParam(name = "nom") String nom, @WebParam(name = "coord_x") String coord_x, @WebParam(name = "coord_y") String coord_y, @WebParam(name = "secretCode") String code) {
        int erreur = 0;
        if (!userDao.findUserByMail(email_admin).isEmpty()) {
            // check error 
            if (nom == null) {
                erreur = 1;
            }
            if (coord_x == null) {
                erreur = 2;
            }
            if (coord_y == null) {
                erreur = 2;
            }
            if (!userDao.findMeetingByName(nom).isEmpty()) {
                erreur = 3;
            }
            if (erreur == 0) {
                User u = userDao.findUserByMail(email_admin).get(0);
                // The secret code is checked only after validation, so a wrong code and an unknown
                // email both end as code 4, "Probleme systeme".
                if (u.getSecretCode().equals(code)) {
                    Date time = new Date();
                    Meeting meet = new Meeting(null, u, nom , coord_x, coord_y, time);
                    List<User> userlist = new ArrayList<>();
                    userlist.add(u);
                    // The creator becomes both the admin passed to the constructor and the first
                    // member of the meeting's user list.
                    meet.setUserList(userlist);
                    userDao.createMeeting(u, meet);
                } else {
                    erreur = 4;
                }
            }
        } else {
            erreur = 4;
        }
        return message_erreur(erreur);
    }

    @WebMethod
    public List<Meeting> demandeajoutGroupe(@WebParam(name="email") String email,@WebParam(name = "secretCode") String code){
        if(!userDao.findUserByMail(email).isEmpty()){
            User u = userDao.findUserByMail(email).get(0);
            if(u.getSecretCode().equals(code)){
                // Returns the meetings for which the caller holds an invitation not yet accepted;
                // accepterajoutGroupe sets that invitation's ami flag to 1.
                return userDao.findAllFriendGroupNotaccepted(u.getIdUser());
            }
        }
        return null;
    }
    
    @WebMethod
    public void accepterajoutGroupe(@WebParam(name="email") String email ,@WebParam(name="meetingName") String meetingName ,@WebParam(name="secretCode") String secretCode){
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(secretCode)) {
                if (!userDao.findMeetingByName(meetingName).isEmpty()
                        && !userDao.findInvitationByUser_Meeting(u.getIdUser(), userDao.findMeetingByName(meetingName).get(0).getIdMeeting()).isEmpty()) {
                    System.out.println("test");
                    Meeting m = userDao.findMeetingByName(meetingName).get(0);
                    Invitation i = userDao.findInvitationByUser_Meeting(u.getIdUser(),m.getIdMeeting()).get(0);
                    i.setAmi(1);
                    userDao.updateInvitation(i);
                }
            }
        }
    }

    @WebMethod
    public User getAdmingroupe(@WebParam(name="email") String email,@WebParam(name="meetingName") String meetingName,
                @WebParam(name="secretCode") String secretCode) {
        System.out.println(email + " " + meetingName);
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(secretCode)) {
                if (!userDao.findMeetingByName(meetingName).isEmpty()) {
                    Meeting m = userDao.findMeetingByName(meetingName).get(0);
                    return m.getIdUserAdmin();
                }
            }
        }
        return null;
    }

    @WebMethod    
    public void createMeeting(@WebParam(name = "email") String email,@WebParam(name = "nom") String nom,@WebParam(name = "secretCode") String secretCode) {
        int erreur = 0;
        if (!userDao.findUserByMail(email).isEmpty()) {
            if (nom == null) {
                erreur = 1;
            }
            // The name must be unused. Unlike createRendezvous, the position comes from the
            // caller's latest stored coordinate, and with none saved yet nothing is created.
            if (userDao.findMeetingByName(nom).isEmpty() && erreur == 0) {
                User u = userDao.findUserByMail(email).get(0);
                Coordonnees c = dernierecoordonnees_user(email, secretCode);
                if (u.getSecretCode().equals(secretCode) && c != null) {
                    Date time = new Date();
                    Meeting meet = new Meeting(null, u, nom , c.getXCoord(), c.getYCoord(), time);
                    List<User> userlist = new ArrayList<>();
                    userlist.add(u);
                    meet.setUserList(userlist);
                    userDao.createMeeting(u, meet);
                } 
            } 
        } 
    }
    
    @WebMethod
    public void editMeeting(@WebParam(name = "email") String email,@WebParam(name = "nomgroupe") String nomgroupe, @WebParam(name = "nouveaunom") String nouveaunom,@WebParam(name = "secretCode") String secretCode) {
        int erreur = 0;
        System.out.println("ici"+email+nomgroupe+nouveaunom);
        if (!userDao.findUserByMail(email).isEmpty()) {
            if (nouveaunom == null) {
                erreur = 1;
            }
            if (!userDao.findMeetingByName(nomgroupe).isEmpty() && erreur == 0) {
                User u = userDao.findUserByMail(email).get(0);
                if (u.getSecretCode().equals(secretCode)) {
                    Meeting m = userDao.findMeetingByName(nomgroupe).get(0);
                    Coordonnees c = dernierecoordonnees_user(email, secretCode);
                    Date time = new Date();
                    // Only the admin may edit, and the edit also moves the meeting to the admin's
                    // latest position and resets its date, which restarts the recentring delay.
                    if(c != null && m.getIdUserAdmin().getIdUser().equals(u.getIdUser())){
                        // Passing the current name as nouveaunom finds this very meeting, so the
                        // update is skipped.
                        if(userDao.findMeetingByName(nouveaunom).isEmpty()){
                            m.setXCoord(c.getXCoord());
                            m.setYCoord(c.getYCoord());
                            m.setDateMeeting(time);
                                m.setNameMeeting(nouveaunom);
                            userDao.updateMeeting(m);
                        }    
                    }  
                } 
            } 
        } 
    }
    
    
    @WebMethod
    public void makeVisibleInGroupe(@WebParam(name = "email") String email,@WebParam(name="meetingName") String meetingName ,@WebParam(name = "secretCode") String secretCode) {
        if(!userDao.findUserByMail(email).isEmpty()){
            User u = userDao.findUserByMail(email).get(0);
            if(u.getSecretCode().equals(secretCode)){
                if(!userDao.findMeetingByName(meetingName).isEmpty()){
                    // changer la valeur du visibility meeetig en lidmeeting du groupe dans user . 
                    Meeting m =userDao.findMeetingByName(meetingName).get(0);
                    // Any existing meeting name is accepted here; setVisibilityMeeting instead
                    // requires the meeting to be among the caller's own.
                    u.setVisibilityMeeting(m.getIdMeeting());
                    userDao.edit(u);
                } 
            }    
        }    
    }
    
    @WebMethod
    public boolean isVisibleInGroupe(@WebParam(name = "email") String email, @WebParam(name = "meetingName") String meetingName, @WebParam(name = "secretCode") String secretCode) {
        System.out.println("eee"+email+" "+meetingName);
        System.out.println("iiiiiiiiiiiin");
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(secretCode)) {
                if (!userDao.findMeetingByName(meetingName).isEmpty()) {
                    Meeting m = userDao.findMeetingByName(meetingName).get(0);
                    // Integer.equals returns false when the user has no visibility meeting (null),
                    // so the method reports not visible.
                    if (m.getIdMeeting().equals(u.getVisibilityMeeting())) {
                        return true;
                    }    
                }
            }    
        }    
        return false;
    }
    

    /**
     * To calculate the coordinates of a gravity center of all points in list
     * and move the meeting point there when it is far enough and old enough
     *
     * @param u user passed by visibility coordinates in DataBase
     * @param m meeting whose point may be updated
     * @param listCo : List of coordinates of the all users
     */
    public void updateCentroidMeeting(User u, Meeting m, List<Coordonnees> listCo) {
        // Averages each member's coordinates, parsed from strings with Float.valueOf, which throws
        // NumberFormatException on non-numeric values.
        int cpt = 0;
        float xBar = 0;
        float yBar = 0;
        for (Coordonnees cor : listCo) {
            cpt = cpt + 1;
            xBar = xBar + Float.valueOf(cor.getXCoord());
            yBar = yBar + Float.valueOf(cor.getYCoord());
        }
        // On an empty list this is 0/0, giving NaN. NaN makes the distance comparison false, so
        // nothing is written.
        xBar = xBar / cpt;
        yBar = yBar / cpt;
        Date date = m.getDateMeeting();
        Date now = new Date();
        // Elapsed whole minutes, truncated: 2 min 59 s gives 2, which is not above
        // refreshCentroid, so at least 3 minutes must pass.
        long diff = Math.abs(date.getTime() - now.getTime()) / (60 * 1000);
        if (diff > refreshCentroid) {
            float distance = distFrom(xBar, yBar, Float.valueOf(m.getXCoord()), Float.valueOf(m.getYCoord()));
            // Example: meeting at (48.0, 2.0), members at (48.0, 2.0) and (48.01, 2.0). The
            // centroid is (48.005, 2.0), about 556 m away, which exceeds 500, so the point moves
            // there.
            if (distance > distMax) {
                m.setXCoord(Float.toString(xBar));
                m.setYCoord(Float.toString(yBar));
                m.setDateMeeting(new Date());
                userDao.edit(m);
            }
        }
    }

    /**
     * Haversine great-circle distance between two latitude/longitude pairs in degrees, computed in
     * miles and then scaled to meters.
     */
    public static float distFrom(float lat1, float lng1, float lat2, float lng2)// in meter
     {
        double earthRadius = 3958.75;// in miles, change to 6371 for kilometer output

        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);

        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);

        double a = sindLat * sindLat + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * sindLng * sindLng;

        // c is the central angle in radians. For 0.001 degrees of latitude it is about 1.745e-5,
        // giving 3958.75 × 1.745e-5 ≈ 0.0691 miles ≈ 111 m.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        double dist = earthRadius * c;

        // Approximate meters per mile, applied last so the result is in meters.
        int meterConversion = 1609;

        return (float) (dist * meterConversion);
    }

    @WebMethod
    public String insertCoordonnee(@WebParam(name = "email") String email, @WebParam(name = "secretCode") String code, @WebParam(name = "coord_x") String coord_x, @WebParam(name = "coord_y") String coord_y) {
        String msg = "false";
        if (!userDao.findUserByMail(email).isEmpty()) {
            if (coord_x == null) {
                return msg;
            }
            if (coord_y == null) {
                return msg;
            }
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(code)) {
                Date time = new Date();
                // One coordinate row per user: the first position creates it, and later ones
                // overwrite the first row found with the new values and time.
                if (userDao.findCoordonneesByUser(u.getIdUser()).isEmpty()) {
                    Coordonnees coord = new Coordonnees(null, coord_x, coord_y, time, u);
                    userDao.addCoordonnee(coord);
                } else {
                    Coordonnees coord = userDao.findCoordonneesByUser(u.getIdUser()).get(0);
                    coord.setTime(time);
                    coord.setXCoord(coord_x);
                    coord.setYCoord(coord_y);
                    userDao.edit(coord);
                }
                msg = "true";
            }
        }
        return msg;
    }

    
    @WebMethod
    public List<Coordonnees> getUserFriendsWithCoordoonnee(@WebParam(name = "email") String email, @WebParam(name = "secretCode") String code) {
        List<Coordonnees> listCo = new ArrayList();
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equalsIgnoreCase(code)) {
                listCo = userDao.coordonnees_amis(u);
            }
        }
        return listCo;
    }

    @WebMethod
    public List<Coordonnees> findAllCoord(@WebParam(name = "email") String email, @WebParam(name = "secretCode") String code) {
        List<Coordonnees> listCo = new ArrayList();
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(code)) {
                listCo = userDao.findAllCoord();
            }
        }
        return listCo;
    }

    @WebMethod
    public List<User> getAllFriendMeeting(@WebParam(name = "email") String email,@WebParam(name = "nom_meeting") String nom_meeting,@WebParam(name = "secretCode") String secretCode) {
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u = userDao.findUserByMail(email).get(0);
            if (u.getSecretCode().equals(secretCode) && !userDao.findMeetingByName(nom_meeting).isEmpty()) {
                Meeting m = userDao.findMeetingByName(nom_meeting).get(0);
                return userDao.liste_des_amis_dans_groupe(m,u);
            }
        }
        return null;

    }

    /**
     * Turns the error codes from createRendezvous into messages: 0 success, 1 missing name, 2
     * missing coordinates, 3 name taken, 4 system problem. Any other value also gives the
     * system-problem text.
     */
    public static String message_erreur(int i) {
        String msg;
        switch (i) {
            case 0:
                msg = "Creation reussie ";
                break;
            case 1:
                msg = "Veuillez inserer le nom ";
                break;
            case 2:
                msg = "Probleme de localisation";
                break;
            case 3:
                msg = "Veuillez choisir un autre nom (nom deja existant)";
                break;
            case 4:
                msg = "Probleme systeme";
                break;
            default:
                msg = "Probleme systeme";
                break;
        }
        return msg;
    }

    @WebMethod
    public int connection(@WebParam(name = "email") String mail, @WebParam(name = "password") String password, @WebParam(name = "code") String code) {
        int i = 0;
        if (!userDao.findUserByMail(mail).isEmpty()) {
            User u = userDao.findUserByMail(mail).get(0);
            // Login requires an activated account, and the code compared is the activation code
            // from createUser, not the secret code. Returns 1 on success and 0 otherwise.
            if (u.getActivate() == 1 && (u.getGeneratedCode().equals(code))
                    && (u.getEmail().equals(mail)) && (u.getPassword().equals(password))) {
                i = 1;
                u.setConnecter(1);
                userDao.edit(u);
            }
        }
        return i;
    }

    @WebMethod
    public void deconnecter(@WebParam(name="mail") String mail, @WebParam(name="code") String code) {
        if (!userDao.findUserByMail(mail).isEmpty()) {
            User u = userDao.findUserByMail(mail).get(0);
            // Only the activation code is checked, not the password, before marking the user as
            // disconnected.
            if (u.getGeneratedCode().equals(code)) {
                u.setConnecter(0);
                userDao.edit(u);
            }
        }

    }
    
    
    
        // check valid format email
    public static boolean checkEmail(String email) {
        Pattern p = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}$");
        Matcher m = p.matcher(email.toUpperCase());

        return m.matches();
    }

    public static boolean verifySecretCode(String code) {
        int result = 0;
        if (code != null && code.length() >= 3) {
            // Only the last three characters count, and Character.getNumericValue maps letters to
            // 10..35. "x127" gives 1+2+7 = 10 and passes, and "a00" also passes since 'a' is 10.
            String temp = code.substring(code.length() - 3, code.length());
            for (int i = 0; i < temp.length(); i++) {
                result = result + Character.getNumericValue(temp.charAt(i));
            }
            return (result == 10);
        } else {
            return false;
        }
    }
    
    @WebMethod
    public List<Meeting> findMeeting(@WebParam(name="email") String email , @WebParam(name="secretCode") String secretCode) {
        List<Meeting> listmeeting = new ArrayList<>();
        if( !userDao.findUserByMail(email).isEmpty() ){
            User u = userDao.findUserByMail(email).get(0);
            if( u.getSecretCode().equals(secretCode) ){
                // trouver_mes_rdv lists the caller's meetings; setVisibilityMeeting uses this list
                // to check that a chosen meeting belongs to the caller.
                listmeeting = userDao.trouver_mes_rdv(u);
            }
        }
        return listmeeting;
    }    
    
    @WebMethod
    public void removeMeeting(@WebParam(name="nomgroupe") String nomgroupe, @WebParam(name="email") String email,@WebParam(name="secretCode") String secretCode){
        if( !userDao.findUserByMail(email).isEmpty() ){
            User u = userDao.findUserByMail(email).get(0);
            if( u.getSecretCode().equals(secretCode)){
                if(!userDao.findMeetingByName(nomgroupe).isEmpty()){
                    Meeting m = userDao.findMeetingByName(nomgroupe).get(0);
                    // Only the admin recorded on the meeting may delete it; other members' calls
                    // do nothing.
                    if(m.getIdUserAdmin().getIdUser().equals(u.getIdUser())){
                        userDao.deletemeeting(m);
                    }    
                }    
            }
        }    
    }
    
    @WebMethod
    public Coordonnees dernierecoordonnees_user(@WebParam(name="email") String mon_mail,@WebParam(name="secretCode") String code){
        List<Coordonnees> listcoordonnees = new ArrayList<>();
        if( !userDao.findUserByMail(mon_mail).isEmpty() ){
            User u = userDao.findUserByMail(mon_mail).get(0);
            if( u.getSecretCode().equals(code) ){
                listcoordonnees = userDao.findCoordonneesUserByTime(u.getIdUser());
            }
        }
        // Takes the first row of findCoordonneesUserByTime as the latest position. Returns null
        // when the caller is unknown, the code does not match or no position was saved.
        return listcoordonnees.isEmpty() ? null : listcoordonnees.get(0);
    }    

    
    
    @WebMethod
    public void Testaddami( @WebParam(name = "email") String email, @WebParam(name = "emailInvite") String emailInvite, @WebParam(name = "secretCode") String code) {
        if (!userDao.findUserByMail(email).isEmpty()) {
            User u1 = userDao.findUserByMail(email).get(0);
            if(u1.getSecretCode().equals(code)){
                if (emailInvite != null && !userDao.findUserByMail(emailInvite).isEmpty()) {    
                    User u2 = userDao.findUserByMail(emailInvite).get(0);                  
                    // Makes both users friends at once, with the same list updates and addFriend
                    // call as accepter_demande but without requiring or updating an invitation.
                    List<User> userlist = u2.getUserList();
                    userlist.add(u1);
                    u2.setUserList(userlist);
                    List<User> userlist1 = u1.getUserList();
                    userlist1.add(u2);            
                    u1.setUserList(userlist1);
                    userDao.addFriend(u1, u2);
                }    
            }
        }
    }


}
