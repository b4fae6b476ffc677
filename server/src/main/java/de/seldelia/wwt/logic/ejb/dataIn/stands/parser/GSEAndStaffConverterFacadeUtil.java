/*
 * Finds the converter facade's remote and local homes through JNDI and narrows them to the home
 * types. The no-argument getters cache their result in static fields; the environment variant does
 * a new lookup every time.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GSEAndStaffConverterFacadeUtil {
	private static GSEAndStaffConverterFacadeHome cachedRemoteHome = null;
	private static GSEAndStaffConverterFacadeLocalHome cachedLocalHome = null;

	/**
	 * The finally block closes the context whether or not lookup and narrow succeed.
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

	public static GSEAndStaffConverterFacadeHome getHome()
		throws NamingException {
		// Not synchronised: concurrent first calls may each look up, and the last assignment is
		// kept.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (GSEAndStaffConverterFacadeHome) lookupHome(null, GSEAndStaffConverterFacadeHome.COMP_NAME, GSEAndStaffConverterFacadeHome.class);
		}
		return cachedRemoteHome;
	}


	/**
	 * Uses JNDI_NAME and the caller's environment, and never touches the cache.
	 */
	public static GSEAndStaffConverterFacadeHome getHome(Hashtable environment) 
		throws NamingException {
		return (GSEAndStaffConverterFacadeHome) lookupHome(environment, GSEAndStaffConverterFacadeHome.JNDI_NAME, GSEAndStaffConverterFacadeHome.class);
	}

	public static GSEAndStaffConverterFacadeLocalHome getLocalHome()
		throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (GSEAndStaffConverterFacadeLocalHome) lookupHome(null, GSEAndStaffConverterFacadeLocalHome.COMP_NAME, GSEAndStaffConverterFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
