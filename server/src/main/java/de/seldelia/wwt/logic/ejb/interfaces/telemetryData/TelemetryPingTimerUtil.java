/*
 * Finds the ping timer's remote and local homes through JNDI. getHome() and getLocalHome() look up
 * once and then return the home held in a static field. getHome(environment) looks up by JNDI_NAME
 * on every call without caching.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class TelemetryPingTimerUtil {
    
/**
 * Public no-arg constructor, though every other member is static; all instances share the same
 * cached homes.
 */
public TelemetryPingTimerUtil(){}
    
private static TelemetryPingTimerHome cachedRemoteHome = null;
private static TelemetryPingTimerLocalHome cachedLocalHome = null;

/**
 * Closes the context in finally whether lookup succeeds or throws; narrow throws
 * ClassCastException if the object is not a narrowTo.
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
    
public static TelemetryPingTimerHome getHome() throws NamingException {
	if( cachedRemoteHome == null )
	    cachedRemoteHome = (TelemetryPingTimerHome) lookupHome(null, TelemetryPingTimerHome.COMP_NAME, TelemetryPingTimerHome.class);
	return cachedRemoteHome;
	}

public static TelemetryPingTimerHome getHome(Hashtable environment) throws NamingException {
	return (TelemetryPingTimerHome) lookupHome(environment, TelemetryPingTimerHome.JNDI_NAME, TelemetryPingTimerHome.class);
}
    
/**
 * Null environment, so InitialContext takes its defaults to resolve the java:comp/env name.
 */
public static TelemetryPingTimerLocalHome getLocalHome() throws NamingException {
	if( cachedLocalHome == null )
	    cachedLocalHome = (TelemetryPingTimerLocalHome) lookupHome(null, TelemetryPingTimerLocalHome.COMP_NAME, TelemetryPingTimerLocalHome.class);
	return cachedLocalHome;
	}
}
