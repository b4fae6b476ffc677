/*
 * Carries a position report's settings and adds nothing to ScheduledUnitReportDTO, so its unit ids
 * are read and written through the inherited getUnitIds and setUnitIds on reportParameters.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Extended class of ScheduledUnitReportDTO for position reports
 */
public class PositionReportDTO extends ScheduledUnitReportDTO {

	public PositionReportDTO(ScheduledReportDTO scheduledReportDTO) {
		super(scheduledReportDTO);
	}

	public PositionReportDTO(String donotDeleteEntity, String reportName, String reportFilePath,
			HashMap<String, String> reportFilters, OutputFormat outputFormat, PageFormat pageFormat, Locale locale,
			TimeInterval timeInterval, List<Account> accountList, String emailAddresses, long donotDeleteEntityTime,
			boolean donotDeleteUse) {
		super(donotDeleteEntity, reportName, reportFilePath, outputFormat, pageFormat, locale, timeInterval,
				accountList, emailAddresses, donotDeleteEntityTime, donotDeleteUse);
		// The filter map is not among the superclass constructor's arguments, so it is assigned
		// after super returns; the object keeps this same map instance, so later setUnitIds calls
		// change the caller's map too.
		this.reportParameters = reportFilters;
	}
}
