/*
 * Finds the remote and local home interfaces of the GdataHistory bean through JNDI. Lookups in the
 * default context are cached in static fields so that later calls skip JNDI. lookupHome opens a
 * context, narrows the found object and closes the context even when the lookup throws.
 */
package de.seldelia.wwt.logic.ejb.geo.history;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GdataHistoryUtil {
	
	/* Caches for home objects */
	private static GdataHistoryHome cachedRemoteHome = null; 
	private static GdataHistoryLocalHome cachedLocalHome = null;
	
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
	throws NamingException {
		InitialContext	initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			// narrow converts an RMI-IIOP stub, where a plain cast might fail.
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}
	
	public static GdataHistoryHome getHome()
	throws NamingException {
		// A failed lookup throws before assignment, so the cache stays null and the next call
		// retries.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (GdataHistoryHome)lookupHome(null,GdataHistoryHome.JNDI_NAME,GdataHistoryHome.class); 
		}
		
		return cachedRemoteHome;
	}
	
	/**
	 * Lookups with an explicit environment are never cached; each call queries JNDI again.
	 */
	public static GdataHistoryHome getHome(Hashtable environment)
	throws NamingException {
		return (GdataHistoryHome)lookupHome(environment, GdataHistoryHome.JNDI_NAME,
		GdataHistoryHome.class);
	}

	public static GdataHistoryLocalHome getLocalHome()
	throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (GdataHistoryLocalHome)lookupHome(null,GdataHistoryLocalHome.JNDI_NAME,GdataHistoryLocalHome.class); 
		}
		return cachedLocalHome;
	}
}
