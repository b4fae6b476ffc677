/*
 * Finds the parser facade's remote and local homes through JNDI. Every lookup goes through
 * lookupHome, which opens a context, narrows the found object to the requested home type and
 * closes the context. The no-argument getters keep their first result in a static field and return
 * it after that, while getHome(environment) does a new lookup on each call.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class SingleStandEventXMLParserFacadeUtil {

	private static SingleStandEventXMLParserFacadeHome cachedRemoteHome = null;

	private static SingleStandEventXMLParserFacadeLocalHome cachedLocalHome = null;

	/**
	 * A null environment gives the default InitialContext; the finally block closes the context
	 * even when lookup or narrow throws.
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

	public static SingleStandEventXMLParserFacadeHome getHome()
			throws NamingException {

		// A failed lookup throws before the assignment, so the cache stays null and the next call
		// tries again.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (SingleStandEventXMLParserFacadeHome) lookupHome(
					null, "java:comp/env/ejb/SingleStandEventXMLParserFacade",
					SingleStandEventXMLParserFacadeHome.class);
		}

		return cachedRemoteHome;
	}

	public static SingleStandEventXMLParserFacadeHome getHome(
			Hashtable environment) throws NamingException {

		return (SingleStandEventXMLParserFacadeHome) lookupHome(environment,
				"SingleStandEventXMLParserFacade",
				SingleStandEventXMLParserFacadeHome.class);
	}

	public static SingleStandEventXMLParserFacadeLocalHome getLocalHome()
			throws NamingException {

		if (cachedLocalHome == null) {
			cachedLocalHome = (SingleStandEventXMLParserFacadeLocalHome) lookupHome(
					null,
					"java:comp/env/ejb/SingleStandEventXMLParserFacadeLocal",
					SingleStandEventXMLParserFacadeLocalHome.class);
		}

		return cachedLocalHome;
	}

}
