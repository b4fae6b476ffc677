/*
 * Holds one interval during which a stand was in a given state of a state model, optionally linked
 * to an inbound and an outbound flight. Callers fill the fields through setters, and the id is set
 * only by the generator on persist. The three named queries find the row covering a timestamp,
 * find rows of one state overlapping a time window with the inbound flight fetched in the same
 * select, and find the latest begin time for a stand and model. equals, hashCode and toString all
 * cover every persisted field, including the id and both flights.
 */
package de.seldelia.wwt.datamodel.fis;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * persistent class StandStateHistory
 */

@Entity
@Table(name = "stand_state_history")
@NamedQueries( {
	// An endTime of 0 marks an interval still in effect. Both bounds are inclusive, so at
	// timestamp 200 a row ending at 200 and a row beginning at 200 both match.
	@NamedQuery(name = "findStandStateHistoryForStandAndStateModelTimestamp", query = "SELECT o FROM StandStateHistory o WHERE o.stand=?1 AND o.stateModelId=?2 AND o.beginTime<=?3 and (o.endTime>=?3 or o.endTime=0)"),	
	@NamedQuery(name = "findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight", query = "SELECT o FROM StandStateHistory o LEFT JOIN FETCH o.inbFlight WHERE (o.endTime>?1 or o.endTime=0) AND o.beginTime<?2  AND o.stateId=?3"),
	@NamedQuery(name = "findStandStateHistoryMaxBeginTime", query = "SELECT MAX(o.beginTime) FROM StandStateHistory o WHERE o.stand=?1 AND o.stateModelId=?2") 
} )
public class StandStateHistory extends EntityBase implements Serializable {
	private static final long serialVersionUID = -8576119188543641751L;
	
	// Hibernate's increment generator gives one more than the highest ID it knows, kept in this
	// process's memory. There is no setter, so id stays 0 until persisted.
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	@Equals
	@ToString
	private long id;
	
	// Matched by plain string equality in the queries and in equals, so differing case or spacing
	// counts as a different stand.
	@Column(name = "STAND")
	@Equals
	@ToString
	private String stand;
	
	// The first and third queries filter on this together with stand, so rows of different state
	// models for the same stand are kept apart.
	@Column(name = "STATE_MODEL_ID")
	@Equals
	@ToString
	private long stateModelId;
	
	// The window query selects by this value alone, across all stands and state models.
	@Column(name = "STATE_ID")
	@Equals
	@ToString
	private long stateId;
	
	// The window query uses strict bounds, unlike the timestamp query, so an interval that begins
	// exactly at the window's end is not returned.
	@Column(name = "BEGIN_TIME")
	@Equals
	@ToString
	private long beginTime;
	
	// The window query tests endTime > start, so an interval ending exactly at the window's start
	// is excluded, while an open row (0) always passes this test.
	@Column(name = "END_TIME")
	@Equals
	@ToString
	private long endTime;
	
	// Joined with LEFT JOIN FETCH in the window query, so rows without an inbound flight are still
	// returned, with this field null.
	@ManyToOne(targetEntity = FISFlight.class)
	@JoinColumn(name = "INB_FLIGHT_ID")
	@Equals
	@ToString
	private FISFlight inbFlight;
	
	// Not fetched by any named query here, so it is loaded by the provider's own rules for this
	// association.
	@ManyToOne(targetEntity = FISFlight.class)
	@JoinColumn(name = "OUTB_FLIGHT_ID")
	@Equals
	@ToString
	private FISFlight outbFlight;

	public long getId() {
		return id;
	}


	public String getStand() {
		return stand;
	}

	// Not checked, so null is accepted, and equals, hashCode and toString all treat a null stand
	// as a distinct value.
	public void setStand(String stand) {
		this.stand = stand;
	}

