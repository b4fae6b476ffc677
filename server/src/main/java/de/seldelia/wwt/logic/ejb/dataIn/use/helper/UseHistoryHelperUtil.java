/*
 * Finds the helper's remote and local home interfaces through JNDI. The no-argument getters look
 * up once with the default initial context and reuse the result from static fields. getHome with
 * an environment looks up afresh on each call. All lookups share one routine that narrows the
 * reference and closes its naming context.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.helper;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UseHistoryHelperUtil 
{
	private static UseHistoryHelperHome cachedRemoteHome = null;
    private static UseHistoryHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(
    		Hashtable environment, String jndiName, Class narrowTo) 
        throws NamingException {
        // A null environment means the default InitialContext settings.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // narrow turns the looked-up reference into the requested type for RMI-IIOP; the
            // caller casts the result.
            return(PortableRemoteObject.narrow(objRef, narrowTo));
        } finally {
            // Closing in finally releases the context even when the lookup or narrow throws.
            initialContext.close();
        }
    }

    public static UseHistoryHelperHome getHome() 
        throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (UseHistoryHelperHome) lookupHome(
            		null, UseHistoryHelperHome.JNDI_NAME, UseHistoryHelperHome.class);
        }
        return(cachedRemoteHome);
    }

    /**
     * The result is not cached, so each call with its own environment does a fresh lookup.
     */
    public static UseHistoryHelperHome getHome(Hashtable environment) 
        throws NamingException {
        return((UseHistoryHelperHome) lookupHome(
        		environment, UseHistoryHelperHome.JNDI_NAME, UseHistoryHelperHome.class));
    }

    public static UseHistoryHelperLocalHome getLocalHome() 
        throws NamingException {
        // The first successful lookup is stored. A failed lookup throws NamingException and leaves
        // the cache empty, so the next call tries again.
        if (cachedLocalHome == null) {
            cachedLocalHome = (UseHistoryHelperLocalHome) lookupHome(
            		null, UseHistoryHelperLocalHome.JNDI_NAME, UseHistoryHelperLocalHome.class);
        }
        return(cachedLocalHome);
    }
}
