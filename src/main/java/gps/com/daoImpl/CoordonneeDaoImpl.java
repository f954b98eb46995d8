/*
 * Stateless bean that maps Coordonnees writes onto an injected JPA EntityManager. REQUIRED makes
 * each method join the caller's transaction or start one, so persist and merge changes reach the
 * database when that transaction commits.
 */
package gps.com.daoImpl;

import gps.com.Jpa.Coordonnees;
import gps.com.dao.CoordonneesDao;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(mappedName = "Interface")
@TransactionAttribute(TransactionAttributeType.REQUIRED)
public class CoordonneeDaoImpl implements CoordonneesDao {

    @PersistenceContext
    private EntityManager em;


    @Override
    public void create(Coordonnees coordonnees){
        em.persist(coordonnees);
    }

    @Override
    public void edit(Coordonnees coordonnees){
        // merge returns a managed copy that is discarded here; the caller's object stays detached,
        // so later changes to it are not saved.
        em.merge(coordonnees);
}
    
    @Override
    public void remove(Coordonnees coordonnees){
        // Merging first yields a managed instance, because remove rejects a detached entity with
        // IllegalArgumentException.
        em.remove(em.merge(coordonnees));
    }


    @Override
   public void removeCoordById(String id){
       // Bulk JPQL delete that bypasses the persistence context, so Coordonnees already loaded in
       // this transaction are not updated; a non-numeric id throws NumberFormatException before
       // the delete executes.
       int val =  em.createQuery("DELETE FROM Coordonnee c WHERE c.id_USER = :id")
       .setParameter("id", Integer.valueOf(id))
       .executeUpdate();
       // val is the count of deleted rows; it is printed, not returned.
       System.out.println(val);
   }
    
    @Override
    public Coordonnees find(Object id){
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public List<Coordonnees> findAll(){
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public List<Coordonnees> findRange(int[] range){
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public int count(){
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
