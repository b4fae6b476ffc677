/*
 * Gives callers the PermissionChecker home interfaces from JNDI, caching the remote and local
 * homes in static fields after the first lookup under their COMP_NAME.
 */
package de.seldelia.wwt.logic.web.security;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PermissionCheckerUtil {

	private static PermissionCheckerHome cachedRemoteHome = null;
	private static PermissionCheckerLocalHome cachedLocalHome = null;

	/**
	 * A null environment makes InitialContext use its default settings; the context is closed in
	 * finally even when lookup or narrow throws.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	public static PermissionCheckerHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (PermissionCheckerHome) lookupHome(null, PermissionCheckerHome.COMP_NAME,
					PermissionCheckerHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * Not cached: each call builds a new context from the given environment and uses JNDI_NAME
	 * rather than COMP_NAME.
	 */
	public static PermissionCheckerHome getHome(Hashtable environment) throws NamingException {
		return (PermissionCheckerHome) lookupHome(environment, PermissionCheckerHome.JNDI_NAME,
				PermissionCheckerHome.class);
	}

	public static PermissionCheckerLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (PermissionCheckerLocalHome) lookupHome(null, PermissionCheckerLocalHome.COMP_NAME,
					PermissionCheckerLocalHome.class);
		}
		return cachedLocalHome;
	}

}
