package de.seldelia.wwt.logic.ejb.general.status;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Accommodates the home lookups of the Status session bean: StatusHome for
 * remote access and StatusLocalHome for local access.
 */
public class StatusUtil {

	// Cached remote home stub
	private static StatusHome cachedRemoteHome = null;

	// Cached home interface for local reference
	private static StatusLocalHome cachedLocalHome = null;

	/** Private function to look up a home interface and narrow it to the given class. */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		// obtain initial context
		InitialContext initialContext = new InitialContext(environment);
		// The context is closed in finally, so it is released even when the lookup or the narrow
		// throws.
		try {
			Object objRef = initialContext.lookup(jndiName);
			// Narrowing to the home class is needed for remote stubs, where a plain cast may fail.
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			// release context thereby also releasing the connection
			initialContext.close();
		}
	}

	/*
	 * This method returns the remote home interface for the Status EJB. The home
	 * interface can then be used to obtain the remote interface of an Status.
	 * 
	 * @return the remote home interface
	 * 
	 * @throws NamingException is thrown if an error occurs during remote lookup
	 */
	public static StatusHome getHome() throws NamingException {
		// only lookup if necessary
		if (cachedRemoteHome == null) {
			// The home is cached only after a successful lookup; a failed lookup leaves the cache
			// null, so the next call retries. The check is unsynchronized, so concurrent first
			// calls may each do a lookup.
			cachedRemoteHome = ((StatusHome) lookupHome(null, StatusHome.COMP_NAME, StatusHome.class));
		}

		return cachedRemoteHome;
	}

	/*
	 * This method returns the remote home interface for the Status EJB. The home
	 * interface can then be used to obtain the remote interface of an Status.
	 * 
	 * @param environment is the context in which the remote reference should be found
	 * 
	 * @return the remote home interface
	 * 
	 * @throws NamingException is thrown if an error occurs during remote lookup
	 */
	public static StatusHome getHome(Hashtable environment) throws NamingException {
		// This home is never cached, because the result depends on the given environment.
		return ((StatusHome) lookupHome(environment, StatusHome.JNDI_NAME, StatusHome.class));
	}

	/*
	 * This method returns the local home interface for the Status EJB. The home
	 * interface can then be used to obtain the local interface of an Status.
	 * 
	 * @return the local home interface
	 * 
	 * @throws NamingException is thrown if an error occurs during local lookup
	 */
	public static StatusLocalHome getLocalHome() throws NamingException {
		// only lookup if necessary
		if (cachedLocalHome == null) {
			// The local home uses the same lazy caching as the remote home: cached only after
			// success, with no synchronization.
			cachedLocalHome = ((StatusLocalHome) lookupHome(null, StatusLocalHome.COMP_NAME, StatusLocalHome.class));
		}

		return cachedLocalHome;
	}
}
