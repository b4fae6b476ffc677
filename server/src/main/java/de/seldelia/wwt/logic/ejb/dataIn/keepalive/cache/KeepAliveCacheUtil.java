/*
 * Looks up the keep-alive cache home interfaces in JNDI. getHome() and getLocalHome() use the
 * component environment names and keep the result in static fields, so after the first success
 * later calls return the same home. getHome(environment) uses the global JNDI name with properties
 * the caller supplies, and it looks up again on every call. All three go through lookupHome, which
 * narrows the found reference and then closes its context.
 */
package de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * 
 * <b>KeepAlive Cache EJB Home Utility</b><br/>
 */
public class KeepAliveCacheUtil {
    private static KeepAliveCacheHome cachedRemoteHome = null;
    private static KeepAliveCacheLocalHome cachedLocalHome = null;
    
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
    throws NamingException
    {
        // Obtain the default initial JNDI context.
        // Depending on the environment properties set this may be a remote
        // or local context.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // PortableRemoteObject.narrow converts the looked-up reference to the requested
            // interface, as RMI-IIOP stubs require in place of a plain cast; it throws
            // ClassCastException if the object does not fit.
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            // Closing the context in finally releases it even when the lookup or the narrow
            // throws.
            initialContext.close();
        }
    }
    public static KeepAliveCacheHome getHome()
    throws NamingException
    {
        // If the lookup throws, the field stays null and the next call tries the lookup again.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (KeepAliveCacheHome) lookupHome(null, KeepAliveCacheHome.COMP_NAME, KeepAliveCacheHome.class);
        }
        return cachedRemoteHome;
    }
    
    public static KeepAliveCacheHome getHome(Hashtable environment)
    throws NamingException
    {
        return (KeepAliveCacheHome) lookupHome(environment, KeepAliveCacheHome.JNDI_NAME, KeepAliveCacheHome.class);
    }
    
    public static KeepAliveCacheLocalHome getLocalHome()
    throws NamingException
    {
        if (cachedLocalHome == null) {
            cachedLocalHome = (KeepAliveCacheLocalHome) lookupHome(null, KeepAliveCacheLocalHome.COMP_NAME, KeepAliveCacheLocalHome.class);
        }
        return cachedLocalHome;
    }
}
