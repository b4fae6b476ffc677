/*
 * Looks up and caches the remote and local homes by their JNDI names, while lookups made with a
 * custom environment are never cached.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse.history;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class FisGseHistoryUtil
{	
	private static FisGseHistoryHome cachedRemoteHome = null;
	private static FisGseHistoryLocalHome cachedLocalHome = null;
			
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException
	{
		// A null environment gives the default JNDI settings, and the context is closed in finally
		// even when the lookup throws.
		InitialContext initialContext = new InitialContext(environment);
		try
		{
			Object objRef = initialContext.lookup(jndiName);			
			// narrow is needed so that a remote stub from RMI-IIOP can be cast to the home
			// interface.
			return PortableRemoteObject.narrow(objRef, narrowTo);
		}
		finally
		{
			initialContext.close();
		}
	} 
	
						  
	public static FisGseHistoryHome getHome() throws NamingException
	{
		// A failed lookup throws before the assignment, so the cache stays null and the next call
		// retries.
		if( cachedRemoteHome == null)
		{
			cachedRemoteHome = (FisGseHistoryHome) lookupHome(null, FisGseHistoryHome.JNDI_NAME, FisGseHistoryHome.class);
		}
		return cachedRemoteHome;
	} 
	
	public static FisGseHistoryHome getHome(Hashtable environment) throws NamingException
	{
		// homes looked up with a custom environment are not cached
		return (FisGseHistoryHome) lookupHome(environment, FisGseHistoryHome.JNDI_NAME, FisGseHistoryHome.class );
	}  
	
	public static FisGseHistoryLocalHome getLocalHome() throws NamingException
	{
		if (cachedLocalHome == null) 
		{
			cachedLocalHome = (FisGseHistoryLocalHome) lookupHome(null, FisGseHistoryLocalHome.JNDI_NAME, FisGseHistoryLocalHome.class);
		}
		return cachedLocalHome;
	}  
}
