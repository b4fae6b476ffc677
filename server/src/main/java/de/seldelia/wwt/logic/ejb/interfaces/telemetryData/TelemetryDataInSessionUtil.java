package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This is a static class with some helper methods to get the TelemetryDataInSession home interfaces.
 */
public class TelemetryDataInSessionUtil {

	/**
	 * The cached home interface of the bean.
	 */
	private static TelemetryDataInSessionHome cachedRemoteHome = null;

	/**
	 * The cached local home interface of the bean.
	 */
	private static TelemetryDataInSessionLocalHome cachedLocalHome = null;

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
			// narrow is required for RMI-IIOP stubs of the remote home; for a local home it only
			// checks the type.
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
	public static TelemetryDataInSessionHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			// Unlike the error bean helper, this uses the global JNDI name, so it works from any
			// client of the default context. The home is cached after the first success.
			cachedRemoteHome = (TelemetryDataInSessionHome) lookupHome(null, TelemetryDataInSessionHome.JNDI_NAME,
					TelemetryDataInSessionHome.class);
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
	public static TelemetryDataInSessionHome getHome(Hashtable environment) throws NamingException {
		// The home is looked up anew on every call and never cached.
		return (TelemetryDataInSessionHome) lookupHome(environment, TelemetryDataInSessionHome.JNDI_NAME,
				TelemetryDataInSessionHome.class);
	}

	/**
	 * Gets the local home object from the default JNDI naming context.
	 * 
	 * @return The EJBLocalHome object. Never null.
	 */
	public static TelemetryDataInSessionLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			// The local home is cached after the first lookup; concurrent first calls may each
			// perform the lookup.
			cachedLocalHome = (TelemetryDataInSessionLocalHome) lookupHome(null,
					TelemetryDataInSessionLocalHome.JNDI_NAME, TelemetryDataInSessionLocalHome.class);
		}

		return cachedLocalHome;
	}
}
