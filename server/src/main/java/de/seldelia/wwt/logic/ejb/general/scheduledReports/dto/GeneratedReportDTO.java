package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;
import de.seldelia.wwt.datamodel.scheduledReports.ScheduledReport;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * GeneratedReportDTO takes the properties from {@link GeneratedReport} and {@link ScheduledReport} with one instance. It can be used to get further information for a {@link ScheduledReport}
 */
public class GeneratedReportDTO extends DTOBase {
	
	/**
	 * Both fields hold the entity references as passed in, not copies, so changes made through
	 * either entity are visible to every holder of this DTO.
	 */
	private GeneratedReport generatedReport;
	private ScheduledReport scheduledReport;
	

	/**
	 * Constructor for the class.
	 */
	public GeneratedReportDTO() {
	}
	
	/**
	 * Constructor that takes a {@link GeneratedReport} and a {@link ScheduledReport} to fill a new GeneratedReportDTO
	 * 
	 * @param generatedReport
	 * 			A {@link GeneratedReport} that contains the reports result
	 * @param scheduledReport
	 * 			The {@link ScheduledReport} that used for the result
	 */
	public GeneratedReportDTO(final GeneratedReport generatedReport, final ScheduledReport scheduledReport) {
		// Null is accepted for either argument; nothing here checks that the two reports belong
		// together.
		this.generatedReport = generatedReport;
		this.scheduledReport = scheduledReport;
		
	}

	public GeneratedReport getGeneratedReport() {
		return generatedReport;
	}

	public void setGeneratedReport(final GeneratedReport generatedReport) {
		this.generatedReport = generatedReport;
	}

	public ScheduledReport getScheduledReport() {
		return scheduledReport;
	}

	public void setScheduledReport(final ScheduledReport scheduledReport) {
		this.scheduledReport = scheduledReport;
	}
	
}
