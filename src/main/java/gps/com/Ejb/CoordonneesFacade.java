/*
 * Stateless bean that binds the inherited facade logic to the Coordonnees entity and to the
 * injected persistence context.
 */
package gps.com.Ejb;

import gps.com.Jpa.Coordonnees;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class CoordonneesFacade extends AbstractFacade<Coordonnees> implements CoordonneesFacadeLocal {
    /**
     * The container injects this EntityManager for the GpsModulePU persistence unit.
     */
    @PersistenceContext(unitName = "GpsModulePU")
    private EntityManager em;

    @Override
    protected EntityManager getEntityManager() {
        return em;
    }

    /**
     * The container creates the bean through this public no-arg constructor, which fixes the
     * entity class to Coordonnees.
     */
    public CoordonneesFacade() {
        super(Coordonnees.class);
    }
    
}
