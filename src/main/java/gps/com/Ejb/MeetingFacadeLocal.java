/*
 * In-application EJB local view over Meeting records, offering create, edit, remove, find,
 * findAll, findRange and count.
 */
package gps.com.Ejb;

import gps.com.Jpa.Meeting;

import java.util.List;

import javax.ejb.Local;

@Local
public interface MeetingFacadeLocal {

    void create(Meeting meeting);

    void edit(Meeting meeting);

    void remove(Meeting meeting);

    Meeting find(Object id);

    List<Meeting> findAll();

    List<Meeting> findRange(int[] range);

    int count();
    
}
