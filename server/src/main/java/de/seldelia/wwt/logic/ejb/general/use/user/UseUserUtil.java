/*
 * Obtains the user entity's home interfaces through JNDI. The remote and local homes found in the
 * component environment are cached in static fields, while a lookup with an explicit environment
 * is repeated on every call.
 */
package de.seldelia.wwt.logic.ejb.general.use.user;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UseUserUtil
{
	private static UseUserHome cachedRemoteHome = null;
	private static UseUserLocalHome cachedLocalHome = null;

	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException
	{
		// The context is closed in finally, whether the lookup succeeds or throws.
		final InitialContext initialContext = new InitialContext(environment);
		try
		{
			final Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		}
		finally
		{
			initialContext.close();
		}
	}

	public static UseUserHome getHome() throws NamingException
	{
		// The check and the assignment are not synchronized, so concurrent first calls may each do
		// a lookup, and the last one stored is kept.
		if (UseUserUtil.cachedRemoteHome == null)
		{
			UseUserUtil.cachedRemoteHome = (UseUserHome) UseUserUtil.lookupHome(null, UseUserHome.COMP_NAME, UseUserHome.class);
		}
		return UseUserUtil.cachedRemoteHome;
	}

	public static UseUserHome getHome(Hashtable environment) throws NamingException
	{
		// Looks up the global JNDI_NAME rather than COMP_NAME, and returns the result without
		// caching it.
		return (UseUserHome) UseUserUtil.lookupHome(environment, UseUserHome.JNDI_NAME, UseUserHome.class);
	}

	public static UseUserLocalHome getLocalHome() throws NamingException
	{
		if (UseUserUtil.cachedLocalHome == null)
		{
			UseUserUtil.cachedLocalHome = (UseUserLocalHome) UseUserUtil.lookupHome(null, UseUserLocalHome.COMP_NAME, UseUserLocalHome.class);
		}
		return UseUserUtil.cachedLocalHome;
	}

}
