package de.seldelia.wwt.logic.ejb.general.reportaudit;

import de.seldelia.wwt.datamodel.audit.ReportAudit;

import java.util.List;

import javax.ejb.Remote;

/**
 * This mirrors ReportAuditFacadeLocal method for method. ReportAuditFacadeBean implements both
 * with one body, so a signature change must go into both interfaces. Remote callers receive
 * copies, so changing returned entities writes nothing back.
 */
@Remote

/**
 * Remote interface to access the {@link ReportAuditFacadeBean}.
 */
public interface ReportAuditFacadeRemote {
	/**
	* The JNDI name.
	*/
	public final static String JNDI_NAME = "rts/ReportAuditFacade/remote";

  /**
   * Returns a list of all entries of the report_audit table.
   * 
   * <b>Bad idea if there are many entries. Better to use {@link ReportAuditFacadeRemote#getReportAudits(long, long)}
   * to provide a timeframe.</b>
   * 
   * @return List<ReportAudit> All report audit entries.
   */
  public List<ReportAudit> getReportAudits();
  
  /**
   * Returns a list of all entries of the report_audit table which happened in the defined timeframe.<br>
   * <br>
   * The timeframe is given in milliseconds.
   * 
   * @param beginTime Beginn of timeframe.
   * @param endTime End of timeframe.
   * 
   * @return List<ReportAudit> All report audit entries which happened in the timeframe.
   */
  public List<ReportAudit> getReportAudits(long beginTime, long endTime);
    
  /**
   * Persists the information of a report audit.
   * 
   * @param reportAudit {@link ReportAudit} to be persisted
   */
  public void createReportAudit(ReportAudit reportAudit);
}
