/*
 * Finds the facade's remote and local homes through JNDI and narrows them to their home interface.
 * The no-argument getters keep the first result in static fields, while the environment variant
 * looks up anew on every call.
 */
package de.seldelia.wwt.logic.ejb.dataOut.mapclient;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class MapClientFacadeUtil {
	/**
	 * Stays null until getHome() first succeeds, so a failed lookup is retried on the next call.
	 */
	private static MapClientFacadeHome cachedRemoteHome = null;
	private static MapClientFacadeLocalHome cachedLocalHome = null;

	private static Object lookupHome(Hashtable environment, String jndiName,
			Class narrowTo) throws NamingException {
		// obtain the initial JNDI context
		InitialContext initialContext = new InitialContext(environment);

		try {
			// perform JNDI lookup to obtain home interface
			Object objRef = initialContext.lookup(jndiName);

			// narrow the object reference to the concrete home interface
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			// Closing in finally releases the context even when lookup or narrow throws.
			initialContext.close();
		}
	}

	public static MapClientFacadeHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (MapClientFacadeHome) lookupHome(null,
					MapClientFacadeHome.JNDI_NAME, MapClientFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * Never cached, so a home from a different environment does not replace the default one.
	 */
	public static MapClientFacadeHome getHome(Hashtable environment)
			throws NamingException {
		return (MapClientFacadeHome) lookupHome(environment,
				MapClientFacadeHome.JNDI_NAME, MapClientFacadeHome.class);
	}

	public static MapClientFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (MapClientFacadeLocalHome) lookupHome(null,
					MapClientFacadeLocalHome.JNDI_NAME,
					MapClientFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
