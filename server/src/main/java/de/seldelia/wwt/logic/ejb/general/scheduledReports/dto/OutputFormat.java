package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

/**
 * Available output formats for a scheduled report
 */
public enum OutputFormat {
	PDF, // Portable document format
	XLS {
		@Override
		public String toString() {
			// Same text as name(), so XLS prints like the other constants.
			return "XLS";
		}
	}, // Microsoft Excel sheet
	HTML, // HTML document
	PPT, // Microsoft PowerPoint document
	DOC // Microsoft Word document
}
