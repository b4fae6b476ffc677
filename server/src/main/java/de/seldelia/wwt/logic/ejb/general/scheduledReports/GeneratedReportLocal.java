/*
 * Local view of a generated report entity: whole-object access through the value object, the id,
 * and the report bytes.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for GeneratedReport.
 */
public interface GeneratedReportLocal
   extends EJBLocalObject {

   public GeneratedReportValue getGeneratedReportValue();

   public void setGeneratedReportValue(GeneratedReportValue GeneratedReportValue);

   public long getId();

   public byte[] getReport();

   public void setReport(byte[] report);

}
