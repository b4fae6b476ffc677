package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ScheduledUnitReportDTO extends ScheduledReportDTO{

	private static final Log log = LogFactory.getLog(ScheduledUnitReportDTO.class);
	
	
	/**
	 * @param scheduledReportDTO
	 */
	public ScheduledUnitReportDTO(final ScheduledReportDTO scheduledReportDTO){
		super(scheduledReportDTO);	
	}
	
	
	/**
	 * @param type
	 * @param reportName
	 * @param reportDesign
	 * @param outputFormat
	 * @param pageFormat
	 * @param locale
	 * @param interval
	 * @param accounts
	 * @param emails
	 * @param createTime
	 */
	public ScheduledUnitReportDTO(final String type, final String reportName,
			final String reportDesign, final OutputFormat outputFormat,
			final PageFormat pageFormat, final Locale locale,
			final TimeInterval interval, final List<Account> accounts, final String emails,
			final long createTime){
				super(type,reportName, reportDesign, outputFormat,
						pageFormat, locale, interval, accounts, emails, createTime);
	}
	
	 /**
	  * Returns a list with a set of ids, a list holding only null if all units are selected,
	  * or an empty list if no ids given within the report parameters
	  * 
	  * @return unitIds
	  * 		A {@link List} with the ids
	  */
	 public List<Long> getUnitIds() {
		// Stays empty when the "unitId" key is absent.
		List<Long> unitIds = new ArrayList<>();
		if(reportParameters.containsKey("unitId")) {
			String unitIdString = reportParameters.get("unitId");
			if(!unitIdString.equals("null")) {
				try {
					// For example, "3,7" gives [3, 7]. Parsing stops at the first non-numeric
					// entry, so ids before it are kept and the rest are dropped.
					for(String unitId : unitIdString.split(",")) {
						unitIds.add(Long.parseLong(unitId));
					}
				} catch (NumberFormatException e) {
					log.error("runs into: ", e);
				}
			} else unitIds.add(null);
		}
		return unitIds;
	}
	
	/**
	 * Concatenate all given ids
	 * 
	 * @param unitIds
	 * 		A {@link List} of ids
	 */
	public void setUnitIds(final List<Long> unitIds) {
		String unitIdString = "";
		// A null or empty list, or one holding null, is stored as "null", meaning all units.
		if(unitIds == null || unitIds.isEmpty() || unitIds.contains(null)) {
			unitIdString = "null,";
		} else {
			for(Long l : unitIds) {
				if(l != null) {
					unitIdString = unitIdString.concat(String.valueOf(l)).concat(",");
				}
			}
		}
		// Removes the trailing comma. For example, [3, 7] builds "3,7," and stores "3,7".
		reportParameters.put("unitId",unitIdString.substring(0, unitIdString.length()-1));
	}
	
	/**
	 * Whether all units are selected
	 * 
	 * @return true if the first unit in the list is set to null
	 */
	public boolean isAllUnitsSelected() {
		// Only the first entry is checked. With no "unitId" key the list is empty, and no single
		// unit is selected.
		List<Long> unitIds = getUnitIds();
		return unitIds.isEmpty() || unitIds.get(0) == null;
	}
	
}
