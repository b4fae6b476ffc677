/*
 * Lazily creates and caches one EntityManagerFactory for each of the two persistence units,
 * "rtsAudit" and "rts", and hands out new EntityManagers from them. It also unwraps the Hibernate
 * Session behind an EntityManager. Both factory getters are synchronized, so concurrent first
 * calls create only one factory each. The initialize method builds only the audit factory eagerly;
 * the "rts" factory is still created on first use.
 */
package de.seldelia.util.jpa;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.hibernate.Session;
import org.hibernate.ejb.HibernateEntityManager;

public class JpaUtil {

    private static EntityManagerFactory auditEntityManagerFactory = null;
    private static EntityManagerFactory rtsEntityManagerFactory = null;

    /**
     * Returns a Hibernate session from an Entity Manager.
     *
     * @param entityManager the Entity Manager
     * @return a Hibernate session
     */
    public static Session getHibernateSession(EntityManager entityManager) {

        // The delegate may be either the HibernateEntityManager wrapper or the Session itself, so
        // the else branch casts it directly; any other delegate type fails there with a
        // ClassCastException.
        Object delegate = entityManager.getDelegate();

        if(delegate instanceof HibernateEntityManager) {
            return((HibernateEntityManager)delegate).getSession();
        } else {
            return((Session)delegate);
        }
    }

    /**
     * Initializes the audit persistence unit.
     */
    public static void initialize() {

        getAuditEntityManagerFactory();
    }

    public static synchronized EntityManagerFactory getAuditEntityManagerFactory() {

        // Created on the first call and then kept in the static field; nothing in this class
        // closes it.
        if( auditEntityManagerFactory == null ) {
            auditEntityManagerFactory = Persistence.createEntityManagerFactory("rtsAudit" );
        }
        return auditEntityManagerFactory;
    }

    public static synchronized EntityManagerFactory getRTSEntityManagerFactory() {

        if( rtsEntityManagerFactory == null ) {
            rtsEntityManagerFactory = Persistence.createEntityManagerFactory("rts" );
        }
        return rtsEntityManagerFactory;
    }

    /**
     * Each call returns a new EntityManager, and the caller is responsible for closing it.
     */
    public static EntityManager createAuditEntityManager() {
        return getAuditEntityManagerFactory().createEntityManager();
    }

    public static EntityManager createRTSEntityManager() {
        return getRTSEntityManagerFactory().createEntityManager();
    }
}
