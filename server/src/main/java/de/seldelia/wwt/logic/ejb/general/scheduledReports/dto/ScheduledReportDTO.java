/*
 * Holds the settings of one scheduled report: type, name, design, output and page format, locale,
 * repeat interval, accounts, e-mail recipients, id, execution and creation times, and an enabled
 * flag. Constructors and setters store the given values and references as they are, without
 * checks, and the getters hand them back. The copy constructor builds a second DTO that shares the
 * first one's parameter map and accounts list.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Report-specific settings live in reportParameters as strings, and subclasses read and write
 * typed values through fixed keys.
 */
public class ScheduledReportDTO extends DTOBase{
	/**
	 * Initialized here so that an instance from the no-argument constructor already has an empty,
	 * non-null map. setReportParameters can replace it with any map, including null.
	 */
	protected HashMap<String, String> reportParameters = new HashMap<>();

	Long id;
	String reportType;
	String reportName;
	String reportDesign;
	OutputFormat outputFormat;
	PageFormat pageFormat;
	Locale locale;
	TimeInterval interval;
	/**
	 * The constructors and setAccounts replace this list with the caller's own list reference.
	 * Passing null leaves the field null.
	 */
	List<Account> accounts = new ArrayList<>();
	String emails;
	/**
	 * Boxed, so it stays null until set, unlike createTime below, which defaults to 0.
	 */
	Long executionTime;
	long createTime;
	/**
	 * False unless the eleven-argument constructor, the copy constructor or setEnabled sets it.
	 */
	boolean enabled;
	
	public ScheduledReportDTO() {
		
	}
	
	public ScheduledReportDTO(final ScheduledReportDTO scheduledReportDTO) {
		this(scheduledReportDTO.reportType, scheduledReportDTO.reportName, scheduledReportDTO.reportDesign, scheduledReportDTO.outputFormat,
				scheduledReportDTO.pageFormat, scheduledReportDTO.locale, scheduledReportDTO.interval, scheduledReportDTO.accounts, 
				scheduledReportDTO.emails, scheduledReportDTO.createTime);
		// Shares the source's parameter map and accounts list rather than copying them, so changes
		// through either DTO show up in both.
		this.reportParameters = scheduledReportDTO.getReportParameters();
		// The id is copied here because the delegated constructor does not take it.
		this.id = scheduledReportDTO.getId();
		// The ten-argument constructor takes neither the execution time nor the enabled flag.
		// Without these two lines a copy would have a null execution time and be disabled.
		this.executionTime = scheduledReportDTO.getExecutionTime();
		this.enabled = scheduledReportDTO.isEnabled();
	}
	
	public ScheduledReportDTO(final String reportType, final String reportName,
			final String reportDesign, final OutputFormat outputFormat, final PageFormat pageFormat,
			final Locale locale, final TimeInterval interval, final List<Account> accounts,
			final String emails, final long createTime) {
		this();
		this.reportType = reportType;
		// Each instance gets its own empty map. Subclasses that receive a map must assign it after
		// this constructor runs.
		this.reportParameters = new HashMap<>();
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

	/**
	 * Runs the ten-argument constructor first, which leaves enabled false, and then overwrites
	 * enabled with the given flag.
	 */
	public ScheduledReportDTO(final String reportType, final String reportName,
			final String reportDesign, final OutputFormat outputFormat, final PageFormat pageFormat,
			final Locale locale, final TimeInterval interval, final List<Account> accounts,
			final String emails, final long createTime, final boolean enabled) {
		this(reportType, reportName, reportDesign, outputFormat, pageFormat, locale, interval, accounts, emails, createTime);
		this.enabled = enabled;
	}
	
	public long getNextExecution() {
		long time = 0;
		// The interval must be set first, because switching on a null enum throws
		// NullPointerException.
		switch (interval) {
		case MINUTELY:
			break;
		case HALFHOURLY:
			break;
		case HOURLY:
			break;
		case FOURHOURLY:
			break;
		case TWELVEHOURLY:
			break;
		case DAILY:
			break;
		case WEEKLY:
			break;
		case MONTHLY:
			break;
		case YEARLY:
			break;

		default:
			break;
		}
		return time;
	}


	/**
	 * Returns the live map, not a copy. Edits made through it change this DTO and any DTO copied
	 * from it or into it with the copy constructor.
	 */
	public HashMap<String, String> getReportParameters() {
		return reportParameters;
	}


	public void setReportParameters(final HashMap<String, String> reportParameters) {
		this.reportParameters = reportParameters;
	}


	public String getReportName() {
		return reportName;
	}


	public void setReportName(final String reportName) {
		this.reportName = reportName;
	}


	public String getReportDesign() {
		return reportDesign;
	}


	public void setReportDesign(final String reportDesign) {
		this.reportDesign = reportDesign;
	}


	public OutputFormat getOutputFormat() {
		return outputFormat;
	}


	public void setOutputFormat(final OutputFormat outputFormat) {
		this.outputFormat = outputFormat;
	}


	public PageFormat getPageFormat() {
		return pageFormat;
	}


	public void setPageFormat(final PageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}


	public Locale getLocale() {
		return locale;
	}


	public void setLocale(final Locale locale) {
		this.locale = locale;
	}


	public TimeInterval getInterval() {
		return interval;
	}


	public void setInterval(final TimeInterval interval) {
		this.interval = interval;
	}


	public List<Account> getAccounts() {
		return accounts;
	}


	/**
	 * Stores the reference, so later changes to the caller's list show up here.
	 */
	public void setAccounts(final List<Account> accounts) {
		this.accounts = accounts;
	}





	public String getEmails() {
		return emails;
	}


	public void setEmails(String emails) {
		this.emails = emails;
	}


	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
	}


	/**
	 * May return null. Unboxing the result into a long without a check throws
	 * NullPointerException.
	 */
	public Long getExecutionTime() {
		return executionTime;
	}


	public void setExecutionTime(Long executionTime) {
		this.executionTime = executionTime;
	}


	public String getReportType() {
		return reportType;
	}


	public void setReportType(String reportType) {
		this.reportType = reportType;
	}


	/**
	 * Returns 0 when no creation time was passed to a constructor or set.
	 */
	public long getCreateTime() {
		return createTime;
	}


	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	
	
	
	
	

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
