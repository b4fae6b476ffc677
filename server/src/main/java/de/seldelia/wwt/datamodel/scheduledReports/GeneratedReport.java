/*
 * Holds one generated report as a JPA entity: the report bytes stored as a LOB, plus the id of the
 * scheduled report it came from, its creation time, data size, email addresses, error code and
 * process duration. The named queries load every row, load one row by id, or list every row
 * without the report bytes. The copy constructor, equals and hashCode all cover the same eight
 * persisted fields.
 */
package de.seldelia.wwt.datamodel.scheduledReports;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * GeneratedReport entity.
 * 
 */
@Entity
@Table(name = "generated_report")
@NamedQueries({

               @NamedQuery(name = "findGeneratedReportAll", query = "SELECT a FROM GeneratedReport a"),
               @NamedQuery(name = "findGeneratedReportAllWithoutBlob", query = "SELECT a.id, a.createTime, a.dataSize, a.emails, a.errorCode, a.scheduledReportId, a.processDuration FROM GeneratedReport a"),
               @NamedQuery(name = "findGeneratedReportById", query = "SELECT a FROM GeneratedReport a WHERE id=?1") })
public class GeneratedReport extends EntityBase {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 8545266063386108364L;

	// This value equals Integer.MAX_VALUE and is used only as the column length of report. Static
	// fields are not persisted in any case.
	@Transient
	private static final int BLOB_SIZE = 2147483647;

	/**
	 * Unique identifier in database
	 */
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long id;

	@Column(name = "CREATE_TIME")
	private long createTime;

	/**
	 * Data size of report
	 */
	@Column(name = "DATA_SIZE")
	private int dataSize;

	/**
	 * Email addresses
	 */
	@Column(name = "EMAILS")
	@Lob
	private String emails;

	/**
	 * Error code
	 */
	@Column(name = "ERROR_CODE")
	private Short errorCode;

	// No column name is given here, so the JPA default name derived from the field is used.
	@Column(length = BLOB_SIZE)
	@Lob
	private byte[] report;

	@Column(name = "SCHEDULED_REPORT_ID")
	private long scheduledReportId;

	/**
	 * Process duration
	 */
	@Column(name = "PROCESS_DURATION", nullable = false)
	private long processDuration;

	// All eight fields are copied, including id. The report array and the emails string are shared
	// with the source object, not cloned.
	public GeneratedReport(GeneratedReport generatedReport) {
		this.id = generatedReport.id;
		this.createTime = generatedReport.createTime;
		this.report = generatedReport.report;
		this.scheduledReportId = generatedReport.scheduledReportId;
		this.processDuration = generatedReport.processDuration;
		this.dataSize = generatedReport.dataSize;
		this.emails = generatedReport.emails;
		this.errorCode = generatedReport.errorCode;
	}

	public GeneratedReport() {
	}

	public String getName() {
		return "";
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
	 * @param id
	 *            the id to set
	 */
	public void setId(long id) {
		this.id = id;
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
	 * @return the report
	 */
	public byte[] getReport() {
		return report;
	}

	/**
	 * @param report
	 *            the report to set
	 */
	public void setReport(byte[] report) {
		this.report = report;
	}

	/**
	 * @return the scheduledReportId
	 */
	public long getScheduledReportId() {
		return scheduledReportId;
	}

	/**
	 * @param scheduledReportId
	 *            the scheduledReportId to set
	 */
	public void setScheduledReportId(long scheduledReportId) {
		this.scheduledReportId = scheduledReportId;
	}

	/**
	 * @return the processDuration
	 */
	public long getProcessDuration() {
		return processDuration;
	}

	/**
	 * @param processDuration
	 *            the processDuration to set
	 */
	public void setProcessDuration(long processDuration) {
		this.processDuration = processDuration;
	}

	@Override
	public int hashCode() {
		// Objects.hashCode hashes the report array by identity, not by its contents.
		return Objects.hashCode(createTime, dataSize, emails, errorCode, id, processDuration, report, scheduledReportId);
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
		final GeneratedReport other = (GeneratedReport) obj;
		// Objects.equal on byte[] falls back to reference comparison. A copy made by the copy
		// constructor therefore equals its source, but two separately loaded instances with
		// identical bytes compare unequal.
		return Objects.equal(createTime, other.createTime) && Objects.equal(dataSize, other.dataSize) && Objects.equal(emails, other.emails) && Objects.equal(errorCode, other.errorCode) && Objects.equal(id, other.id) && Objects.equal(processDuration, other.processDuration)
				&& Objects.equal(report, other.report) && Objects.equal(scheduledReportId, other.scheduledReportId);
	}

	@Override
	public String toString() {
		// dataSize, emails and errorCode are left out of this output, and report appears in the
		// array's default form rather than as its contents.
		return Objects.toStringHelper(this).addValue(id).addValue(createTime).addValue(report).addValue(scheduledReportId).addValue(processDuration).toString();
	}

	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}

	public int getDataSize() {
		return dataSize;
	}

	public void setEmails(String emails) {
		this.emails = emails;
	}

	public String getEmails() {
		return emails;
	}

	public void setErrorCode(Short errorCode) {
		this.errorCode = errorCode;
	}

	public Short getErrorCode() {
		return errorCode;
	}

}
