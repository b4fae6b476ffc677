/*
 * Finds the replay facade's remote and local homes through JNDI. Both no-argument getters keep
 * their first result in a static field, while the environment variant looks up anew on each call.
 * All three go through lookupHome.
 */
package de.seldelia.wwt.logic.ejb.dataOut.events;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Lookup utilities for EventLoopBackOutFacade.
 */
public class EventLoopBackOutFacadeUtil {

    private static EventLoopBackOutFacadeHome cachedRemoteHome = null;
    private static EventLoopBackOutFacadeLocalHome cachedLocalHome = null;

    /**
     * Do JNDI lookup
     */
    private static Object lookupHome(
            Hashtable environment,
            String jndiName,
            Class narrowTo)
            throws NamingException
    {
        // A null environment makes InitialContext use the default naming settings of the runtime.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // narrow performs the cast in a way that also works for RMI-IIOP stubs, and raises
            // ClassCastException if the object is of the wrong type.
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // The context is closed even when lookup or narrow throws.
            initialContext.close();
        }
    }

    /**
     * Get Home using no environment
     * @return EventLoopBackOutFacadeHome
     * @throws NamingException
     */
    public static EventLoopBackOutFacadeHome getHome() throws NamingException {
        // Only a successful lookup is cached; a NamingException leaves the field null, so the next
        // call tries again.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (EventLoopBackOutFacadeHome) lookupHome(null,
                    EventLoopBackOutFacadeHome.JNDI_NAME,
                    EventLoopBackOutFacadeHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Get Home using specified environment
     * @return EventLoopBackOutFacadeHome
     * @throws NamingException
     */
    public static EventLoopBackOutFacadeHome getHome(
            Hashtable environment) throws NamingException
    {
        // Never cached and never touches cachedRemoteHome, since the result depends on the
        // environment passed in.
        return (EventLoopBackOutFacadeHome) lookupHome(environment,
                EventLoopBackOutFacadeHome.JNDI_NAME,
                EventLoopBackOutFacadeHome.class);
    }

    /**
     * Get Local Home using no environment
     * @return EventLoopBackOutFacadeLocalHome
     * @throws NamingException
     */
    public static EventLoopBackOutFacadeLocalHome getLocalHome() throws NamingException {
        // Same caching rule as getHome, but using the local JNDI name.
        if (cachedLocalHome == null) {
            cachedLocalHome = (EventLoopBackOutFacadeLocalHome) lookupHome(null,
                    EventLoopBackOutFacadeLocalHome.JNDI_NAME,
                    EventLoopBackOutFacadeLocalHome.class);
        }
        return cachedLocalHome;
    }
}
