package de.seldelia.wwt.datamodel.scheduledReports;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.account.Account;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * ScheduledReport entity.<br/>
 * JPA
 * 
 */
@Entity
@Table(name = "scheduled_report")
@NamedQueries({

               // Deletion is a flag. The NotDeleted query hides flagged reports, and the All query
               // still returns them.
               @NamedQuery(name = "findScheduledReportAll", query = "SELECT a FROM ScheduledReport a"),
			   @NamedQuery(name = "findScheduledReportNotDeleted", query = "SELECT a FROM ScheduledReport a WHERE a.deleted=false")
})
public class ScheduledReport extends EntityBase {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = -540830413918824718L;

	/**
	 * Unique identifier in database
	 */
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long id;

	/**
	 * Page format string
	 */
	@Column(name = "PAGE_FORMAT")
	private String pageFormat;

	/**
	 * Email addresses
	 */
	@Column(name = "EMAILS")
	private String emails;

	@Column(name = "REPORT_PARAMETERS")
	private String reportParameters;

	@Column(name = "REPORT_TYPE")
	private String reportType;

	@Column(name = "CREATE_TIME")
	private long createTime;

	@Column(name = "DELETED")
	private boolean deleted;

	@Column(name = "OUTPUT_FORMAT")
	private String outputFormat;

	@Column(name = "LOCALE")
	private String locale;

	@Column(name = "REPORT_NAME")
	private String reportName;

	@Column(name = "REPORT_DESIGN")
	private String reportDesign;

	@Column(name = "TIME_INTERVAL")
	private String timeInterval;

	// A new instance starts out enabled.
	@Column(name = "ENABLED")
	private boolean enabled = true;

	// The association is owned by Account through mappedBy. Only Account's side is written to the
	// join table, and changes made to this list alone are not stored.
	@ManyToMany(targetEntity = Account.class, fetch = FetchType.LAZY, mappedBy = "scheduledReports")
	private List<Account> accounts = new ArrayList<Account>();

	// id is not copied and stays 0, and enabled is not copied and stays true. The copy gets its own
	// accounts list with the same accounts, so adding through either object leaves the other's list.
	public ScheduledReport(ScheduledReport scheduledReport) {
		this.pageFormat = scheduledReport.pageFormat;
		this.emails = scheduledReport.emails;
		this.reportParameters = scheduledReport.reportParameters;
		this.reportType = scheduledReport.reportType;
		this.createTime = scheduledReport.createTime;
		this.deleted = scheduledReport.deleted;
		this.outputFormat = scheduledReport.outputFormat;
		this.locale = scheduledReport.locale;
		this.reportName = scheduledReport.reportName;
		this.reportDesign = scheduledReport.reportDesign;
		this.timeInterval = scheduledReport.timeInterval;
		this.accounts = new ArrayList<Account>(scheduledReport.accounts);
	}

	public ScheduledReport() {
	}

	// The name is the report name and may be null.
	public String getName() {
		return reportName;
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the pageFormat
	 */
	public String getPageFormat() {
		return pageFormat;
	}

	/**
	 * @param pageFormat
	 *            the pageFormat to set
	 */
	public void setPageFormat(String pageFormat) {
		this.pageFormat = pageFormat;
	}

	/**
	 * @return the emails
	 */
	public String getEmails() {
		return this.emails;
	}

	/**
	 * @param emails
	 *            the emails to set
	 */
	public void setEmails(String emails) {
		this.emails = emails;
	}

	/**
	 * @return the reportParameters
	 */
	public String getReportParameters() {
		return reportParameters;
	}

	/**
	 * @param reportParameters
	 *            the reportParameters to set
	 */
	public void setReportParameters(String reportParameters) {
		this.reportParameters = reportParameters;
	}

	/**
	 * @return the reportType
	 */
	public String getReportType() {
		return reportType;
	}

	/**
	 * @param reportType
	 *            the reportType to set
	 */
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	/**
	 * @return the createTime
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the deleted
	 */
	public boolean getDeleted() {
		return deleted;
	}

	/**
	 * @param deleted
	 *            the deleted to set
	 */
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * @return the outputFormat
	 */
	public String getOutputFormat() {
		return outputFormat;
	}

	/**
	 * @param outputFormat
	 *            the outputFormat to set
	 */
	public void setOutputFormat(String outputFormat) {
		this.outputFormat = outputFormat;
	}

	/**
	 * @return the locale
	 */
	public String getLocale() {
		return locale;
	}

	/**
	 * @param locale
	 *            the locale to set
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	/**
	 * @return the reportName
	 */
	public String getReportName() {
		return reportName;
	}

	/**
	 * @param reportName
	 *            the reportName to set
	 */
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	/**
	 * @return the reportDesign
	 */
	public String getReportDesign() {
		return reportDesign;
	}

	/**
	 * @param reportDesign
	 *            the reportDesign to set
	 */
	public void setReportDesign(String reportDesign) {
		this.reportDesign = reportDesign;
	}

	/**
	 * @return the timeInterval
	 */
	public String getTimeInterval() {
		return timeInterval;
	}

	/**
	 * @param timeInterval
	 *            the timeInterval to set
	 */
	public void setTimeInterval(String timeInterval) {
		this.timeInterval = timeInterval;
	}

	/**
	 * @return the accounts
	 */
	public List<Account> getAccounts() {
		return accounts;
	}

	/**
	 * @param accounts
	 *            the accounts to set
	 */
	public void setAccounts(List<Account> accounts) {
		this.accounts = accounts;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(final long id) {
		this.id = id;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	// Null and already present accounts are ignored. Presence is decided by Account.equals. The
	// account is added here before the call to the other side, so a call back into this method
	// finds it present and stops.
	public void addAccount(Account account) {
		if (account != null && !this.accounts.contains(account)) {
			this.accounts.add(account);
			account.addScheduledReport(this);
		}
	}

	@Override
	public int hashCode() {
		// Hashes a subset of the fields that equals compares, so equal objects still hash alike.
		// accounts is left out, so hashing never touches the lazy collection.
		return Objects.hashCode(createTime, deleted, emails, id, locale, outputFormat, pageFormat, reportDesign, reportName, reportParameters, reportType, timeInterval);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ScheduledReport other = (ScheduledReport) obj;
		// accounts is not part of equality. enabled is compared even though it is not hashed.
		return Objects.equal(createTime, other.createTime) && Objects.equal(deleted, other.deleted) && Objects.equal(emails, other.emails) && Objects.equal(id, other.id) && Objects.equal(locale, other.locale) && Objects.equal(outputFormat, other.outputFormat)
				&& Objects.equal(pageFormat, other.pageFormat) && Objects.equal(reportDesign, other.reportDesign) && Objects.equal(reportName, other.reportName) && Objects.equal(reportParameters, other.reportParameters) && Objects.equal(reportType, other.reportType)
				&& Objects.equal(timeInterval, other.timeInterval) && Objects.equal(enabled, other.enabled);
	}

	@Override
	public String toString() {
		// accounts is omitted, so the lazy collection is not loaded for printing.
		return Objects.toStringHelper(this).addValue(createTime).addValue(deleted).addValue(emails).addValue(id).addValue(locale).addValue(outputFormat).addValue(pageFormat).addValue(reportDesign).addValue(reportName).addValue(reportParameters).addValue(reportType)
				.addValue(timeInterval).addValue(enabled).toString();
	}

}
