package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class StatusReportDTO extends ScheduledUnitReportDTO {

	public StatusReportDTO(final ScheduledReportDTO scheduledReportDTO) {
		super(scheduledReportDTO);	
	}

	public StatusReportDTO(final String type, final String reportName,
			final String reportDesign, final HashMap<String, String> reportParameters,
			final OutputFormat outputFormat, final PageFormat pageFormat, final Locale locale,
			final TimeInterval interval, final List<Account> accounts, final String emails,
			final long createTime) {
		super(type, reportName, reportDesign, outputFormat, pageFormat, locale, interval, accounts, emails, createTime);
		// Keeps the caller's map rather than a copy, so the setters below write into it.
		this.reportParameters = reportParameters;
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
	 * @param unitIds
	 * @param statusModelId
	 * @param topN
	 * @param topStateId
	 */
	public StatusReportDTO(final String type, final String reportName, final String reportDesign, 
			final OutputFormat outputFormat, final PageFormat pageFormat, final Locale locale, final TimeInterval interval,
			final List<Account> accounts, final String emails, final long createTime, final List<Long> unitIds,
			final Integer statusModelId, final int topN, final Integer topStateId) {
		super(type, reportName, reportDesign, outputFormat, pageFormat, locale, interval, accounts, emails, createTime);
		// These setters write into the map the superclass constructor creates, so they must run
		// after super. A null unitIds is stored as "null", meaning all units.
		setUnitIds(unitIds);
		setStatusModelId(statusModelId);
		
		setTopN(topN);
		setTopStateId(topStateId);
	}	

	/**
	 * @return Id of StatusModel
	 */
	public Integer getStatusModelId() {
		// A missing key or the text "null", which the setter writes for a null id, yields null.
		// Other non-numeric text throws NumberFormatException.
		if(reportParameters.containsKey("statusModelId")){
			String statusModelId = reportParameters.get("statusModelId");
			if(statusModelId.equals("null"))
				return null;
			else 
				return Integer.valueOf(statusModelId);
		}else return null;
	}
	
	/**
	 * Set Id of StatusModel
	 */
	public void setStatusModelId(final Integer statusModelId) {
		reportParameters.put("statusModelId", String.valueOf(statusModelId));
	}


	/**
	* @return Id of State
	*/
	public Integer getStateId() {
		// Same rule as statusModelId: a missing key or "null" gives null.
		if(reportParameters.containsKey("stateId")){
			String stateId = reportParameters.get("stateId");
			if(stateId.equals("null"))
				return null;
			else 
				return Integer.valueOf(stateId);
		}else return null;
	}
	
	/**
	* Set Id of State
	*/
	public void setStateId(final Integer stateId) {
		reportParameters.put("stateId", String.valueOf(stateId));
	}
	
	/**
	 * @return topN
	 */
	public int getTopN() {
		// A missing key gives 0. The setter always stores a number, so the null check only matters
		// for maps supplied from outside.
		if(reportParameters.containsKey("topN")) {
			if(reportParameters.get("topN") != null) {
				return Integer.parseInt(reportParameters.get("topN"));
			}
		} 
		return 0;
	}
	
	/**
	 * Set value of topN
	 * @param topN	the number to put in the list
	 */
	public void setTopN(final int topN) {
		reportParameters.put("topN", String.valueOf(topN));
	}
	
	/**
	* @return Id of TopState
	*/

	public Integer getTopStateId() {
		if(reportParameters.containsKey("topStateId")){
			String topStateId = reportParameters.get("topStateId");
			// parseInt returns an int that is autoboxed, which gives the same result as
			// Integer.valueOf.
			if(topStateId.equals("null"))
				return null;
			else 
				return Integer.parseInt(topStateId);
		}else return null;
	}
	
	/**
	* Set Id of TopState
	*/
	public void setTopStateId(final Integer topStateId) {
		reportParameters.put("topStateId", String.valueOf(topStateId));
	}


}
