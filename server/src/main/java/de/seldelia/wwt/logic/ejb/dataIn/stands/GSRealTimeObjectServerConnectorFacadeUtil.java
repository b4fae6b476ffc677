/*
 * Finds the connector facade's remote and local homes through JNDI. The no-argument getters cache
 * their result in static fields, so only their first call reaches the naming service. Every lookup
 * opens an InitialContext, resolves a name, narrows the result with PortableRemoteObject and
 * closes the context.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GSRealTimeObjectServerConnectorFacadeUtil {
	private static GSRealTimeObjectServerConnectorFacadeHome cachedRemoteHome = null;
	private static GSRealTimeObjectServerConnectorFacadeLocalHome cachedLocalHome = null;

	/**
	 * The context is closed in finally, so it is released even when lookup or narrow throws.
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

	public static GSRealTimeObjectServerConnectorFacadeHome getHome()
		throws NamingException {
		// The null check is not synchronised, so concurrent first calls may each do a lookup; the
		// last assignment wins.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (GSRealTimeObjectServerConnectorFacadeHome) lookupHome(null, "java:comp/env/ejb/GSRealTimeObjectServerConnectorFacade", GSRealTimeObjectServerConnectorFacadeHome.class);
		}
		return cachedRemoteHome;
	}


	/**
	 * Not cached: each call does a fresh lookup of the plain name with the given environment. A
	 * null environment gives InitialContext its default settings.
	 */
	public static GSRealTimeObjectServerConnectorFacadeHome getHome(Hashtable environment) 
		throws NamingException {
		return (GSRealTimeObjectServerConnectorFacadeHome) lookupHome(environment, "GSRealTimeObjectServerConnectorFacade", GSRealTimeObjectServerConnectorFacadeHome.class);
	}

	public static GSRealTimeObjectServerConnectorFacadeLocalHome getLocalHome()
		throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (GSRealTimeObjectServerConnectorFacadeLocalHome) lookupHome(null, GSRealTimeObjectServerConnectorFacadeLocalHome.COMP_NAME, GSRealTimeObjectServerConnectorFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
