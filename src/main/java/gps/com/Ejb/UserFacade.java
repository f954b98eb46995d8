/*
 * Stateless session bean backing UserFacadeLocal for User entities. The container injects an
 * EntityManager for the GpsModulePU unit, and the constructor fixes the entity type for the
 * generic superclass. Inherited facade code reaches the persistence context through
 * getEntityManager. The injected manager is the only instance state, so any pooled instance can
 * serve any call.
 */
package gps.com.Ejb;

import gps.com.Jpa.Coordonnees;
import gps.com.Jpa.Meeting;
import gps.com.Jpa.User;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class UserFacade extends AbstractFacade<User> implements UserFacadeLocal {

    /**
     * Container-injected, transaction-scoped EntityManager. It stays null if the class is created
     * with new outside the container, because injection only happens for container-managed
     * instances.
     */
    @PersistenceContext(unitName = "GpsModulePU")
    private EntityManager em;

    /**
     * Overrides the superclass hook and returns the injected manager, so any inherited code that
     * goes through this method works on the container-managed persistence context.
     */
    @Override
    protected EntityManager getEntityManager() {
        return em;
    }

    /**
     * EJB instantiation requires this public no-arg constructor. Passing User.class types the
     * generic superclass to the User entity.
     */
    public UserFacade() {
        super(User.class);
    }

    @Override
    public List<User> findUser(String rechercher) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<User> findUserBySecretCode(String rechercher) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<User> findUserByMail(String rechercher) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<User> findUserByPhone(String rechercher) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void addFriend(User u1, User u2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<User> liste_des_amis_dans_groupe(Meeting m, User u) {
         throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
     public void Ajouter_ami(User u1, User u2)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public void Ajouter_ami_dans_meeting(Meeting m1, User user1, User u2)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public Coordonnees trouver_point_meeting(User u)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<Coordonnees> coordonnees_amis(User u) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

   @Override
    public List<Coordonnees> coordonnees_membre_rdv(User u) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<Meeting> trouver_rdv_par_id(int id_rdv) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<Meeting> trouver_mes_rdv(User u) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void supprimer_amis(User u, String liste) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<User> Liste_de_tous_les_amis(User u1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
     @Override
    public void addCoordonnee(Coordonnees c)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }


}
