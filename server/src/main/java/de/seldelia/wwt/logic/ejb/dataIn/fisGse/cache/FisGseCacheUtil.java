/*
 * Gives callers the remote and local home of the cache entity through a naming lookup. Every
 * lookup goes through lookupHome, which resolves the name, narrows it to the home class and always
 * closes the context. The no-argument getters keep the first successful result in static fields.
 * The environment-taking getter neither reads nor fills that cache.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class implements the helper (or factory) that can be used
 * to obtain remote and local home interface references for FisGseCache.
 * The homes looked up with the default environment are cached.
 */
public class FisGseCacheUtil
{
    private static FisGseCacheHome cachedRemoteHome = null;
    private static FisGseCacheLocalHome cachedLocalHome = null;

    /**
     * A null environment yields the default context, and finally closes it even when the name is
     * missing or the narrow fails.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException
    {
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup(jndiName);
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally
        {
            initialContext.close();
        }
    }

    public static FisGseCacheHome getHome()
            throws NamingException
    {
        if (cachedRemoteHome == null)
        {
            cachedRemoteHome = (FisGseCacheHome) lookupHome(null,
                    "java:comp/env/ejb/FisGseCache", FisGseCacheHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Uses the plain "FisGseCache" name and looks up again on each call, as the environment may
     * differ between calls.
     */
    public static FisGseCacheHome getHome(Hashtable environment)
            throws NamingException
    {
        return (FisGseCacheHome) lookupHome(environment,
                "FisGseCache", FisGseCacheHome.class);
    }

    public static FisGseCacheLocalHome getLocalHome()
            throws NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (FisGseCacheLocalHome) lookupHome(null,
                    "java:comp/env/ejb/FisGseCacheLocal", FisGseCacheLocalHome.class);
        }
        return cachedLocalHome;
    }
}
