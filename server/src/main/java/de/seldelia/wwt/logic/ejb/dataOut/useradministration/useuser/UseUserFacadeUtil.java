/*
 * Finds the user facade's homes through JNDI. It keeps the default remote and local homes in
 * static fields after their first successful lookup.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UseUserFacadeUtil
{

	/**
	 * Stays null after a failed lookup, so the next call tries again.
	 */
	private static UseUserFacadeHome cachedRemoteHome = null;
	private static UseUserFacadeLocalHome cachedLocalHome = null;

	public UseUserFacadeUtil()
	{
	}

	/**
	 * A null environment gives the default initial context. The context is closed in the finally
	 * block even when the lookup or narrow throws.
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
	 * Looks up COMP_NAME once with the default context, then returns the cached home.
	 */
	public static UseUserFacadeHome getHome() throws NamingException
	{
		if (cachedRemoteHome == null)
		{
			cachedRemoteHome =
				(UseUserFacadeHome) lookupHome(null, UseUserFacadeHome.COMP_NAME, UseUserFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * Uses the global JNDI_NAME with the given environment and never caches, so each call does a
	 * new lookup.
	 */
	public static UseUserFacadeHome getHome(Hashtable environment) throws NamingException
	{
		return (UseUserFacadeHome) lookupHome(environment, UseUserFacadeHome.JNDI_NAME, UseUserFacadeHome.class);
	}

	public static UseUserFacadeLocalHome getLocalHome() throws NamingException
	{
		if (cachedLocalHome == null)
		{
			cachedLocalHome =
				(UseUserFacadeLocalHome) lookupHome(null, UseUserFacadeLocalHome.COMP_NAME, UseUserFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
