package de.seldelia.wwt.logic.web.historyData;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to lookup the remote or local home of AdminDataFacadeBean.
 *
 */
public class AdminDataFacadeUtil {

	/**
	 * These are filled by the first no-arg lookup and kept for the life of the class. The
	 * Hashtable variant never reads or fills them.
	 */
	private static AdminDataFacadeHome cachedRemoteHome = null;
	private static AdminDataFacadeLocalHome cachedLocalHome = null;
	/**
	 * Do JNDI lookup and return object.
	 *
	 * @param environment
	 * @param jndiName
	 * @param narrowTo
	 * @return
	 * @throws NamingException
	 */
	private static Object lookupHome(
		Hashtable environment,
		String jndiName,
		Class narrowTo)
		throws NamingException {
		// Obtain the default initial JNDI context.
		InitialContext initialContext = new InitialContext(environment);
		// The context is closed in finally, even when the lookup or narrow throws.
		try {
			// Look up the home interface
			Object objRef = initialContext.lookup(jndiName);
			// Remote stubs need narrow; a plain cast of the looked-up object can fail.
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}
	/**
	 * Return remote home interface of AdminDataFacadeBean from container.
	 */
	public static AdminDataFacadeHome getHome() throws NamingException {
		//this method is 'optimized' for container managed invocation, using java:comp
		if (cachedRemoteHome == null) {
			// A null environment uses the default InitialContext settings.
			cachedRemoteHome =
				(AdminDataFacadeHome) lookupHome(		
					null,
					AdminDataFacadeHome.COMP_NAME,
					AdminDataFacadeHome.class);
		}
		return cachedRemoteHome;
	}
	/**
	 * Return remote home interface of AdminDataFacadeBean from container.
	 */
	public static AdminDataFacadeHome getHome(Hashtable environment)
		throws NamingException {
		// Looks up again on every call with the given environment, under JNDI_NAME.
		return (AdminDataFacadeHome) lookupHome(
			environment,
			AdminDataFacadeHome.JNDI_NAME,
			AdminDataFacadeHome.class);
	}
	/**
	 * Return local home interface of AdminDataFacadeBean from container.
	 */
	public static AdminDataFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome =
				(AdminDataFacadeLocalHome) lookupHome(
					null,
					AdminDataFacadeLocalHome.COMP_NAME,
					AdminDataFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
