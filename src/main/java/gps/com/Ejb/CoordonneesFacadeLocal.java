/*
 * Local EJB business view for storing, updating, deleting, looking up, listing and counting
 * Coordonnees records, reached by injection from code in the same application.
 */
package gps.com.Ejb;

import gps.com.Jpa.Coordonnees;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CoordonneesFacadeLocal {

    void create(Coordonnees coordonnees);

    void edit(Coordonnees coordonnees);

    void remove(Coordonnees coordonnees);

    Coordonnees find(Object id);

    List<Coordonnees> findAll();

    List<Coordonnees> findRange(int[] range);

    int count();
    
}
