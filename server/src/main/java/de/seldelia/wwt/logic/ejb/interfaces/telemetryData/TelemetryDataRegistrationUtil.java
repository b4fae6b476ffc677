/*
 * Finds the registration bean's remote and local homes through JNDI, using the COMP_NAME and
 * JNDI_NAME constants those home interfaces declare. getHome() and getLocalHome() look up on the
 * first call only and cache the home in a static field. getHome(environment) ignores the cache and
 * does a fresh lookup each time, with the caller's environment and the bare JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class TelemetryDataRegistrationUtil {
		    
	private static TelemetryDataRegistrationHome cachedRemoteHome = null;
	private static TelemetryDataRegistrationLocalHome cachedLocalHome = null;

	/**
	 * A new InitialContext per call, closed in finally whether the lookup succeeds or throws;
	 * narrow makes the RMI-IIOP stub castable to narrowTo or throws ClassCastException.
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
	    
	public static TelemetryDataRegistrationHome getHome() throws NamingException {
	    // A null environment makes InitialContext use its default settings.
	    if( cachedRemoteHome == null )
		    cachedRemoteHome = (TelemetryDataRegistrationHome) lookupHome(null, TelemetryDataRegistrationHome.COMP_NAME, TelemetryDataRegistrationHome.class);
		return cachedRemoteHome;
	}
	    
	public static TelemetryDataRegistrationHome getHome(Hashtable environment) throws NamingException {
		return (TelemetryDataRegistrationHome) lookupHome(environment, TelemetryDataRegistrationHome.JNDI_NAME, TelemetryDataRegistrationHome.class);
	}
	    
	public static TelemetryDataRegistrationLocalHome getLocalHome() throws NamingException {
		if( cachedLocalHome == null )
			cachedLocalHome = (TelemetryDataRegistrationLocalHome) lookupHome(null, TelemetryDataRegistrationLocalHome.COMP_NAME, TelemetryDataRegistrationLocalHome.class);
		return cachedLocalHome;
	}
}
