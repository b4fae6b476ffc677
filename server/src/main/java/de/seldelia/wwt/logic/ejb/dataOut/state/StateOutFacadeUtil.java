package de.seldelia.wwt.logic.ejb.dataOut.state;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to provide a shortcut to the EJB stuff of type StateOutFacade.
 * Use this shortcut to get a reference to StateOutFacadeHome or StateOutFacadeLocalHome.
 * By the way, this class supports stub-caching.
 */
public class StateOutFacadeUtil {

	/**
	 * To avoid Corba traffic the stubs will be cached here within the client's VM.
	 */
	private static StateOutFacadeHome cachedRemoteHome = null;

	private static StateOutFacadeLocalHome cachedLocalHome = null;

	/**
	 * The context is closed in finally, even when lookup or narrow fails.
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

	/**
	 * Uses the global JNDI name, not the java:comp/env name. The result is cached only after a
	 * successful lookup.
	 */
	public static StateOutFacadeHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (StateOutFacadeHome) lookupHome(null, StateOutFacadeHome.JNDI_NAME, StateOutFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * Never cached. Each call looks the home up again with the given environment.
	 */
	public static StateOutFacadeHome getHome(Hashtable environment) throws NamingException {
		return (StateOutFacadeHome) lookupHome(environment, StateOutFacadeHome.JNDI_NAME, StateOutFacadeHome.class);
	}

	/**
	 * The local home is cached after the first successful lookup. Failures leave it null for a
	 * retry.
	 */
	public static StateOutFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (StateOutFacadeLocalHome) lookupHome(null, StateOutFacadeLocalHome.JNDI_NAME, StateOutFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
