/*
 * Looks up the entity's remote and local homes through JNDI. lookupHome opens a context, looks the
 * name up and narrows the result, and getHome and getLocalHome keep the first successful lookup in
 * static fields for later calls. getHome with an environment always performs a fresh lookup and
 * does not touch the cache. A failed lookup throws NamingException and leaves the cache null, so
 * the next call tries again.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.helper;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class NotifyHistoryHelperUtil
{
    private static NotifyHistoryHelperHome cachedRemoteHome = null;
    private static NotifyHistoryHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) 
    	throws NamingException
    {
        // A null environment makes InitialContext use the default settings.
        InitialContext initialContext = new InitialContext(environment);
        
        try {
        	Object objRef = initialContext.lookup(jndiName);
            // The narrow call converts an RMI-IIOP stub to the requested home type. A plain cast
            // on a remote reference may fail.
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // The context is closed even when the lookup or narrow throws.
            initialContext.close();
        }
    }

    public static NotifyHistoryHelperHome getHome()
        throws NamingException
		{
        // The cache check is not synchronized, so concurrent first calls may each perform a
        // lookup, and the last assignment is the one kept.
        if (cachedRemoteHome == null) 
        {	
          cachedRemoteHome = (NotifyHistoryHelperHome) lookupHome(null, NotifyHistoryHelperHome.JNDI_NAME, NotifyHistoryHelperHome.class);
		}
        return cachedRemoteHome;
	}

	public static NotifyHistoryHelperHome getHome(Hashtable environment)
             throws NamingException
    {
            return  (NotifyHistoryHelperHome) lookupHome(environment, NotifyHistoryHelperHome.JNDI_NAME, NotifyHistoryHelperHome.class);
	}

	public static NotifyHistoryHelperLocalHome getLocalHome()
		throws NamingException
		{
        if (cachedLocalHome == null)
		{
            cachedLocalHome = (NotifyHistoryHelperLocalHome) lookupHome(null, NotifyHistoryHelperLocalHome.JNDI_NAME, NotifyHistoryHelperLocalHome.class);
        }
        return cachedLocalHome;
    }
}
