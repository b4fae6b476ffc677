/*
 * Scheduled unit report DTO with no accessors of its own; its parameters are read and written
 * through inherited ones such as getUnitIds and setUnitIds.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PositionReportDTO extends ScheduledUnitReportDTO {


	public PositionReportDTO(final ScheduledReportDTO scheduledReportDTO){
		super(scheduledReportDTO);	
	}
	
	

	public PositionReportDTO(final String type, final String reportName,
			final String reportDesign, final HashMap<String, String> reportParameters,
			final OutputFormat outputFormat, final PageFormat pageFormat, final Locale locale,
			final TimeInterval interval, final List<Account> accounts, final String emails,
			final long createTime) {
		super(type, reportName, reportDesign, outputFormat, pageFormat, locale, interval, accounts, emails, createTime);
		// The caller's map itself becomes the parameter store, so a "unitId" entry it already
		// holds, e.g. "3,5", is what getUnitIds parses.
		this.reportParameters = reportParameters;
	}
	
	
	
	

}
