package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to look up the remote-home and local-home interfaces
 * of the session-bean
 */
public class AccessControlSessionUtil
{
    private static AccessControlSessionHome cachedRemoteHome = null;
    private static AccessControlSessionLocalHome cachedLocalHome = null;

    /**
     * Opens a new context on each call and closes it in finally, so it is released even when
     * lookup or narrow throws. A null environment gives the default initial context.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException
    {
        // Obtain the default initial JNDI context using the passed environment
        // (if any)
        InitialContext initialContext = new InitialContext(environment);

        try
        {
            // Perform JNDI lookup to obtain the home interface
            Object objRef = initialContext.lookup(jndiName);

            // Narrow to desired type
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally
        {
            // Always close the InitialContext
            initialContext.close();
        }
    }

    /**
     * Get the remote-home interface
     * @return remote-home interface
     * @throws NamingException
     */
    public static AccessControlSessionHome getHome() throws NamingException
    {
        // The default lookup is cached for the lifetime of the class. A failed lookup throws
        // before assignment, so the cache stays null and the next call retries.
        if (cachedRemoteHome == null)
        {
            cachedRemoteHome = (AccessControlSessionHome)lookupHome(null, AccessControlSessionHome.JNDI_NAME, AccessControlSessionHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Get the remote-home interface
     * @param environment if not null, it will be used in the JNDI query
     * @return remote-home interface
     * @throws NamingException
     */
    public static AccessControlSessionHome getHome(java.util.Hashtable environment) throws NamingException
    {
        // Not cached, because the result depends on the given environment and the cache holds only
        // the default lookup.
        return (AccessControlSessionHome)lookupHome(environment, AccessControlSessionHome.JNDI_NAME, AccessControlSessionHome.class);
    }

    /**
     * Get the local-home interface
     * @return local-home interface
     * @throws NamingException
     */
    public static AccessControlSessionLocalHome getLocalHome() throws NamingException
    {
        // Cached separately from the remote home, with the same retry-on-failure behaviour.
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (AccessControlSessionLocalHome)lookupHome(null, AccessControlSessionLocalHome.JNDI_NAME, AccessControlSessionLocalHome.class);
        }
        return cachedLocalHome;
    }

}
