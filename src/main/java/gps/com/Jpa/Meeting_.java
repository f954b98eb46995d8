/*
 * Type-safe metamodel for Meeting, populated by the JPA provider when the persistence unit starts.
 * Criteria code uses userList as a ListAttribute for joins to participants and idUserAdmin as a
 * singular link to the administrator. The fields stay null if no provider has initialized them.
 */
package gps.com.Jpa;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Meeting.class)
public class Meeting_ { 

    public static volatile SingularAttribute<Meeting, Date> dateMeeting;
    public static volatile SingularAttribute<Meeting, String> nameMeeting;
    public static volatile SingularAttribute<Meeting, String> xCoord;
    public static volatile SingularAttribute<Meeting, User> idUserAdmin;
    public static volatile SingularAttribute<Meeting, String> yCoord;
    public static volatile ListAttribute<Meeting, User> userList;
    public static volatile SingularAttribute<Meeting, Integer> idMeeting;

}
