/*
 * Criteria API metamodel for Groupe, filled in by the JPA provider, exposing the key, the group
 * name and the administrator User link.
 */
package gps.com.Jpa;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Groupe.class)
public class Groupe_ { 

    public static volatile SingularAttribute<Groupe, User> idUserAdmin;
    public static volatile SingularAttribute<Groupe, String> nameGroupe;
    public static volatile SingularAttribute<Groupe, Integer> idGroupe;

}
