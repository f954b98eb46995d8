/*
 * JPA static metamodel for User, filled in by the provider so Criteria queries can refer to its
 * attributes with compile-time types. Flags such as visibility and activate are Short, while
 * connecter and the other visibility settings are Integer, which matters when building predicates.
 */
package gps.com.Jpa;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(User.class)
public class User_ { 

    public static volatile SingularAttribute<User, String> phone;
    public static volatile SingularAttribute<User, Integer> visibilityFreind;
    public static volatile SingularAttribute<User, Short> visibility;
    /**
     * User has two Meeting lists and, below, two User lists. Criteria joins must name the exact
     * attribute, since meetingList and meetingList1, like userList and userList1, are different
     * attributes.
     */
    public static volatile ListAttribute<User, Meeting> meetingList;
    public static volatile ListAttribute<User, User> userList;
    public static volatile SingularAttribute<User, String> password;
    public static volatile SingularAttribute<User, String> nom;
    public static volatile SingularAttribute<User, Short> activate;
    public static volatile SingularAttribute<User, String> prenom;
    public static volatile SingularAttribute<User, Integer> visibilityMeeting;
    public static volatile SingularAttribute<User, String> email;
    public static volatile SingularAttribute<User, String> generatedCode;
    public static volatile SingularAttribute<User, Integer> connecter;
    public static volatile ListAttribute<User, User> userList1;
    public static volatile SingularAttribute<User, Integer> idUser;
    public static volatile ListAttribute<User, Meeting> meetingList1;
    public static volatile SingularAttribute<User, String> secretCode;

}
