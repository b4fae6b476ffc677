/*
 * Locates the facade homes through JNDI. lookupHome does the lookup and narrowing, the no-argument
 * getters keep their result in static fields so later calls skip JNDI, and getHome(Hashtable) does
 * a fresh lookup on every call.
 */
package de.seldelia.wwt.logic.ejb.state;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class CurrentStateFacadeUtil {

	private static CurrentStateFacadeHome cachedRemoteHome = null;
	private static CurrentStateFacadeLocalHome cachedLocalHome = null;

	/**
	 * Opens a context for the given environment, where null means the default one, and narrows the
	 * result as RMI-IIOP remote references require. It closes the context in finally, even when
	 * the lookup fails.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		InitialContext ctx = new InitialContext(environment);
		try {
			Object ejbRef = ctx.lookup(jndiName);
			return PortableRemoteObject.narrow(ejbRef, narrowTo);
		} finally {
			ctx.close();
		}
	}

	public static CurrentStateFacadeHome getHome() throws NamingException {
		// Only a successful lookup fills the cache; a NamingException leaves it null, so the next
		// call tries again.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (CurrentStateFacadeHome) lookupHome(null, CurrentStateFacadeHome.JNDI_NAME, CurrentStateFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * Not cached, so a home found with one environment is never handed out for another.
	 */
	public static CurrentStateFacadeHome getHome(Hashtable environment) throws NamingException {
		return (CurrentStateFacadeHome) lookupHome(environment, CurrentStateFacadeHome.JNDI_NAME, CurrentStateFacadeHome.class);
	}

	public static CurrentStateFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (CurrentStateFacadeLocalHome) lookupHome(null, CurrentStateFacadeLocalHome.JNDI_NAME, CurrentStateFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
