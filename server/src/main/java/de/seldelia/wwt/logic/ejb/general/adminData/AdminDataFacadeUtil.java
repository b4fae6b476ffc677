/*
 * Finds the admin data facade's homes through JNDI. It caches the default remote and local homes
 * in static fields after the first lookup that succeeds.
 */
package de.seldelia.wwt.logic.ejb.general.adminData;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AdminDataFacadeUtil
{

	private static AdminDataFacadeHome cachedRemoteHome = null;
	private static AdminDataFacadeLocalHome cachedLocalHome = null;

	public AdminDataFacadeUtil()
	{
	}

	/**
	 * Opens a context from the environment (null means default), looks up and narrows. It closes
	 * the context in finally even on failure.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
		throws NamingException
	{
		// Obtain initial context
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
	 * COMP_NAME is only valid inside a component environment; a failed lookup leaves the cache
	 * null, so the next call retries.
	 */
	public static AdminDataFacadeHome getHome() throws NamingException
	{
		if (cachedRemoteHome == null)
		{
			cachedRemoteHome = (AdminDataFacadeHome) lookupHome(null, AdminDataFacadeHome.COMP_NAME, AdminDataFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * Each call does a fresh lookup under the global JNDI_NAME with the given environment; the
	 * result is not cached.
	 */
	public static AdminDataFacadeHome getHome(Hashtable environment) throws NamingException
	{
		return (AdminDataFacadeHome) lookupHome(environment, AdminDataFacadeHome.JNDI_NAME, AdminDataFacadeHome.class);
	}

	/**
	 * Cached like getHome but keyed by the local component name.
	 */
	public static AdminDataFacadeLocalHome getLocalHome() throws NamingException
	{
		if (cachedLocalHome == null)
		{
			cachedLocalHome =
				(AdminDataFacadeLocalHome) lookupHome(null, AdminDataFacadeLocalHome.COMP_NAME, AdminDataFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
