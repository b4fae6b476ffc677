/*
 * Maps the history table, in which each row is one period of a unit in one state model, with its
 * begin and end times, the following state and the stored duration. When a new period starts,
 * finishHistory is called on the new record to close the previous one, and generateCache turns a
 * record into the matching StateCache row. Removing a history record cascades to its helper rows
 * and to the cache row that points at it. The named queries find periods by unit, state model,
 * time window, exact begin or end time, or remark, and return the highest ID.
 */
package de.seldelia.wwt.datamodel.state;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.base.HistoryHelperBase;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IEndTime;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IHistoryEntity;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Table for storing the histories of stateIds resp. passed states
 * 
 * Special note: this table contains redundant state-duration data (endTime - beginTime) of each finished period
 */
@Entity
@Table(name = "state_history")
@NamedQueries({
		// Overlap test: a period matches when it ends after since and begins before until, so one
		// that touches the window only at an endpoint is excluded. A record whose endTime was
		// never set holds 0 and matches only when since is negative.
		@NamedQuery(name = "findStateHistoryByUnitStateModelBetween", query = "SELECT h FROM StateHistory h WHERE h.unitId = :unitId AND h.stateModelId = :stateModelId AND h.endTime > :since AND h.beginTime < :until"),
		@NamedQuery(name = "findStateHistoryByUnitSorted", query = "SELECT h FROM StateHistory h WHERE h.unitId = ?1 ORDER BY h.beginTime"),
		@NamedQuery(name = "findStateHistoryByUnitPeriod", query = "SELECT h FROM StateHistory h WHERE h.unitId = :unitId AND h.endTime > :since AND h.beginTime < :until"),
		@NamedQuery(name = "findStateHistoryByUnitStateModelSorted", query = "SELECT h FROM StateHistory h WHERE h.unitId = ?1 AND h.stateModelId = ?2 ORDER BY h.beginTime"),
		@NamedQuery(name = "findStateHistoryByRotationAssignment", query = "SELECT h FROM StateHistory h WHERE h.stateModelId = :stateModelId AND h.stateId = :stateId AND h.remark = :rkey ORDER BY h.unitId ASC, h.beginTime ASC"),
		@NamedQuery(name = "findByUnitStateModelBeginTime", query = "SELECT h FROM StateHistory h WHERE h.unitId = :unitId AND h.stateModelId = :stateModelId and h.beginTime = :beginTime"),
		@NamedQuery(name = "findByUnitStateModelEndTime", query = "SELECT h FROM StateHistory h WHERE h.unitId = :unitId AND h.stateModelId = :stateModelId and h.endTime = :endTime"),
		@NamedQuery(name = "getMaxStateHistoryId", query = "SELECT MAX(h.stateHistoryId) FROM StateHistory h"),
		@NamedQuery(name = "getMaxStateHistoryIdByUnitAndStateModel", query = "SELECT MAX(h.stateHistoryId) FROM StateHistory h WHERE h.unitId = :unitId AND h.stateModelId = :stateModelId")
})
public class StateHistory extends StateBase implements IHistoryEntity<StateHistory, StateCache>, IEndTime {
	private static final long serialVersionUID = 3586787690879328547L;

	/** 'id' of the history record (entry) */
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long stateHistoryId;

