package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This is a static class with some helper methods to get the TelemetryDataError home interfaces.
 */
public class TelemetryDataErrorUtil {

	/**
	 * The cached home interface of the bean.
	 */
	private static TelemetryDataErrorHome cachedRemoteHome = null;

	/**
	 * The cached local home interface of the bean.
	 */
	private static TelemetryDataErrorLocalHome cachedLocalHome = null;

	/**
	 * Looks up the home interface of the bean.
	 * 
	 * @param environment
	 *            Environment variables to use in the lookup. Use null as default.
	 * @param jndiName
	 *            the JNDI name to look up
	 * @param narrowTo
	 *            the class to which to narrow the home interface
	 * 
	 * @return the looked-up home object
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);

		try {
			Object objRef = initialContext.lookup(jndiName);
			// narrow is needed because a remote home may arrive as an RMI-IIOP stub that a plain
			// cast can reject.
			return PortableRemoteObject.narrow(objRef, narrowTo);
		}
		finally {
			initialContext.close();
		}
	}

	/**
	 * Gets the remote home object from the default JNDI naming context.
	 * 
	 * @return The EJBHome object. Never null.
	 */
	public static TelemetryDataErrorHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			// This uses the component-environment name, so it only works from inside a component
			// declaring that reference. A null environment means the default context, and the home
			// is cached after the first successful lookup.
			cachedRemoteHome = (TelemetryDataErrorHome) lookupHome(null, TelemetryDataErrorHome.COMP_NAME,
					TelemetryDataErrorHome.class);
		}

		return cachedRemoteHome;
	}

	/**
	 * Gets the remote home object from a JNDI naming context defined by the supplied environment.
	 * 
	 * @param environment
	 *            Hashtable containing environment settings.
	 * 
	 * @return The EJBHome object. Never null.
	 */
	public static TelemetryDataErrorHome getHome(Hashtable environment) throws NamingException {
		// The home is looked up anew on every call and never cached.
		return (TelemetryDataErrorHome) lookupHome(environment, TelemetryDataErrorHome.JNDI_NAME,
				TelemetryDataErrorHome.class);
	}

	/**
	 * Gets the local home object from the default JNDI naming context.
	 * 
	 * @return The EJBLocalHome object. Never null.
	 */
	public static TelemetryDataErrorLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			// This also uses the component-environment name and is cached after the first success;
			// concurrent first calls may each perform the lookup.
			cachedLocalHome = (TelemetryDataErrorLocalHome) lookupHome(null, TelemetryDataErrorLocalHome.COMP_NAME,
					TelemetryDataErrorLocalHome.class);
		}

		return cachedLocalHome;
	}
}
