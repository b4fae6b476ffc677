/*
 * Local per-entity view exposing the value-holder copy methods, the read-only id, the deleted flag
 * and an accounts collection; the id has no setter here.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

/**
 *
 * Local interface for Enterprise Bean: ScheduledReport
 * 
 */
public interface ScheduledReportLocal extends javax.ejb.EJBLocalObject
{
    ScheduledReportValue getScheduledReportValue(); 
    void setScheduledReportValue(ScheduledReportValue valueHolder);

    public long getId();
    
    public boolean getDeleted();
    public void setDeleted(boolean flag);

    public java.util.Collection getAccounts();
    public void setAccounts(java.util.Collection accounts);
}
