/*
 * Maps one row of report_audit, recording one report execution: the report and user names,
 * execution time and duration, data count, covered begin and end times, an optional state model, a
 * remark, a selection text, and the linked units held in the report_audit_x_unit_model join table.
 * The named queries load either all rows or those whose execTime lies strictly between two
 * positional parameters. stateModelId is the writable column, while stateModel is a lazily loaded,
 * read-only view of that same column; units are fetched eagerly. getUnitIds reduces the unit list
 * to plain ids and substitutes a single 0 when there are none.
 */
package de.seldelia.wwt.datamodel.audit;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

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
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

//@formatter:off
@Entity
@Table(name = "report_audit")
@NamedQueries(
		{
				// findReportAuditAll has no ORDER BY, so the database decides the row order. The
				// timeframe query excludes both bounds: with ?1 = 1000 and ?2 = 2000, rows whose
				// execTime is exactly 1000 or 2000 are not returned.
				@NamedQuery(
						name = "findReportAuditAll",
						query = "SELECT a FROM ReportAudit a"
				),
				@NamedQuery(
						name = "findReportAuditByTimeframe",
						query = "SELECT a FROM ReportAudit a WHERE a.execTime > ?1 AND a.execTime < ?2 ORDER BY a.execTime ASC"
				)
		}
)
//@formatter:on
public class ReportAudit extends EntityBase {
	/** Generated serial version UID */
	private static final long serialVersionUID = 671473758990349267L;

	/** Unique ID */
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long id;

	/** Name of the report */
	@Column(name = "REPORT_NAME")
	private String reportName;

	/** Name of the user who generated the report */
	@Column(name = "USERNAME")
	private String userName;

	/** Date-time of the report execution */
	@Column(name = "EXEC_TIME", nullable = false)
	private long execTime;

	/** Execution duration */
	@Column(name = "EXEC_DURATION")
	private long execDuration;

	/** Size of data (Counts) */
	@Column(name = "DATA_SIZE", nullable = false)
	private long dataSize;

	/** Start date-time of data */
	@Column(name = "BEGIN_TIME", nullable = false)
	private long beginTime;

	/** End date-time of data */
	@Column(name = "END_TIME")
	private long endTime;

	/** Id of state model */
	@Column(name = "STATE_MODEL_ID")
	private Integer stateModelId;

	/** State model */
	@ManyToOne(targetEntity = StateModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "STATE_MODEL_ID", updatable = false, insertable = false)
	private StateModel stateModel;

	/** Units for which an report can be executed */
	@ManyToMany(targetEntity = UnitModel.class, fetch = FetchType.EAGER)
	@JoinTable(
			name = "report_audit_x_unit_model",
			joinColumns = @JoinColumn(name = "REPORT_AUDIT_ID"),
			inverseJoinColumns = @JoinColumn(name = "UNIT_ID"))
	private List<UnitModel> units = new ArrayList<UnitModel>();

	/** Optional remark */
	@Column(name = "REMARK")
	private String remark;

	/** Information whether all or selected account were chosen */
	@Column(name = "SELECTION")
	private String selection;

	/** Constructor for JPA */
	public ReportAudit() {
	}

	/** Copy constructor */
	public ReportAudit(ReportAudit reportAudit) {
		// Copies the scalar fields and stateModelId. units is assigned by reference, so both
		// objects share one list and a change made through either one shows in both.
		this.id = reportAudit.id;
		this.reportName = reportAudit.reportName;
		this.userName = reportAudit.userName;
		this.execTime = reportAudit.execTime;
		this.execDuration = reportAudit.execDuration;
		this.dataSize = reportAudit.dataSize;
		this.beginTime = reportAudit.beginTime;
		this.endTime = reportAudit.endTime;
		this.units = reportAudit.units;
		this.stateModelId = reportAudit.stateModelId;
		this.remark = reportAudit.remark;
		this.selection = reportAudit.selection;
	}

	// Returns reportName, the same value as getReportName.
	public String getName() {
		return reportName;
	}

