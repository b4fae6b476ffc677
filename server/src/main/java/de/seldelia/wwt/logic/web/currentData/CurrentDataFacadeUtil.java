/*
 * Locates the current-data bean's remote and local home interfaces through JNDI, always via
 * lookupHome. The no-argument getters keep the home in static fields, so the lookup runs on the
 * first call and later calls reuse the cached home, while getHome(environment) looks up afresh
 * each time.
 */
package de.seldelia.wwt.logic.web.currentData;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class CurrentDataFacadeUtil {

	private static CurrentDataFacadeHome cachedRemoteHome = null;
	private static CurrentDataFacadeLocalHome cachedLocalHome = null;

	/**
	 * A null environment gives the default InitialContext. The looked-up object is narrowed so the
	 * caller's cast to the home type works for a remote stub, and finally closes the context even
	 * when lookup or narrow throws.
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

	public static CurrentDataFacadeHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (CurrentDataFacadeHome) lookupHome(null,
					CurrentDataFacadeHome.COMP_NAME,
					CurrentDataFacadeHome.class);
		}

		return cachedRemoteHome;
	}

	public static CurrentDataFacadeHome getHome(Hashtable environment)
			throws NamingException {
		return (CurrentDataFacadeHome) lookupHome(environment,
				CurrentDataFacadeHome.JNDI_NAME,
				CurrentDataFacadeHome.class);
	}

	public static CurrentDataFacadeLocalHome getLocalHome()
			throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (CurrentDataFacadeLocalHome) lookupHome(null,
					CurrentDataFacadeLocalHome.COMP_NAME,
					CurrentDataFacadeLocalHome.class);
		}

		return cachedLocalHome;
	}

}
