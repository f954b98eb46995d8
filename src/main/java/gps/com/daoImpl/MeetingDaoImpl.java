/*
 * Stateless JPA bean for Meeting entities under REQUIRED transactions. Writes go through persist,
 * merge and remove on the injected EntityManager, and find delegates to em.find. Two JPQL lookups
 * take a meeting id as a string and convert it with Integer.valueOf before binding it.
 */
package gps.com.daoImpl;

import gps.com.Jpa.Meeting;
import gps.com.Jpa.User;
import gps.com.dao.MeetingDao;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(mappedName = "Interface")
@TransactionAttribute(TransactionAttributeType.REQUIRED)
public class MeetingDaoImpl implements MeetingDao{
    
    @PersistenceContext
    private EntityManager em;
    
    @Override
    public void create(Meeting meet){
        em.persist(meet);
    }

    @Override
    public void edit(Meeting meet){
        // The managed copy returned by merge is discarded, so the passed meeting stays detached.
        em.merge(meet);
    }

    @Override
    public void remove(Meeting meet){
        // remove needs a managed instance, so the meeting is merged first; a detached one would
        // throw IllegalArgumentException.
        em.remove(em.merge(meet));
    }


    @Override
    public Meeting find(Object id){
        // em.find returns null when no Meeting has this primary key, and throws
        // IllegalArgumentException if id is not of the entity's key type.
        return em.find(Meeting.class, id);
    }

    
    @Override
    public List<Meeting> findMeetingById(String id){
       
       // id must parse as a decimal int, the type of idMeeting.
       return em.createQuery("select m from Meeting m where m.idMeeting = :id")
               .setParameter("id", Integer.valueOf(id))
               .getResultList();
       
    }

    
    @Override
    public List<User> findUsersInMeeting(String id){
       
       // Inner join through userList: for meeting 5 with three linked users the result holds those
       // three User rows, and a meeting with no users gives an empty list.
       return em.createQuery("select u from Meeting m join m.userList u where m.idMeeting = :id")
               .setParameter("id", Integer.valueOf(id))
               .getResultList();
       
    }

 
    @Override
    public List<Meeting> findAll(){
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<Meeting> findRange(int[] range){
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
    @Override
    public int count(){
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
