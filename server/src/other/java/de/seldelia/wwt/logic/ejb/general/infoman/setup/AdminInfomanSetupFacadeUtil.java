package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for <code>AdminInfomanSetupFacade</code> EJB client acccess.
 */
public class AdminInfomanSetupFacadeUtil {
	/**
	 * Caches a home reference on client side
	 */
	private static AdminInfomanSetupFacadeHome cachedRemoteHome = null;
	/**
	 * Caches a local home reference on client side
	 */
	private static AdminInfomanSetupFacadeLocalHome cachedLocalHome = null;

	/**
	 * Looks up EJB home by given JNDI name.
	 * 
	 * @param environment environmen
	 * @param jndiName JNDI name
	 * @param narrowTo class to cast to
	 * @return a reference to narrowed home
	 * @throws NamingException indicates an error
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		// A fresh context is built for every lookup. A null environment means the default context.
		InitialContext initialContext = new InitialContext(environment);

		try {
			Object objRef = initialContext.lookup(jndiName);
			// Narrowing is needed for remote stubs over RMI-IIOP. The same path is used for the
			// local home.
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			// The context is closed even when the lookup or the narrowing fails.
			initialContext.close();
		}
	}

	/**
	 * Returns EJB home (remote interface)
	 * 
	 * @return home reference
	 * @throws NamingException indicates an error
	 */
	public static AdminInfomanSetupFacadeHome getHome() throws NamingException {
		// The home is looked up once and reused. The check is unsynchronized, so concurrent first
		// callers may each do a lookup.
		if (cachedRemoteHome == null) {
			cachedRemoteHome =
				(AdminInfomanSetupFacadeHome) lookupHome(
					null,
					AdminInfomanSetupFacadeHome.COMP_NAME,
					AdminInfomanSetupFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * Returns EJB home (remote interface)
	 * 
	 * @return home reference
	 * @throws NamingException indicates an error
	 */
	public static AdminInfomanSetupFacadeHome getHome(Hashtable environment) throws NamingException {
		// Lookups with a caller-given environment are never cached. The cache holds only the
		// default-environment home.
		return (AdminInfomanSetupFacadeHome) lookupHome(
			environment,
			AdminInfomanSetupFacadeHome.JNDI_NAME,
			AdminInfomanSetupFacadeHome.class);
	}

	/**
	 * Returns EJB local home (local interface)
	 * 
	 * @return home reference
	 * @throws NamingException indicates an error
	 */
	public static AdminInfomanSetupFacadeLocalHome getLocalHome() throws NamingException {
		// The local home is cached the same way as the remote home, using the local component
		// name.
		if (cachedLocalHome == null)  {
			cachedLocalHome =
				(AdminInfomanSetupFacadeLocalHome) lookupHome(
					null,
					AdminInfomanSetupFacadeLocalHome.COMP_NAME,
					AdminInfomanSetupFacadeLocalHome.class);
		}

		return cachedLocalHome;
	}

}
