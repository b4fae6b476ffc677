package de.seldelia.wwt.logic.web.admin.scheduledReports;

/**
 * Output format chosen for a report, passed to the report constructors as outputFormatParam.
 */
public enum OutputFormat {

    /**
     * Portable Document Format
     */
    PDF,

    /**
     * Excel Spreadsheet
     */
    XLS,

    HTML,

    PPT,

    DOC


}
