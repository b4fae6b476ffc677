/*
 * Resolves the facade homes through JNDI: getHome() and getLocalHome() look up the
 * component-environment names once and reuse the static result, and getHome(Hashtable) looks up
 * the global JNDI_NAME on every call with the given environment.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for getting the ScanmanMsgFacade home interface.
 */
public class ScanmanMsgFacadeUtil {
	/**
	 * Null until the first lookup succeeds; a NamingException leaves them null so the next call
	 * tries again.
	 */
	private static ScanmanMsgFacadeHome cachedRemoteHome = null;
	private static ScanmanMsgFacadeLocalHome cachedLocalHome = null;

	private static Object lookupHome(Hashtable environment, String jndiName,
			Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
		    Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	public static ScanmanMsgFacadeHome getHome()
			throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome =
				(ScanmanMsgFacadeHome) lookupHome(null, 
				ScanmanMsgFacadeHome.COMP_NAME, ScanmanMsgFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	public static ScanmanMsgFacadeHome getHome(Hashtable environment)
			throws NamingException {
		// Nothing is cached here, so each call returns a home freshly looked up with the given
		// environment.
		return (ScanmanMsgFacadeHome) lookupHome(environment, ScanmanMsgFacadeHome.JNDI_NAME, ScanmanMsgFacadeHome.class);
	}
	
	public static ScanmanMsgFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome =
			    (ScanmanMsgFacadeLocalHome) lookupHome(null,
					ScanmanMsgFacadeLocalHome.COMP_NAME, ScanmanMsgFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
