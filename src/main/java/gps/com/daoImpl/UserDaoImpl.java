/*
 * Data access for users, contacts, meetings, invitations, messages and position records, run as a
 * stateless EJB over one container-injected JPA EntityManager. Single-entity writes go through
 * persist, merge or remove, and most lookups are JPQL queries. Friend lists, meeting members and
 * position lists use native SQL whose rows are read by column index and rebuilt into User, Meeting
 * and Coordonnees objects, so those methods depend on the exact column order of the user, meeting
 * and coordonnees tables. A user's visibility_meeting column ties the parts together:
 * Ajouter_ami_dans_meeting sets it, and coordonnees_membre_rdv and trouver_point_meeting read it.
 */
package gps.com.daoImpl;

import gps.com.Jpa.Coordonnees;
import gps.com.Jpa.Invitation;
import gps.com.Jpa.Meeting;
import gps.com.Jpa.Messagerie;
import gps.com.Jpa.User;
import gps.com.dao.UserDao;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * REQUIRED makes each method join the caller's transaction or start its own, so a runtime
 * exception in any method rolls back every write made in that transaction.
 */
@Stateless(mappedName = "Interface")
@TransactionAttribute(TransactionAttributeType.REQUIRED)
public class UserDaoImpl implements UserDao {

    /** Selects copies of users without the password and the codes, as the native-query lists build them. */
    private static final String SELECT_USER_COPY = "select new gps.com.Jpa.User(u.idUser, u.phone, u.email, u.nom, u.prenom, u.visibility, u.activate)";

    /**
     * Injected by the container and bound to the current transaction, so entities loaded in one
     * call stay managed until that transaction ends.
     */
    @PersistenceContext
    private EntityManager em;

    @Override
    public void create(User user) {
        em.persist(user);
    }

    @Override
    public void edit(User user) {
        // merge copies the detached state onto a managed instance; the argument itself stays
        // detached, so later changes to it are not saved.
        em.merge(user);
    }

    @Override
    public void edit(Coordonnees c) {

        em.merge(c);
    }

    /**
     * If no stored meeting has m's id, em.find returns null and the next line throws
     * NullPointerException before anything is merged.
     */
    @Override
    public void edit(Meeting m) {
        // m is built from a native row without its members: merge it with the stored ones.
        m.setUserList(em.find(Meeting.class, m.getIdMeeting()).getUserList());
        em.merge(m);
    }

    @Override
    public void remove(User user) {

        // remove only accepts managed instances, so the detached argument is merged first and the
        // managed copy returned by merge is removed.
        em.remove(em.merge(user));
    }

    @Override
    public void deletemeeting(Meeting m) {

        em.remove(em.merge(m));
    }

    @Override
    public void UpdateUser(User user) {
        // A bulk JPQL update goes straight to the database and skips the persistence context, so a
        // User already loaded in this transaction keeps its old field values. All five fields are
        // overwritten, including with nulls taken from user.
        int val = em.createQuery("UPDATE User u SET u.nom ="
                + " :nom,"
                + " u.prenom = :prenom,"
                + " u.password = :password,"
                + " u.email = :email,"
                + " u.phone = :phone"
                + " WHERE u.idUser = :id")
                .setParameter("id", user.getIdUser())
                .setParameter("nom", user.getNom())
                .setParameter("prenom", user.getPrenom())
                .setParameter("password", user.getPassword())
                .setParameter("email", user.getEmail())
                .setParameter("phone", user.getPhone())
                .executeUpdate();
        // Prints the affected row count: 1 when a user has that id, 0 when none does.
        System.out.println(val);
    }

    @Override
    public void deleteinvitation(Invitation i) {

        em.remove(em.merge(i));
    }

    @Override
    public User find(Object id) {
        // Returns null when no user has this id. Unlike findAll, it returns the full managed
        // entity, password included.
        return em.find(User.class, id);
    }

    @Override
    public List<User> findAll() {
        // The constructor expression builds new unmanaged objects, so changing them writes nothing
        // back.
        return em.createQuery(SELECT_USER_COPY + " from User u").getResultList();
    }

