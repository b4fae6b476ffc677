/*
 * Looks up the sequence bean's remote and local home interfaces through JNDI. The no-argument
 * getHome and getLocalHome resolve the java:comp/env names on first use and keep the result in
 * static fields for later calls. getHome(environment) does a fresh lookup under the plain JNDI
 * name with the caller's environment each time and never touches the caches.
 */
package de.seldelia.wwt.logic.ejb.general.pkgen;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class SequenceUtil {

	/** Cached remote home instance. */
	private static SequenceHome cachedRemoteHome = null;
	/** Cached local home instance. */
	private static SequenceLocalHome cachedLocalHome = null;

	/**
	 * Opens a context per lookup and closes it in finally, even when lookup or narrow throws; a
	 * null environment means the default initial context.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		InitialContext ic = new InitialContext(environment);
		try {
			Object objRef = ic.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			ic.close();
		}
	}

	public static SequenceHome getHome() throws NamingException {
		if (cachedRemoteHome == null) { // try to use cached Home
		  cachedRemoteHome = (SequenceHome) lookupHome(null, SequenceHome.COMP_NAME, SequenceHome.class);
		}
		return cachedRemoteHome;
	}

	public static SequenceHome getHome(Hashtable environment) throws NamingException {
		return (SequenceHome) lookupHome(environment, SequenceHome.JNDI_NAME, SequenceHome.class);
	}

	public static SequenceLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) { // try to use cached LocalHome
		  cachedLocalHome = (SequenceLocalHome) lookupHome(null, SequenceLocalHome.COMP_NAME, SequenceLocalHome.class);
		}
		return cachedLocalHome;
	}

}
