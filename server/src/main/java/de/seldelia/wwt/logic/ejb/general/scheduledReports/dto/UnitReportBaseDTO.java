/*
 * Report description that adds a unit id to the inherited report settings. The id is kept as text
 * under the key "unitId" in the inherited reportParameters map, so it travels with the other
 * report parameters. Both constructors pass everything straight to ReportBaseDTO.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;
import de.seldelia.wwt.logic.web.admin.scheduledReports.OutputFormat;
import de.seldelia.wwt.logic.web.admin.scheduledReports.PageFormat;
import de.seldelia.wwt.logic.web.admin.scheduledReports.ReportBaseDTO;
import de.seldelia.wwt.logic.web.admin.scheduledReports.TimeInterval;

import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UnitReportBaseDTO extends ReportBaseDTO {

	/** Logging */
	private static final Log log = LogFactory.getLog(UnitReportBaseDTO.class);

	public UnitReportBaseDTO(ReportBaseDTO dto) {
		super(dto);
	}

	public UnitReportBaseDTO(String type, String reportName, String reportDesign, OutputFormat outputFormat,
			PageFormat pageFormat, Locale locale, TimeInterval interval, List<AccountValue> accounts, String emails,
			long createTime) {
		super(type, reportName, reportDesign, outputFormat, pageFormat, locale, interval, accounts, emails, createTime);

	}

	/**
	 * Returns null when the key is absent or its text is not a valid long, logging only the parse
	 * failure. For example, "42" yields 42L and "abc" yields null.
	 */
	public Long getUnitId() {
		if (reportParameters.containsKey("unitId")) {
			String unitIdString = reportParameters.get("unitId");
			try {
				return Long.parseLong(unitIdString);
			} catch (NumberFormatException e) {
				log.error("runs into: ", e);
			}

		}
		return null;
	}

	/**
	 * Stores the id as text, so a null id is written as the string "null", which getUnitId then
	 * fails to parse and reports as null.
	 */
	public void setUnitId(Long unitId) {
		reportParameters.put("unitId", String.valueOf(unitId));
	}

}
