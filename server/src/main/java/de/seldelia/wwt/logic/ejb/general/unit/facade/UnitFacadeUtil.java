package de.seldelia.wwt.logic.ejb.general.unit.facade;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Static helpers for the JNDI lookup of the facade homes. Results from the default environment are
 * kept in static fields.
 */
public class UnitFacadeUtil {

    /**
     * Filled on the first lookup and then reused. The fields are unsynchronized, so concurrent
     * first calls may each do a lookup, and the later write is kept.
     */
    private static UnitFacadeHome cachedRemoteHome = null;
    private static UnitFacadeLocalHome cachedLocalHome = null;

    /**
     * This implementation of the method follows the basic Bean lookup
     * pattern and should be used as a basis for own implementations
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // Obtain the default initial JNDI context using the passed environment
        // settings. If environment is null or empty, this does nothing.
        InitialContext initialContext = new InitialContext(environment);

        // The context is closed in finally, even when the lookup or the narrow throws.
        try {
            // Lookup the home interface in the default JNDI context
            Object objRef = initialContext.lookup(jndiName);

            // Narrow the reference to the entity home
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // Release resources
            initialContext.close();
        }
    }

    /**
     * This look method should be used from remote clients.
     */
    public static UnitFacadeHome getHome() throws NamingException {
        // Lookup home within the same application...
        if (cachedRemoteHome == null) {
            // Only lookups with the default environment (null) are cached. getHome(Hashtable)
            // always performs a fresh lookup.
            cachedRemoteHome = (UnitFacadeHome) lookupHome(null, UnitFacadeHome.JNDI_NAME, UnitFacadeHome.class);
        }

        return cachedRemoteHome;
    }

    public static UnitFacadeHome getHome(Hashtable environment) throws NamingException {
        // Always lookup home in external remote components...
        return (UnitFacadeHome) lookupHome(environment, UnitFacadeHome.JNDI_NAME, UnitFacadeHome.class);
    }

    public static UnitFacadeLocalHome getLocalHome() throws NamingException {
        // Lookup local home within the same application...
        if (cachedLocalHome == null) {
            // The local home also goes through PortableRemoteObject.narrow in lookupHome.
            cachedLocalHome = (UnitFacadeLocalHome) lookupHome(null, UnitFacadeLocalHome.JNDI_NAME, UnitFacadeLocalHome.class);
        }

        return cachedLocalHome;
    }

}
