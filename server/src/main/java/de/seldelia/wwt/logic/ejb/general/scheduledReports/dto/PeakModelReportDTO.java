package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Extended class of ScheduledUnitReportDTO for peak model reports
 * adding stateModel_id extraction
 */
public class PeakModelReportDTO extends ScheduledUnitReportDTO {

	/**
	 * Creates a PeakModelReportDTO from an existing report DTO.
	 * @param scheduledReportDTO
	 */
	public PeakModelReportDTO(ScheduledReportDTO scheduledReportDTO) {
		super(scheduledReportDTO);
	}
	public PeakModelReportDTO(String donotDeleteEntity, String reportName, String reportFilePath,
			HashMap<String, String> reportFilters, OutputFormat outputFormat, PageFormat pageFormat, Locale locale,
			TimeInterval timeInterval, List<Account> accountList, String emailAddresses, long donotDeleteEntityTime,
			boolean donotDeleteUse) {
		super(donotDeleteEntity, reportName, reportFilePath, outputFormat, pageFormat, locale, timeInterval,
				accountList, emailAddresses, donotDeleteEntityTime, donotDeleteUse);
		// The caller's filters map is kept as the parameter map, not copied; setStateModelId
		// writes into it.
		this.reportParameters = reportFilters;
	}
	/**
	 * @return the "stateModelId" parameter, or null if it is missing or "null".
	 */
	public Integer getStateModelId() {        
		
        if (this.reportParameters.containsKey("stateModelId")) {
            String value = this.reportParameters.get("stateModelId");

            // Matches the "null" text that setStateModelId stores for a null id.
            if (value.equals("null")) {
                return null;
            } else {
                // A value that is not a decimal int throws NumberFormatException.
                return Integer.valueOf(value);
            }
        } else {
            return null;
        }
    }

    /**
     * the input value will be stored in the reportParameters map.
     *
     * @param stateModelId Integer
     */
    public void setStateModelId(Integer stateModelId) {
    	// A null id is stored as "null" and read back as null.
    	this.reportParameters.put("stateModelId", String.valueOf(stateModelId));
    }


}
