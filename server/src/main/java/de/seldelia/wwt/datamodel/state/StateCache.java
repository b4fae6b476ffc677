/*
 * Maps the cache table, which has one row per unit and state model, keyed by the embedded PK of
 * those two IDs, so each pair has at most one row. Each row carries the shared state columns plus
 * historyId, which points to a StateHistory record. StateHistory.generateCache builds a row from a
 * history record through the copy constructor. The named queries select rows by unit, state model,
 * state, unit group or remark.
 */
package de.seldelia.wwt.datamodel.state;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.ICacheEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Cache table for the current receiving unit's states resp. its actual/current state
 * 
 * <p>
 * See {@link StateHistory} for more details
 * </p>
 */
@Entity
@Table(name = "state_cache")
@NamedQueries({
		@NamedQuery(name = "findCurrentStateCacheAll", query = "SELECT c FROM StateCache c"),
		@NamedQuery(name = "stateCache.findAllOrderByHistoryId", query = "SELECT c FROM StateCache c ORDER BY c.historyId"),
		@NamedQuery(name = "findCurrentStateCacheByUnitId", query = "SELECT c FROM StateCache c WHERE c.pk.unitId = ?1"),
		@NamedQuery(name = "findCurrentStateCacheByUnitGroupId", query = "SELECT c FROM StateCache c, IN (c.groupHistory.unitGroups) ug WHERE c.unitModel.deleted = false AND c.groupHistory.endTime <= 0 AND ug.unitId = ?1"),
		@NamedQuery(name = "findCurrentStateCacheByUnitGroupIdStateModelId", query = "SELECT c FROM StateCache c, IN (c.groupHistory.unitGroups) ug WHERE c.unitModel.deleted = false AND c.groupHistory.endTime <= 0 AND ug.unitId = ?1  AND c.pk.stateModelId = ?2"),
		@NamedQuery(name = "StateCache.findByUnitGroupIdStateModelIdStateId", query = "SELECT c FROM StateCache c, IN (c.groupHistory.unitGroups) ug WHERE c.unitModel.deleted = false AND c.groupHistory.endTime <= 0 AND ug.unitId = ?1  AND c.pk.stateModelId = ?2 AND c.stateId = ?3"),
		@NamedQuery(name = "findCurrentStateCacheAllByStateModelId", query = "SELECT c FROM StateCache c WHERE c.pk.stateModelId = ?1"),
		@NamedQuery(name = "StateCache.findAllByStateModelIdAndStateId", query = "SELECT c FROM StateCache c WHERE c.pk.stateModelId = ?1 AND c.stateId = ?2"),
		@NamedQuery(name = "findCurrentStateCacheByUnitModelId", query = "SELECT c FROM StateCache c WHERE c.pk.unitId = ?1 AND c.pk.stateModelId = ?2"),
		@NamedQuery(name = "findCurrentStateCacheByUnitModelIdAndStateId", query = "SELECT c FROM StateCache c WHERE c.pk.unitId = ?1 AND c.pk.stateModelId = ?2 AND c.stateId = ?3"),
		@NamedQuery(name = "findCurrentStateCacheByRotationAssignment", query = "SELECT h FROM StateCache h WHERE h.pk.stateModelId = :stateModelId AND h.stateId = :stateId AND h.remark = :rkey ORDER BY h.pk.unitId ASC")
})
public class StateCache extends StateBase implements ICacheEntity<StateHistory> {
	private static final long serialVersionUID = -6232548713232118467L;

	// Starts as an empty key (unit 0, state model 0), so the unit and state-model setters can
	// write into it right after the default constructor. After setPk(null) those accessors throw
	// NullPointerException.
	@EmbeddedId
	private PK pk = new PK();

	// Writable history_id; the history association below reads the same column read-only, and
	// optional = false marks that link as required.
	@Column(name = "history_id", nullable = false)
	private long historyId;

	@OneToOne(targetEntity = StateHistory.class, fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "history_id", updatable = false, insertable = false)
	private StateHistory history;

	// Read-only link to the state definition, joined on the pair state_id and state_model_id.
	@ManyToOne(targetEntity = State.class, fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "state_id", insertable = false, updatable = false),
			@JoinColumn(name = "state_model_id", insertable = false, updatable = false) })
	private State state;

	public StateCache() {
	}

	// The shared fields come from StateBase's copy constructor, and the key is rebuilt from the
	// source's unit and state-model IDs, so a source with unit 7 and model 2 yields PK(7, 2).
	// historyId is not copied and stays 0 until setHistoryId is called.
	public StateCache(StateBase stateBase) {
		super(stateBase);
		pk = new PK(stateBase.getUnitId(), stateBase.getStateModelId());
	}

	// Alias for beginTime: the cache timestamp is the begin of the period the row holds.
	public long getTimestamp() {
		return getBeginTime();
	}

	public void setTimestamp(long timestamp) {
		setBeginTime(timestamp);
	}

	@Override
	public Object getPrimaryKey() {
		return pk;
	}

	public PK getPk() {
		return pk;
	}

	public void setPk(PK pk) {
		this.pk = pk;
	}

	// Unit and state-model IDs live only in the embedded key, so these overrides delegate to pk,
	// and changing them changes the row's identity.
	@Override
	public int getStateModelId() {
		return pk.getStateModelId();
	}

	@Override
	public void setStateModelId(int stateModelId) {
		pk.setStateModelId(stateModelId);
	}

	@Override
	public long getUnitId() {
		return pk.getUnitId();
	}

	@Override
	public void setUnitId(long unitId) {
		pk.setUnitId(unitId);
	}

	@Override
	public long getHistoryId() {
		return historyId;
	}

	@Override
	public void setHistoryId(long stateHistoryId) {
		this.historyId = stateHistoryId;
	}

	@Override
	public StateHistory getHistory() {
		return history;
	}

	@Override
	public int hashCode() {
		// Identity is the key plus historyId only. The shared state columns are ignored, so two
		// rows with the same unit, model and history ID are equal even if their remarks differ.
		return Objects.hashCode(pk, historyId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StateCache other = (StateCache) obj;
		return Objects.equal(pk, other.pk) && Objects.equal(historyId, other.historyId);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(pk)
				.addValue(historyId)
				.toString();
	}

	// Composite primary key. JPA needs the no-argument constructor, Serializable, and value-based
	// equals and hashCode over both IDs for an embedded ID.
	@Embeddable
	public static class PK implements Serializable {
		private static final long serialVersionUID = -4444291585403585751L;

		@Column(name = "UNIT_ID")
		private long unitId;

		@Column(name = "STATE_MODEL_ID")
		private int stateModelId;

		/**
		 * Copies both IDs into a new key, so later setter calls on one key do not affect the
		 * other.
		 */
		public PK(PK pK) {
			unitId = pK.unitId;
			stateModelId = pK.stateModelId;
		}

		public PK(long unitId, int stateModelId) {
			this.unitId = unitId;
			this.stateModelId = stateModelId;
		}

		public PK() {
		}

		public long getUnitId() {
			return unitId;
		}

		public void setUnitId(long unitId) {
			this.unitId = unitId;
		}

		public int getStateModelId() {
			return stateModelId;
		}

		public void setStateModelId(int stateModelId) {
			this.stateModelId = stateModelId;
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(unitId, stateModelId);
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PK other = (PK) obj;
			return Objects.equal(unitId, other.unitId) && Objects.equal(stateModelId, other.stateModelId);
		}

		@Override
		public String toString() {
			return Objects.toStringHelper(this)
					.addValue(unitId)
					.addValue(stateModelId)
					.toString();
		}

	}
}
