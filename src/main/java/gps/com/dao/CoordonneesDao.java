/*
 * Local data-access contract for Coordonnees that adds removal by an id string.
 */
package gps.com.dao;

import gps.com.Ejb.CoordonneesFacadeLocal;

public interface CoordonneesDao extends CoordonneesFacadeLocal {
    
    public void removeCoordById(String id);
}
