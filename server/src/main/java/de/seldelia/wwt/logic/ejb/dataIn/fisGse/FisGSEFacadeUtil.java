/*
 * Gives callers the remote and local home of the GSE facade through a naming lookup. Both public
 * lookups go through lookupHome, which opens a context, resolves the name, narrows the result to
 * the requested home type and always closes the context. The no-argument getters keep the first
 * result in a static field and reuse it on later calls. The getter that takes an environment looks
 * up again on every call and caches nothing.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class implements the helper (or factory) that can be used
 * to obtain remote and local home interface references for FisGSEFacade.
 * The homes looked up with the default environment are cached.
 */
public class FisGSEFacadeUtil
{
    private static FisGSEFacadeHome cachedRemoteHome = null;
    private static FisGSEFacadeLocalHome cachedLocalHome = null;

    /**
     * A null environment gives the default initial context. Closing in finally releases the
     * context even when lookup or narrow throws.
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

    /**
     * Looks up only while the cached field is null, so a NamingException leaves it null and the
     * next call tries again.
     */
    public static FisGSEFacadeHome getHome()
            throws NamingException
    {
        if (cachedRemoteHome == null)
        {
            cachedRemoteHome = (FisGSEFacadeHome) lookupHome(null,
                    "java:comp/env/ejb/FisGSEFacade", FisGSEFacadeHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Uses the plain name "FisGSEFacade" instead of the java:comp/env name, since the given
     * environment may point at another naming server.
     */
    public static FisGSEFacadeHome getHome(Hashtable environment)
            throws NamingException
    {
        return (FisGSEFacadeHome) lookupHome(environment,
                "FisGSEFacade", FisGSEFacadeHome.class);
    }

    public static FisGSEFacadeLocalHome getLocalHome()
            throws NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (FisGSEFacadeLocalHome) lookupHome(null,
                    "java:comp/env/ejb/FisGSEFacadeLocal", FisGSEFacadeLocalHome.class);
        }
        return cachedLocalHome;
    }
}
