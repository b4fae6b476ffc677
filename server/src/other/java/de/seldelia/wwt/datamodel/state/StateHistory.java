/*
 * Persists one period during which a unit held one state of a state model, with the begin data
 * inherited from StateBase and the end time, end receive time, next state and duration kept here.
 * When a new entry starts, its finishHistory closes the previous entry by copying the new entry's
 * begin times and state id into it. Named queries select entries by unit and model, by overlap
 * with a time window, or by exact begin or end time. Helper rows and a cache entity hang off each
 * entry and are deleted with it.
 */
package de.seldelia.wwt.datamodel.state;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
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
 * The Between and Period queries pick entries that overlap the open window (since, until). With
 * since 100 and until 200, an entry from 50 to 150 matches, but one ending at 100 or beginning at
 * 200 does not. The two sorted queries take positional parameters and the others take named ones.
 * getMaxStateHistoryId yields null on an empty table, because MAX over no rows is null.
 */
@Entity
@Table(name = "state_history")
@NamedQueries({ @NamedQuery(name = "findStateHistoryByUnitStateModelBetween", query = "SELECT h FROM StateHistory h WHERE h.unitId = :unitId AND h.stateModelId = :stateModelId AND h.endTime > :since AND h.beginTime < :until"),
				@NamedQuery(name = "findStateHistoryByUnitSorted", query = "SELECT h FROM StateHistory h WHERE h.unitId = ?1 ORDER BY h.beginTime"),
				@NamedQuery(name = "findStateHistoryByUnitPeriod", query = "SELECT h FROM StateHistory h WHERE h.unitId = :unitId AND h.endTime > :since AND h.beginTime < :until"),
				@NamedQuery(name = "findStateHistoryByUnitStateModelSorted", query = "SELECT h FROM StateHistory h WHERE h.unitId = ?1 AND h.stateModelId = ?2 ORDER BY h.beginTime"),
				@NamedQuery(name = "findStateHistoryByRotationAssignment", query = "SELECT h FROM StateHistory h WHERE h.stateModelId = :stateModelId AND h.stateId = :stateId AND h.remark = :rkey ORDER BY h.unitId ASC, h.beginTime ASC"),
				@NamedQuery(name = "findByUnitStateModelBeginTime", query = "SELECT h FROM StateHistory h WHERE h.unitId = :unitId AND h.stateModelId = :stateModelId and h.beginTime = :beginTime"),
				@NamedQuery(name = "findByUnitStateModelEndTime", query = "SELECT h FROM StateHistory h WHERE h.unitId = :unitId AND h.stateModelId = :stateModelId and h.endTime = :endTime"),
				@NamedQuery(name = "getMaxStateHistoryId", query = "SELECT MAX(h.stateHistoryId) FROM StateHistory h") })
public class StateHistory extends StateBase implements IHistoryEntity<StateHistory, StateCache>, IEndTime {
	
	private static final long serialVersionUID = 3586787690879328547L;

    // The Hibernate increment strategy reads the current maximum id from the table and counts up
    // in memory from there. getHistoryId, getPrimaryKey and getId all return this same value.
    @Id
    @Column(name = "ID")
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    @Equals @ToString
    private long stateHistoryId;

