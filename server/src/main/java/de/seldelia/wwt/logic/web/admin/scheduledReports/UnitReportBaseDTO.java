/*
 * Base for report DTOs tied to one unit. It forwards all common report settings to ReportBaseDTO
 * and adds the unit id, stored as text under the key unitId in the inherited reportParameters map.
 * Notification, position, status and user report DTOs extend it.
 */
package de.seldelia.wwt.logic.web.admin.scheduledReports;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;

import java.util.List;
import java.util.Locale;

public class UnitReportBaseDTO extends ReportBaseDTO {

    /**
     * Copy-style constructor that delegates entirely to ReportBaseDTO; the subclasses reuse it for
     * their own copy constructors.
     */
    public UnitReportBaseDTO(ReportBaseDTO dto) {
        super(dto);
    }

    public UnitReportBaseDTO(String reportTypeParam, String reportNameParam, String reportDesignParam, OutputFormat outputFormatParam,
            PageFormat pageFormatParam, Locale localeParam, TimeInterval timeIntervalParam, List<AccountValue> receiverParam, String receiverExternal,
            long startTimeParam) {
        super(reportTypeParam, reportNameParam, reportDesignParam, outputFormatParam, pageFormatParam, localeParam, timeIntervalParam,
                receiverParam, receiverExternal, startTimeParam);
    }

    /* Getter for reportParameters */

    public Long getUnitId() {
        if (reportParameters.containsKey("unitId")) {
            final String value = reportParameters.get("unitId");
            // setUnitId(null) stores the text "null"
            if ("null".equals(value)) {
                return null;
            }
            // Text that is neither "null" nor a valid long throws NumberFormatException; for
            // example, "12" returns 12.
            return Long.parseLong(value);
        } else {
            return null;
        }
    }

    public void setUnitId(Long unitIdParam) {
        // Overwrites any earlier unitId entry, since the map keeps one value per key.
        reportParameters.put("unitId", String.valueOf(unitIdParam));
    }
}
