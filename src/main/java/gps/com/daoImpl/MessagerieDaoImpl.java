/*
 * Stateless bean that stores, updates and deletes Messagerie entities through an injected
 * EntityManager inside REQUIRED container transactions.
 */
package gps.com.daoImpl;

import gps.com.Jpa.Messagerie;
import gps.com.dao.MessagerieDao;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(mappedName = "Interface")
@TransactionAttribute(TransactionAttributeType.REQUIRED)
public class MessagerieDaoImpl implements MessagerieDao{

    @PersistenceContext
    private EntityManager em;
    
    
    @Override
    public void create(Messagerie msg){
        // persist makes msg managed; its insert happens at flush or commit, within the surrounding
        // transaction.
        em.persist(msg);
    }

    @Override
    public void edit(Messagerie msg){
        em.merge(msg);
    }

    @Override
    public void remove(Messagerie msg){
        // Here msg is not merged first, so it must already be managed in the current persistence
        // context; a detached message makes remove throw IllegalArgumentException.
        em.remove(msg);
    }

    
    @Override
    public Messagerie find(Object id){
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
    @Override
    public List<Messagerie> findAll(){
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
    @Override
    public List<Messagerie> findRange(int[] range){
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
    @Override
    public int count(){
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
