/*
 * Finds the monitoring facade's remote and local homes through JNDI and narrows them to their home
 * interface. The no-argument getters keep the first result in static fields, while the environment
 * variant looks up anew on every call.
 */
package de.seldelia.wwt.logic.ejb.dataOut.monitoring;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class MonitoringFacadeUtil {
	/**
	 * Remains null until getHome() first succeeds, so a failed lookup is retried on the next call.
	 */
	private static MonitoringFacadeHome cachedRemoteHome = null;
	private static MonitoringFacadeLocalHome cachedLocalHome = null;

	private static Object lookupHome(Hashtable environment, String jndiName,
			Class narrowTo) throws NamingException {
		// obtain the initial JNDI context
		InitialContext initialContext = new InitialContext(environment);

		try {
			// perform JNDI lookup to obtain home interface
			Object objRef = initialContext.lookup(jndiName);

			// narrow the object reference to the concrete home interface
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			// The finally block closes the context even if lookup or narrow throws.
			initialContext.close();
		}
	}

	public static MonitoringFacadeHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (MonitoringFacadeHome) lookupHome(null,
					MonitoringFacadeHome.JNDI_NAME, MonitoringFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * Never cached, so a home from another environment does not replace the default one.
	 */
	public static MonitoringFacadeHome getHome(Hashtable environment)
			throws NamingException {
		return (MonitoringFacadeHome) lookupHome(environment,
				MonitoringFacadeHome.JNDI_NAME, MonitoringFacadeHome.class);
	}

	public static MonitoringFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (MonitoringFacadeLocalHome) lookupHome(null,
					MonitoringFacadeLocalHome.JNDI_NAME,
					MonitoringFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
