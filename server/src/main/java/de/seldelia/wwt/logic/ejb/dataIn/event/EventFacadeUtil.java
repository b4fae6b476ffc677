/*
 * Looks up the event facade homes in JNDI and narrows them to their interfaces. The no-argument
 * getters keep the result in a static field, so only their first call does a lookup; the getter
 * taking an environment looks up anew on each call.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class EventFacadeUtil {

	//----------------------------------------------------------------------------------------------
	// Attributes

	private static EventFacadeHome cachedRemoteHome = null;
	private static EventFacadeLocalHome cachedLocalHome = null;

		
	
	//----------------------------------------------------------------------------------------------
	// Factory methods

	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
			throws NamingException {

		// A null environment gives the default InitialContext settings, which is what the
		// no-argument getters pass.
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			// Closing in finally releases the context even when lookup or narrow throws.
			initialContext.close();
		}
	}

	public static EventFacadeHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (EventFacadeHome)lookupHome(null, EventFacadeHome.JNDI_NAME, EventFacadeHome.class);
		}
		return cachedRemoteHome;
	}
	
	/**
	 * Its result is never stored in cachedRemoteHome.
	 */
	public static EventFacadeHome getHome(Hashtable environment) throws NamingException {
		return (EventFacadeHome)lookupHome(environment, EventFacadeHome.JNDI_NAME, EventFacadeHome.class);
	}

	public static EventFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (EventFacadeLocalHome)lookupHome(null, EventFacadeLocalHome.JNDI_NAME, EventFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}

}
