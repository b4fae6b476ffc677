package de.seldelia.wwt.logic.ejb.general.unit.entity.identity;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class is a helper class that provides static methods to lookup
 * references to Home interfaces for a UnitIdentity's EJBs.
 *
 */
public class UnitIdentityUtil {

    /**
     * <code>cachedRemoteHome</code> is the Home interface for UnitIdentity
     * beans.
     */
    private static UnitIdentityHome cachedRemoteHome = null;

    /**
     * <code>cachedLocalHome</code> is the Local Home interface for UnitIdentity
     * beans.
     */
    private static UnitIdentityLocalHome cachedLocalHome = null;

    /**
     * Looks up the given JNDI name in a new initial context built from
     * the given environment and narrows the result to the given type.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException {
        // Obtain the default initial JNDI context using the passed
        // environment
        InitialContext initialContext = new InitialContext(environment);
        // Remote homes over RMI-IIOP need narrow rather than a plain cast. The context is closed
        // in finally even when lookup or narrow throws.
        try {
            // Look up the home interface in the default initial
            // context
            Object objRef = initialContext.lookup(jndiName);

            // Cast the remote home interface to the
            // type specified by the client
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    /**
     * Returns the remote home interface that can be used to locate
     * the UnitIdentity interface. The remote home
     * interface is found by looking in the default initial context
     * which is configured externally.
     */
    public static UnitIdentityHome getHome() throws NamingException {
        // Check to see if we've already retrieved the remote home
        if (cachedRemoteHome == null) {
            // Looked up once with the default environment and then reused, so later calls never
            // touch JNDI again.
            cachedRemoteHome = (UnitIdentityHome)
              lookupHome(null, UnitIdentityHome.COMP_NAME, UnitIdentityHome.class);
        }

        // Return a reference to the UnitIdentityHome
        return cachedRemoteHome;
    }

    /**
     * Not cached: each call does a fresh lookup, so a caller-specific environment never replaces
     * the shared default home.
     */
    public static UnitIdentityHome getHome(Hashtable environment) throws NamingException {
        return (UnitIdentityHome)
          lookupHome(environment, UnitIdentityHome.JNDI_NAME, UnitIdentityHome.class);
    }


    /**
     * Returns the local home interface that can be used to locate
     * the UnitIdentityLocal interface. The
     * local home interface is found by looking in the default initial
     * context which is configured externally.
     */
    public static UnitIdentityLocalHome getLocalHome() throws NamingException {
        // Check to see if we've already retrieved the local home
        if (cachedLocalHome == null) {
            // Same caching as getHome. Narrowing a local home just returns it as the given type.
            cachedLocalHome = (UnitIdentityLocalHome)
              lookupHome(null, UnitIdentityLocalHome.COMP_NAME, UnitIdentityLocalHome.class);
        }

        // Return a reference to the UnitIdentityLocalHome
        return cachedLocalHome;
    }
}
