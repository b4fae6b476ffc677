package de.seldelia.wwt.logic.ejb.general.reportaudit;

import javax.ejb.EJBLocalHome;

/**
 * ReportAuditFacadeUtil resolves COMP_NAME; JNDI_NAME is the global name.
 */
public interface ReportAuditFacadeLocalHome extends EJBLocalHome {

	/** Logical name of the EJB (local variant) inside the appserver controlled name space. */
	public static final String COMP_NAME = "java:comp/env/ejb/ReportAuditFacadeLocal";
	/** JNDI name of this home object. */
	public static final String JNDI_NAME = "ReportAuditFacadeLocal";

	public ReportAuditFacadeLocal create() throws javax.ejb.CreateException;

}
