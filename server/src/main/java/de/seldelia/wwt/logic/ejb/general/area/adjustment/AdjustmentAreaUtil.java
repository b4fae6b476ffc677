/*
 * Looks up the remote and local home interfaces through JNDI and caches the no-argument lookups in
 * static fields.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class AdjustmentAreaUtil {

    private static AdjustmentAreaHome cachedRemoteHome = null;
    private static AdjustmentAreaLocalHome cachedLocalHome = null;

    /**
     * Makes a new InitialContext per lookup and closes it in finally, even when the lookup fails.
     * narrow converts the returned reference to the requested interface, as RMI-IIOP requires.
     */
    private static Object lookupHome(java.util.Hashtable environment, String jndiName, Class narrowTo) throws javax.naming.NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            initialContext.close();
        }
    }

    /**
     * Cached after the first successful lookup. A failed lookup throws and leaves the cache null,
     * so the next call tries again.
     */
    public static AdjustmentAreaHome getHome() throws javax.naming.NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (AdjustmentAreaHome) lookupHome(null, AdjustmentAreaHome.COMP_NAME, AdjustmentAreaHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Never cached: each call does a fresh lookup with the given environment under JNDI_NAME.
     */
    public static AdjustmentAreaHome getHome(java.util.Hashtable environment) throws javax.naming.NamingException {
        return (AdjustmentAreaHome) lookupHome(environment, AdjustmentAreaHome.JNDI_NAME, AdjustmentAreaHome.class);
    }


    public static AdjustmentAreaLocalHome getLocalHome() throws javax.naming.NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (AdjustmentAreaLocalHome) lookupHome(null, AdjustmentAreaLocalHome.COMP_NAME, AdjustmentAreaLocalHome.class);
        }
        return cachedLocalHome;
    }
}
