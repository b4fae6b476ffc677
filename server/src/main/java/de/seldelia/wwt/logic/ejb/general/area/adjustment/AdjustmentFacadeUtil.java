package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Provides shortcuts for lookups and casts for the business methods of
 * {@link AdjustmentFacadeBean}.
 * 
 * @see #getHome()
 */
public class AdjustmentFacadeUtil {

	/**
	 * Filled lazily by getHome(). Access is not synchronized, so concurrent first calls may each
	 * do a lookup, and the last write is kept.
	 */
	private static AdjustmentFacadeHome cachedRemoteHome = null;

	private static AdjustmentFacadeLocalHome cachedLocalHome = null;

	private static Object lookupHome(final Hashtable environment, final String jndiName, final Class narrowTo)
			throws NamingException {
		// A null environment makes InitialContext use the default JNDI settings.
		final InitialContext initialContext = new InitialContext(environment);
		try {
			final Object objRef = initialContext.lookup(jndiName);

			// narrow is required for RMI-IIOP references, where a plain cast to the home interface
			// can fail.
			return PortableRemoteObject.narrow(objRef, narrowTo);
		}
		finally {
			// Closed even when the lookup or narrow throws, so the context is never left open.
			initialContext.close();
		}
	}

	/**
	 * Gets the home for accessing the remote component.
	 */
	public static AdjustmentFacadeHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (AdjustmentFacadeHome) lookupHome(null, AdjustmentFacadeHome.COMP_NAME,
					AdjustmentFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * Gets the home for accessing the remote component lookup using a user provided
	 * environment.
	 * 
	 * @param environment
	 *            user provided environment to be used.
	 */
	public static AdjustmentFacadeHome getHome(final Hashtable environment) throws NamingException {
		// This variant is never cached; every call performs a new lookup with the given
		// environment.
		return (AdjustmentFacadeHome) lookupHome(environment, AdjustmentFacadeHome.JNDI_NAME,
				AdjustmentFacadeHome.class);
	}

	/**
	 * Gets the home for accessing the local component.
	 */
	public static AdjustmentFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			// COMP_NAME resolves only inside a component whose environment declares this EJB
			// reference.
			cachedLocalHome = (AdjustmentFacadeLocalHome) lookupHome(null, AdjustmentFacadeLocalHome.COMP_NAME,
					AdjustmentFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
