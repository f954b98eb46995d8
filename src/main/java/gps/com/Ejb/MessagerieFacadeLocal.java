/*
 * Local EJB interface giving callers in the same application create, edit, remove, find, findAll,
 * findRange and count for Messagerie entities.
 */
package gps.com.Ejb;

import gps.com.Jpa.Messagerie;

import java.util.List;

import javax.ejb.Local;

@Local
public interface MessagerieFacadeLocal {

    void create(Messagerie messagerie);

    void edit(Messagerie messagerie);

    void remove(Messagerie messagerie);

    Messagerie find(Object id);

    List<Messagerie> findAll();

    List<Messagerie> findRange(int[] range);

    int count();
    
}