	// Helper rows share this record's ID column. Cascade REMOVE deletes them with the record, and
	// because the join column is read-only this list is never written from this side.
	@OneToMany(targetEntity = StateHistoryHelper.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
	@JoinColumn(name = "ID", updatable = false, insertable = false)
	private List<StateHistoryHelper> stateHistoryHelper;

	/** End time of period */
	@Column(name = "END_TIME")
	private long endTime;

	/** receive timestamp of end-receiving telegram */
	@Column(name = "END_RECEIVE_TIME")
	private long endReceiveTime;

	/** ID of the state model */
	@Column(name = "STATE_MODEL_ID", nullable = false)
	private int stateModelId;

	/** ID of the receiving unit's next state (after this period) */
	@Column(name = "STATE_ID_NEXT")
	private Integer stateIdNext;

	/** Duration of this period */
	@Column(name = "DURATION")
	private long duration;

	/** The related unit's ID */
	@Column(name = "UNIT_ID")
	private long unitId;

	// state and stateNext both join on state_model_id, so the current state and the next state are
	// looked up in the same model. Both links are read-only.
	@ManyToOne(targetEntity = State.class, fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "state_id", insertable = false, updatable = false),
			@JoinColumn(name = "state_model_id", insertable = false, updatable = false) })
	private State state;

	@ManyToOne(targetEntity = State.class, fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "state_id_next", insertable = false, updatable = false),
			@JoinColumn(name = "state_model_id", insertable = false, updatable = false) })
	private State stateNext;

	// Inverse side of StateCache.history, so the cache row owns history_id. Cascade REMOVE deletes
	// that cache row when this record is removed.
	@OneToOne(targetEntity = StateCache.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "history")
	private StateCache cache;

	public StateHistory() {
	}

	// Copies only the StateBase fields. stateHistoryId, endTime, endReceiveTime, stateIdNext,
	// duration, unitId and stateModelId keep their defaults (0 or null) until they are set, and
	// the ID is assigned on persist.
	public StateHistory(StateCache stateCache) {
		super(stateCache);
	}

	@Override
	public StateCache generateCache() {
		return new StateCache(this);
	}

	@Override
	public Class<? extends HistoryHelperBase> getHelperClass() {
		return StateHistoryHelper.class;
	}

	// Called on the new record with the previous one, so the old period ends where this one
	// begins. Example: old begin 1000 and this begin 4000 give the old record endTime 4000 and
	// duration 3000, and its stateIdNext takes this record's stateId. This record is left
	// unchanged, and nothing is persisted here.
	@Override
	public void finishHistory(StateHistory oldHistory) {
		oldHistory.endTime = getBeginTime();
		oldHistory.endReceiveTime = getBeginReceiveTime();
		oldHistory.stateIdNext = getStateId();
		oldHistory.duration = oldHistory.endTime - oldHistory.getBeginTime();
	}

	/**
	 * Retrieves the history id
	 * 
	 * @return Returns the history id
	 */
	@Override
	public long getHistoryId() {
		return stateHistoryId;
	}

	/**
	 * Stores the history id
	 * 
	 * @param historyId
	 *            the history id to set
	 */
	@Override
	public void setHistoryId(long historyId) {
		this.stateHistoryId = historyId;
	}

	@Override
	public Object getPrimaryKey() {
		// Boxed stateHistoryId; StateBase.getName turns it into its decimal text.
		return stateHistoryId;
	}

	public long getId() {
		return stateHistoryId;
	}

	@Override
	public long getEndTime() {
		return endTime;
	}

	@Override
	public void setEndTime(long endTime) {
		// Sets only endTime. duration is a stored column and is not recomputed here, unlike in
		// finishHistory.
		this.endTime = endTime;
	}

	/** receive timestamp of end-receiving telegram */
	public long getEndReceiveTime() {
		return endReceiveTime;
	}

	public void setEndReceiveTime(long endReceiveTime) {
		this.endReceiveTime = endReceiveTime;
	}

	/** ID of the state model */
	@Override
	public int getStateModelId() {
		return stateModelId;
	}

	@Override
	public void setStateModelId(int stateModelId) {
		this.stateModelId = stateModelId;
	}

	/** ID of the receiving unit's next state (after this period) */
	public Integer getStateIdNext() {
		return stateIdNext;
	}

	public void setStateIdNext(Integer stateIdNext) {
		this.stateIdNext = stateIdNext;
	}

	/** Duration of this period */
	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/** The related unit's ID */
	@Override
	public long getUnitId() {
		return unitId;
	}

	@Override
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public void setCache(StateCache cache) {
		this.cache = cache;
	}

	public StateCache getCache() {
		return cache;
	}

	@Override
	public int hashCode() {
		// Covers only the fields declared here, including the generated ID. Two unsaved records
		// (ID 0) with the same end data, model, next state, duration and unit are equal even if
		// their begin times differ.
		return Objects.hashCode(stateHistoryId, endTime, endReceiveTime, stateModelId, stateIdNext, duration, unitId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StateHistory other = (StateHistory) obj;
		return Objects.equal(stateHistoryId, other.stateHistoryId) && Objects.equal(endTime, other.endTime) && Objects.equal(endReceiveTime, other.endReceiveTime)
				&& Objects.equal(stateModelId, other.stateModelId) && Objects.equal(stateIdNext, other.stateIdNext) && Objects.equal(duration, other.duration)
				&& Objects.equal(unitId, other.unitId);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(stateHistoryId)
				.addValue(endTime)
				.addValue(endReceiveTime)
				.addValue(stateModelId)
				.addValue(stateIdNext)
				.addValue(duration)
				.addValue(unitId)
				.toString();
	}
}
