/*
 * Local EJB business view for User entities. Besides the generic CRUD, list, range and count
 * operations, it declares lookups by free text, mail, phone and secret code, friend management,
 * meeting membership and position queries that return Coordonnees. Each lookup returns a List, not
 * a single User.
 */
package gps.com.Ejb;

import gps.com.Jpa.Coordonnees;
import gps.com.Jpa.Meeting;
import gps.com.Jpa.User;

import java.util.List;

import javax.ejb.Local;

@Local
public interface UserFacadeLocal {

    List<User> findRange(int[] range);

    int count();

    void create(User user);

    void edit(User user);

    void remove(User user);

    User find(Object id);

    List<User> findAll();

    List<User> findUser(String rechercher);

    List<User> findUserByMail(String rechercher);

    List<User> findUserByPhone(String rechercher);

    List<User> findUserBySecretCode(String rechercher);

    void addFriend(User u1, User u2);

    List<User> Liste_de_tous_les_amis(User u1);

    List<User> liste_des_amis_dans_groupe(Meeting m, User u);
    
    void Ajouter_ami(User u1, User u2);
    
    void Ajouter_ami_dans_meeting(Meeting m1, User user1, User u2);
    
    Coordonnees trouver_point_meeting(User u);

    void supprimer_amis(User u, String liste);

    List<Coordonnees> coordonnees_amis(User u);
    
    List<Coordonnees> coordonnees_membre_rdv(User u);

    List<Meeting> trouver_rdv_par_id(int id_rdv);

    List<Meeting> trouver_mes_rdv(User u);
    
    /**
     * Takes only the Coordonnees; the owning user travels inside it through its required idUser
     * link.
     */
    void addCoordonnee(Coordonnees c);
    
}
