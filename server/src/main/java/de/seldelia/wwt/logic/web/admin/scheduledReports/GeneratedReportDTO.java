/*
 * Pairs a GeneratedReportValue with a ScheduledReportValue for the web layer. The constructor sets
 * both, and each can later be replaced on its own through its setter.
 */
package de.seldelia.wwt.logic.web.admin.scheduledReports;

import de.seldelia.wwt.logic.ejb.general.scheduledReports.GeneratedReportValue;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.ScheduledReportValue;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * Class representing a generated report.
 *
 */
public class GeneratedReportDTO extends DTOBase {

    private GeneratedReportValue generatedReportValue;
    private ScheduledReportValue scheduledReportValue;

    // Contructor
    public GeneratedReportDTO(GeneratedReportValue generatedReportValueParam, ScheduledReportValue scheduledReportValueParam) {
        // Both references are stored as given, so null is accepted for either.
        generatedReportValue = generatedReportValueParam;
        scheduledReportValue = scheduledReportValueParam;
    }

    public GeneratedReportValue getGeneratedReportValue() {
        return generatedReportValue;
    }

    public void setGeneratedReportValue(GeneratedReportValue generatedReportValueParam) {
        generatedReportValue = generatedReportValueParam;
    }

    public ScheduledReportValue getScheduledReportValue() {
        return scheduledReportValue;
    }

    public void setScheduledReportValue(ScheduledReportValue scheduledReportValueParam) {
        scheduledReportValue = scheduledReportValueParam;
    }

}
