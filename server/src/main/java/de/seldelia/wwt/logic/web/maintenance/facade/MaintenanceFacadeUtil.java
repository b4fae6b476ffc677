/*
 * Finds the MaintenanceFacade home interfaces through JNDI: the no-argument getters look up the
 * component-environment name once and keep the result in a static field, while getHome(Hashtable)
 * looks up the global name with the caller's environment on each call.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Looks up and caches the MaintenanceFacade home interfaces.
 */
public class MaintenanceFacadeUtil {

	private static MaintenanceFacadeHome cachedRemoteHome = null;
	private static MaintenanceFacadeLocalHome cachedLocalHome = null;

	/**
	 * The naming context is closed in the finally block whether the lookup succeeds or throws, and
	 * narrow returns the raw reference as the requested interface type.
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

	public static MaintenanceFacadeHome getHome() throws NamingException {
		// A failed lookup throws before the assignment, so the field stays null and the next call
		// tries again.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (MaintenanceFacadeHome) lookupHome(null, MaintenanceFacadeHome.COMP_NAME,
					MaintenanceFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	public static MaintenanceFacadeHome getHome(Hashtable environment) throws NamingException {
		return (MaintenanceFacadeHome) lookupHome(environment, MaintenanceFacadeHome.JNDI_NAME,
				MaintenanceFacadeHome.class);
	}

	public static MaintenanceFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (MaintenanceFacadeLocalHome) lookupHome(null, MaintenanceFacadeLocalHome.COMP_NAME,
					MaintenanceFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}

}
