/*
 * Local EJB business view for Invitation entities, offering creation, update, removal, lookup by
 * id, full or ranged listing and a count.
 */
package gps.com.Ejb;

import gps.com.Jpa.Invitation;

import java.util.List;

import javax.ejb.Local;

@Local
public interface InvitationFacadeLocal {

    void create(Invitation invitation);

    void edit(Invitation invitation);

    void remove(Invitation invitation);

    Invitation find(Object id);

    List<Invitation> findAll();

    List<Invitation> findRange(int[] range);

    int count();
    
}
