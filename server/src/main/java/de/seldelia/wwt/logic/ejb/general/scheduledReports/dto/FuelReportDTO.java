package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extended class of ScheduledReportDTO for fuel reports
 * adding unitId(s) extraction
 */
public class FuelReportDTO extends ScheduledReportDTO {
	// logger, shares the category of ScheduledUnitReportDTO
	private static final Log log = LogFactory.getLog(ScheduledUnitReportDTO.class);
	
	/**
	 * Creates a FuelReportDTO from an existing report DTO.
	 * @param scheduledReportDTO
	 */
	public FuelReportDTO (ScheduledReportDTO scheduledReportDTO) {
		super(scheduledReportDTO);
		// Every conversion writes the whole source DTO at info level through its toString.
		log.info("FuelReportDTOCalled with data:  "+scheduledReportDTO.toString());
	}
	
	public FuelReportDTO(String donotDeleteEntity, String reportName, String reportFilePath,
			OutputFormat outputFormat, PageFormat pageFormat, Locale locale, TimeInterval timeInterval,
			List<Account> accountList, String emailAddresses, long donotDeleteEntityTime, boolean donotDeleteUse) {
		super(donotDeleteEntity, reportName, reportFilePath, outputFormat, pageFormat, locale, timeInterval,
				accountList, emailAddresses, donotDeleteEntityTime, donotDeleteUse);
	}
	public FuelReportDTO(String donotDeleteEntity, String reportName, String reportFilePath,
			HashMap<String, String> reportFilters, OutputFormat outputFormat, PageFormat pageFormat, Locale locale,
			TimeInterval timeInterval, List<Account> accountList, String emailAddresses, long donotDeleteEntityTime,
			boolean donotDeleteUse) {
		super(donotDeleteEntity, reportName, reportFilePath, outputFormat, pageFormat, locale, timeInterval,
				accountList, emailAddresses, donotDeleteEntityTime, donotDeleteUse);
		// The filters map replaces the parameter map itself, not a copy, so setters here write
		// into the caller's map.
		this.reportParameters = reportFilters;
	}
	/**
	 * @return the unit ids from the "unitId" parameter; an empty list if the parameter is missing,
	 * a list holding only null if all units are selected.
	 */
	public List<Long> getUnitIds() {
		List<Long> unitIds = new ArrayList<Long>();
		
		if (this.reportParameters.containsKey("unitId")) {
			String unitIdString = this.reportParameters.get("unitId");

			// The literal "null" is how setUnitIds marks all units; it becomes a single null
			// entry. The stored value must be non-null, as equals is called on it.
			if (!(unitIdString.equals("null"))) {
				try {
					// Ids are comma separated: "3,7" gives [3, 7]. A bad entry ends parsing but
					// keeps the ids before it, so "3,x,7" gives [3]. An empty string gives an
					// empty list.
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

		// A null list, an empty list or one holding null is stored as "null", meaning all units.
		if (!(entityId == null || entityId.isEmpty() || entityId.contains(null))) {
			for (Long id : entityId) {
				if (id != null) {
					entityIdString = entityIdString.concat(String.valueOf(id)).concat(",");
				}
			}
		} else {
			entityIdString = "null,";
		}

		// Drops the trailing comma: "3,7," becomes "3,7" and "null," becomes "null".
		this.reportParameters.put("unitId", entityIdString.substring(0, entityIdString.length() - 1));
	}

	/**
	 * If all units were selected, this should return true
	 * @return false iff at least one single unit is selected
	 * otherwise true.
	 */
	public boolean isAllUnitsSelected() {
		// A missing or unparseable "unitId" leaves the list empty, which counts as all units,
		// as an empty list does in setUnitIds.
		List<Long> unitIds = this.getUnitIds();
		return (unitIds.isEmpty() || unitIds.get(0) == null);
	}
}
