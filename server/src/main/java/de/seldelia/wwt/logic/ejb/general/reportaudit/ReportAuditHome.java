package de.seldelia.wwt.logic.ejb.general.reportaudit;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface ReportAuditHome extends EJBHome {

	/** Logical name of the EJB (remote variant) inside the appserver controlled name space. */
	public static final String COMP_NAME = "java:comp/env/ejb/ReportAudit";
	/** JNDI name of this home object. */
	public static final String JNDI_NAME = "ReportAudit";

	/**
	 * The id is drawn from the REPORT_AUDIT sequence, not from valueHolder.
	 */
	public ReportAudit create(ReportAuditValue valueHolder) throws javax.ejb.CreateException,java.rmi.RemoteException;

	public Collection findAll() throws javax.ejb.FinderException,java.rmi.RemoteException;

	public Collection findByTimeframe(long from, long to) throws FinderException, RemoteException;

	public ReportAudit findByPrimaryKey(ReportAuditPK pk) throws javax.ejb.FinderException,java.rmi.RemoteException;

	/**
	 * Sets the REPORT_AUDIT sequence to the highest stored id, so the next id is one above it.
	 */
	public void reorganizeSequence() throws RemoteException;

	/**
	 * Returns -1 if the select fails.
	 */
	public long getMaxId() throws RemoteException;

}
