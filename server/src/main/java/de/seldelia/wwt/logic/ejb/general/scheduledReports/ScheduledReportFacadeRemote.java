/*
 * Remote business view of the scheduled report facade bean, offering the same operations as the
 * local view to clients outside the server.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.List;

import javax.ejb.Remote;

/**
 * Remote interface of {@link ScheduledReportFacadeBean}
 * 
 */
@Remote
public interface ScheduledReportFacadeRemote {

	String JNDI_NAME = "rts/ScheduledReportFacade/remote";
	
	DTOListBase<ScheduledReportDTO> getAllScheduledReports();
	
	DTOListBase<ScheduledReportDTO> getScheduledReports();

	/**
	 * Updates the stored definition when the DTO has an id, keeping its create time and deleted
	 * flag, or else creates a new one; the id is returned either way.
	 */
	Long saveReport(ScheduledReportDTO reportDTO);
	
	void deleteReport(ScheduledReportDTO reportDTO);
	
	void deleteReportPhysically(ScheduledReportDTO reportDTO);
	
	void saveGeneratedReport(ScheduledReportDTO reportDTO,byte[] reportFile,long createtime,int dataSize,long processTime,Short errorCode, String emailList);

	/**
	 * Passing a null id returns the generated reports of every definition.
	 */
	List<GeneratedReportDTO> getGeneratedReports(Long scheduledReportId);
	
	GeneratedReport getGeneratedReportById(Long generatedReportId);
	
	void deleteGeneratedReport(GeneratedReportDTO reportDTO);
}