    @Override
    public List<User> findRange(int[] range) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int count() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<User> findUser(String rechercher) {
        // One bound parameter is compared with four fields for an exact match; a user matching
        // several fields still appears once, since each row is one user.
        return em.createQuery(SELECT_USER_COPY + " from User u where u.phone = :rechercher"
                + " OR u.email = :rechercher"
                + " OR u.nom = :rechercher"
                + " OR u.prenom = :rechercher")
                .setParameter("rechercher", rechercher).getResultList();
    }

    @Override
    public List<User> findUserByMail(String rechercher) {
        // Returns whole managed entities, and an empty list rather than null when nothing matches.
        return em.createQuery("select u from User u where u.email = :rechercher")
                .setParameter("rechercher", rechercher).getResultList();
    }

    @Override
    public List<User> findUserBySecretCode(String rechercher) {
        return em.createQuery("select u" + " from User u where u.secret_code = :rechercher")
                .setParameter("rechercher", rechercher).getResultList();
    }

    @Override
    public List<User> findUserByPhone(String rechercher) {
        return em.createQuery("select u from User u where u.phone = :rechercher")
                .setParameter("rechercher", rechercher).getResultList();
    }

    @Override
    public void addFriend(User u1, User u2) {

        em.flush();
    }

    @Override
    public List<User> Liste_de_tous_les_amis(User u1) {
        List<User> listuser = new ArrayList<>();
        // Each row comes back as an Object[] holding every column of the user table in table
        // order. Friends are read only from the id_user side of contact, which is enough because
        // Ajouter_ami stores both directions.
        Query query = em.createNativeQuery("select * FROM user WHERE id_user in (select distinct id_User2 from contact where id_user = "+ u1.getIdUser() +")");
        List<Object> resultList = query.getResultList();
        for (Object result : resultList) {
            Object[] r = (Object[]) result;
            // Skipping rows whose length is not 13 means that adding or dropping a column in the
            // user table makes this method return an empty list without an error.
            if (r.length != 13) {
                continue;  //Just incase you get a bad result set. This'll prevent an error from corrupting whole list.
            }
            // Indexes 0, 1, 2, 6, 7, 8 and 11 supply the seven constructor fields, and the other
            // columns are dropped. A null in any of these columns throws NullPointerException and
            // aborts the whole list, because the length check above only guards the column count.
            int idUser = Integer.parseInt(r[0].toString());
            String phone = r[1].toString();
            String email = r[2].toString();
            String nom = r[6].toString();
            String prenom = r[7].toString();
            // The int is narrowed to short, so a stored 40000 would become -25536.
            short visibility = (short) Integer.parseInt(r[8].toString());
            short activate = (short) Integer.parseInt(r[11].toString());
            User u = new User(idUser, phone, email, nom, prenom, visibility, activate);
            listuser.add(u);
        }
        return listuser;
    }
    @Override
    public void supprimer_amis(User u, String liste) {
       // liste holds comma-separated ids, such as "4, 7". An empty liste still splits into one
       // empty id.
       String[] ids = liste.split(",");
       // Both deletes share these placeholders, with ?1 kept for the user's own id; for the
       // example above this gives "?2,?3".
       String placeholders = listePlaceholders(ids.length);
       String requete="delete from contact where id_user = ?1 and id_user2 in ("+placeholders+")";
       Query query = em.createNativeQuery(requete);
       bindListe(query, u, ids);
       query.executeUpdate();
       // Contacts are stored in both directions, so the rows where the user appears as id_user2
       // are deleted as well.
       String requete2="delete from contact where id_user2 = ?1 and id_user in ("+placeholders+")";
       Query query2 = em.createNativeQuery(requete2);
       bindListe(query2, u, ids);
       query2.executeUpdate();
    }

