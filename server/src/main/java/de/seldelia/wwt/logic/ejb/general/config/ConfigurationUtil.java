package de.seldelia.wwt.logic.ejb.general.config;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Configuration utility object
 */
public class ConfigurationUtil {

    /**
     * Not synchronized, so concurrent first calls to getHome() may each look up; the last
     * assignment is kept.
     */
    private static ConfigurationHome cachedRemoteHome = null;

    private static ConfigurationLocalHome cachedLocalHome = null;

    /**
     * Looks up and returns home for the specified environment properties.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        // Closing in finally releases the context even when lookup or narrow throws.
        try {
            Object objRef = initialContext.lookup(jndiName);
            // narrow is needed because the looked-up object may be an RMI-IIOP stub, which a plain
            // cast can reject.
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    /**
     * Returns cached Remote using default initial context.
     * <p>
     * No JNDI properties are needed if default initial context is used (ie.
     * e.g. when called while being executed as a J2EE component)
     */
    public static ConfigurationHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            // A null environment selects the default initial context.
            cachedRemoteHome = (ConfigurationHome) lookupHome(null, ConfigurationHome.COMP_NAME, ConfigurationHome.class);
        }

        return cachedRemoteHome;
    }

    /**
     * Returns uncached Remote using specified JNDI properties.
     * <p>
     * JNDI properties must be supplied when this is called from a JVM which is
     * not running in the J2EE application server or when more complex JNDI
     * configurations than the default are required
     */
    public static ConfigurationHome getHome(Hashtable environment) throws NamingException {
        // Not cached: every call performs a new lookup with the given environment.
        return (ConfigurationHome) lookupHome(environment, ConfigurationHome.JNDI_NAME, ConfigurationHome.class);
    }

    /**
     * Returns local home
     */
    public static ConfigurationLocalHome getLocalHome() throws NamingException {
        // Cached like the remote home, with the same unsynchronized first lookup.
        if (cachedLocalHome == null) {
            cachedLocalHome = (ConfigurationLocalHome) lookupHome(null, ConfigurationLocalHome.COMP_NAME,
                    ConfigurationLocalHome.class);
        }

        return cachedLocalHome;
    }
}
