package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class CurrentStateCacheUtil
{
	private static CurrentStateCacheHome cachedRemoteHome = null;
	private static CurrentStateCacheLocalHome cachedLocalHome = null;
	
	/**
	 * Each call opens a new InitialContext and closes it in the finally block, even if the lookup
	 * or the narrow throws. PortableRemoteObject.narrow is needed before casting, because a remote
	 * home reached over RMI-IIOP may be a stub of a different class.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException
	{
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	/** 
	 * This method obtains the initial JNDI context and performs a lookup for the remote
	 * home interface.  It narrows the received  object to the remote home interface type.
	 * The retrieved home object is then stored.
	 */
	public static CurrentStateCacheHome getHome() throws NamingException
	{
		// The home is cached lazily. A failed lookup throws before the assignment, so the field
		// stays null and the next call tries again.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (CurrentStateCacheHome)lookupHome(null, "CurrentStateCache", CurrentStateCacheHome.class);
		}
		return cachedRemoteHome;
	}

	/** 
	 * This method obtains the initial JNDI context  using the supplied environment properties and performs a lookup for the remote
	 * home interface.  It narrows the received  object to the remote home interface type.
	 */
	public static CurrentStateCacheHome getHome(Hashtable environment) throws NamingException
	{
		// This result is never cached, because it depends on the supplied environment.
		return (CurrentStateCacheHome)lookupHome(environment, "CurrentStateCache", CurrentStateCacheHome.class);
	}

	/**
	 * This method obtains the initial JNDI context and performs a lookup for the local home interface
	 */
	public static CurrentStateCacheLocalHome getLocalHome() throws NamingException
	{
		if (cachedLocalHome == null) {
			cachedLocalHome = (CurrentStateCacheLocalHome)lookupHome(null, "CurrentStateCacheLocal", CurrentStateCacheLocalHome.class);
		}
		return cachedLocalHome;
	}
}
