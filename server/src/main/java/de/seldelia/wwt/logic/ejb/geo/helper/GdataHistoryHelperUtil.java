/*
 * Looks up the remote and local homes through JNDI. Lookups with the default environment are
 * cached in static fields after their first success. A lookup with a caller-supplied environment
 * goes to the naming service on every call.
 */
package de.seldelia.wwt.logic.ejb.geo.helper;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * <p>Gdata Historie Helfer<p>
 */
public class GdataHistoryHelperUtil {

	private static GdataHistoryHelperHome cachedRemoteHome = null;
	private static GdataHistoryHelperLocalHome cachedLocalHome = null;

	/**
	 * Creates a context from the given environment (null means the defaults), looks up the name
	 * and narrows the result to the requested home type, as RMI-IIOP stubs need. The finally block
	 * closes the context even when the lookup fails.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName,
			Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	public static GdataHistoryHelperHome getHome() throws NamingException {
		// A failed lookup throws before the assignment, so the cache stays null and the next call
		// tries again.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (GdataHistoryHelperHome) lookupHome(null,
					GdataHistoryHelperHome.JNDI_NAME,
					GdataHistoryHelperHome.class);
		}
		return cachedRemoteHome;
	}

	public static GdataHistoryHelperHome getHome(Hashtable environment)
	throws NamingException {
		// never cache home when environment is used
		return (GdataHistoryHelperHome) lookupHome(environment,
				GdataHistoryHelperHome.JNDI_NAME, GdataHistoryHelperHome.class);
	}

	public static GdataHistoryHelperLocalHome getLocalHome()
	throws NamingException {
		// The local home is cached apart from the remote one and is found under the local JNDI
		// name.
		if (cachedLocalHome == null) {
			cachedLocalHome = (GdataHistoryHelperLocalHome) lookupHome(null,
					GdataHistoryHelperLocalHome.JNDI_NAME,
					GdataHistoryHelperLocalHome.class);
		}
		return cachedLocalHome;
	}

}
