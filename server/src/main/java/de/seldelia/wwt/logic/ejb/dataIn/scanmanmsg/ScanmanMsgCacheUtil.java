/*
 * Finds the cached-message homes in JNDI: the no-argument getters look up the
 * component-environment name once and keep the home in a static field, while getHome(Hashtable)
 * looks up the global name afresh each call.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for getting the ScanmanMsgCache home interface.
 */
public class ScanmanMsgCacheUtil {
	/**
	 * Stay null until the first successful lookup; a failed lookup throws NamingException and
	 * leaves them null, so the next call retries.
	 */
	private static ScanmanMsgCacheHome cachedRemoteHome = null;
	private static ScanmanMsgCacheLocalHome cachedLocalHome = null;

	private static Object lookupHome(Hashtable environment, String jndiName,
			Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
		    Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			// Closed in finally so a failed lookup or narrow still releases the context.
			initialContext.close();
		}
	}

	public static ScanmanMsgCacheHome getHome()
			throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome =
				(ScanmanMsgCacheHome) lookupHome(null, 
				ScanmanMsgCacheHome.COMP_NAME, ScanmanMsgCacheHome.class);
		}
		return cachedRemoteHome;
	}

	public static ScanmanMsgCacheHome getHome(Hashtable environment)
			throws NamingException {
		return (ScanmanMsgCacheHome) lookupHome(environment, ScanmanMsgCacheHome.JNDI_NAME, ScanmanMsgCacheHome.class);
	}
	
	public static ScanmanMsgCacheLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome =
			    (ScanmanMsgCacheLocalHome) lookupHome(null,
					ScanmanMsgCacheLocalHome.COMP_NAME, ScanmanMsgCacheLocalHome.class);
		}
		return cachedLocalHome;
	}
}
