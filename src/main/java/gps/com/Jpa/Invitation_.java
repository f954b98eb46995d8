/*
 * Static metamodel for Invitation, used in type-safe Criteria queries. It has two separate User
 * links, idUser and idUser2, a Meeting link, the invitation date kept as a String, and ami as an
 * Integer.
 */
package gps.com.Jpa;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Invitation.class)
public class Invitation_ { 

    public static volatile SingularAttribute<Invitation, Integer> ami;
    public static volatile SingularAttribute<Invitation, User> idUser;
    public static volatile SingularAttribute<Invitation, User> idUser2;
    public static volatile SingularAttribute<Invitation, String> dateInvitation;
    public static volatile SingularAttribute<Invitation, Meeting> idMeeting;
    public static volatile SingularAttribute<Invitation, Integer> idInvitation;

}
