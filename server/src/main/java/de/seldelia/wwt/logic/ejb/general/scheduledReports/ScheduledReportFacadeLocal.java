/*
 * Local business view of the scheduled report facade bean, giving callers inside the server the
 * same operations as the remote view: list report definitions as DTOs, save them, mark them
 * deleted or remove them, and store, list, fetch and delete generated reports.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.List;

import javax.ejb.Local;

/**
 * Local interface of {@link ScheduledReportFacadeBean}
 * 
 */
@Local
public interface ScheduledReportFacadeLocal {

	String JNDI_NAME = "rts/ScheduledReportFacade/local";
	
	DTOListBase<ScheduledReportDTO> getAllScheduledReports();
	
	DTOListBase<ScheduledReportDTO> getScheduledReports();
	
	Long saveReport(ScheduledReportDTO reportDTO);
	
	/**
	 * Only sets the deleted flag, so the definition stays in the database and still appears in
	 * getAllScheduledReports.
	 */
	void deleteReport(ScheduledReportDTO reportDTO);
	
	void deleteReportPhysically(ScheduledReportDTO reportDTO);

	void saveGeneratedReport(ScheduledReportDTO reportDTO,byte[] reportFile,long createtime,int dataSize,long processTime,Short errorCode, String emailList);

	List<GeneratedReportDTO> getGeneratedReports(Long scheduledReportId);

	GeneratedReport getGeneratedReportById(Long generatedReportId);
	
	void deleteGeneratedReport(GeneratedReportDTO reportDTO);



}
