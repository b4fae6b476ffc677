/*
 * Notification report settings. Common fields are handled by UnitReportBaseDTO, and the message id
 * is kept as text in the inherited reportParameters map. The map-taking constructor swaps in the
 * caller's map after the base constructor runs, so any messageId or unitId entries it already
 * holds become visible through the getters.
 */
package de.seldelia.wwt.logic.web.admin.scheduledReports;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Class representing a notification report.
 *
 */
public class NotificationReportDTO extends UnitReportBaseDTO {

    public NotificationReportDTO(ReportBaseDTO dto) {
        super(dto);
    }

    public NotificationReportDTO(String reportTypeParam, String reportNameParam, String reportDesignParam,
            HashMap<String, String> reportParametersParam, OutputFormat outputFormatParam, PageFormat pageFormatParam, Locale localeParam,
            TimeInterval timeIntervalParam, List<AccountValue> receiverParam, String receiverExternal, long startTimeParam) {
        super(reportTypeParam, reportNameParam, reportDesignParam, outputFormatParam, pageFormatParam, localeParam,
                timeIntervalParam, receiverParam, receiverExternal, startTimeParam);

        // Keeps the caller's map instance, not a copy, so later setters write into the caller's
        // map.
        reportParameters = reportParametersParam;
    }

    /* Getter for reportParameters */

    public Long getMessageId() {
        // An absent key and the stored text "null" both yield null. For example, setMessageId(17L)
        // stores "17" and this returns 17, while non-numeric text makes Long.valueOf throw
        // NumberFormatException.
        if (reportParameters.containsKey("messageId")) {
            final String value = reportParameters.get("messageId");
            if (value.equals("null")) {
                return null;
            } else {
                return Long.valueOf(value);
            }
        } else {
            return null;
        }
    }

    public void setMessageId(Long messageId) {
        // String.valueOf turns a null id into the text "null", which the getter maps back to null.
        reportParameters.put("messageId", String.valueOf(messageId));
    }

}
