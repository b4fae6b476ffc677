/*
 * Scheduled unit report DTO that adds a state model id, stored as text under the "stateModelId"
 * key of the inherited parameter map, next to the unit ids that ScheduledUnitReportDTO keeps under
 * "unitId". The field-wise constructor installs the caller's map after the superclass constructor
 * runs.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PeakModelReportDTO extends ScheduledUnitReportDTO {


	public PeakModelReportDTO(final ScheduledReportDTO scheduledReportDTO) {
		super(scheduledReportDTO);	
	}
	
	
	public PeakModelReportDTO(final String type, final String reportName,
			final String reportDesign, final HashMap<String, String> reportParameters,
			final OutputFormat outputFormat, final PageFormat pageFormat, final Locale locale,
			final TimeInterval interval, final List<Account> accounts, final String emails,
			final long createTime) {
		super(type, reportName, reportDesign, outputFormat, pageFormat, locale, interval, accounts, emails, createTime);
		// The caller's map object becomes the parameter store, so ids it already holds are visible
		// to the getters at once.
		this.reportParameters = reportParameters;
	}	
		
	/**
	 * @return value of StateModelId
	 */
	public Integer getStateModelId() {
		// An absent key or the text "null" yields null; "7" yields 7, and non-numeric text throws
		// NumberFormatException.
		if(reportParameters.containsKey("stateModelId")){
			String systemModelId = reportParameters.get("stateModelId");
			if(systemModelId.equals("null"))
				return null;
			else 
				return Integer.valueOf(systemModelId);
		}else return null;
	}
	
	/**
	 * Set StateModelId
	 */
	public void setStateModelId(final Integer stateModelId) {
		// A null id is stored as the text "null", which the getter maps back to null.
		reportParameters.put("stateModelId", String.valueOf(stateModelId));
	}
	
	
	
	

}
