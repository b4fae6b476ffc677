/*
 * Finds the UseCache remote and local homes through JNDI and narrows each result to its interface.
 * The no-argument getters look up the component environment name COMP_NAME, keep the first result
 * in a static field and return that afterwards. getHome(Hashtable) instead looks up the global
 * JNDI_NAME with the given environment on every call.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.cache;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The convenience class for lookup of home interfaces.
 */
public class UseCacheUtil {
	private static UseCacheHome cachedRemoteHome = null;
	private static UseCacheLocalHome cachedLocalHome = null;

	private static Object lookupHome(Hashtable environment, String jndiName,
			Class narrowTo) throws NamingException {
		// The finally block closes the context even when lookup or narrow throws. A
		// NamingException leaves the cache fields null, so a later call tries again.
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	public static UseCacheHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (UseCacheHome) lookupHome(null,
					UseCacheHome.COMP_NAME, UseCacheHome.class);
		}
		return cachedRemoteHome;
	}

	public static UseCacheHome getHome(Hashtable environment)
			throws NamingException {
		return (UseCacheHome) lookupHome(environment, UseCacheHome.JNDI_NAME,
				UseCacheHome.class);
	}

	public static UseCacheLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (UseCacheLocalHome) lookupHome(null,
					UseCacheLocalHome.COMP_NAME, UseCacheLocalHome.class);
		}
		return cachedLocalHome;
	}
}
