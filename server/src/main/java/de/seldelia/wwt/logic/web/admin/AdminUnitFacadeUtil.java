/*
 * Finds the remote and local homes of the admin unit facade through JNDI. Both no-argument getters
 * look up once with a default InitialContext and keep the result in a static field for later
 * calls. getHome(environment) does a fresh lookup on every call and never caches.
 */
package de.seldelia.wwt.logic.web.admin;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AdminUnitFacadeUtil {

	private static AdminUnitFacadeHome cachedRemoteHome = null;
	private static AdminUnitFacadeLocalHome cachedLocalHome = null;

	/**
	 * Opens a context for the given environment, where null means defaults. It narrows the
	 * looked-up reference to the home type and closes the context in finally, even when the lookup
	 * throws.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
		throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);

			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	public static AdminUnitFacadeHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome =
				(AdminUnitFacadeHome) lookupHome(
					null,
					AdminUnitFacadeHome.JNDI_NAME,
					AdminUnitFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	public static AdminUnitFacadeHome getHome(Hashtable environment) throws NamingException {
		return (AdminUnitFacadeHome) lookupHome(
			environment,
			AdminUnitFacadeHome.JNDI_NAME,
			AdminUnitFacadeHome.class);
	}

	public static AdminUnitFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome =
				(AdminUnitFacadeLocalHome) lookupHome(
					null,
					AdminUnitFacadeLocalHome.JNDI_NAME,
					AdminUnitFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
