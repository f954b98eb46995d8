/*
 * Data-access type that adds no methods to GroupeFacadeLocal.
 */
package gps.com.dao;

import gps.com.Ejb.GroupeFacadeLocal;

public interface GroupeDao extends GroupeFacadeLocal {
}
