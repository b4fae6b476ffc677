package de.seldelia.wwt.logic.ejb.general.reportaudit;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ReportAuditLocalHome extends EJBLocalHome {

	/** Logical name of the EJB (local variant) inside the appserver controlled name space. */
	public static final String COMP_NAME = "java:comp/env/ejb/ReportAuditLocal";
	/** JNDI name of this home object. */
	public static final String JNDI_NAME = "ReportAuditLocal";

	public ReportAuditLocal create(ReportAuditValue valueHolder) throws javax.ejb.CreateException;

	public Collection findAll() throws javax.ejb.FinderException;

	public Collection findByTimeframe(long from, long until) throws FinderException;

	public ReportAuditLocal findByPrimaryKey(ReportAuditPK pk) throws javax.ejb.FinderException;

	/**
	 * Sets the REPORT_AUDIT sequence to the highest stored id, so the next id is one above it.
	 */
	public void reorganizeSequence();

	/**
	 * Returns -1 if the select fails.
	 */
	public long getMaxId();

}
