/*
 * Output formats accepted by the scheduled report DTO constructors alongside page format.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

public enum OutputFormat {
	PDF,
	XLS,
	HTML,
	PPT,
	DOC
}
