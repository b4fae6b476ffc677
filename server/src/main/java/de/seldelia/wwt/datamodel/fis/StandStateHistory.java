/*
 * Maps stand_state_history, where each row records one state of a stand within a state model from
 * BEGIN_TIME to END_TIME, together with the inbound and outbound flights and a generated numeric
 * id. StandStateCache rows point at these rows through HISTORY_ID. The named queries select the
 * rows that overlap a time window, optionally narrowed to one state and with one or both flights
 * fetched in the same select. They also find the row covering a given moment for one stand and
 * state model, the latest begin time for that pair, and its two newest rows. equals, hashCode and
 * toString cover every column but leave out the stand association.
 */
package de.seldelia.wwt.datamodel.fis;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * History for Stand States.
 */
@Entity
@Table(name = "stand_state_history")
@NamedQueries({
    // The range queries below match rows whose interval overlaps the open window (?1, ?2); for
    // example, a row from 150 to 250 matches the window 100 to 200. A row with END_TIME 0 is still
    // running, as in the timestamp query.
    @NamedQuery(name = "findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight", query = "SELECT o FROM StandStateHistory o LEFT JOIN FETCH o.inbFlight WHERE (o.endTime>?1 or o.endTime=0) AND o.beginTime<?2 AND o.stateId=?3"),
    @NamedQuery(name = "findStandStateHistoryForBeginTimeAndEndTimeAndStateWithBothFlights", query = "SELECT o FROM StandStateHistory o LEFT JOIN FETCH o.inbFlight LEFT JOIN FETCH o.outbFlight WHERE (o.endTime>?1 or o.endTime=0) AND o.beginTime<?2 AND o.stateId=?3"),
    @NamedQuery(name = "findStandStateHistoryForBeginTimeAndEndTimeWithBothFlights", query = "SELECT o FROM StandStateHistory o LEFT JOIN FETCH o.inbFlight LEFT JOIN FETCH o.outbFlight  WHERE (o.endTime>?1 or o.endTime=0) AND o.beginTime<?2"),
    @NamedQuery(name = "findStandStateHistoryForStandIdAndStateModelTimestamp", query = "SELECT o FROM StandStateHistory o WHERE o.standId=?1 AND o.stateModelId=?2 AND o.beginTime<=?3 AND (o.endTime>=?3 or o.endTime=0)"),
    @NamedQuery(name = "findStandStateHistoryMaxBeginTime", query = "SELECT MAX(o.beginTime) FROM StandStateHistory o WHERE o.stand.id=?1 AND o.stateModelId=?2") })
// JPQL has no LIMIT, so the two newest entries are read with SQL.
@NamedNativeQuery(name = "findPreviousStandIdStateHistoryForStandIdAndStateModel", query = "SELECT o.* FROM stand_state_history o WHERE o.STAND_ID=?1 AND o.STATE_MODEL_ID=?2 ORDER BY o.BEGIN_TIME DESC LIMIT 2", resultClass = StandStateHistory.class)
public class StandStateHistory extends EntityBase implements Serializable {
	/**
	 * SUID.
	 */
	private static final long serialVersionUID = -8576119188543641751L;

	// Hibernate's increment strategy reads the highest ID in the table and then counts up in
	// memory, so ids are handed out by this process rather than by a database sequence; an unsaved
	// row keeps id 0.
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private long id;

	@Column(name = "STATE_MODEL_ID")
	private int stateModelId;

	@Column(name = "STATE_ID")
	private int stateId;

	@Column(name = "BEGIN_TIME")
	private long beginTime;

	// Left at 0 for a state that still holds; any code that uses it as a time bound must handle 0
	// as meaning no end, as the queries do.
	@Column(name = "END_TIME")
	private long endTime;

	@ManyToOne(targetEntity = FISFlight.class)
	@JoinColumn(name = "INB_FLIGHT_ID")
	private FISFlight inbFlight;

	@ManyToOne(targetEntity = FISFlight.class)
	@JoinColumn(name = "OUTB_FLIGHT_ID")
	private FISFlight outbFlight;

	// STAND_ID is written from this field only; the stand association below reads the same column,
	// so setStand alone does not change which stand a saved row belongs to.
	@Column(name = "STAND_ID")
	private long standId;

	// Loaded lazily, on first access rather than together with the row.
	@ManyToOne(targetEntity = Stand.class, fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "STAND_ID", updatable = false, insertable = false)
	private Stand stand;

	public Stand getStand() {
		return stand;
	}

	public void setStand(Stand stand) {
		this.stand = stand;
	}

	public long getStandId() {
		return standId;
	}

	public void setStandId(long standId) {
		this.standId = standId;
	}

	public long getId() {
		return id;
	}

	public int getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(int stateModelId) {
		this.stateModelId = stateModelId;
	}

	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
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

	public FISFlight getInbFlight() {
		return inbFlight;
	}

	public void setInbFlight(FISFlight inbFlight) {
		this.inbFlight = inbFlight;
	}

	public FISFlight getOutbFlight() {
		return outbFlight;
	}

	public void setOutbFlight(FISFlight outbFlight) {
		this.outbFlight = outbFlight;
	}

	public String getName() {
		// Uses the id as the name, so id 42 gives "42"; before the row is saved the name is "0".
		return String.valueOf(id);
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	@Override
	public int hashCode() {
		// Includes the generated id, so the hash of a new row changes once it is persisted and its
		// id is set.
		return Objects.hashCode(id, standId, stateModelId, stateId, beginTime, endTime, inbFlight, outbFlight);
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
		StandStateHistory other = (StandStateHistory) obj;
		return Objects.equal(this.id, other.id) && Objects.equal(this.standId, other.standId)
				&& Objects.equal(this.stateModelId, other.stateModelId) && Objects.equal(this.stateId, other.stateId)
				&& Objects.equal(this.beginTime, other.beginTime) && Objects.equal(this.endTime, other.endTime)
				&& Objects.equal(this.inbFlight, other.inbFlight) && Objects.equal(this.outbFlight, other.outbFlight);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).addValue(id).addValue(standId).addValue(stateModelId).addValue(stateId)
				.addValue(beginTime).addValue(endTime).addValue(inbFlight).addValue(outbFlight).toString();
	}
}
