/*
 * Finds the PermissionUpdateNotify homes by JNDI lookup. The no-argument getters look up the
 * component-environment name once and keep the result in a static field for all later calls.
 * getHome(Hashtable) looks up the global JNDI name with the given environment on every call and
 * never caches.
 */
package de.seldelia.wwt.logic.web.admin;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PermissionUpdateNotifyUtil {
    private static PermissionUpdateNotifyHome cachedRemoteHome = null;

    private static PermissionUpdateNotifyLocalHome cachedLocalHome = null;

    /**
     * Opens a context for one lookup and closes it in finally, also when the lookup or narrow
     * throws; a null environment makes InitialContext use its default settings.
     */
    private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo )
        throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext( environment );
        try {
            Object objRef = initialContext.lookup( jndiName );
            return PortableRemoteObject.narrow( objRef, narrowTo );
        }
        finally {
            initialContext.close();
        }
    }

    public static PermissionUpdateNotifyHome getHome()
        throws NamingException {
        // A failed lookup throws before the assignment, so the cache stays null and the next call
        // tries again.
        if ( cachedRemoteHome == null ) {
            cachedRemoteHome = (PermissionUpdateNotifyHome)lookupHome( null, PermissionUpdateNotifyHome.COMP_NAME,
                                                                       PermissionUpdateNotifyHome.class );
        }
        return cachedRemoteHome;
    }

    public static PermissionUpdateNotifyHome getHome( Hashtable environment )
        throws NamingException {
        return (PermissionUpdateNotifyHome)lookupHome( environment, PermissionUpdateNotifyHome.JNDI_NAME,
                                                       PermissionUpdateNotifyHome.class );
    }

    public static PermissionUpdateNotifyLocalHome getLocalHome()
        throws NamingException {
        if ( cachedLocalHome == null ) {
            cachedLocalHome = (PermissionUpdateNotifyLocalHome)lookupHome( null,
                                                                           PermissionUpdateNotifyLocalHome.COMP_NAME,
                                                                           PermissionUpdateNotifyLocalHome.class );
        }
        return cachedLocalHome;
    }

}
