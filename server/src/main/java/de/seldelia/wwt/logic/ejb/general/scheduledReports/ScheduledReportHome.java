/*
 * Remote home for the scheduled-report entity. It creates entities from a ScheduledReportValue,
 * finds all of them, those not flagged deleted, or one by primary key, and offers two operations
 * on the id sequence.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface for Enterprise Bean: ScheduledReport
 */
public interface ScheduledReportHome extends EJBHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/ScheduledReport";
    public static final String JNDI_NAME = "ScheduledReport";

    public ScheduledReport create(ScheduledReportValue valueHolder) throws CreateException, RemoteException;

    public java.util.Collection findAll() throws FinderException, RemoteException;
    
    public java.util.Collection findNotDeleted( ) throws FinderException, RemoteException;

    public ScheduledReport findByPrimaryKey(ScheduledReportPK primaryKey) throws FinderException, RemoteException;

    /**
     * reorganizeSequence and getMaxId are home methods, so they are called on the home rather than
     * on a ScheduledReport.
     */
    public void reorganizeSequence() throws RemoteException;
    
    public long getMaxId() throws RemoteException;
}
