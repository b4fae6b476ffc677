/*
 * Status report settings, kept as text entries in the inherited reportParameters map: unit id,
 * status model id, a top-N count and a top state id. Values are written as String.valueOf text,
 * and the getters parse them back, turning a missing key or the text "null" into null. Of the two
 * field-taking constructors, one adopts the caller's map whole, and the other writes the four
 * values through the setters into the map the base class provides.
 */
package de.seldelia.wwt.logic.web.admin.scheduledReports;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Class representing a status report.
 *
 */
public class StatusReportDTO extends UnitReportBaseDTO {

    public StatusReportDTO(ReportBaseDTO dto) {
        super(dto);
    }

    public StatusReportDTO(String reportTypeParam, String reportNameParam, String reportDesignParam,
            HashMap<String, String> reportParametersParam, OutputFormat outputFormatParam, PageFormat pageFormatParam, Locale localeParam,
            TimeInterval timeIntervalParam, List<AccountValue> receiverParam, String receiverExternal, long startTimeParam) {
        super(reportTypeParam, reportNameParam, reportDesignParam, outputFormatParam, pageFormatParam, localeParam,
                timeIntervalParam, receiverParam, receiverExternal, startTimeParam);

        // Adopts the caller's map as it is, so the unit, model and top values are whatever the map
        // already holds.
        reportParameters = reportParametersParam;
    }

    public StatusReportDTO(String reportTypeParam, String reportNameParam, String reportDesignParam, OutputFormat outputFormatParam,
            PageFormat pageFormatParam, Locale localeParam, TimeInterval timeIntervalParam, List<AccountValue> receiverParam, String receiverExternal,
            long startTimeParam, Long unitId, Long statusModelId, int topStates, Long topStateId) {
        super(reportTypeParam, reportNameParam, reportDesignParam, outputFormatParam, pageFormatParam, localeParam, timeIntervalParam,
                receiverParam, receiverExternal, startTimeParam);
        // The setters run after super because they write into the parameter map left in place by
        // the base constructor.
        setUnitId(unitId);
        setStatusModelId(statusModelId);
        setTopN(topStates);
        setTopStateId(topStateId);
    }

    public Long getStatusModelId() {
        // For example, setStatusModelId(42L) stores "42" and this returns 42, while
        // setStatusModelId(null) stores "null" and this returns null.
        if (reportParameters.containsKey("statusModelId")) {
            final String value = reportParameters.get("statusModelId");
            if (value.equals("null")) {
                return null;
            } else {
                return Long.valueOf(value);
            }
        } else {
            return null;
        }
    }

    public void setStatusModelId(Long statusModelId) {
        reportParameters.put("statusModelId", String.valueOf(statusModelId));
    }

    public int getTopN() {
        // Defaults to 0 when the key is absent or maps to null. setTopN always writes a number,
        // for example 5 as "5", so it never stores the text "null".
        if (reportParameters.containsKey("topN") && reportParameters.get("topN") != null) {
            return Integer.parseInt(reportParameters.get("topN"));
        } else {
            return 0;
        }
    }

    public void setTopN(int value) {
        reportParameters.put("topN", String.valueOf(value));
    }

    public Long getTopStateId() {
        if (reportParameters.containsKey("topStateId")) {
            final String value = reportParameters.get("topStateId");
            if (value.equals("null")) {
                return null;
            } else {
                // parseLong gives a primitive that is boxed on return; non-numeric text throws
                // NumberFormatException.
                return Long.parseLong(value);
            }
        } else {
            return null;
        }
    }

    public void setTopStateId(Long value) {
        reportParameters.put("topStateId", String.valueOf(value));
    }

}