	public long getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(long stateModelId) {
		this.stateModelId = stateModelId;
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

	public long getEndTime() {
		return endTime;
	}

	// Setting 0 makes the row count as still open in both time queries.
	public void setEndTime(long endTime) {
		this.endTime = endTime;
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


    public String getName() {
        // The id as text, "0" before the entity is persisted.
        return String.valueOf(id);
    }

	// The long id is returned boxed as a Long, and it is 0 before persisting.
	@Override
	public Object getPrimaryKey() {
		return id;
	}

    // Null references print as "[null]", and each flight is printed with its own toString, so its
    // format comes from FISFlight.
    public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("StandStateHistory");
    	builder.append(" (");
    	builder.append("id = ");
    	builder.append(id);
        builder.append(", ");

    	builder.append("stand = ");
    	builder.append(stand == null ? "[null]" : stand.toString());
        builder.append(", ");

    	builder.append("stateModelId = ");
    	builder.append(stateModelId);
        builder.append(", ");
        
    	builder.append("stateId = ");
    	builder.append(stateId);
        builder.append(", ");
        
    	builder.append("beginTime = ");
    	builder.append(beginTime);
        builder.append(", ");

    	builder.append("endTime = ");
    	builder.append(endTime);
        builder.append(", ");

    	builder.append("inbFlight = ");
    	builder.append(inbFlight == null ? "[null]" : inbFlight.toString());
        builder.append(", ");

    	builder.append("outbFlight = ");
    	builder.append(outbFlight == null ? "[null]" : outbFlight.toString());

    	builder.append(")");
    	return builder.toString();
    }


   // Includes the generated id, so rows with identical values but different ids are unequal, and
   // unsaved instances, all with id 0, compare by their other fields alone.
   public boolean equals(final Object o) {
        if (this == o)
            return true;
        // Compares exact runtime classes, so an instance of any subclass is never equal to a plain
        // StandStateHistory with the same values.
        if (o == null || getClass() != o.getClass())
            return false;
    	
   		StandStateHistory evtHist = (StandStateHistory)o;

		// The id is checked first, so two persisted rows with different ids are unequal without
		// comparing anything else.
		if (id != evtHist.id)
			return false;
		if (stand == null) {
			if (evtHist.stand != null)
				return false;
		} else if (!stand.equals(evtHist.stand))
			return false;
		if (stateModelId != evtHist.stateModelId)
			return false;
		
		if (stateId != evtHist.stateId)
			return false;
		
		if (beginTime != evtHist.beginTime)
			return false;
		
		if (endTime != evtHist.endTime)
			return false;

		// Flights are compared with FISFlight.equals, so this result depends on how that class
		// defines equality.
		if (inbFlight == null) {
			if (evtHist.inbFlight != null)
				return false;
		} else if (!inbFlight.equals(evtHist.inbFlight))
			return false;

		if (outbFlight == null) {
			if (evtHist.outbFlight != null)
				return false;
		} else if (!outbFlight.equals(evtHist.outbFlight))
			return false;

        return true;
     }

    
     public int hashCode() {
        final int prime = 31;
        int hash = 1;
        // id changes when the entity is persisted, so the hash changes too. An unsaved instance
        // put in a hash set is not found there after persisting.
        hash = hash * prime + (int) (id ^ (id >>> 32));
        hash = hash * prime + ((stand == null) ? 0 : stand.hashCode());
        hash = hash * prime + (int) (stateModelId ^ (stateModelId >>> 32));
        hash = hash * prime + (int) (stateId ^ (stateId >>> 32));
        hash = hash * prime + (int) (beginTime ^ (beginTime >>> 32));
        hash = hash * prime + (int) (endTime ^ (endTime >>> 32));
        // Uses FISFlight.hashCode, which must agree with FISFlight.equals for this hash to stay
        // consistent with equals above.
        hash = hash * prime + ((inbFlight == null) ? 0 : inbFlight.hashCode());
        hash = hash * prime + ((outbFlight == null) ? 0 : outbFlight.hashCode());

        return hash;
     }

}
