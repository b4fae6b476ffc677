/*
 * Looks up the entity's remote and local homes through JNDI. The no-argument getHome and
 * getLocalHome consult the default initial context once and keep the home in a static field for
 * later calls. getHome(environment) looks up afresh on every call, using the supplied properties.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.state;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UnitStateModelUtil {

	private static <E> Object lookupHome(Hashtable environment, String jndiName,
			Class<E> narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			// Narrowing is needed because a remote home may arrive as an IIOP stub. The context is
			// closed in finally even when the lookup throws.
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	private static UnitStateModelHome cachedRemoteHome = null;

	public static UnitStateModelHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (UnitStateModelHome) lookupHome(null,
					UnitStateModelHome.COMP_NAME, UnitStateModelHome.class);
		}
		return cachedRemoteHome;
	}

	public static UnitStateModelHome getHome(Hashtable environment)
			throws NamingException {
		return (UnitStateModelHome) lookupHome(environment,
				UnitStateModelHome.JNDI_NAME, UnitStateModelHome.class);
	}

	private static UnitStateModelLocalHome cachedLocalHome = null;

	public static UnitStateModelLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (UnitStateModelLocalHome) lookupHome(null,
					UnitStateModelLocalHome.COMP_NAME,
					UnitStateModelLocalHome.class);
		}
		return cachedLocalHome;
	}

}
