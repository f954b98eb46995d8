/*
 * JPA static metamodel for Coordonnees. The provider fills these static attributes at startup so
 * Criteria queries can name fields type-safely, for example Coordonnees_.idUser for the owning
 * User.
 */
package gps.com.Jpa;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Coordonnees.class)
public class Coordonnees_ { 

    public static volatile SingularAttribute<Coordonnees, Date> time;
    public static volatile SingularAttribute<Coordonnees, String> xCoord;
    public static volatile SingularAttribute<Coordonnees, Integer> idCoord;
    public static volatile SingularAttribute<Coordonnees, User> idUser;
    public static volatile SingularAttribute<Coordonnees, String> yCoord;

}
