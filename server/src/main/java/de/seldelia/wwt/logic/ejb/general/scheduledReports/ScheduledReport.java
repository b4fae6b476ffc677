/*
 * Remote client view of a scheduled report entity: callers read or replace all fields at once
 * through the value object, or get and set only its accounts collection.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote interface for ScheduledReport.
 */
public interface ScheduledReport
   extends EJBObject {

   public ScheduledReportValue getScheduledReportValue()
      throws RemoteException;

   public void setScheduledReportValue(ScheduledReportValue ScheduledReportValue)
      throws RemoteException;

   /**
    * Returns the accounts collection that ScheduledReportBean declares as an abstract field.
    */
   public Collection getAccounts()
      throws RemoteException;

   public void setAccounts(Collection accounts)
      throws RemoteException;

}
