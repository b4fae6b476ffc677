/*
 * Holds the settings of a use or user report; the unit selection comes from the inherited
 * accessors, which store it as text under "unitId" in reportParameters.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Extended class of ScheduledUnitReportDTO for use and user reports
 */
public class UseUserReportDTO extends ScheduledUnitReportDTO {

	public UseUserReportDTO(ScheduledReportDTO scheduledReportDTO) {
		super(scheduledReportDTO);
	}

	public UseUserReportDTO(String donotDeleteEntity, String reportName, String reportFilePath,
			HashMap<String, String> reportFilters, OutputFormat outputFormat, PageFormat pageFormat, Locale locale,
			TimeInterval timeInterval, List<Account> accountList, String emailAddresses, long donotDeleteEntityTime,
			boolean donotDeleteUse) {
		super(donotDeleteEntity, reportName, reportFilePath, outputFormat, pageFormat, locale, timeInterval,
				accountList, emailAddresses, donotDeleteEntityTime, donotDeleteUse);
		// This assignment runs after super, so reportParameters refers to the caller's map itself
		// and not to a copy; edits made through this object, such as setUnitIds, show up in that
		// map.
		this.reportParameters = reportFilters;
	}
}
