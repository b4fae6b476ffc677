/*
 * Maps one generated output of a scheduled report to table generated_report: the report bytes, a
 * data size, an EMAILS text, an optional error code, the creation time and processing duration. It
 * refers to its scheduled report only through the numeric SCHEDULED_REPORT_ID column, not through
 * an entity relation. Ids come from Hibernate's increment generator, and no setter exists for
 * them. Equality and hashing cover every persistent field, including the id and the report bytes
 * by content, so two instances are equal only when all stored values match. The named query
 * findGeneratedReportAll returns every row without ordering.
 */
package de.seldelia.wwt.datamodel.scheduledReports;

import de.seldelia.util.jpa.entity.EntityBase;

import java.util.Arrays;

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

@Entity
@Table(name = "generated_report")
@NamedQueries(value = { @NamedQuery(name = "findGeneratedReportAll", query = "SELECT a FROM GeneratedReport a") })
public class GeneratedReport extends EntityBase {
	private static final long serialVersionUID = 8545266063386108364L;

	// Equals Integer.MAX_VALUE, the largest int, and is used as the declared column length of
	// report so schema generation may size the LOB to the full int range.
	@Transient
    private static final int BLOB_SIZE = 2147483647;
	
	// Only Hibernate or the copy constructor set this value, since the class offers no setter for
	// it.
	@Id
	@Column(name="ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long id;
	
	@Column(name="CREATE_TIME")
	private long createTime;
	
	@Column(name = "DATA_SIZE")
	private int dataSize;
	
	@Column(name = "EMAILS")
	@Lob
	private String emails;
	
	// A wrapper type so that null can be stored separately from a code of 0; equals and hashCode
	// handle the null case explicitly.
	@Column(name = "ERROR_CODE") 
	private Short errorCode;
	
	// No name is given, so JPA's default column name, the field name report, applies.
	@Column(length=BLOB_SIZE)
	@Lob
	private byte[] report;
	
	@Column(name="SCHEDULED_REPORT_ID")
	private long scheduledReportId;
	
	// Declared non-null; as a primitive long it is 0 when never set, so every insert supplies a
	// value.
	@Column(name = "PROCESS_DURATION", nullable = false)
	private long processDuration;
	
	// A field-by-field copy; the report array is shared, not cloned, so changing its bytes through
	// either object changes both.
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
		super();
	}

	/*
	 * Getter/setter section
	 */

	public String getName() {
		return "";
	}

	// Returns the id boxed as a Long.
	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public long getId() {
		return id;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public byte[] getReport() {
		return report;
	}

	public void setReport(byte[] report) {
		this.report = report;
	}

	public long getScheduledReportId() {
		return scheduledReportId;
	}

	public void setScheduledReportId(long scheduledReportId) {
		this.scheduledReportId = scheduledReportId;
	}

	public long getProcessDuration() {
		return processDuration;
	}

	public void setProcessDuration(long processDuration) {
		this.processDuration = processDuration;
	}

	// Folds each long into an int by XORing its high and low 32 bits; e.g. createTime
	// 0x1_0000_0001 becomes 1 ^ 1 = 0. The report bytes are hashed by content through
	// Arrays.hashCode, which matches the Arrays.equals check in equals.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (int) (createTime ^ (createTime >>> 32));
		result = prime * result + dataSize;
		result = prime * result + ((emails == null) ? 0 : emails.hashCode());
		result = prime * result + ((errorCode == null) ? 0 : errorCode.hashCode());
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + (int) (processDuration ^ (processDuration >>> 32));
		result = prime * result + Arrays.hashCode(report);
		result = prime * result + (int) (scheduledReportId ^ (scheduledReportId >>> 32));
		return result;
	}

	// Compares every persistent field and requires an exact class match, so an instance of a
	// subclass never equals a GeneratedReport.
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GeneratedReport other = (GeneratedReport) obj;
		if (createTime != other.createTime)
			return false;
		if (dataSize != other.dataSize)
			return false;
		if (emails == null) {
			if (other.emails != null)
				return false;
		} else if (!emails.equals(other.emails))
			return false;
		if (errorCode == null) {
			if (other.errorCode != null)
				return false;
		} else if (!errorCode.equals(other.errorCode))
			return false;
		if (id != other.id)
			return false;
		if (processDuration != other.processDuration)
			return false;
		if (!Arrays.equals(report, other.report))
			return false;
		if (scheduledReportId != other.scheduledReportId)
			return false;
		return true;
	}

	@Override
	public String toString() {
		final String TAB = "    ";

		String retValue = "";

		retValue = "GeneratedReport ( " + super.toString() + TAB + "id = " + this.id + TAB + "createTime = " + this.createTime + TAB + "report = " + this.report + TAB
				+ "scheduledReportId = " + this.scheduledReportId + TAB + "processDuration = " + this.processDuration + TAB + " )";

		return retValue;
	}

	// Set independently of report; nothing here derives it from the array's length.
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
