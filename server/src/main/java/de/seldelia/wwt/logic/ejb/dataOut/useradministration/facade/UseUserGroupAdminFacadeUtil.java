/*
 * Locates the home interfaces of the use-group admin facade through JNDI, with lazily cached
 * remote and local homes. lookupHome does the actual work for all three getters. The no-argument
 * getters resolve the component-relative java:comp/env name, so they only work inside a component
 * that declares that reference. The getter that takes an environment uses the global name and is
 * never cached.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Clientside access to UseUserGroupAdminFacadeBean
 */
public class UseUserGroupAdminFacadeUtil {

    // cached remotely looked-up home instance
    private static UseUserGroupAdminFacadeHome cachedRemoteHome = null;

    // cached locally looked-up home instance
    private static UseUserGroupAdminFacadeLocalHome cachedLocalHome = null;


    /**
     * Opens a context with the given environment, where null means the default JNDI environment,
     * looks the name up and narrows the result to the requested type. Narrowing is needed because
     * a remote home may come back as an RMI-IIOP stub that a plain cast would reject.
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
            // Runs even when the lookup or narrow throws, so a failed lookup does not leave the
            // context open.
            initialContext.close();
        }
    }

    public static UseUserGroupAdminFacadeHome getHome()
            throws NamingException {

        // The first successful lookup is kept for the rest of the class's life, so later calls
        // return the same home without touching JNDI. A failed lookup leaves the field null, and
        // the next call tries again.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (UseUserGroupAdminFacadeHome)lookupHome(null,
                    UseUserGroupAdminFacadeHome.COMP_NAME, UseUserGroupAdminFacadeHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Does a fresh lookup on every call, because the result depends on the caller's environment
     * and cannot be shared through the static cache.
     */
    public static UseUserGroupAdminFacadeHome getHome(Hashtable environment)
            throws NamingException {

        return (UseUserGroupAdminFacadeHome)lookupHome(environment,
                UseUserGroupAdminFacadeHome.JNDI_NAME, UseUserGroupAdminFacadeHome.class);
    }

    public static UseUserGroupAdminFacadeLocalHome getLocalHome()
            throws NamingException {

        if (cachedLocalHome == null) {
            cachedLocalHome = (UseUserGroupAdminFacadeLocalHome)lookupHome(null,
                    UseUserGroupAdminFacadeLocalHome.COMP_NAME, UseUserGroupAdminFacadeLocalHome.class);
        }
        return cachedLocalHome;
    }
}
