/*
 * Extends the Meeting facade with two lookups keyed by a meeting id given as a string: the
 * matching meetings, and the users linked to them.
 */
package gps.com.dao;

import gps.com.Ejb.MeetingFacadeLocal;
import gps.com.Jpa.Meeting;
import gps.com.Jpa.User;

import java.util.List;

public interface MeetingDao extends MeetingFacadeLocal{

    public List<Meeting> findMeetingById(String id);
    
    public List<User> findUsersInMeeting(String id);
}
