/*
 * Data-access type that adds no methods to MessagerieFacadeLocal; MessagerieDaoImpl implements it.
 */
package gps.com.dao;

import gps.com.Ejb.MessagerieFacadeLocal;

public interface MessagerieDao extends MessagerieFacadeLocal {
}
