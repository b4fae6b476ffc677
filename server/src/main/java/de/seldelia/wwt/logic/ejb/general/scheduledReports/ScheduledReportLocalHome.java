/*
 * Local home for the scheduled-report entity, matching ScheduledReportHome but without
 * RemoteException. ScheduledReportUtil.getLocalHome looks it up under COMP_NAME and caches the
 * result.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Enterprise Bean: ScheduledReport
 */
public interface ScheduledReportLocalHome extends EJBLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/ScheduledReportLocal";
    public static final String JNDI_NAME = "ScheduledReportLocal";

    /**
     * create takes its initial field values from the holder. findByPrimaryKey needs a
     * ScheduledReportPK wrapping the long id, which compares and hashes on that id alone.
     */
    public ScheduledReportLocal create(ScheduledReportValue valueHolder) throws CreateException;

    public java.util.Collection findAll() throws FinderException;
    
    public java.util.Collection findNotDeleted( ) throws FinderException;
    
    public ScheduledReportLocal findByPrimaryKey(ScheduledReportPK primaryKey) throws FinderException;

    public void reorganizeSequence();

    public long getMaxId( );
}
