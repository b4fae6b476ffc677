/*
 * Locates the StateOutFacade homes through JNDI by their bare JNDI_NAME values. The no-argument
 * getters cache the result in static fields, while getHome(Hashtable) looks up again on every
 * call.
 */
package de.seldelia.wwt.logic.ejb.state;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class StateOutFacadeUtil {
	
	private static StateOutFacadeHome cachedRemoteHome = null;
	private static StateOutFacadeLocalHome cachedLocalHome = null;

	/**
	 * Opens a context for the given environment, or the default one for null, narrows the
	 * reference for RMI-IIOP, and closes the context in finally even on failure.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
			throws NamingException {
		InitialContext ctx = new InitialContext(environment);
		try {
			Object ejbRef = ctx.lookup(jndiName);
			return PortableRemoteObject.narrow(ejbRef, narrowTo);
		} finally {
			ctx.close();
		}
	}

	public static StateOutFacadeHome getHome() throws NamingException {
		// Only a successful lookup fills the cache; after a NamingException the field stays null
		// and the next call retries.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (StateOutFacadeHome) lookupHome(null, StateOutFacadeHome.JNDI_NAME, StateOutFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	public static StateOutFacadeHome getHome(Hashtable environment) throws NamingException {
		return (StateOutFacadeHome) lookupHome(environment, StateOutFacadeHome.JNDI_NAME, StateOutFacadeHome.class);
	}
	
	public static StateOutFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (StateOutFacadeLocalHome) lookupHome(null, StateOutFacadeLocalHome.JNDI_NAME, StateOutFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
