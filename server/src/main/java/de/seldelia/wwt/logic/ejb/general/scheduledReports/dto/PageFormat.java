/*
 * Page sizes selectable for a scheduled report, passed to report DTO constructors.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

public enum PageFormat {
	A4,
	USLetter,
	USLegal
}
