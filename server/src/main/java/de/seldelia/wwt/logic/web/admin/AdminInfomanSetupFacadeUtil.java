/*
 * Looks up the facade's homes through JNDI. getHome() and getLocalHome() resolve the java:comp/env
 * name on first use and keep the result in a static field for later calls. getHome(environment)
 * resolves the global JNDI name with the given properties on every call and never caches. All
 * three go through lookupHome.
 */
package de.seldelia.wwt.logic.web.admin;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AdminInfomanSetupFacadeUtil {
	private static AdminInfomanSetupFacadeHome cachedRemoteHome = null;
	private static AdminInfomanSetupFacadeLocalHome cachedLocalHome = null;

	private static Object lookupHome(final Hashtable environment, final String jndiName, final Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			// narrow converts the looked-up reference to the home type as RMI-IIOP requires, where
			// a plain cast may fail on a remote stub.
			return PortableRemoteObject.narrow(objRef, narrowTo);
		}
		finally {
			// Closing in finally releases the context even when lookup or narrow throws.
			initialContext.close();
		}
	}

	public static AdminInfomanSetupFacadeHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (AdminInfomanSetupFacadeHome)lookupHome(null, AdminInfomanSetupFacadeHome.COMP_NAME, AdminInfomanSetupFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	public static AdminInfomanSetupFacadeHome getHome(final Hashtable environment) throws NamingException {
		return (AdminInfomanSetupFacadeHome)lookupHome(environment, AdminInfomanSetupFacadeHome.JNDI_NAME, AdminInfomanSetupFacadeHome.class);
	}

	public static AdminInfomanSetupFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (AdminInfomanSetupFacadeLocalHome)lookupHome(null, AdminInfomanSetupFacadeLocalHome.COMP_NAME, AdminInfomanSetupFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
