/*
 * Local EJB business interface with no methods, implemented by the stateless NewSessionBean.
 */
package gps.com.dao;

import javax.ejb.Local;

@Local
public interface NewSessionBeanLocal {
    
}
