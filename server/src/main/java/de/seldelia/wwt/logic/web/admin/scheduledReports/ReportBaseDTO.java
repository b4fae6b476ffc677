/*
 * Holds the settings of a scheduled report in protected fields that the full constructor sets once
 * and that only getters expose. The copy constructor chains to the full constructor, then swaps in
 * the source's parameter map and copies its id. getReportParameters returns the live map, and
 * copies share it, so a parameter written through one object, as UnitReportBaseDTO.setUnitId does,
 * is seen by every copy.
 */
package de.seldelia.wwt.logic.web.admin.scheduledReports;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Settings of a scheduled report. Report-specific settings live in reportParameters as strings,
 * which the subclasses read and write through fixed keys.
 */
public class ReportBaseDTO extends DTOBase {

	private static final long serialVersionUID = 1L;

	protected HashMap<String, String> reportParameters = new HashMap<String, String>();

	/**
	 * Stays null after the full constructor; only the copy constructor assigns it.
	 */
	protected Long id;
	protected String reportType;
	protected String reportName;
	protected String reportDesign;
	protected OutputFormat outputFormat;
	protected PageFormat pageFormat;
	protected Locale locale;
	protected TimeInterval interval;
	protected List<AccountValue> accounts;
	protected String emails;
	protected long createTime;

	/**
	 * Takes over the settings of the given report, including its id. The parameter map and the
	 * account list are shared, not copied.
	 */
	public ReportBaseDTO(ReportBaseDTO dto) {
		this(dto.reportType, dto.reportName, dto.reportDesign, dto.outputFormat, dto.pageFormat, dto.locale, dto.interval,
				dto.accounts, dto.emails, dto.createTime);
		// This must come after this(...), because the field initializer has already built a fresh
		// empty map, which this assignment discards in favour of the source's map.
		this.reportParameters = dto.reportParameters;
		this.id = dto.id;
	}

	public ReportBaseDTO(String reportType, String reportName, String reportDesign, OutputFormat outputFormat,
			PageFormat pageFormat, Locale locale, TimeInterval interval, List<AccountValue> accounts, String emails,
			long createTime) {
		this.reportType = reportType;
		this.reportName = reportName;
		this.reportDesign = reportDesign;
		this.outputFormat = outputFormat;
		this.pageFormat = pageFormat;
		this.locale = locale;
		this.interval = interval;
		this.accounts = accounts;
		this.emails = emails;
		this.createTime = createTime;
	}

	public Long getId() {
		return id;
	}

	public String getReportType() {
		return reportType;
	}

	public String getReportName() {
		return reportName;
	}

	public String getReportDesign() {
		return reportDesign;
	}

	public OutputFormat getOutputFormat() {
		return outputFormat;
	}

	public PageFormat getPageFormat() {
		return pageFormat;
	}

	public Locale getLocale() {
		return locale;
	}

	public TimeInterval getInterval() {
		return interval;
	}

	public List<AccountValue> getAccounts() {
		return accounts;
	}

	public String getEmails() {
		return emails;
	}

	public long getCreateTime() {
		return createTime;
	}

	public HashMap<String, String> getReportParameters() {
		return reportParameters;
	}
}
