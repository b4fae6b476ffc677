/*
 * Remote client view of a generated report entity: callers read or replace all fields at once
 * through the value object, or get and set only the report bytes.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for GeneratedReport.
 */
public interface GeneratedReport
   extends EJBObject {

   /**
    * Returns a value object built from the entity's current fields, including the id.
    */
   public GeneratedReportValue getGeneratedReportValue()
      throws RemoteException;

   public void setGeneratedReportValue(GeneratedReportValue GeneratedReportValue)
      throws RemoteException;

   public byte[] getReport()
      throws RemoteException;

   public void setReport(byte[] report)
      throws RemoteException;

}
