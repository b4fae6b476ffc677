/*
 * Finds the message sender's remote and local homes through JNDI. getHome() and getLocalHome()
 * each run lookupHome on the first call only and keep the result in a static field, so later calls
 * skip JNDI. getHome(environment) looks up afresh on every call and stores nothing.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class TelemetryDataMessageSenderUtil {

	private static TelemetryDataMessageSenderHome cachedRemoteHome = null;
	private static TelemetryDataMessageSenderLocalHome cachedLocalHome = null;

	/**
	 * Opens its own InitialContext and closes it in finally, even when lookup throws
	 * NamingException; narrow throws ClassCastException if the bound object cannot be a narrowTo.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		Object objRef = null;
        InitialContext initialContext = new InitialContext(environment);
		try {
	    	objRef = initialContext.lookup(jndiName);
			return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
			initialContext.close();
		}
	}

	public static TelemetryDataMessageSenderHome getHome() throws NamingException {
		if( cachedRemoteHome == null ) {
		    cachedRemoteHome = (TelemetryDataMessageSenderHome) lookupHome(null, "java:comp/env/ejb/TelemetryDataMessageSender", TelemetryDataMessageSenderHome.class);
        }
		return cachedRemoteHome;
	}

	/**
	 * Looks up the bare name rather than a java:comp/env one, so the given environment decides
	 * which context answers.
	 */
	public static TelemetryDataMessageSenderHome getHome(Hashtable environment) throws NamingException {
		return (TelemetryDataMessageSenderHome) lookupHome(environment, "TelemetryDataMessageSender", TelemetryDataMessageSenderHome.class);
	}

	public static TelemetryDataMessageSenderLocalHome getLocalHome() throws NamingException {
		if( cachedLocalHome == null ) {
		    cachedLocalHome = (TelemetryDataMessageSenderLocalHome) lookupHome(null, TelemetryDataMessageSenderLocalHome.COMP_NAME, TelemetryDataMessageSenderLocalHome.class);
        }
		return cachedLocalHome;
	}
}
