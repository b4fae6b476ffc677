/*
 * Locates the home interfaces of the user admin facade through JNDI. lookupHome does the actual
 * work for all three getters. The no-argument getters resolve the component-relative java:comp/env
 * name once and cache the result in static fields. The getter that takes an environment uses the
 * global JNDI name, does a fresh lookup each time and never caches.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Clientside access to UserAdminFacadeBean
 */
public class UserAdminFacadeUtil {

    // cached remotely looked-up home instance
    private static UserAdminFacadeHome cachedRemoteHome = null;

    // cached locally looked-up home instance
    private static UserAdminFacadeLocalHome cachedLocalHome = null;


    /**
     * Builds a context from the given environment, where null means the default one, looks the
     * name up and narrows the stub. Narrowing is needed because remote homes may arrive as
     * RMI-IIOP stubs.
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
                                     Class narrowTo)
            throws NamingException {

        // obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // Closes the context in every case, including when the lookup fails.
            initialContext.close();
        }
    }

    public static UserAdminFacadeHome getHome()
            throws NamingException {

        // A failed lookup leaves the field null, so the next call retries; after the first success
        // the same home is returned without touching JNDI.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (UserAdminFacadeHome)lookupHome(null,
                    UserAdminFacadeHome.COMP_NAME, UserAdminFacadeHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Takes the caller's environment, so its result cannot go into the shared static cache.
     */
    public static UserAdminFacadeHome getHome(Hashtable environment)
            throws NamingException {

        return (UserAdminFacadeHome)lookupHome(environment,
                UserAdminFacadeHome.JNDI_NAME, UserAdminFacadeHome.class);
    }

    public static UserAdminFacadeLocalHome getLocalHome()
            throws NamingException {

        if (cachedLocalHome == null) {
            cachedLocalHome = (UserAdminFacadeLocalHome)lookupHome(null,
                    UserAdminFacadeLocalHome.COMP_NAME, UserAdminFacadeLocalHome.class);
        }
        return cachedLocalHome;
    }
}
