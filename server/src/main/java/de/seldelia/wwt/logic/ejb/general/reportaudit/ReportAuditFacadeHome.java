package de.seldelia.wwt.logic.ejb.general.reportaudit;

import javax.ejb.EJBHome;

/**
 * ReportAuditFacadeUtil resolves COMP_NAME; JNDI_NAME is the global name.
 */
public interface ReportAuditFacadeHome extends EJBHome {

	/** Logical name of the EJB (remote variant) inside the appserver controlled name space. */
	public static final String COMP_NAME = "java:comp/env/ejb/ReportAuditFacade";
	/** JNDI name of this home object. */
	public static final String JNDI_NAME = "ReportAuditFacade";

	public ReportAuditFacade create() throws javax.ejb.CreateException,java.rmi.RemoteException;

}
