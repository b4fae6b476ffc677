/*
 * Maps one row of table stand_state_cache: the current state of one stand under one state model,
 * keyed by the embedded PK of stand and state model id. Each row holds a state id, a begin time,
 * an inbound and an outbound flight, and a link to a history row. The four named queries load all
 * rows (optionally fetch-joining the inbound flight), the rows for one stand, or the single row
 * for a stand and state model. equals, hashCode and toString cover the value fields but leave out
 * pk and the history association.
 */
package de.seldelia.wwt.datamodel.fis;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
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

/**
 * persistent class StandStateCache
 */

@Entity
@Table(name = "stand_state_cache")
@NamedQueries( {
	// In the fetch-join query only inbFlight is fetched in the same select; outbFlight keeps the
	// default ManyToOne loading. Positional parameter ?1 binds the stand string and ?2 the long
	// state model id.
	@NamedQuery(name = "findAllStandStateCache", query = "SELECT o FROM StandStateCache o"),
	@NamedQuery(name = "findAllStandStateCacheWithFlight", query = "SELECT o FROM StandStateCache o LEFT JOIN FETCH o.inbFlight"),
	@NamedQuery(name = "findStandStateCacheForStand", query = "SELECT o FROM StandStateCache o WHERE o.pk.stand=?1"),
	@NamedQuery(name = "findStandStateCacheForStandAndStateModel", query = "SELECT o FROM StandStateCache o WHERE o.pk.stand=?1 AND o.pk.stateModelId=?2") 
} )
public class StandStateCache extends EntityBase implements Serializable {
	private static final long serialVersionUID = 7941615503083815745L;

	// Initialised eagerly so a newly constructed entity always has a key object; getName and
	// getPrimaryKey dereference pk and would throw if setPk(null) was called.
	@EmbeddedId
	private PK pk = new PK();
	
	@Column(name = "STATE_ID")
	@Equals
	@ToString
	private long stateId;
	
	@Column(name = "BEGIN_TIME")
	@Equals
	@ToString
	private long beginTime;
	
	@ManyToOne(targetEntity = FISFlight.class)
	@JoinColumn(name = "INB_FLIGHT_ID")
	@Equals
	@ToString
	private FISFlight inbFlight;
	
	@ManyToOne(targetEntity = FISFlight.class)
	@JoinColumn(name = "OUTB_FLIGHT_ID")
	@Equals
	@ToString
	private FISFlight outbFlight;

	// The column HISTORY_ID is mapped twice, and this long field is the only writable mapping of
	// it. To change the linked history row, call setHistoryId; the history association below is
	// never written.
	@Column(name = "HISTORY_ID")
	@Equals
	@ToString
	private long historyId;
	
	// Read-only mirror of HISTORY_ID, because insertable and updatable are false and there is no
	// setter. It is loaded lazily, and optional=false declares that a history row must exist for
	// every cache row.
	@OneToOne(targetEntity = StandStateHistory.class, fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "HISTORY_ID", updatable = false, insertable = false)
	private StandStateHistory history;

	public PK getPk() {
		return pk;
	}

	public void setPk(PK pk) {
		this.pk = pk;
	}

	public long getStateId() {
		return stateId;
	}

