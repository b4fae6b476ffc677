package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Extended class of ScheduledUnitReportDTO for status reports
 * adding statusModel and topN extraction
 */
public class StatusReportDTO extends ScheduledUnitReportDTO {

	public StatusReportDTO(ScheduledReportDTO scheduledReportDTO) {
		super(scheduledReportDTO);
	}

	public StatusReportDTO(String donotDeleteEntity, String reportName, String reportFilePath,
			HashMap<String, String> reportFilters, OutputFormat outputFormat, PageFormat pageFormat, Locale locale,
			TimeInterval timeInterval, List<Account> accountList, String emailAddresses, long donotDeleteEntityTime,
			boolean donotDeleteUse) {
		super(donotDeleteEntity, reportName, reportFilePath, outputFormat, pageFormat, locale, timeInterval,
				accountList, emailAddresses, donotDeleteEntityTime, donotDeleteUse);
		// The caller's map is used as the parameter map, so the setters below write into it.
		this.reportParameters = reportFilters;
	}

	public StatusReportDTO(String donotDeleteEntity, String reportName, String reportFilePath,
			OutputFormat outputFormat, PageFormat pageFormat, Locale locale, TimeInterval timeInterval,
			List<Account> accountList, String emailAddresses, long donotDeleteEntityTime, List<Long> entityID,
			Integer statusModelId, int n, Integer topStateId, boolean donotDeleteUse) {
		super(donotDeleteEntity, reportName, reportFilePath, outputFormat, pageFormat, locale, timeInterval,
				accountList, emailAddresses, donotDeleteEntityTime, donotDeleteUse);
		// Each setter writes its own key, so their order does not matter. A null entityID stores
		// "null", meaning all units.
		this.setUnitIds(entityID);
		this.setStatusModelId(statusModelId);
		this.setTopN(n);
		this.setTopStateId(topStateId);
	}

	/**
	 * @return the "statusModelId" parameter, or null if it is missing or "null".
	 */
	public Integer getStatusModelId() {        
		
        if (this.reportParameters.containsKey("statusModelId")) {
            String value = this.reportParameters.get("statusModelId");

            // "null" is what the setters store for a null id.
            if (value.equals("null")) {
                return null;
            } else {
                // Non-numeric text throws NumberFormatException.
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
    public void setStatusModelId(Integer stateModelId) {
    	this.reportParameters.put("statusModelId", String.valueOf(stateModelId));
    }

    /**
     * @return the "stateId" parameter, or null if it is missing or "null".
     */
    public Integer getStateId() {
        if (this.reportParameters.containsKey("stateId")) {
            String value = this.reportParameters.get("stateId");

            if (value.equals("null")) {
                return null;
            } else {
                return Integer.valueOf(value);
            }
        } else {
            return null;
        }
    }

    /**
     * the input value will be stored in the reportParameters map.
     *
     * @param stateId Integer
     */
    public void setStateId(Integer stateId) {
    	this.reportParameters.put("stateId", String.valueOf(stateId));
    }

    /**
	 * Returns the "topN" parameter as int, or 0 if it is not set
	 * @return int topN 
	 */
	public int getTopN() {
		int topN = 0;
		
		// A missing key or a null value both give 0.
		if (reportParameters.containsKey("topN") && reportParameters.get("topN") != null) {
			// A non-numeric value throws NumberFormatException.
			topN = Integer.parseInt(reportParameters.get("topN"));
		}
		
		return topN;
	}

	/**
	 * sets the topN-value.
	 * @param n int
	 */
	public void setTopN(int n) {
		// An int always gives a decimal string here, so getTopN can parse it back.
		this.reportParameters.put("topN", String.valueOf(n));
	}

	

	/**
     * @return the "topStateId" parameter, or null if it is missing or "null".
	 * @throws NumberFormatException 
     */
    public Integer getTopStateId() {
        if (this.reportParameters.containsKey("topStateId")) {
            String value = this.reportParameters.get("topStateId");

            if (value.equals("null")) {
                return null;
            } else {
                // Text that is not a decimal int throws NumberFormatException.
                return Integer.parseInt(value);
            }
        } else {
            return null;
        }
    }

    /**
     * the input value will be stored in the reportParameters map.
     *
     * @param stateId Integer
     */
    public void setTopStateId(Integer stateId) {
    	// A null id is written as "null", which getTopStateId reads back as null.
    	this.reportParameters.put("topStateId", String.valueOf(stateId));
    }
}
