/*
 * Stateless EJB with an empty body implementing the methodless NewSessionBeanLocal.
 */
package gps.com.dao;

import javax.ejb.Stateless;

@Stateless
public class NewSessionBean implements NewSessionBeanLocal{

}