	public void setStateId(long stateId) {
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

	// Returns the lazily loaded association, so the first access may issue a query to load the
	// history row.
	public StandStateHistory getHistory() {
		return history;
	}

	@Embeddable
	public static class PK implements Serializable {
		private static final long serialVersionUID = -4444291585403585751L;
		
		@Column(name = "STAND")
		@Equals
		@ToString
		private String stand;
		
		@Column(name = "STATE_MODEL_ID")
		@Equals
		@ToString
		private long stateModelId;

		/**
		 * Copy constructor that copies both key fields into a new, independent key object; passing
		 * null throws a NullPointerException.
		 */
		public PK(PK pK) {
			this.stand = pK.stand;
			this.stateModelId = pK.stateModelId;
		}
		
		public PK(String stand, long stateModelId) {
			this.stand = stand;
			this.stateModelId = stateModelId;
		}

		/**
		 * JPA needs this no-argument constructor to instantiate the embeddable; it leaves stand
		 * null and stateModelId 0.
		 */
		public PK() {
			super();
		}
		
		public String getStand() {
			return stand;
		}

		public void setStand(String stand) {
			this.stand = stand;
		}

		public long getStateModelId() {
			return stateModelId;
		}

		public void setStateModelId(long stateModelId) {
			this.stateModelId = stateModelId;
		}

		public String toString() {
	    	StringBuilder builder = new StringBuilder();
	    	builder.append("StandStateCache$PK");
	    	builder.append(" (");
	    	builder.append("stand = ");
	    	builder.append(stand == null ? "[null]" : stand.toString());
	        builder.append(", ");

	    	builder.append("stateModelId = ");
	    	builder.append(stateModelId);
	    	builder.append(")");
	    	return builder.toString();
	    }

		
		/**
		 * Compares stand null-safely and stateModelId by value, so two keys are equal exactly when
		 * both parts match, with both stands null counting as a match.
		 */
		public boolean equals(final Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;
			PK pk = (PK) o;
			if (stand == null) {
				if (pk.stand != null)
					return false;
			} else if (!stand.equals(pk.stand))
				return false;
			if (stateModelId != pk.stateModelId)
				return false;
			
			return true;
		}

		/**
		 * Consistent with equals: it folds the 64-bit id into 32 bits with xor of its high and low
		 * halves. Example: stand null and stateModelId 5 give 31*(31*1+0)+5 = 966.
		 */
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((stand == null) ? 0 : stand.hashCode());
			result = prime * result + (int) (stateModelId ^ (stateModelId >>> 32)); 
			return result;
		}
		
	}


    // Gives a readable name from the key, e.g. "StandStateCache$PK (stand = A1, stateModelId =
    // 3)".
    public String getName() {
        return pk.toString();
    }

	@Override
	public Object getPrimaryKey() {
		return pk;
	}

    // Never touches history, so printing does not trigger its lazy load; the flights are printed
    // through their own toString.
    public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("StandStateCache");
    	builder.append(" (");
    	builder.append("stateId = ");
    	builder.append(stateId);
        builder.append(", ");

    	builder.append("beginTime = ");
    	builder.append(beginTime);
        builder.append(", ");

    	builder.append("inbFlight = ");
    	builder.append(inbFlight == null ? "[null]" : inbFlight.toString());
        builder.append(", ");

    	builder.append("outbFlight = ");
    	builder.append(outbFlight == null ? "[null]" : outbFlight.toString());
        builder.append(", ");

    	builder.append("historyId = ");
    	builder.append(historyId);
    	builder.append(")");
    	return builder.toString();
    }

	// Equality uses only stateId, beginTime, both flights and historyId, so rows for different
	// stands or state models with identical values compare equal.
	public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
    	
        StandStateCache standState   = (StandStateCache)o;

		if (stateId != standState.stateId)
			return false;

		if (beginTime != standState.beginTime)
			return false;

		if (inbFlight == null) {
			if (standState.inbFlight != null)
				return false;
		} else if (!inbFlight.equals(standState.inbFlight))
			return false;

		if (outbFlight == null) {
			if (standState.outbFlight != null)
				return false;
		} else if (!outbFlight.equals(standState.outbFlight))
			return false;

		if (historyId != standState.historyId)
			return false;

        return true;
     }

    
     // Hashes the same five fields that equals compares, with each long folded to an int by xor of
     // its halves, so equal objects get equal hashes.
     public int hashCode() {
        final int prime = 31;
        int hash = 1;
        hash = hash * prime + (int) (stateId ^ (stateId >>> 32));
        hash = hash * prime + (int) (beginTime ^ (beginTime >>> 32));
        hash = hash * prime + ((inbFlight == null) ? 0 : inbFlight.hashCode());
        hash = hash * prime + ((outbFlight == null) ? 0 : outbFlight.hashCode());
        hash = hash * prime + (int) (historyId ^ (historyId >>> 32)); 
        return hash;
     }

}
