/*
 * Page sizes a report can be set to; they are passed into the report DTO constructors.
 */
package de.seldelia.wwt.logic.web.admin.scheduledReports;

public enum PageFormat {

    A4, USLetter, USLegal

}
