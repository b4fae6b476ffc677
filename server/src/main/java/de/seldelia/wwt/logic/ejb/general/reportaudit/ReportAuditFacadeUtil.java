/*
 * Resolves the report audit facade's remote and local home interfaces by JNDI. getHome() and
 * getLocalHome() look up the java:comp/env names on first use and cache the results in static
 * fields. getHome(environment) looks up the plain JNDI name with the given environment on every
 * call and leaves both caches untouched.
 */
package de.seldelia.wwt.logic.ejb.general.reportaudit;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ReportAuditFacadeUtil {

	/** Cached remote home instance. */
	private static ReportAuditFacadeHome cachedRemoteHome = null;
	/** Cached local home instance. */
	private static ReportAuditFacadeLocalHome cachedLocalHome = null;

	/**
	 * Each call opens and closes its own InitialContext; narrow makes the looked-up reference
	 * usable as the requested home type, which the caller then casts to.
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

	public static ReportAuditFacadeHome getHome() throws NamingException {
		if (cachedRemoteHome == null) { // try to use cached Home
		  cachedRemoteHome = (ReportAuditFacadeHome) lookupHome(null, ReportAuditFacadeHome.COMP_NAME, ReportAuditFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	public static ReportAuditFacadeHome getHome(Hashtable environment) throws NamingException {
		return (ReportAuditFacadeHome) lookupHome(environment, ReportAuditFacadeHome.JNDI_NAME, ReportAuditFacadeHome.class);
	}

	public static ReportAuditFacadeLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) { // try to use cached LocalHome
		  cachedLocalHome = (ReportAuditFacadeLocalHome) lookupHome(null, ReportAuditFacadeLocalHome.COMP_NAME, ReportAuditFacadeLocalHome.class);
		}
		return cachedLocalHome;
	}

}
