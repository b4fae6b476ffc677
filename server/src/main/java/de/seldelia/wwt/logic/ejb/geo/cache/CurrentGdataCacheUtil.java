package de.seldelia.wwt.logic.ejb.geo.cache;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class CurrentGdataCacheUtil {
	private static CurrentGdataCacheHome cachedRemoteHome = null;
	private static CurrentGdataCacheLocalHome cachedLocalHome = null;

	/**
	 * The context is closed in finally, so it is released even when lookup or narrow throws. A
	 * null environment uses the default InitialContext settings.
	 */
	private static Object lookupHome(final Hashtable environment, final String jndiName, final Class narrowTo)
			throws NamingException {
		final InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	/**
	 * Note that this variant actually CACHES and therefore REUSES the homeobject
	 */
	public static CurrentGdataCacheHome getHome() throws NamingException {
		// The first call does the lookup. Every later call returns the same stored home.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (CurrentGdataCacheHome) lookupHome(null, "java:comp/env/ejb/CurrentGdataCache",
					CurrentGdataCacheHome.class);
		}
		return cachedRemoteHome;
	}

	// This variant does NOT cache, but actually does a new JNDI lookup every time
	public static CurrentGdataCacheHome getHome(final Hashtable props) throws NamingException {
		// The given properties choose the naming context, so the result is never stored and each
		// call looks up again.
		return (CurrentGdataCacheHome) lookupHome(props, "CurrentGdataCache",
				CurrentGdataCacheHome.class);
	}

	/**
	 * Note that this variant actually CACHES and therefore REUSES the homeobject
	 */
	public static CurrentGdataCacheLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			// Looks up by the local home's COMP_NAME, whereas the remote variant above uses its
			// own name literal.
			cachedLocalHome = (CurrentGdataCacheLocalHome) lookupHome(null, CurrentGdataCacheLocalHome.COMP_NAME,
					CurrentGdataCacheLocalHome.class);
		}
		return cachedLocalHome;
	}
}
