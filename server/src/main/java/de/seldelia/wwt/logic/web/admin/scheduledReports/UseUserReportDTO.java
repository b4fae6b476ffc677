/*
 * User report settings on top of UnitReportBaseDTO. Beyond the unit id it adds nothing, and it
 * reads other values from the map given to its constructor.
 */
package de.seldelia.wwt.logic.web.admin.scheduledReports;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Class representing a user report.
 *
 */
public class UseUserReportDTO extends UnitReportBaseDTO {

    /**
     * Copy-style constructor that delegates to the superclass chain.
     */
    public UseUserReportDTO(ReportBaseDTO dto) {
        super(dto);
    }

    public UseUserReportDTO(String reportTypeParam, String reportNameParam, String reportDesignParam,
            HashMap<String, String> reportParametersParam, OutputFormat outputFormatParam, PageFormat pageFormatParam, Locale localeParam,
            TimeInterval timeIntervalParam, List<AccountValue> receiverParam, String receiverExternal, long startTimeParam) {
        super(reportTypeParam, reportNameParam, reportDesignParam, outputFormatParam, pageFormatParam, localeParam,
                timeIntervalParam, receiverParam, receiverExternal, startTimeParam);

        // Keeps the caller's map by reference after super returns, so a null map makes later
        // getUnitId calls fail with NullPointerException.
        reportParameters = reportParametersParam;
    }

}
