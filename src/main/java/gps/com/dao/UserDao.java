/*
 * Widens the user facade into one broad contract covering meetings, invitations, messages, friends
 * and coordinates. Lookups return lists rather than single entities, so callers handle zero or
 * several matches themselves. Ids here are ints, while MeetingDao takes meeting ids as strings.
 */
package gps.com.dao;

import gps.com.Ejb.UserFacadeLocal;
import gps.com.Jpa.Coordonnees;
import gps.com.Jpa.Invitation;
import gps.com.Jpa.Meeting;
import gps.com.Jpa.Messagerie;
import gps.com.Jpa.User;

import java.util.List;

public interface UserDao extends UserFacadeLocal {

    public void createMeeting(User user, Meeting meeting);
    public List<User> getFriendByMail (String Mail);
    @Override
    public List<User> findUserBySecretCode(String secretCode);
    public List<Meeting> findMeetingByName(String name);
    public void createInvitation(Invitation invitation);
    public void stocker_msg(Messagerie m);
    public List<User> findUserByInvitation(int id);
    /**
     * Both ids are int, so swapping id_Friend and id_User still compiles; keep the declared
     * argument order.
     */
    public List<Invitation> findInvitationByUsers(int id_Friend, int id_User);
    public void updateInvitation(Invitation invitation);
    public List<User> findFriendsById(int id);
    @Override
    public void addCoordonnee (Coordonnees coord);
    public List<Coordonnees> findCoordonneesByUser (int id);
    public List<Coordonnees> getUserFriendsWithCoordoonnee (int id);
    public List<Coordonnees> findAllCoord ();
    /**
     * edit is overloaded for Coordonnees and Meeting; the compiler picks the overload from the
     * argument's static type.
     */
    public void edit (Coordonnees coordonnees);
    public void edit (Meeting m);
    public void deletemeeting (Meeting m);
    public void deleteinvitation (Invitation i);
    public void updateMeeting (Meeting meeting);
    public List<User> getInvite(int id);
    public List<Meeting> findMeetingAcceptByuser(int idUser);
    public List<Meeting> findMeetingByid(int idMeeting);
    public List<Meeting> findMeetingCreatedByuser(int idUser);
    public List<Invitation> findAllFriendGroup(int idUser);
    public List<Meeting> findAllFriendGroupNotaccepted(int idUser);
    public List<Invitation> findInvitationByUsersMeeting(int id_Friend, int id_User, int idMeeting);
    public List<Invitation> findInvitationByUser_Meeting( int id_User, int idMeeting);
    public List<Coordonnees> findCoordonneesUserByTime(int idUser);
    public void UpdateUser (User user);
       
}
