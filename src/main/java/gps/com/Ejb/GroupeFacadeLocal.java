/*
 * Local EJB business view with the same create, edit, remove, find, list and count operations,
 * typed for Groupe entities.
 */
package gps.com.Ejb;

import gps.com.Jpa.Groupe;

import java.util.List;

import javax.ejb.Local;

@Local
public interface GroupeFacadeLocal {

    void create(Groupe groupe);

    void edit(Groupe groupe);

    void remove(Groupe groupe);

    Groupe find(Object id);

    List<Groupe> findAll();

    List<Groupe> findRange(int[] range);

    int count();
    
}
