/*
 * Finds the unit user EJB home interfaces through JNDI. The default remote and local homes are
 * looked up once by component name and then served from static fields. The lookup with a
 * caller-given environment uses the global JNDI name and is redone on every call.
 */
package de.seldelia.wwt.logic.ejb.general.use.unituser;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UnitUserUtil {
	private static UnitUserHome cachedRemoteHome = null;
	private static UnitUserLocalHome cachedLocalHome = null;

	/**
	 * Each call opens a new context and closes it in finally, even when lookup or narrow throws.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName,
			Class narrowTo) throws NamingException {
		// Obtain initial context
		InitialContext initialContext = new InitialContext(environment);

		try {
			Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	public static UnitUserHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (UnitUserHome) lookupHome(null,
					UnitUserHome.COMP_NAME, UnitUserHome.class);
		}
		return cachedRemoteHome;
	}

	/**
	 * A null environment here gives the default initial context.
	 */
	public static UnitUserHome getHome(Hashtable environment)
			throws NamingException {
		return (UnitUserHome) lookupHome(environment, UnitUserHome.JNDI_NAME,
				UnitUserHome.class);
	}

	public static UnitUserLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (UnitUserLocalHome) lookupHome(null,
					UnitUserLocalHome.COMP_NAME, UnitUserLocalHome.class);
		}
		return cachedLocalHome;
	}
}
