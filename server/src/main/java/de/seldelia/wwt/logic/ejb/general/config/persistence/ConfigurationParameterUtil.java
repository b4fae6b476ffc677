package de.seldelia.wwt.logic.ejb.general.config.persistence;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * ConfigurationParameter utility object
 */
public class ConfigurationParameterUtil {

    /** Cache for remote home */
    private static ConfigurationParameterHome cachedRemoteHome = null;

    /** Cache for local home */
    private static ConfigurationParameterLocalHome cachedLocalHome = null;

    /**
     * Looks up and returns home for the specified environment properties.
     */
    private static Object lookupHome(Hashtable env, String jndiName, Class narrowTo) throws NamingException {
        // obtain initial context
        InitialContext initialContext = new InitialContext(env);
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
     * Returns cached home using default initial context.
     * <p>
     * No JNDI properties are needed if default initial context is used (ie. e.g. when called while being executed as a
     * J2EE component)
     */
    public static ConfigurationParameterHome getHome() throws NamingException {
        // A null environment selects the default initial context. Not synchronized, so concurrent
        // first calls may each look up; the last assignment is kept.
        if (null == cachedRemoteHome) {
            cachedRemoteHome = (ConfigurationParameterHome) lookupHome(null, ConfigurationParameterHome.COMP_NAME,
                    ConfigurationParameterHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Returns uncached home using specified JNDI properties.
     * <p>
     * JNDI properties must be supplied when this is called from a JVM which is not running in the J2EE application server
     * or when more complex JNDI configurations than the default are required
     */
    public static ConfigurationParameterHome getHome(Hashtable env) throws NamingException {
        // Not cached: every call performs a new lookup with the given environment.
        return (ConfigurationParameterHome) lookupHome(env, ConfigurationParameterHome.JNDI_NAME,
                ConfigurationParameterHome.class);
    }

    /**
     * Returns local home
     */
    public static ConfigurationParameterLocalHome getLocalHome() throws NamingException {
        // Cached with the same unsynchronized first lookup as the remote home.
        if (null == cachedLocalHome) {
            cachedLocalHome = (ConfigurationParameterLocalHome) lookupHome(null,
                    ConfigurationParameterLocalHome.COMP_NAME, ConfigurationParameterLocalHome.class);
        }
        return cachedLocalHome;
    }
}
