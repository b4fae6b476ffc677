package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Extended class of ScheduledUnitReportDTO for notification reports
 * adding message_id extraction
 */
public class NotificationReportDTO extends ScheduledUnitReportDTO {

	/**
	 * Creates a NotificationReportDTO from an existing report DTO.
	 * @param scheduledReportDTO
	 */
	public NotificationReportDTO(ScheduledReportDTO scheduledReportDTO) {
		super(scheduledReportDTO);
	}
	public NotificationReportDTO(String donotDeleteEntity, String reportName, String reportFilePath,
			HashMap<String, String> reportFilters, OutputFormat outputFormat, PageFormat pageFormat, Locale locale,
			TimeInterval timeInterval, List<Account> accountList, String emailAddresses, long donotDeleteEntityTime,
			boolean donotDeleteUse) {
		super(donotDeleteEntity, reportName, reportFilePath, outputFormat, pageFormat, locale, timeInterval,
				accountList, emailAddresses, donotDeleteEntityTime, donotDeleteUse);
		// The caller's filters map becomes the parameter map unchanged, so setMessageId writes
		// into that same map.
		this.reportParameters = reportFilters;
	}
	/**
	 * @return the "messageId" parameter, or null if it is missing or "null".
	 */
	public Long getMessageId() {        
		
        if (this.reportParameters.containsKey("messageId")) {
            String value = this.reportParameters.get("messageId");

            // "null" is what setMessageId stores for a null id, so it reads back as null.
            if (value.equals("null")) {
                return null;
            } else {
                // Any other value must be a decimal long, else NumberFormatException is thrown.
                return Long.valueOf(value);
            }
        } else {
            return null;
        }
    }

    /**
     * the input value will be stored in the reportParameters map.
     *
     * @param messageId Long
     */
    public void setMessageId(Long messageId) {
    	// String.valueOf writes a null id as "null", which getMessageId maps back to null.
    	this.reportParameters.put("messageId", String.valueOf(messageId));
    }


}
