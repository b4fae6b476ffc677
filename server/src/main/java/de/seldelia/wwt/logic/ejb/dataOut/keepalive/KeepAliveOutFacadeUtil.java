package de.seldelia.wwt.logic.ejb.dataOut.keepalive;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to provide a shortcut to the EJB stuff of type KeepAliveOutFacade.
 * Use this shortcut to get a reference to KeepAliveOutFacadeHome or KeepAliveOutFacadeLocalHome.
 * By the way, this class supports stub-caching.
 */
public class KeepAliveOutFacadeUtil {

	/**
	 * To avoid Corba traffic the stubs will be cached here within the client's VM.
	 */
	private static KeepAliveOutFacadeHome cachedRemoteHome = null;

	/**
	 * The local home is cached the same way as the remote home. The environment variant of
	 * getHome() is never cached.
	 */
	private static KeepAliveOutFacadeLocalHome cachedLocalHome = null;

	/**
	 * The context is closed in finally, so it is released even when lookup or narrow throws.
	 */
	private static Object lookupHome(final Hashtable environment, final String jndiName, final Class narrowTo) throws NamingException {
		// Obtain the initial JNDI context for the given environment.
		InitialContext initialContext = new InitialContext(environment);
		try {
			// Look up the home interface using JNDI.
			Object objRef = initialContext.lookup(jndiName);
			// Look up the home interface using RMI-IIOP
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	public static KeepAliveOutFacadeHome getHome() throws NamingException {
		// A failed lookup throws before the assignment and leaves the cache null, so the next call
		// tries again.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (KeepAliveOutFacadeHome) lookupHome(null, "java:comp/env/ejb/KeepAliveOutFacade", KeepAliveOutFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * This is never cached. Every call performs a fresh lookup with the given environment, even
	 * when the cached home is already set.
	 */
	public static KeepAliveOutFacadeHome getHome(Hashtable environment) throws NamingException {
		return (KeepAliveOutFacadeHome) lookupHome(environment, "KeepAliveOutFacade", KeepAliveOutFacadeHome.class);
	}

	public static KeepAliveOutFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (KeepAliveOutFacadeLocalHome) lookupHome(null, "java:comp/env/ejb/KeepAliveOutFacadeLocal", KeepAliveOutFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