    /**
     * Numbering starts at 2 because ?1 is the user id: count 3 gives "?2,?3,?4". supprimer_amis
     * always passes at least 1, since split returns at least one element.
     */
    private static String listePlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?').append(i + 2);
        }
        return sb.toString();
    }

    private static void bindListe(Query query, User u, String[] ids) {
        query.setParameter(1, u.getIdUser());
        for (int i = 0; i < ids.length; i++) {
            // Ids are trimmed so spaces after the commas are dropped, then bound as strings.
            query.setParameter(i + 2, ids[i].trim());
        }
    }

    @Override
    public List<Meeting> trouver_mes_rdv(User u) {
        List<Meeting> listMe = new ArrayList<>();
        // Selects the meetings the user belongs to through user_meeting and those the user
        // administers. A meeting that meets both conditions is still read once, because it is one
        // row of meeting.
        Query query = em.createNativeQuery("SELECT m.*  FROM meeting m"
                + " WHERE m.id_meeting IN ("
                + " SELECT distinct id_meeting FROM user_meeting WHERE id_user = "+u.getIdUser()+") OR m.id_user_admin = "+u.getIdUser());
        List<Object> resultList = query.getResultList();
        for (Object result : resultList) {
            Object[] r = (Object[]) result;
            // La date en String.
            Date d = null;
            try {
                // On crée le format.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // On crée la position.
                ParsePosition pos = new ParsePosition(0);
                // parse with a ParsePosition throws no ParseException and returns null on text
                // that does not fit the pattern. A null column throws NullPointerException from
                // toString, which is caught here, so d stays null in both cases.
                d = formatter.parse(r[5].toString(), pos);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            String nameMeeting = r[2].toString();
            String xCoord = r[3].toString();
            String yCoord = r[4].toString();
            int idMeeting = Integer.parseInt(r[0].toString());
            // The admin given to every Meeting is a copy of u itself, whatever id_user_admin holds
            // in the row.
            User u2 = new User(u.getIdUser(), u.getPhone(), u.getEmail(), u.getNom(), u.getPrenom(), u.getVisibility(), u.getActivate());
            u2.setVisibilityMeeting(u.getVisibilityMeeting());
            Meeting m = new Meeting(idMeeting, u2, nameMeeting, xCoord, yCoord, d);
            listMe.add(m);
        }
        return listMe;
    }

    @Override
    public List<Meeting> trouver_rdv_par_id(int id_rdv) {
        List<Meeting> listMe = new ArrayList<>();
        // Meeting columns come first (indexes 0 to 5), followed by the admin's user columns from
        // index 6, so the user offsets are the plain user-table offsets shifted by 6.
        Query query = em.createNativeQuery("SELECT m.*, u.* FROM meeting m, user u WHERE m.id_user_admin = u.id_user AND id_meeting = "+id_rdv);
        List<Object> resultList = query.getResultList();
        for (Object result : resultList) {
            Object[] r = (Object[]) result;
            // La date en String.
            Date d = null;
            try {
                // On crée le format.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // On crée la position.
                ParsePosition pos = new ParsePosition(0);
                d = formatter.parse(r[5].toString(), pos);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            String nameMeeting = r[2].toString();
            String xCoord = r[3].toString();
            String yCoord = r[4].toString();
            int idMeeting = Integer.parseInt(r[0].toString());
            int idUser = Integer.parseInt(r[6].toString());
            String phone = r[7].toString();
            String email = r[8].toString();
           
            // Only nom and prenom accept nulls and fall back to an empty string; a null in any
            // other read column throws NullPointerException.
            String nom = (r[12]!=null)?r[12].toString():"";

            String prenom = (r[13]!=null)?r[13].toString():"";
            short visibility = (short) Integer.parseInt(r[14].toString());
            short activate = (short) Integer.parseInt(r[17].toString());
            User u = new User(idUser, phone, email, nom, prenom, visibility, activate);
            Meeting m = new Meeting(idMeeting, u, nameMeeting, xCoord, yCoord, d);
            listMe.add(m);
        }
        return listMe;
    }

    @Override
    public List<Coordonnees> coordonnees_membre_rdv(User u) {
        List<Coordonnees> listCo = new ArrayList<>();
        // Returns the positions of every user listed in user_meeting for the meeting stored in u's
        // visibility_meeting, u included if it is a member. The five coordonnees columns occupy
        // indexes 0 to 4 and the user columns start at 5. A user with several stored positions
        // gives several entries.
        Query query = em.createNativeQuery("SELECT c.id_coord, c.x_coord,c.y_coord,c.time,c.id_user,u.* FROM coordonnees c, user u"
                + " WHERE c.id_user= u.id_user "
                + " and  u.id_user in (select distinct id_User from user_meeting WHERE id_meeting in"
                + " (SELECT visibility_meeting FROM user where id_user = "+u.getIdUser()+" ))");
        List<Object> resultList = query.getResultList();
        for (Object result : resultList) {
            Object[] r = (Object[]) result;
            int idCoord = Integer.parseInt(r[0].toString());
            // La date en String.
            Date d = null;
            try {
                // On crée le format.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // On crée la position.
                ParsePosition pos = new ParsePosition(0);
                d = formatter.parse(r[3].toString(), pos);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            int idUser = Integer.parseInt(r[5].toString());
            String phone = r[6].toString();
            String email = r[7].toString();
            String nom = r[11].toString();
            String prenom = r[12].toString();
            short visibility = (short) Integer.parseInt(r[13].toString());
            short activate = (short) Integer.parseInt(r[16].toString());
            User u2 = new User(idUser, phone, email, nom, prenom, visibility, activate);
            // The x and y coordinates are kept as the strings read from the row.
            Coordonnees c = new Coordonnees(idCoord, r[1].toString(), r[2].toString(), d, u2);
            listCo.add(c);
        }
        return listCo;
    }
    
    @Override
    public Coordonnees trouver_point_meeting(User u){
        Coordonnees c = new Coordonnees();
        // If visibility_meeting is null or matches no meeting, no row comes back and the empty
        // Coordonnees created above is returned.
        Query query = em.createNativeQuery("SELECT * FROM meeting WHERE  id_meeting = (SELECT visibility_meeting FROM user where id_user = "+u.getIdUser()+" )");
        List<Object> resultList = query.getResultList();
        for (Object result : resultList) {
            Object[] r = (Object[]) result;
            // Fixed at 1 because the point is built from a meeting row, not from a coordonnees
            // row.
            int idCoord = 1;
            // La date en String.
            Date d = null;
            try {
                // On crée le format.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // On crée la position.
                ParsePosition pos = new ParsePosition(0);
                d = formatter.parse(r[5].toString(), pos);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // The meeting's x and y columns (3, 4) and time column (5) become a position owned by
            // u; break keeps only the first row.
            c = new Coordonnees(idCoord, r[3].toString(), r[4].toString(), d, u);
            break;
        }
        return c;
    }

    @Override
    public List<Coordonnees> coordonnees_amis(User u) {
        List<Coordonnees> listCo = new ArrayList<>();
        // Uses the same row layout and index offsets as coordonnees_membre_rdv, but takes the
        // users from u's contact rows, so each friend appears once per stored position.
        Query query = em.createNativeQuery("SELECT c.id_coord, c.x_coord,c.y_coord,c.time,c.id_user,u.* FROM coordonnees c, user u"
                + " WHERE c.id_user= u.id_user "
                + " and  u.id_user in (select distinct id_User2 from contact where id_user = "+u.getIdUser()+")");
        List<Object> resultList = query.getResultList();
        for (Object result : resultList) {
            Object[] r = (Object[]) result;
            int idCoord = Integer.parseInt(r[0].toString());
            // La date en String.
            Date d = null;
            try {
                // On crée le format.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // On crée la position.
                ParsePosition pos = new ParsePosition(0);
                d = formatter.parse(r[3].toString(), pos);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            int idUser = Integer.parseInt(r[5].toString());
            String phone = r[6].toString();
            String email = r[7].toString();
            String nom = r[11].toString();
            String prenom = r[12].toString();
            short visibility = (short) Integer.parseInt(r[13].toString());
            short activate = (short) Integer.parseInt(r[16].toString());
            User u2 = new User(idUser, phone, email, nom, prenom, visibility, activate);
            Coordonnees c = new Coordonnees(idCoord, r[1].toString(), r[2].toString(), d, u2);
            listCo.add(c);
        }
        return listCo;
    }

    public List<User> Liste_de_tous_les_amis_ancienne(User u1) {

        Query query = em.createNativeQuery("select distinct idUser from contact c where c.id_user = " + u1.getIdUser());
        query.getResultList();
        return em.createQuery("select u from User u where u.id_user IN ('44','45')").getResultList();
    }

    @Override
    public void Ajouter_ami_dans_meeting(Meeting m1, User u1, User u2) {

        // Sets u2's current meeting, which coordonnees_membre_rdv and trouver_point_meeting read
        // later, and then records the membership in user_meeting.
        Query query = em.createNativeQuery("update user set  visibility_meeting = " + m1.getIdMeeting() + " WHERE id_user = " + u2.getIdUser());
        query.executeUpdate();
        Query query2 = em.createNativeQuery("insert into user_meeting(id_user, id_meeting) value (" + u2.getIdUser() + "," + m1.getIdMeeting() + ")");
        query2.executeUpdate();

    }
    @Override
    public List<User> liste_des_amis_dans_groupe(Meeting m, User u){
        List<User> listuser = new ArrayList<>();
        // Applies the same 13-column row check and the same index mapping as
        // Liste_de_tous_les_amis.
        Query query = em.createNativeQuery("select * FROM user WHERE id_user in (select distinct id_User from user_meeting where id_meeting = "+ m.getIdMeeting() +")");
        List<Object> resultList = query.getResultList();
        for (Object result : resultList) {
            Object[] r = (Object[]) result;
            if (r.length != 13) {
                continue;  //Just incase you get a bad result set. This'll prevent an error from corrupting whole list.
            }
            int idUser = Integer.parseInt(r[0].toString());
            String phone = r[1].toString();
            String email = r[2].toString();
            String nom = r[6].toString();
            String prenom = r[7].toString();
            short visibility = (short) Integer.parseInt(r[8].toString());
            short activate = (short) Integer.parseInt(r[11].toString());
            User u1 = new User(idUser, phone, email, nom, prenom, visibility, activate);
            listuser.add(u1);
        }
        return listuser;
    }

    @Override
    public void Ajouter_ami(User u1, User u2) {

        // One statement inserts both (u2, u1) and (u1, u2), so each user sees the other when
        // contacts are read from the id_user side. supprimer_amis deletes both rows.
        Query query = em.createNativeQuery("insert into contact (id_user, id_user2) value (" + u2.getIdUser() + "," + u1.getIdUser() + "),(" + u1.getIdUser() + "," + u2.getIdUser() + ")");
        query.executeUpdate();
    }

    @Override
    public void createMeeting(User u, Meeting m) {
        em.persist(m);
        // Flushing forces the insert now, so a generated id and any constraint error appear inside
        // this call and not at commit.
        em.flush();
    }

    @Override
    public void createInvitation(Invitation invit) {

        em.persist(invit);
        em.flush();
    }

    @Override
    public void stocker_msg(Messagerie msg) {

        em.persist(msg);
        em.flush();
    }

    @Override
    public void updateInvitation(Invitation invit) {

        em.merge(invit);

    }

    @Override
    public void updateMeeting(Meeting m) {

        em.merge(m);

    }

    @Override
    public List<Meeting> findMeetingByName(String rechercher) {
        // Exact name match; several meetings can share a name, so the list may hold more than one.
        return em.createQuery("select m from Meeting m where m.nameMeeting = :rechercher")
                .setParameter("rechercher", rechercher).getResultList();

    }

    @Override
    public List<User> findUserByInvitation(int iduser) {
        // Returns the users on the idUser side of invitations with ami = 0 whose idUser2 is
        // iduser.
        return em.createQuery("select u"
                + " from User u,Invitation i WHERE i.ami = 0"
                + " AND u.idUser = i.idUser.idUser"
                + " AND i.idUser2.idUser ='" + iduser + "'").getResultList();
    }

    @Override
    public List<User> getInvite(int idinvitation) {

        // Returns the user on the idUser2 side of the given invitation, or an empty list when no
        // invitation has that id.
        return em.createQuery("select u"
                + " from User u,Invitation i WHERE u.idUser = i.idUser2.idUser"
                + " AND i.idInvitation ='" + idinvitation + "'").getResultList();

    }

    @Override
    public List<Invitation> findInvitationByUsers(int iduser1, int iduser2) {
        // Matches one direction only: (1, 2) does not find an invitation stored with idUser 2 and
        // idUser2 1.
        return em.createQuery("select i"
                + " from Invitation i WHERE i.idUser.idUser = '" + iduser1 + "' "
                + "AND i.idUser2.idUser ='" + iduser2 + "'").getResultList();
    }

    @Override
    public List<User> findFriendsById(int iduser) {
        // Returns the other side of each accepted invitation where iduser is either sender or
        // receiver.
        return em.createQuery("select u"
                + " from User u,Invitation i WHERE i.ami = 1"
                + " AND ((u.idUser = i.idUser.idUser AND i.idUser2.idUser = :iduser)"
                + " OR (u.idUser = i.idUser2.idUser AND i.idUser.idUser = :iduser))")
                .setParameter("iduser", iduser).getResultList();
    }

    @Override
    public List<Meeting> findMeetingAcceptByuser(int iduser) {
        // User u is never joined to the invitation, so each row repeats once per user in the
        // table; distinct reduces the result to one row per meeting.
        return em.createQuery("select distinct i.idMeeting"
                + " from User u,Invitation i WHERE i.ami = 1"
                + " AND i.idUser2.idUser ='" + iduser + "' ").getResultList();

    }

    @Override
    public List<Meeting> findMeetingByid(int id) {
        // The list holds at most the one meeting with this id, or is empty.
        return em.createQuery("select m"
                + " from Meeting m WHERE m.idMeeting = :id")
                .setParameter("id", id).getResultList();
    }

    @Override
    public List<Meeting> findMeetingCreatedByuser(int iduser) {
        return em.createQuery("select m"
                + " from Meeting m WHERE m.idUserAdmin.idUser ='" + iduser + "' ").getResultList();
    }

    @Override
    public List<Invitation> findAllFriendGroup(int idmeeting) {

        // Only invitations with ami = 1 for this meeting are returned.
        return em.createQuery("select i"
                + " from Invitation i WHERE i.idMeeting.idMeeting = '" + idmeeting + "' And i.ami = 1 ").getResultList();
    }

    @Override
    public List<Meeting> findAllFriendGroupNotaccepted(int iduser) {
        // There is no distinct here, so two ami = 0 invitations to the same meeting list that
        // meeting twice.
        return em.createQuery("select i.idMeeting"
                + " from Invitation i WHERE i.idUser2.idUser = '" + iduser + "' AND i.ami = 0").getResultList();
    }

    @Override
    public List<Coordonnees> findCoordonneesByUser(int iduser) {
        return em.createQuery("select c"
                + " from Coordonnees c WHERE c.idUser.idUser = '" + iduser + "'").getResultList();
    }

    @Override
    public List<Coordonnees> findCoordonneesUserByTime(int iduser) {
        // Same rows as findCoordonneesByUser, ordered newest first, so element 0 is the latest
        // position.
        return em.createQuery("select c"
                + " from Coordonnees c WHERE c.idUser.idUser = '" + iduser + "'"
                + " ORDER By c.time DESC").getResultList();

    }

    @Override
    public List<Coordonnees> getUserFriendsWithCoordoonnee(int idUser) {
        // Keeps the positions whose owner is in the userList collection of the user with this id;
        // an unknown id gives an empty list.
        return em.createQuery("SELECT c FROM  Coordonnees c, User u WHERE u.idUser = :idUser AND c.idUser MEMBER OF u.userList")
                .setParameter("idUser", idUser).getResultList();
    }

    @Override
    public List<Coordonnees> findAllCoord() {
        return em.createQuery("select c"
                + " from Coordonnees c").getResultList();

    }

    @Override
    public void addCoordonnee(Coordonnees c) {
        em.persist(c);

    }

    @Override
    public List<User> getFriendByMail(String email) {
        // Throws IndexOutOfBoundsException when no user has this email; when several do, the first
        // one returned is used. The returned list is that managed entity's userList1 collection.
        User u = findUserByMail(email).get(0);
        return u.getUserList1();
    }

    @Override
    public List<Invitation> findInvitationByUsersMeeting(int iduser1, int iduser2, int idmeeting) {
        // Matches only accepted (ami = 1) invitations from iduser1 to iduser2 for the given
        // meeting, in that direction.
        return em.createQuery("select i"
                + " from Invitation i WHERE i.idUser.idUser = '" + iduser1 + "' "
                + "AND i.ami = 1 "
                + "AND i.idMeeting.idMeeting = '" + idmeeting + "' "
                + "AND i.idUser2.idUser ='" + iduser2 + "'").getResultList();
    }

    @Override
    public List<Invitation> findInvitationByUser_Meeting(int iduser, int idmeeting) {
        // Returns iduser's ami = 0 invitations for the given meeting.
        return em.createQuery("select i from Invitation i WHERE i.ami = 0 "
                + "AND i.idMeeting.idMeeting = '" + idmeeting + "' "
                + "AND i.idUser2.idUser ='" + iduser + "'").getResultList();
    }
}
