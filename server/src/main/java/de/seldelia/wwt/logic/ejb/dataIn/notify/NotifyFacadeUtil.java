/*
 * Locates the NotifyFacade remote and local homes through JNDI. lookupHome does the lookup and
 * narrowing for all three public methods. getHome() and getLocalHome() keep their result in static
 * fields after the first success. getHome(Hashtable) never caches, so each call with its own
 * environment gets a fresh lookup.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * A utility class for Enterprise Bean: NotifyFacade
 */
public class NotifyFacadeUtil {

	private static NotifyFacadeHome cachedRemoteHome=null;
	private static NotifyFacadeLocalHome cachedLocalHome=null;
	
	  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
		throws NamingException
	{
		// The same helper serves both the remote and the local home. The context is released in
		// finally whether or not the lookup succeeds.
		InitialContext initialContext=new InitialContext(environment);

		try {
			Object objRef =initialContext.lookup(jndiName);
	
			return PortableRemoteObject.narrow(objRef,narrowTo);
		} finally {
			initialContext.close();
		}
	
	}
	
	
	public static NotifyFacadeHome getHome()
		throws NamingException
	{
		if (cachedRemoteHome ==null) {
			cachedRemoteHome =(NotifyFacadeHome)lookupHome(null,NotifyFacadeHome.COMP_NAME, NotifyFacadeHome.class);
		}
		return cachedRemoteHome;
	}
	
	public static NotifyFacadeHome getHome(Hashtable environment)
		throws NamingException
	{
		return (NotifyFacadeHome)lookupHome(environment,NotifyFacadeHome.JNDI_NAME, NotifyFacadeHome.class);
	}

    public static NotifyFacadeLocalHome getLocalHome()
		throws NamingException
	{
        if (cachedLocalHome ==null) {
            cachedLocalHome =(NotifyFacadeLocalHome)lookupHome(null,NotifyFacadeLocalHome.COMP_NAME, NotifyFacadeLocalHome.class);
        }
        return cachedLocalHome;
    }
}
