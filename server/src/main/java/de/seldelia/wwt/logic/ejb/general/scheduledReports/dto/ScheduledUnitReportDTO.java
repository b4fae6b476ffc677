package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extended class of ScheduledReportDTO for unit reports
 * adding unitId(s) extraction
 */
public class ScheduledUnitReportDTO extends ScheduledReportDTO {
	// define a logger for this class
	private static final Log log = LogFactory.getLog(ScheduledUnitReportDTO.class);
	
	/**
	 * Creates a ScheduledUnitReportDTO from an existing report DTO.
	 * @param scheduledReportDTO
	 */
	public ScheduledUnitReportDTO (ScheduledReportDTO scheduledReportDTO) {
		super(scheduledReportDTO);
	}
	
	public ScheduledUnitReportDTO(String reportId, String reportName, String outputPath, OutputFormat outputFormat,
			PageFormat pageFormat, Locale locale, TimeInterval timeInterval, List<Account> accountList,
			String emailAddresses, long remainingValueSend, boolean sendEmpty) {
		super(reportId, reportName, outputPath, outputFormat, pageFormat, locale, timeInterval, accountList,
				emailAddresses, remainingValueSend, sendEmpty);
	}
	public ScheduledUnitReportDTO(String donotDeleteEntity, String reportName, String reportFilePath,
			HashMap<String, String> reportFilters, OutputFormat outputFormat, PageFormat pageFormat, Locale locale,
			TimeInterval timeInterval, List<Account> accountList, String emailAddresses, long donotDeleteEntityTime,
			boolean donotDeleteUse) {
		super(donotDeleteEntity, reportName, reportFilePath, outputFormat, pageFormat, locale, timeInterval,
				accountList, emailAddresses, donotDeleteEntityTime, donotDeleteUse);
		// The caller's map is kept as the parameter map, not copied.
		this.reportParameters = reportFilters;
	}

	/**
	 * @return the unit ids from the "unitId" parameter; an empty list if the parameter is missing,
	 * a list holding only null if all units are selected.
	 */
	public List<Long> getUnitIds() {
		List<Long> unitIds = new ArrayList<Long>();
		
		if (reportParameters.containsKey("unitId")) {
			String unitIdString = reportParameters.get("unitId");

			// "null" marks all units and yields a list holding only null. A key mapped to a null
			// value is not allowed, since equals is called on it.
			if (!(unitIdString.equals("null"))) {
				try {
					// "3,7" gives [3, 7]. Parsing stops at the first bad entry and keeps the ids
					// before it, so "3,x,7" gives [3] and "" gives an empty list.
					for (String splitId : unitIdString.split(",")) {
						unitIds.add(Long.parseLong(splitId));
					}
				} catch (NumberFormatException e) {
					log.error("runs into: ",e);
				}
			} else {
				unitIds.add(null);
			}
		}

		return unitIds;
	}

	/**
	 * the input value will be stored in the reportParameters map.
	 *
	 * @param entityId List<Long>
	 */
	public void setUnitIds(List<Long> entityId) {
		String entityIdString = "";

		// null, empty or null-containing input all store "null", meaning all units.
		if (!(entityId == null || entityId.isEmpty() || entityId.contains(null))) {
			for (Long id : entityId) {
				if (id != null) {
					entityIdString = entityIdString.concat(String.valueOf(id)).concat(",");
				}
			}
		} else {
			entityIdString = "null,";
		}

		// Cuts the trailing comma, e.g. "3,7," to "3,7".
		this.reportParameters.put("unitId", entityIdString.substring(0, entityIdString.length() - 1));
	}

	/**
	 * If all units were selected, this should return true
	 * @return false iff at least one single unit is selected
	 * otherwise true.
	 */
	public boolean isAllUnitsSelected() {
		// When no id could be read, e.g. when "unitId" was never set, no single unit is selected.
		List<Long> unitIds = this.getUnitIds();
		return (unitIds.isEmpty() || unitIds.get(0) == null);
	}
}
