package de.seldelia.wwt.logic.web.common.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TreeMap;

import org.junit.Test;

import de.seldelia.wwt.datamodel.scheduledReports.ScheduledReport;

/**
 * Scheduled reports as stored: the parameters are "key=value" pairs joined by ';'.
 */
public class DTOFactoryTest {

	/** A report saved without parameters, or with an empty value, is read back. */
	@Test
	public void storedParametersWithoutValueAreReadBack() {
		ScheduledReport report = new ScheduledReport();
		report.setReportType("status");
		report.setLocale("en");
		report.setOutputFormat("PDF");
		report.setTimeInterval("DAILY");
		report.setReportParameters("unit=5;remark=");
		assertEquals("{remark=, unit=5}", new TreeMap<String, String>(DTOFactory.buildScheduledReportDTO(report).getReportParameters()).toString());
		report.setReportParameters("");
		assertTrue(DTOFactory.buildScheduledReportDTO(report).getReportParameters().isEmpty());
	}
}
