package de.seldelia.wwt.logic.web.admin;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AdminFacadeUtil {

	/**
	 * Filled on first use and never cleared, so the same home is reused for the class's lifetime.
	 */
	private static AdminFacadeHome cachedRemoteHome = null;

	private static AdminFacadeLocalHome cachedLocalHome = null;


	/**
	 * A null environment makes InitialContext use the default JNDI properties.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		// Obtain the default initial JNDI context, initialized with the supplied environment
		InitialContext initialContext = new InitialContext(environment);
		// The finally block closes the context even when the lookup or narrow throws.
		try {
			// Lookup the home interface
			Object objRef = initialContext.lookup(jndiName);

			// Narrow to the desired type and return
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			// Closing releases the context's resources. The narrowed home has already been
			// returned by this point.
			initialContext.close();
		}
	}

	/**
	 * Call this method to instantiate the EJB's home
	 * interface. This method uses the most common JNDI name
	 * when creating the InitialContext and looking up
	 * the home interface in JNDI. You may use the overloaded form of
	 * getHome() if you need to pass parameters for
	 * creating the InitialContext - shown in the following lines:
	 * <code><pre>
	 *   Hashtable myJndiParameters = new Hashtable();
	 *   // ...set appropriate key/value pairs...
	 *   AdminFacadeHome myHome = AdminFacadeUtil.getHome(myJndiParameters);
	 * </pre></code>
	 *
	 * @return  a well-typed object that provdes access to the EJBHome
	 * @exception NamingException if there is any problem obtaining the EJBHome
	 */
	public static AdminFacadeHome getHome() throws NamingException {
		// Don't want to call JNDI each time if possible
		if (cachedRemoteHome == null) {

			// If two threads both see null here, each may do its own lookup. The last assignment
			// wins, and both results point to the same home.
			cachedRemoteHome = (AdminFacadeHome) lookupHome(null, AdminFacadeHome.JNDI_NAME, AdminFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * Call this method to instantiate the EJB's home
	 * interface. This method requires that you pass JNDI parameters,
	 * which may be environment-specific. Use the no-args form of
	 * getHome() if you are using the default JNDI connection properties.
	 *
	 * @param environment a Hashtable of JNDI connection properties supporting the JNDI naming context
	 * @return AdminFacadeHome
	 * @throws NamingException
	 */
	public static AdminFacadeHome getHome(Hashtable environment) throws NamingException {
		// Not cached, because a custom environment may point to another server. It also never
		// overwrites the default cache.
		return (AdminFacadeHome) lookupHome(environment, AdminFacadeHome.JNDI_NAME, AdminFacadeHome.class);
	}

	/**
	 * Call this method to instantiate the EJB's LocalHome
	 * interface. This method uses the most common JNDI name
	 * when creating the InitialContext and looking up
	 * the home interface in JNDI.
	 * @return AdminFacadeLocalHome
	 * @throws NamingException Thrown if a naming exception occurs during initial context creation or lookup
	 */
	public static AdminFacadeLocalHome getLocalHome() throws NamingException {
		// Don't want to call JNDI each time if possible
		if (cachedLocalHome == null) {
			// narrow returns the object as is when it is already an instance of the requested
			// class, so for a local home it only checks the type.
			cachedLocalHome = (AdminFacadeLocalHome) lookupHome(null, AdminFacadeLocalHome.JNDI_NAME,
					AdminFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
