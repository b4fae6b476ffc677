/*
 * Gives access to the CurrentNotifyCache entity homes through JNDI, for creating and finding cache
 * records. getHome() and getLocalHome() look up the java:comp/env names once and reuse the homes
 * kept in static fields. getHome(Hashtable) looks up the global JNDI_NAME with the caller's
 * environment on every call and keeps nothing.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.cache;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * A utility class for Enterprise Bean: CurrentNotifyCache
 */
public class CurrentNotifyCacheUtil {

	private static CurrentNotifyCacheHome cachedRemoteHome = null;
	private static CurrentNotifyCacheLocalHome cachedLocalHome = null;

	/**
	 * Opens an InitialContext for the given environment, or the default one for null, and narrows
	 * the found object to narrowTo. The context is closed in the finally block before the method
	 * returns or throws.
	 */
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

	public static CurrentNotifyCacheHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (CurrentNotifyCacheHome) lookupHome(null,
					CurrentNotifyCacheHome.COMP_NAME,
					CurrentNotifyCacheHome.class);
		}
		return cachedRemoteHome;
	}

	public static CurrentNotifyCacheHome getHome(Hashtable environment)
			throws NamingException {
		return (CurrentNotifyCacheHome) lookupHome(environment,
				CurrentNotifyCacheHome.JNDI_NAME,
				CurrentNotifyCacheHome.class);
	}

	public static CurrentNotifyCacheLocalHome getLocalHome()
			throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (CurrentNotifyCacheLocalHome) lookupHome(null,
					CurrentNotifyCacheLocalHome.COMP_NAME,
					CurrentNotifyCacheLocalHome.class);
		}
		return cachedLocalHome;
	}
}
