/*
 * Data-access type that adds no methods to InvitationFacadeLocal.
 */
package gps.com.dao;

import gps.com.Ejb.InvitationFacadeLocal;

public interface InvitationDao extends InvitationFacadeLocal{
}
