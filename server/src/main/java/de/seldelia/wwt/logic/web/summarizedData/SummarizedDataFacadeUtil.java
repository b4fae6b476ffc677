/*
 * Looks up the SummarizedDataFacade remote and local homes through JNDI; getHome() and
 * getLocalHome() share a private lookup helper and store their result in static fields so later
 * calls skip JNDI.
 */
package de.seldelia.wwt.logic.web.summarizedData;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class SummarizedDataFacadeUtil {

	private static SummarizedDataFacadeHome cachedRemoteHome = null;
	private static SummarizedDataFacadeLocalHome cachedLocalHome = null;

	/**
	 * narrow converts the looked-up reference to narrowTo, and each caller then casts the result
	 * to the matching home type.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	public static SummarizedDataFacadeHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (SummarizedDataFacadeHome) lookupHome(null, SummarizedDataFacadeHome.COMP_NAME,
					SummarizedDataFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	public static SummarizedDataFacadeHome getHome(Hashtable environment) throws NamingException {
		return (SummarizedDataFacadeHome) lookupHome(environment, SummarizedDataFacadeHome.JNDI_NAME,
				SummarizedDataFacadeHome.class);
	}

	/**
	 * If the lookup throws, cachedLocalHome keeps its null value, so a later call repeats the
	 * lookup.
	 */
	public static SummarizedDataFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (SummarizedDataFacadeLocalHome) lookupHome(null,
					SummarizedDataFacadeLocalHome.COMP_NAME, SummarizedDataFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}

}
