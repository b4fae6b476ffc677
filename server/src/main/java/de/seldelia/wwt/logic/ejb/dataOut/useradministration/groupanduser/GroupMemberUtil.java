package de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to acquire the corresponding <code>GroupMemberHome</code>.
 * Delegates calls to <code>lookupHome</code> internally to acquire these
 * Homes. The remote home looked up with the default InitialContext and the
 * local home are cached for future use.
 */
public class GroupMemberUtil {
	/**
	 * Set on the first successful default lookup and kept afterwards. Concurrent first calls may
	 * each do a lookup, and the last assignment stays.
	 */
	private static GroupMemberHome cachedRemoteHome = null;

	private static GroupMemberLocalHome cachedLocalHome = null;

	/**
	 * Private utility method to do the actual lookup of a home interface
	 *
	 * @param environment
	 *            The initial context environment to use or null for defaults
	 *
	 * @param jndiName
	 *            The JNDI name of the home interface to lookup
	 *
	 * @param narrowTo
	 *            The Class to PortableRemoteObject.narrow the home interface to
	 *
	 * @throws NamingException
	 *             failed to lookup or narrow the home interface
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		// Obtain initial context
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			// A home obtained through JNDI must be narrowed rather than plainly cast, because it
			// may be an RMI-IIOP stub.
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			// The context is closed in every case, including a failed lookup or narrow.
			initialContext.close();
		}
	}

	/**
	 * Obtain the GroupMemberHome home using the default InitialContext.
	 *
	 * @throws NamingException
	 *             failed to lookup or narrow the home interface
	 */
	public static GroupMemberHome getHome() throws NamingException {
		// Only a successful lookup is cached; a failed one leaves the cache empty, so the next
		// call tries again.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (GroupMemberHome) lookupHome(null, GroupMemberHome.COMP_NAME, GroupMemberHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * Obtain the GroupMemberHome home using a supplied initial context
	 * environment.
	 *
	 * @param environment
	 *            The initial context environment
	 *
	 * @throws NamingException
	 *             failed to lookup or narrow the home interface
	 */
	public static GroupMemberHome getHome(Hashtable environment) throws NamingException {
		// Never cached, because the result depends on the supplied environment; each call does a
		// fresh lookup.
		return (GroupMemberHome) lookupHome(environment, GroupMemberHome.JNDI_NAME, GroupMemberHome.class);
	}

	/**
	 * Obtain the GroupMemberLocalHome local home using the default
	 * InitialContext.
	 *
	 * @throws NamingException
	 *             failed to lookup or narrow the home interface
	 */
	public static GroupMemberLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			// Follows the same rule as getHome(): the first success is kept and failures are
			// retried.
			cachedLocalHome = (GroupMemberLocalHome) lookupHome(null, GroupMemberLocalHome.COMP_NAME, GroupMemberLocalHome.class);
		}

		return cachedLocalHome;
	}
}
