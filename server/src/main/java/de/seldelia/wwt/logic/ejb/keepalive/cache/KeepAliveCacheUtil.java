package de.seldelia.wwt.logic.ejb.keepalive.cache;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class KeepAliveCacheUtil
{
	/**
	 * Homes found through the default context are cached for the life of the class. Lookups with
	 * an explicit environment are never cached.
	 */
	private static KeepAliveCacheHome cachedRemoteHome = null;	
	private static KeepAliveCacheLocalHome cachedLocalHome = null;

	 /**
    * lookup KeepAliveCache home interface by its JNDI name
    * 
    * @param environment hashtable with enivroment info (for a non local lookup)
    * @param jndiName name of home interface
    * @param narrowTo class to which the object should be narrow - 
    * 
    * @return narrowed reference
    */
	private static	Object lookupHome(Hashtable environment,
		String jndiName, 
		Class narrowTo)
		throws NamingException
	{
		// obtain initial context
		InitialContext initialContext = new InitialContext(environment);
		try
		{
			Object objRef = initialContext.lookup(jndiName);
			// narrow is needed for homes reached over RMI-IIOP, where a plain cast of the
			// looked-up object may fail.
			return PortableRemoteObject.narrow(objRef, narrowTo);
		}
		finally
		{
			// Closed even when lookup or narrow throws.
			initialContext.close();
		}
	}
	 /**
    * lookup KeepAliveCache home object using default JNDI name and return the reference
    * 
    */
	public static KeepAliveCacheHome getHome() 
		throws NamingException
	{
		if (cachedRemoteHome == null)
		{
			cachedRemoteHome = (KeepAliveCacheHome)
				lookupHome(null, KeepAliveCacheHome.COMP_NAME, KeepAliveCacheHome.class);
		}
		return cachedRemoteHome;
	}
	/**
    * lookup KeepAliveCache home object using default JNDI name with given naming environment
    * and return the corresponding reference
    * 
    * @param environment hashtable with enivroment info (for a non local lookup)
    */
	public static KeepAliveCacheHome getHome(Hashtable environment) 
		throws NamingException
	{
		return (KeepAliveCacheHome)
			lookupHome(environment, KeepAliveCacheHome.JNDI_NAME, KeepAliveCacheHome.class);
	}

	/**
    * lookup KeepAliveCache home interface
    */
	public static KeepAliveCacheLocalHome getLocalHome() 
		throws NamingException
	{
		if (cachedLocalHome == null)
		{
			cachedLocalHome = (KeepAliveCacheLocalHome)
				lookupHome(null, KeepAliveCacheLocalHome.COMP_NAME, KeepAliveCacheLocalHome.class);
		}
		return cachedLocalHome;
	}

}
