/*
 * Gives typed create, update, delete, lookup, list, page and count operations over one JPA entity
 * class, all run through the entity manager that the subclass supplies. The entity class stored at
 * construction picks the table for find and for each criteria query.
 */
package gps.com.Ejb;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

/**
 * CRUD operations shared by the facades. Each subclass hands its entity class to the constructor
 * and its entity manager through getEntityManager.
 */
public abstract class AbstractFacade<T> {

    private Class<T> entityClass;

    public AbstractFacade(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    protected abstract EntityManager getEntityManager();

    public void create(T entity) {
        getEntityManager().persist(entity);
    }

    public void edit(T entity) {
        getEntityManager().merge(entity);
    }

    public void remove(T entity) {
        // merge first returns a managed instance, so a detached entity passed in can still be
        // removed.
        getEntityManager().remove(getEntityManager().merge(entity));
    }

    public T find(Object id) {
        return getEntityManager().find(entityClass, id);
    }

    public List<T> findAll() {
        CriteriaQuery<T> cq = getEntityManager().getCriteriaBuilder().createQuery(entityClass);
        cq.select(cq.from(entityClass));
        return getEntityManager().createQuery(cq).getResultList();
    }

    // range holds the first index and the index after the last one.
    public List<T> findRange(int[] range) {
        CriteriaQuery<T> cq = getEntityManager().getCriteriaBuilder().createQuery(entityClass);
        cq.select(cq.from(entityClass));
        // Example: range {10, 25} skips 10 rows and answers at most 15.
        return getEntityManager().createQuery(cq)
                .setMaxResults(range[1] - range[0])
                .setFirstResult(range[0])
                .getResultList();
    }

    public int count() {
        CriteriaQuery<Long> cq = getEntityManager().getCriteriaBuilder().createQuery(Long.class);
        Root<T> rt = cq.from(entityClass);
        cq.select(getEntityManager().getCriteriaBuilder().count(rt));
        // The count arrives as a Long and is narrowed to int.
        return getEntityManager().createQuery(cq).getSingleResult().intValue();
    }
}
