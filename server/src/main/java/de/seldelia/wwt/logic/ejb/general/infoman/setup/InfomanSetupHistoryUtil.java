/*
 * Looks up and caches the remote and local home interfaces of InfomanSetupHistory through JNDI.
 * Every public getter delegates to lookupHome, which opens an InitialContext, looks up the name,
 * narrows the result to the requested interface and closes the context. The no-argument getters
 * keep the first result in static fields and return it on later calls, while the environment
 * variant performs a fresh lookup each time.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for InfomanSetupHistory.
 */
public class InfomanSetupHistoryUtil
{
    /**
     * Stay null until the first successful lookup and are never reset afterwards.
     */
    private static InfomanSetupHistoryHome cachedRemoteHome=null;
    private static InfomanSetupHistoryLocalHome cachedLocalHome=null;

    /**
     * A null environment makes InitialContext fall back to the default JNDI configuration.
     */
    private static Object lookupHome(Hashtable environment,String jndiName,Class narrowTo)
        throws NamingException
    {
        // Obtain the inital JNDI context.

        InitialContext initialContext=new InitialContext(environment);

        try
        {
            // Perform JNDI lookup to obtain reference to requested bean's home.

            Object objRef=initialContext.lookup(jndiName);

            // Narrow the reference to the bean's home interface.

            return PortableRemoteObject.narrow(objRef,narrowTo);
        }
        finally
        {
            // Runs in finally so the context is released even when the lookup or the narrowing
            // throws.
            initialContext.close();
        }
    }

    public static InfomanSetupHistoryHome getHome() throws NamingException
    {
        if (cachedRemoteHome==null)
        {
            // Uses a java:comp/env name, which resolves only inside a component that declares this
            // ejb reference.
            cachedRemoteHome=(InfomanSetupHistoryHome)lookupHome(null,"java:comp/env/ejb/InfomanSetupHistory",InfomanSetupHistoryHome.class);
        }

        return cachedRemoteHome;
    }

    public static InfomanSetupHistoryHome getHome(Hashtable environment) throws NamingException
    {
        // Not cached: each call looks up the global name again with the given environment.
        return (InfomanSetupHistoryHome)lookupHome(environment,"InfomanSetupHistory",InfomanSetupHistoryHome.class);
    }

    public static InfomanSetupHistoryLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome==null)
        {
            // If the lookup throws, no assignment happens, so the cache stays null and the next
            // call retries.
            cachedLocalHome=(InfomanSetupHistoryLocalHome)lookupHome(null,InfomanSetupHistoryLocalHome.COMP_NAME,InfomanSetupHistoryLocalHome.class);
        }

        return cachedLocalHome;
    }
}