    // Helper rows whose ID column equals this entry's id. The join column is neither inserted nor
    // updated from here, so each helper must carry the id itself. Removing this entry removes its
    // helpers.
    @OneToMany(targetEntity = StateHistoryHelper.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    @JoinColumn(name = "ID", updatable = false, insertable = false)
	private List<StateHistoryHelper> stateHistoryHelper;

    // Set from the successor's begin time by finishHistory, or directly through setEndTime.
    @Column(name = "END_TIME")
    @Equals @ToString
    private long endTime;

    @Column(name = "END_RECEIVE_TIME")
    @Equals @ToString
    private long endReceiveTime;

    @Column(name = "STATE_MODEL_ID", nullable = false)
    @Equals @ToString
    private int stateModelId;

    // Nullable id of the following state. finishHistory fills it, and the stateNext association
    // reads it together with stateModelId.
    @Column(name = "STATE_ID_NEXT")
    @Equals @ToString
    private Integer stateIdNext;

    // Stored rather than computed. finishHistory sets it to endTime minus begin time, and
    // setEndTime leaves it unchanged.
    @Column(name = "DURATION")
    @Equals @ToString
    private long duration;

    @Column(name = "UNIT_ID")
    @Equals @ToString
    private long unitId;

    // Both join columns are marked not insertable and not updatable, and they share state_model_id
    // with the scalar stateModelId column. The referenced state therefore changes only through the
    // scalar id values, never by assigning this field.
    @ManyToOne(targetEntity = State.class, fetch = FetchType.LAZY)
    @JoinColumns({ @JoinColumn(name = "state_id", insertable = false, updatable = false),
            @JoinColumn(name = "state_model_id", insertable = false, updatable = false) })
    private State state;

    // Same read-only pattern as state, keyed by stateIdNext instead.
    @ManyToOne(targetEntity = State.class, fetch = FetchType.LAZY)
    @JoinColumns({ @JoinColumn(name = "state_id_next", insertable = false, updatable = false),
            @JoinColumn(name = "state_model_id", insertable = false, updatable = false) })
    private State stateNext;

    // StateCache owns this link through its history field, so setCache only changes the in-memory
    // side. Removing this entry also removes its cache.
    @OneToOne(targetEntity = StateCache.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "history")
    @JoinColumn(name = "id", referencedColumnName = "history_id", insertable = false, updatable = false)
    private StateCache cache;

    public StateHistory() {
        super();
    }

    public StateHistory(StateCache stateCache) {
		super(stateCache);
	}

	@Override
	public StateCache generateCache() {
		// Each call creates a new StateCache from this entry.
		return new StateCache(this);
	}

	@Override
	public Class<? extends HistoryHelperBase> getHelperClass() {
		return StateHistoryHelper.class;
	}

	// Closes oldHistory at the moment this entry begins. If oldHistory began at 1000 and this
	// entry begins at 1600, oldHistory gets endTime 1600, duration 600 and stateIdNext set to this
	// entry's state id. Only oldHistory is modified.
	@Override
	public void finishHistory(StateHistory oldHistory) {
		oldHistory.endTime = getBeginTime();
		oldHistory.endReceiveTime = getBeginReceiveTime();
		oldHistory.stateIdNext = getStateId();
		// Must come after the endTime assignment, because the duration is computed from the value
		// just written.
		oldHistory.duration = oldHistory.endTime - oldHistory.getBeginTime();
	}

	@Override
	public long getHistoryId() {
		return stateHistoryId;
	}

	@Override
	public void setHistoryId(long historyId) {
		this.stateHistoryId = historyId;
	}

	@Override
	public Object getPrimaryKey() {
		// The long id is autoboxed to a Long.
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
        this.endTime = endTime;
    }

    public long getEndReceiveTime() {
        return endReceiveTime;
    }

    public void setEndReceiveTime(long endReceiveTime) {
        this.endReceiveTime = endReceiveTime;
    }

    @Override
    public int getStateModelId() {
        return stateModelId;
    }

    @Override
    public void setStateModelId(int stateModelId) {
        this.stateModelId = stateModelId;
    }

    public Integer getStateIdNext() {
        return stateIdNext;
    }

    public void setStateIdNext(Integer stateIdNext) {
        this.stateIdNext = stateIdNext;
    }

    /**
     * Returns the time span between the begin and the end of this history
     * object.
     * 
     * @return long The duration
     */
    public long getDuration() {
    	return duration;
    }
    public void setDuration(long duration) {
    	this.duration = duration;
    }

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

	// Compares the inherited fields first, then every column of this class including the id. The
	// associations, helpers and cache take no part.
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		final StateHistory other = (StateHistory) obj;
		if (stateHistoryId != other.stateHistoryId)
			return false;
		if (endTime != other.endTime)
			return false;
		if (endReceiveTime != other.endReceiveTime)
			return false;
		if (stateModelId != other.stateModelId)
			return false;
		if (stateIdNext == null) {
			if (other.stateIdNext != null)
				return false;
		} else if (!stateIdNext.equals(other.stateIdNext))
			return false;
		if (duration != other.duration)
			return false;
		if (unitId != other.unitId)
			return false;
		return true;
	}

	// Mixes the same fields as equals. Each long is folded to an int by xoring its two halves, so
	// an id of 4294967297 folds to 0.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (int) (stateHistoryId ^ (stateHistoryId >>> 32));
		result = prime * result + (int) (endTime ^ (endTime >>> 32));
		result = prime * result + (int) (endReceiveTime ^ (endReceiveTime >>> 32));
		result = prime * result + stateModelId;
		result = prime * result + ((stateIdNext == null) ? 0 : stateIdNext.hashCode());
		result = prime * result + (int) (duration ^ (duration >>> 32));
		result = prime * result + (int) (unitId ^ (unitId >>> 32));
		return result;
	}

	// Yields for example StateHistory (stateHistoryId = 5, ..., unitId = 7 (inherited text)), with
	// the inherited text nested inside the last parentheses.
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();

		/* Name of this object */
		builder.append("StateHistory");
		builder.append(" (");

		/* Main data for this object */
		builder.append("stateHistoryId = ");
		builder.append(this.stateHistoryId);
		builder.append(", ");

		builder.append("endTime = ");
		builder.append(this.endTime);
		builder.append(", ");

		builder.append("endReceiveTime = ");
		builder.append(this.endReceiveTime);
		builder.append(", ");

		builder.append("stateModelId = ");
		builder.append(this.stateModelId);
		builder.append(", ");

		builder.append("stateIdNext = ");
		builder.append(this.stateIdNext == null ? "[null]" : this.stateIdNext.toString());
		builder.append(", ");

		builder.append("duration = ");
		builder.append(this.duration);
		builder.append(", ");

		builder.append("unitId = ");
		builder.append(this.unitId);
		builder.append(" (");
		builder.append(super.toString());

		builder.append(")");
		builder.append(")");

		return builder.toString();

	}

}
