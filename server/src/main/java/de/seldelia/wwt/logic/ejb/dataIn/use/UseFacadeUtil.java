/*
 * Finds the UseFacade remote and local homes in JNDI by the global JNDI_NAME and narrows each
 * result to its home interface. The no-argument getters keep the first home found in a static
 * field and return it from then on. getHome(Hashtable) looks up anew with the given environment on
 * every call and caches nothing.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The convenience class for lookup of home interfaces.
 */
public class UseFacadeUtil 
{
    /**
     * These stay null until a no-argument lookup succeeds; a NamingException is thrown before the
     * assignment, so the next call simply tries again.
     */
    private static UseFacadeHome cachedRemoteHome = null;
    private static UseFacadeLocalHome cachedLocalHome = null;
    
    private static Object lookupHome(
        Hashtable environment, String jndiName, Class narrowTo) 
    throws NamingException {
        // The finally block closes the context even when lookup or narrow throws, so no context
        // outlives a single call.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }
    
    public static UseFacadeHome getHome() 
    throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (UseFacadeHome)lookupHome(
                null, UseFacadeHome.JNDI_NAME, UseFacadeHome.class);
        }
        return cachedRemoteHome;
    }
    
    public static UseFacadeHome getHome(Hashtable environment) 
    throws NamingException {
        return (UseFacadeHome)lookupHome(environment, 
            UseFacadeHome.JNDI_NAME, UseFacadeHome.class);
    }
    
    public static UseFacadeLocalHome getLocalHome() 
    throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (UseFacadeLocalHome)lookupHome(
                null, UseFacadeLocalHome.JNDI_NAME, UseFacadeLocalHome.class);
        }
        return cachedLocalHome;
    }
}
