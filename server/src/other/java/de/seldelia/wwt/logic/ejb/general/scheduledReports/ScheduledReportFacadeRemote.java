package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.List;

import javax.ejb.Remote;

/** 
 * EJB command control remote facade with JNDI bindings
 */
@Remote
public interface ScheduledReportFacadeRemote {
	/**
	 * The JNDI name.
	 */
	public final static String JNDI_NAME = "rts/ScheduledReportFacade/remote";

	/**
	 * Gets ALL ScheduledReports, including deleted ones. Otherwise use getScheduledReports()
	 * 
	 * @return All ScheduledReports
	 */
	public DTOListBase<ScheduledReportDTO> getAllScheduledReports();
	
	/**
	 * Gets all undeleted ScheduledReports
	 * 
	 * @return All undeleted ScheduledReports
	 */
	public DTOListBase<ScheduledReportDTO> getScheduledReports();
	
	/**
	 * Saves the report<br>
	 * Function can do UPDATE or CREATE depending if report is newly created or read from database
	 * 
	 * @param reportDTO 
	 *            report DTO to save 
	 * 
	 * @return id of the saved report
	 */
	public Long saveReport(ScheduledReportDTO reportDTO);
	
	/**
	 * Marks report as deleted in database
	 * 
	 * @param reportDTO 
	 *            report DTO to delete 
	 */
	public void deleteReport(ScheduledReportDTO reportDTO);
	
	/**
	 * Deletes report from database<br>
	 * And all generated reports by this scheduled report
	 * 
	 * @param reportDTO 
	 *            report DTO to delete 
	 */
	public void deleteReportPhysically(ScheduledReportDTO reportDTO);

	/**
	 * Saves generated report to db
	 * 
	 * @param reportDTO 
	 *            report DTO to save
	 * @param reportFile 
	 *            saved as byte array BLOB in db
	 * @param createTime
	 *            time when report was generated in mls
	 * @param processDuration
	 * 						how long it took to process and generate the report
	 * @param errorCode
	 * 						error code of the report generation
	 * @param emails
	 * 					list of emails whom the report was send to
	 */
	public void saveGeneratedReport(ScheduledReportDTO reportDTO, byte[] reportFile,
		long createTime, int dataSize, long processDuration, Short errorCode, String emails);
	
	/**
	 * Gets all ALL GeneratedReports<br>
	 * or GeneratedReports corresponding to the ScheduledReport 
	 * 
	 * @param scheduledReportId 
	 *            if null get ALL GeneratedReports
	 * 
	 * @return All GeneratedReports or 
	 * 				 All GeneratedReports corresponding to the ScheduledReport
	 */
	public List<GeneratedReportDTO> getGeneratedReports(Long scheduledReportId);
	
	/**
	 * Removes GeneratedReport from database
	 * 
	 * @param reportDTO 
	 *            report DTO to delete
	 */
	public void deleteGeneratedReport(GeneratedReportDTO reportDTO);

}
