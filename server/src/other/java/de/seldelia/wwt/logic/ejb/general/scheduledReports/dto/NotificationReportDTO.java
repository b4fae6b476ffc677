/*
 * Scheduled unit report DTO that adds a message id, kept as text under the "messageId" key of the
 * inherited report parameter map. Both constructors defer to ScheduledUnitReportDTO, and the
 * field-wise one then installs the caller's map.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NotificationReportDTO extends ScheduledUnitReportDTO {


	public NotificationReportDTO(final ScheduledReportDTO scheduledReportDTO){
		super(scheduledReportDTO);	
	}
	
	public NotificationReportDTO(final String type, final String reportName,
			final String reportDesign, final HashMap<String, String> reportParameters,
			final OutputFormat outputFormat, final PageFormat pageFormat, final Locale locale,
			final TimeInterval interval, final List<Account> accounts, final String emails,
			final long createTime) {
		super(type, reportName, reportDesign, outputFormat, pageFormat, locale, interval, accounts, emails, createTime);
		// Assigned after the super call, so the caller's map object itself becomes the store that
		// getMessageId and setMessageId read and write.
		this.reportParameters = reportParameters;
	}	
		
	/**
	 * @return value of MessageId
	 */
	public Long getMessageId() {
		// A missing key and the stored text "null" both give null; other text is parsed, e.g. "42"
		// gives 42, and non-numeric text throws NumberFormatException.
		if(reportParameters.containsKey("messageId")){
			String messageId = reportParameters.get("messageId");
			if(messageId.equals("null"))
				return null;
			else 
				return Long.valueOf(messageId);
		}else return null;
	}
	
	/**
	 * @param messageId
	 */
	public void setMessageId(final Long messageId) {
		// String.valueOf turns a null id into "null", which getMessageId reads back as null.
		reportParameters.put("messageId", String.valueOf(messageId));
	}
	
	
	
	

}
