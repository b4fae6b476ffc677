package de.seldelia.wwt.logic.ejb.dataOut.audit;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for AuditFacade.
 *
 */
public class AuditFacadeUtil {

    /**
     * Filled lazily and never cleared. Concurrent first calls may each perform a lookup, and the
     * last result is kept.
     */
    private static AuditFacadeHome cachedRemoteHome = null;
    private static AuditFacadeLocalHome cachedLocalHome = null;

    /**
     * A null environment uses the default initial context settings. The result is narrowed because
     * a reference obtained over RMI-IIOP cannot always be cast directly.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // Obtain the default initial JNDI context
        InitialContext initialContext = new InitialContext(environment);

        try {
            // Look up the home interface
            Object objRef = initialContext.lookup(jndiName);

            // Return the narrowed home object
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // Closed in finally so the context is released even when the lookup or the narrowing
            // fails.
            initialContext.close();
        }
    }

    /**
     * Obtain AuditFacade's home interface through JNDI by looking up its
     * component environment name.
     * The class getHome() method maintains a cachedRemoteHome. This allows multiple calls
     * to getHome() without re-creating the home object at each access.
     * 
     */
    public static AuditFacadeHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (AuditFacadeHome) lookupHome(
                    null, AuditFacadeHome.COMP_NAME, AuditFacadeHome.class);
        }

        return cachedRemoteHome;
    }

    /**
     * Obtain AuditFacade's home interface, with property settings from env.
     * The result is not cached.
     * @param environment Hashtable for looking up the initial JNDI context
     * @return AuditFacadeHome
     * @throws NamingException if the home could not be obtained
     */
    public static AuditFacadeHome getHome(Hashtable environment)
            throws NamingException {

        // Not cached: every call performs a fresh lookup with the given environment.
        return (AuditFacadeHome) lookupHome(
                environment, AuditFacadeHome.JNDI_NAME, AuditFacadeHome.class);
    }

    public static AuditFacadeLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (AuditFacadeLocalHome)lookupHome(
            null, AuditFacadeLocalHome.COMP_NAME, AuditFacadeLocalHome.class);
        }
        return cachedLocalHome;
    }
}
