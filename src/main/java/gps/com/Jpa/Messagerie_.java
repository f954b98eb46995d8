/*
 * Criteria metamodel for Messagerie. emeteur and recepteur are plain String attributes rather than
 * User links, so queries filter them by value, not by join.
 */
package gps.com.Jpa;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Messagerie.class)
public class Messagerie_ { 

    public static volatile SingularAttribute<Messagerie, String> message;
    public static volatile SingularAttribute<Messagerie, Integer> idMessagerie;
    public static volatile SingularAttribute<Messagerie, String> emeteur;
    public static volatile SingularAttribute<Messagerie, String> recepteur;

}
