/*
 * Finds the stock bean's remote and local homes through JNDI. getHome() and getLocalHome() look up
 * only while their static field is still null, then return the cached home. getHome(environment)
 * never reads or writes the cache and uses JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class TelemetryDataStockUtil {
    
private static TelemetryDataStockHome cachedRemoteHome = null;
private static TelemetryDataStockLocalHome cachedLocalHome = null;

	/**
	 * Closes the context in finally on success and on NamingException alike; narrow throws
	 * ClassCastException if the bound object is not a narrowTo.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) 
		throws NamingException {	
	Object objRef = null;
    InitialContext initialContext = new InitialContext(environment);
	try {
    	objRef = initialContext.lookup(jndiName);
		return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
	} finally {
		initialContext.close();
	}
	}
    
	public static TelemetryDataStockHome getHome() throws NamingException {
		if( cachedRemoteHome == null ) {
		    cachedRemoteHome = (TelemetryDataStockHome) lookupHome(null, TelemetryDataStockHome.COMP_NAME, TelemetryDataStockHome.class);
        }
		return cachedRemoteHome;
	}
	    
	/**
	 * A fresh lookup per call, so differing environments never share a cached home.
	 */
	public static TelemetryDataStockHome getHome(Hashtable environment) throws NamingException {
		return (TelemetryDataStockHome) lookupHome(environment, TelemetryDataStockHome.JNDI_NAME, TelemetryDataStockHome.class);
	}
	    
	public static TelemetryDataStockLocalHome getLocalHome() throws NamingException {
		if( cachedLocalHome == null ) {
		    cachedLocalHome = (TelemetryDataStockLocalHome) lookupHome(null, TelemetryDataStockLocalHome.COMP_NAME, TelemetryDataStockLocalHome.class);
        }
		return cachedLocalHome;
	}
}
