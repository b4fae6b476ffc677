/*
 * Maps the stand_state_cache table, which keeps one row per stand and state model. Each row holds
 * the current state id, its begin time, the inbound and outbound flights and the id of the
 * matching StandStateHistory row. The embedded PK pairs a Stand with a state model id and is the
 * entity's primary key. HISTORY_ID is mapped twice: the long field is the one that gets written,
 * while the lazy history association only reads the same column. equals, hashCode and toString
 * cover the key and every column field but leave out the history association.
 */
package de.seldelia.wwt.datamodel.fis;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "stand_state_cache")
@NamedQueries({
    // The first query returns every row. The second also loads each row's inbound flight in the
    // same select, still returning rows without one because of the LEFT JOIN, and keeps only
    // stands whose tenantId is in the tenantIds list. The last two filter by stand id, and by
    // stand id plus state model id; the latter matches at most one row because both together form
    // the key.
    @NamedQuery(name = "findAllStandStateCache", query = "SELECT o FROM StandStateCache o"),
    @NamedQuery(name = "findAllStandStateCacheWithFlight", query = "SELECT o FROM StandStateCache o LEFT JOIN FETCH o.inbFlight WHERE o.pk.stand.tenantId IN (:tenantIds)"),
    @NamedQuery(name = "findStandStateCacheForStandId", query = "SELECT o FROM StandStateCache o WHERE o.pk.stand.id=?1"),
    @NamedQuery(name = "findStandStateCacheForStandIdAndStateModel", query = "SELECT o FROM StandStateCache o WHERE o.pk.stand.id=?1 AND o.pk.stateModelId=?2") })
public class StandStateCache extends EntityBase implements Serializable {
	/**
	 * SUID.
	 */
	private static final long serialVersionUID = 7941615503083815745L;

	@EmbeddedId
	private PK pk = new PK();

	@Column(name = "STATE_ID")
	private int stateId;

	@Column(name = "BEGIN_TIME")
	private long beginTime;

	@ManyToOne(targetEntity = FISFlight.class)
	@JoinColumn(name = "INB_FLIGHT_ID")
	private FISFlight inbFlight;

	@ManyToOne(targetEntity = FISFlight.class)
	@JoinColumn(name = "OUTB_FLIGHT_ID")
	private FISFlight outbFlight;

	// Writable copy of HISTORY_ID; set this to relink the row, because the history association
	// below is neither inserted nor updated.
	@Column(name = "HISTORY_ID")
	private long historyId;

	@OneToOne(targetEntity = StandStateHistory.class, fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "HISTORY_ID", updatable = false, insertable = false)
	private StandStateHistory history;

	public Stand getStand() {
		return pk.getStand();
	}

	public void setStand(Stand stand) {
		pk.stand = stand;
	}

	// Reads through the key to the stand, so it throws NullPointerException while no stand is set.
	public long getStandId() {
		return pk.stand.getId();
	}

	public PK getPk() {
		return pk;
	}

	public void setPk(PK pk) {
		this.pk = pk;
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

	public FISFlight getInbFlight() {
		return inbFlight;
	}

	public void setInbFlight(FISFlight flight) {
		this.inbFlight = flight;
	}

	public FISFlight getOutbFlight() {
		return outbFlight;
	}

	public void setOutbFlight(FISFlight outbFlight) {
		this.outbFlight = outbFlight;
	}

	public long getHistoryId() {
		return historyId;
	}

	public void setHistoryId(long historyId) {
		this.historyId = historyId;
	}

	public StandStateHistory getHistory() {
		return history;
	}

	@Embeddable
	public static class PK implements Serializable {
		/**
		 * SUID.
		 */
		private static final long serialVersionUID = -4444291585403585751L;

		@ManyToOne(targetEntity = Stand.class, fetch = FetchType.EAGER)
		@JoinColumn(name = "STAND_ID", updatable = false, insertable = false)
		private Stand stand;

		@Column(name = "STATE_MODEL_ID")
		private int stateModelId;

		/**
		 * Copies both fields, so the new key shares the same Stand instance rather than a copy.
		 */
		public PK(PK pK) {
			this.stand = pK.stand;
			this.stateModelId = pK.stateModelId;
		}

		public PK(Stand stand, int stateModelId) {
			this.stand = stand;
			this.stateModelId = stateModelId;
		}

		public PK() {

		}

		public Stand getStand() {
			return stand;
		}

		public void setStand(Stand stand) {
			this.stand = stand;
		}

		public int getStateModelId() {
			return stateModelId;
		}

		public void setStateModelId(int stateModelId) {
			this.stateModelId = stateModelId;
		}

		@Override
		public int hashCode() {
			// Equality and hash depend on Stand's own equals and hashCode; stateModelId is boxed
			// to Integer for Guava.
			return Objects.hashCode(stand, stateModelId);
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
			PK other = (PK) obj;
			return Objects.equal(stand, other.stand) && Objects.equal(stateModelId, other.stateModelId);
		}

		@Override
		public String toString() {
			// Values are added without names, so a key for state model 3 prints as PK{<stand>, 3}.
			return Objects.toStringHelper(this).addValue(stand).addValue(stateModelId).toString();
		}
	}

	public String getName() {
		return pk.toString();
	}

	@Override
	public Object getPrimaryKey() {
		return pk;
	}

	@Override
	public int hashCode() {
		// The hash changes whenever the state, time, a flight or the history id changes, so a row
		// must not be mutated while it is held in a HashSet or used as a HashMap key.
		return Objects.hashCode(pk, stateId, beginTime, inbFlight, outbFlight, historyId);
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
		StandStateCache other = (StandStateCache) obj;
		return Objects.equal(this.pk, other.pk) && Objects.equal(this.stateId, other.stateId)
				&& Objects.equal(this.beginTime, other.beginTime) && Objects.equal(this.inbFlight, other.inbFlight)
				&& Objects.equal(this.outbFlight, other.outbFlight) && Objects.equal(this.historyId, other.historyId);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).addValue(pk).addValue(stateId).addValue(beginTime).addValue(inbFlight)
				.addValue(outbFlight).addValue(historyId).toString();
	}
}
