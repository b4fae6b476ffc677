package de.seldelia.wwt.datamodel.audit;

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
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

/**
 *
 * ReportAudit entity.<br>
 * These are logged information about which stock has been selected for a report. Plus remark about the report. Plus statemodel-filter.
 */

@Entity
@Table(name="report_audit")
@NamedQueries({
	// Both time bounds are exclusive, so a report executed exactly at ?1 or ?2 is not returned.
	// Both queries carry the query-cache hint, and the entity itself is cached read-write.
	@NamedQuery(name="findReportAuditAll", query="SELECT a FROM ReportAudit a", hints = {
			@QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name="findReportAuditByTimeframe", query="SELECT a FROM ReportAudit a WHERE a.execTime > ?1 AND a.execTime < ?2 ORDER BY a.execTime ASC", hints = {
			@QueryHint(name = "org.hibernate.cacheable", value = "true") })
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ReportAudit extends EntityBase {	

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 671473758990349267L;
	
	/** ID of the audits entity. */
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
	private long id;
	/** Name of the report. */
	@Column(name = "REPORT_NAME") 
	private String reportName;
	/** User that executed the report. */
	@Column(name = "USERNAME")
	private String userName;
	/** time of the report execution. */
	@Column(name = "EXEC_TIME", nullable = false)
	private long execTime;
	/** Execution duration of the report. */
	@Column(name = "EXEC_DURATION")
	private long execDuration;
	/** data size of the report. */
	@Column(name = "DATA_SIZE", nullable = false)
	private long dataSize;
	/** Start time of the time range covered by the report. */
	@Column(name = "BEGIN_TIME", nullable = false)
	private long beginTime;
	/** End time of the time range covered by the report. */
	@Column(name = "END_TIME")
	private long endTime;
	/** Link to statemodel (filter). */
	@Column(name = "STATE_MODEL_ID")
	private Integer stateModelId;
	/** Statemodel (join). */
	@ManyToOne(targetEntity=StateModel.class, fetch=FetchType.LAZY)
	@JoinColumn(name="STATE_MODEL_ID", updatable=false, insertable=false)
	private StateModel stateModel;
	/** The stock identifiers. */
	@ManyToMany(targetEntity=UnitModel.class, fetch=FetchType.EAGER)
	@JoinTable(
			name="report_audit_x_unit_model",
			joinColumns = @JoinColumn( name="REPORT_AUDIT_ID"),
			inverseJoinColumns = @JoinColumn( name="UNIT_ID")
	)
	private List<UnitModel> units = new ArrayList<UnitModel>();
	/** Remark to the report. */
	@Column(name = "REMARK") 
	private String remark;
	/** XML of the selection. */
	@Column(name = "SELECTION") 
	private String selection;
	
	// units starts as an empty list, so hashCode and getUnitIds work on a fresh instance.
	public ReportAudit () {
		// Nothing to do
	}
	
	/**
	 * Copy constructor.<br/>
	 * Important: The copy constructor does not clone.
	 * So the copied entity and the original are not decoupled.
	 * @param reportAudit the entity to be copied
	 */
	public ReportAudit(final ReportAudit reportAudit) {
		// The copy keeps the same id and so equals the source. The stateModel relation is not
		// copied; only stateModelId is.
		this.id = reportAudit.id;
		this.reportName = reportAudit.reportName;
		this.userName = reportAudit.userName;
		this.execTime = reportAudit.execTime;
		this.execDuration = reportAudit.execDuration;
		this.dataSize = reportAudit.dataSize;
		this.beginTime = reportAudit.beginTime;
		this.endTime = reportAudit.endTime;
		// The units list is shared, not copied, so adding or removing units on the copy changes
		// the source as well.
		this.units = reportAudit.units;
		this.stateModelId = reportAudit.stateModelId;
		this.remark = reportAudit.remark;
		this.selection = reportAudit.selection;
	}
	
	/* getter, setter */
	
	/**
	 * Get the name of the report.
	 */
	public String getName() {
		return this.reportName;
	}
	
	@Override
	public Object getPrimaryKey() {
		return this.id;
	}
	
	/**
	 * Gets the name of the report.
	 *
	 * @return the reportName
	 */
	public String getReportName() {
		return this.reportName;
	}

	/**
	 * Sets the name of the report.
	 *
	 * @param reportName the reportName to set
	 */
	public void setReportName(final String reportName) {
		this.reportName = reportName;
	}

	/**
	 * Get the username who defined the report.
	 *
	 * @return the userName
	 */
	public String getUserName() {
		return this.userName;
	}

	/**
	 * Set the username who defined the report.
	 *
	 * @param userName the userName to set
	 */
	public void setUserName(final String userName) {
		this.userName = userName;
	}

	/**
	 * Gets the time the report was executed.
	 *
	 * @return time report was executed
	 */
	public long getExecTime() {
		return this.execTime;
	}

	/**
	 * Sets the time the report was executed.
	 *
	 * @param execTime the new time the report was executed
	 */
	public void setExecTime(final long execTime) {
		this.execTime = execTime;
	}

	/**
	 * Gets the duration of the report execution.
	 *
	 * @return the duration of the report
	 */
	public long getExecDuration() {
		return this.execDuration;
	}

	/**
	 * Sets the duration of the report execution.
	 *
	 * @param execDuration the new duration of the report
	 */
	public void setExecDuration(final long execDuration) {
		this.execDuration = execDuration;
	}

	/**
	 * Gets the data size.
	 *
	 * @return the dataSize
	 */
	public long getDataSize() {
		return this.dataSize;
	}

	/**
	 * Sets the data size.
	 *
	 * @param dataSize the dataSize to set
	 */
	public void setDataSize(final long dataSize) {
		this.dataSize = dataSize;
	}

	/**
	 * Gets the start time of the time range covered by report.
	 *
	 * @return  start time of the time range
	 */
	public long getBeginTime() {
		return this.beginTime;
	}

	/**
	 * Sets the start time of the time range covered by report.
	 *
	 * @param beginTime  start time of the time range
	 */
	public void setBeginTime(final long beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * Gets the end time of the time range covered by report.
	 *
	 * @return end time of time range
	 */
	public long getEndTime() {
		return this.endTime;
	}

	/**
	 * Sets the end time of the time range covered by report.
	 *
	 * @param endTime the new end time of time range
	 */
	public void setEndTime(final long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Get stateModel filter ID used by the report.
	 *
	 * @return stateID
	 */
	public Integer getStateModelId() {
		return this.stateModelId;
	}

	/**
	 * Sets the stateModel filter used.
	 *
	 * @param stateId the id of the state model
	 */
	public void setStateModelId(final Integer stateId) {
		this.stateModelId = stateId;
	}

	/**
	 * Gets the remark to the report.
	 *
	 * @return the remark
	 */
	public String getRemark() {
		return this.remark;
	}

	/**
	 * Sets the remark to the report.
	 *
	 * @param remark the remark to set
	 */
	public void setRemark(final String remark) {
		this.remark = remark;
	}

	/**
	 * Gets the serialized xml for the stock selection.
	 *
	 * @return the selection
	 */
	public String getSelection() {
		return this.selection;
	}

	/**
	 * Sets the serialized xml for the stock selection.
	 *
	 * @param selection the selection
	 */
	public void setSelection(final String selection) {
		this.selection = selection;
	}
	
	/**
	 * Get the id of this entity.
	 *
	 * @return the id
	 */
	public long getId() {
		return this.id;
	}
	
	
	/**
	 * (non-Javadoc).
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final String TAB = "    ";
		String retValue = "";
		// Printing units calls toString on every UnitModel in the list. The labels stateId and
		// section stand for stateModelId and selection.
		retValue = "ReportAudit ( " + super.toString() +
		TAB + "Id = " + this.id +
		TAB + "reportName = " + this.reportName +
		TAB + "userName = " + this.userName +
		TAB + "execTime = " + this.execTime +
		TAB + "execDuration = " + this.execDuration +
		TAB + "dataSize = " + this.dataSize +
		TAB + "beginTime = " + this.beginTime +
		TAB + "endTime = " + this.endTime +
		TAB + "units = " + this.units +
		TAB + "stateId = " + this.stateModelId +
		TAB + "remark = " + this.remark +
		TAB + "section = " + this.selection +
		TAB + " )";
		
		return retValue;
	}
	
	/**
	 * (non-Javadoc).
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded into an int by XOR of its high and low halves, as Long.hashCode
		// does.
		result = prime * result + (int) (this.id ^ this.id >>> 32);
		result = prime * result + (int) (this.beginTime ^ this.beginTime >>> 32);
		result = prime * result + (int) (this.dataSize ^ this.dataSize >>> 32);
		result = prime * result + (int) (this.endTime ^ this.endTime >>> 32);
		result = prime * result + (int) (this.execDuration ^ this.execDuration >>> 32);
		result = prime * result + (int) (this.execTime ^ this.execTime >>> 32);
		result = prime * result + (this.remark == null ? 0 : this.remark.hashCode());
		result = prime * result + (this.reportName == null ? 0 : this.reportName.hashCode());
		result = prime * result + (this.selection == null ? 0 : this.selection.hashCode());
		result = prime * result + (this.stateModelId == null ? 0 : this.stateModelId.hashCode());
		// Like equals, this hashes the unit ids in list order, not the UnitModel objects.
		result = prime * result + getUnitIds().hashCode();
		result = prime * result + (this.userName == null ? 0 : this.userName.hashCode());
		return result;
	}
	
	/**
	 * (non-Javadoc).
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison: a subclass instance never equals a plain ReportAudit. stateModel
		// is left out of equals and hashCode, and stateModelId stands for it.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ReportAudit other = (ReportAudit) obj;
		if (this.id != other.id) {
			return false;
		}
		if (this.beginTime != other.beginTime) {
			return false;
		}
		if (this.dataSize != other.dataSize) {
			return false;
		}
		if (this.endTime != other.endTime) {
			return false;
		}
		if (this.execDuration != other.execDuration) {
			return false;
		}
		if (this.execTime != other.execTime) {
			return false;
		}
		if (this.remark == null) {
			if (other.remark != null) {
				return false;
			}
		} else if (!this.remark.equals(other.remark)) {
			return false;
		}
		if (this.reportName == null) {
			if (other.reportName != null) {
				return false;
			}
		} else if (!this.reportName.equals(other.reportName)) {
			return false;
		}
		if (this.selection == null) {
			if (other.selection != null) {
				return false;
			}
		} else if (!this.selection.equals(other.selection)) {
			return false;
		}
		if (this.stateModelId == null) {
			if (other.stateModelId != null) {
				return false;
			}
		} else if (!this.stateModelId.equals(other.stateModelId)) {
			return false;
		}
		// Units are compared by their ids in list order, not as UnitModel objects, so the same
		// units in another order make the entries unequal.
		if (!getUnitIds().equals(other.getUnitIds())) {
			return false;
		}
		if (this.userName == null) {
			if (other.userName != null) {
				return false;
			}
		} else if (!this.userName.equals(other.userName)) {
			return false;
		}
		return true;
	}

	// The relation is mapped read-only on STATE_MODEL_ID, so setting it does not change the stored
	// filter; setStateModelId does. Nothing here keeps the two in step.
	public void setStateModel(final StateModel stateModel) {
		this.stateModel = stateModel;
	}
	
	public StateModel getStateModel() {
		return this.stateModel;
	}

	// Stores the given list itself, so later changes to it show through this entity. Null is
	// accepted.
	public void setUnits(final List<UnitModel> units) {
		this.units = units;
	}

	// Returns the live list, so changes made through it become part of this entity.
	public List<UnitModel> getUnits() {
		return this.units;
	}

	// Builds a new list of the unit ids in list order, with duplicates kept: units with ids 3 and
	// 7 give [3, 7]. A null or empty units list gives [0].
	public List<Long> getUnitIds() {
		List<Long> unitIds = new ArrayList<Long>();
		if (this.units != null && !this.units.isEmpty()) {
			for (UnitModel m : this.units) {
				unitIds.add(Long.valueOf(m.getUnitId()));
			}
		} else {
			// Because of this placeholder, null and empty unit lists compare equal in equals.
			// Neither can be told apart from a single unit whose id is 0.
			unitIds.add(0L);
		}
		return unitIds;
	}
}
