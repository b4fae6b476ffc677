/*
 * Resolves and narrows the remote and local homes of the stands XML parser facade through JNDI.
 * The no-argument getters keep their first result in static fields, while the environment variant
 * looks up again on each call.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AllStandsXMLParserFacadeUtil {
	private static AllStandsXMLParserFacadeHome cachedRemoteHome = null;
	private static AllStandsXMLParserFacadeLocalHome cachedLocalHome = null;

	/**
	 * Closes the context in finally, even when lookup or narrow fails.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
		throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	public static AllStandsXMLParserFacadeHome getHome()
		throws NamingException {
		// Unsynchronised check: concurrent first calls may each look up, and the last write is
		// kept.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (AllStandsXMLParserFacadeHome) lookupHome(null, AllStandsXMLParserFacadeHome.COMP_NAME, AllStandsXMLParserFacadeHome.class);
		}
		return cachedRemoteHome;
	}


	/**
	 * Uses JNDI_NAME rather than COMP_NAME and skips the cache, so each result depends on the
	 * given environment.
	 */
	public static AllStandsXMLParserFacadeHome getHome(Hashtable environment) 
		throws NamingException {
		return (AllStandsXMLParserFacadeHome) lookupHome(environment, AllStandsXMLParserFacadeHome.JNDI_NAME, AllStandsXMLParserFacadeHome.class);
	}

	public static AllStandsXMLParserFacadeLocalHome getLocalHome()
		throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (AllStandsXMLParserFacadeLocalHome) lookupHome(null, AllStandsXMLParserFacadeLocalHome.COMP_NAME, AllStandsXMLParserFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}
}
