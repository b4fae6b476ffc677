/*
 * Locates the unit model EJB homes through JNDI. Each lookup opens an InitialContext, narrows the
 * result to the requested home interface, and closes the context in a finally block even when the
 * lookup fails. The no-argument getters cache their home in a static field after the first
 * successful lookup, so later calls skip JNDI. getHome(environment) uses the caller's environment
 * with the global name and looks up again on every call.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GeofUnitModelUtil {
	private static GeofUnitModelHome cachedRemoteHome = null;
	private static GeofUnitModelLocalHome cachedLocalHome = null;

	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo ) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef,narrowTo);
		}
		finally {
			initialContext.close();
		}
	}

	public static GeofUnitModelHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (GeofUnitModelHome) lookupHome(null, "java:comp/env/ejb/GeofUnitModel", GeofUnitModelHome.class);
		}
		return cachedRemoteHome;
	}

	public static GeofUnitModelHome getHome(Hashtable environment) throws NamingException {
		return (GeofUnitModelHome) lookupHome(environment, "GeofUnitModel", GeofUnitModelHome.class);
	}

	public static GeofUnitModelLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (GeofUnitModelLocalHome) lookupHome(null, "java:comp/env/ejb/GeofUnitModelLocal",GeofUnitModelLocalHome.class);
		}
		return cachedLocalHome;
	}
}