	@Override
	public Object getPrimaryKey() {
		// Returns id boxed as a Long; it stays 0 until the increment generator assigns it on
		// persist.
		return id;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getExecTime() {
		return execTime;
	}

	// An unset value stays 0. This is the field the timeframe query filters and sorts on.
	public void setExecTime(long execTime) {
		this.execTime = execTime;
	}

	public long getExecDuration() {
		return execDuration;
	}

	public void setExecDuration(long execDuration) {
		this.execDuration = execDuration;
	}

	public long getDataSize() {
		return dataSize;
	}

	public void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public Integer getStateModelId() {
		return stateModelId;
	}

	// Writes the STATE_MODEL_ID column that is actually stored; the stateModel association on that
	// column is read-only.
	public void setStateModelId(Integer stateId) {
		this.stateModelId = stateId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSelection() {
		return selection;
	}

	public void setSelection(String selection) {
		this.selection = selection;
	}

	public long getId() {
		return id;
	}

	@Override
	public int hashCode() {
		// Covers id, the scalar fields, stateModelId and units, but not stateModel. Hashing units
		// calls hashCode on every UnitModel in the list.
		return Objects.hashCode(id, beginTime, dataSize, endTime, execDuration, execTime, remark, reportName, selection,
				stateModelId, units, userName);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares the same fields as hashCode. units match only when both lists hold equal
		// UnitModels in the same order.
		if (getClass() != obj.getClass())
			return false;
		final ReportAudit other = (ReportAudit) obj;
//@formatter:off
		return Objects.equal(this.id, other.id)
				&& Objects.equal(this.beginTime, other.beginTime)
				&& Objects.equal(this.dataSize, other.dataSize)
				&& Objects.equal(this.endTime, other.endTime)
				&& Objects.equal(this.execDuration, other.execDuration)
				&& Objects.equal(this.execTime, other.execTime)
				&& Objects.equal(this.remark, other.remark)
				&& Objects.equal(this.reportName, other.reportName)
				&& Objects.equal(this.selection, other.selection)
				&& Objects.equal(this.stateModelId, other.stateModelId)
				&& Objects.equal(this.units, other.units)
				&& Objects.equal(this.userName, other.userName);
//@formatter:on
	}

	// Prints unlabelled values in declaration order, except that units comes before stateModelId.
	// stateModel is left out, so printing never loads the lazy association.
	@Override
	public String toString() {
//@formatter:off
		return Objects.toStringHelper(this)
				.addValue(id)
				.addValue(reportName)
				.addValue(userName)
				.addValue(execTime)
				.addValue(execDuration)
				.addValue(dataSize)
				.addValue(beginTime)
				.addValue(endTime)
				.addValue(units)
				.addValue(stateModelId)
				.addValue(remark)
				.addValue(selection)
				.toString();
//@formatter:on
	}

	// Sets only the in-memory association. Its join column is neither insertable nor updatable, so
	// the stored value comes from stateModelId alone.
	public void setStateModel(StateModel stateModel) {
		this.stateModel = stateModel;
	}

	// Because fetching is LAZY, the returned object may be a proxy that loads on first access.
	public StateModel getStateModel() {
		return stateModel;
	}

	// Replaces the list instance itself; the join-table rows follow this list when the entity is
	// flushed.
	public void setUnits(List<UnitModel> units) {
		this.units = units;
	}

	public List<UnitModel> getUnits() {
		return units;
	}
	
	// Always returns a non-empty list: no units, or a null list, gives [0], while units with ids 3
	// and 7 give [3, 7] in list order.
	public List<Long> getUnitIds() {
		List<Long> unitIds = new ArrayList<>();
		if (units == null || units.isEmpty()) {
			unitIds.add(0l);
			return unitIds;
		}
		for (UnitModel m : units) {
			// Boxes each unit's id as a Long, keeping the order of the units list.
			unitIds.add(Long.valueOf(m.getUnitId()));
		}
		return unitIds;
	}
}
