/*
 * Stores one aggregated duration in state_summary for each combination of unit, period type, state
 * model, state and period start, keyed by an embedded PK of those five values. The named queries
 * select rows for a unit and period type, optionally narrowed to a state model and a state, within
 * a beginTime range ordered by start. Other queries count rows, sum durations and find the
 * earliest or latest start. The unit, state and group history associations map their columns
 * read-only, so the values written come from the PK fields and groupHistoryId. Equality and
 * hashing use the key and the duration.
 */
package de.seldelia.wwt.datamodel.statesum;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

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
import javax.persistence.Table;

/**
 * Persistent class {@link StateSummary}
 * 
 *
 */

@Entity
@Table(name = "state_summary")
@NamedQueries({
// The range queries treat beginTime as inclusive and endTime or until as exclusive, so ranges [0,
// 100) and [100, 200) never share a row. getMaxBeginTime takes the unit id and period type as
// positional parameters, and getMinBeginTime the unit id alone; the others take named ones. In
// JPQL, MAX, MIN and SUM yield null when no row matches, so callers of those three must handle
// null rather than 0.
@NamedQuery(    name = "findStateSummaryByUnitIdPeriodTypeStateModelIdStateIdPeriod",
                query = "SELECT c FROM StateSummary c WHERE c.pk.unitId = :unitId AND c.pk.periodType = :periodType "+
                                "AND c.pk.stateModelId = :stateModelId AND c.pk.stateId = :stateId "+
                                "AND c.pk.beginTime >= :beginTime AND c.pk.beginTime < :endTime "+
                                "ORDER BY c.pk.beginTime"),

@NamedQuery(    name = "findStateSummaryByUnitIdPeriodTypeStateModelIdPeriod",
                query = "SELECT c FROM StateSummary c WHERE c.pk.unitId = :unitId AND c.pk.periodType = :periodType "+
                                "AND c.pk.stateModelId = :stateModelId "+
                                "AND c.pk.beginTime >= :beginTime AND c.pk.beginTime < :endTime "+
                                "ORDER BY c.pk.beginTime"),

@NamedQuery(    name = "findStateSummaryByUnitIdPeriodTypePeriod",
                query = "SELECT c FROM StateSummary c WHERE c.pk.unitId = :unitId AND c.pk.periodType = :periodType "+
                                "AND c.pk.beginTime >= :beginTime AND c.pk.beginTime < :endTime "+
                                "ORDER BY c.pk.beginTime"),


@NamedQuery(name = "getMaxBeginTime", query = "SELECT MAX(c.pk.beginTime) "+
                                                "FROM StateSummary c WHERE c.pk.unitId = ?1 AND c.pk.periodType = ?2"),

@NamedQuery(name = "getMinBeginTime", query = "SELECT MIN(c.pk.beginTime) "+
                                                "FROM StateSummary c WHERE c.pk.unitId = ?1"),

@NamedQuery(name = "countEntriesForUnitIdPeriodTypeStateModelAndState", query = "SELECT count(*) "+
"FROM StateSummary c WHERE c.pk.unitId = :unitId AND c.pk.periodType = :periodType "+
"AND c.pk.stateModelId = :stateModelId AND c.pk.stateId = :stateId "),

@NamedQuery(name = "getSumDuration", query = "SELECT SUM(c.duration) "+
"FROM StateSummary c WHERE c.pk.unitId = :unitId AND c.pk.periodType = :periodType "+
"AND c.pk.stateModelId = :stateModelId AND c.pk.stateId = :stateId "+
"AND c.pk.beginTime >= :since AND c.pk.beginTime < :until"),

})
public class StateSummary extends EntityBase {
    
    private static final long serialVersionUID = -8202082349362267999L;

    /**
     * The primary key
     * 
     *
     */
    @Embeddable
    public static class PK implements Serializable {
        
        private static final long serialVersionUID = -7418876852883938166L;

        /**
         * All five columns together identify a row; STATE_MODEL_ID and STATE_ID also feed the
         * read-only state join, and UNIT_ID the read-only unitModel join.
         */
        @Column(name = "STATE_MODEL_ID")
        private int stateModelId;  // state model id
        
        @Column(name = "PERIOD_TYPE")
        private int periodType;  // period type identifier

        @Column(name = "UNIT_ID")
        private long unitId; // unit id

        @Column(name = "BEGIN_TIME")
        private long beginTime;   // summary start timestamp

        @Column(name = "STATE_ID")
        private int stateId;    // state id
        
        
        /**
         * Copy constructor
         * 
         * @param other the key to copy
         */
        public PK(PK other) {
            // Copies all five primitives field by field, so the new key shares nothing with the
            // source; other must not be null.
            super();
            this.stateModelId = other.stateModelId;
            this.periodType = other.periodType;
            this.unitId = other.unitId;
            this.beginTime = other.beginTime;
            this.stateId = other.stateId;
        }
                
        /**
         * The default constructor.
         * 
         */
        public PK()
        {
        }



        /**
         * @return the stateModelId
         */
        public int getStateModelId() {
            return stateModelId;
        }


        /**
         * @param stateModelId the stateModelId to set
         */
        public void setStateModelId(int stateModelId) {
            this.stateModelId = stateModelId;
        }


        /**
         * @return the periodType
         */
        public int getPeriodType() {
            return periodType;
        }


        /**
         * @param periodType the periodType to set
         */
        public void setPeriodType(int periodType) {
            this.periodType = periodType;
        }


        /**
         * @return the unitId
         */
        public long getUnitId() {
            return unitId;
        }


        /**
         * @param unitId the unitId to set
         */
        public void setUnitId(long unitId) {
            this.unitId = unitId;
        }


        /**
         * @return the beginTime
         */
        public long getBeginTime() {
            return beginTime;
        }


        /**
         * @param beginTime the beginTime to set
         */
        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }


        /**
         * @return the stateId
         */
        public int getStateId() {
            return stateId;
        }


        /**
         * @param stateId the stateId to set
         */
        public void setStateId(int stateId) {
            this.stateId = stateId;
        }
        


        @Override
        public boolean equals(Object o)
        {
            if (o == this)
            {
                return true;
            }
            // Uses instanceof rather than a class check, so a subclass of PK with the same five
            // values counts as equal.
            if (!(o instanceof PK))
            {
                return false;
            }
            PK other = (PK) o;
            
            // All five components must match; keys that differ only in beginTime, for example 1000
            // and 2000, are different rows.
            return  other.stateModelId == this.stateModelId &&
                    other.periodType == this.periodType &&
                    other.unitId == this.unitId &&
                    other.beginTime == this.beginTime &&
                    other.stateId == this.stateId;
        }

        

        @Override
        public int hashCode()
        {
            // Reads only fields that equals compares, so equal keys always hash alike; each long
            // is folded into an int by XOR-ing its high 32 bits into the low ones before the cast.
            return  stateModelId ^ (stateModelId >>> 32) ^
                    periodType ^
                    (int) (unitId ^ (unitId >>> 32)) ^
                    (int) (beginTime ^ (beginTime >>> 32)) ^
                    (stateId ^ (stateId >>> 32));
        }
        
        
        @Override
        public String toString() {
            final String TAB = "    ";
            
            StringBuilder retValue = new StringBuilder();
            
            // super.toString() here is the Object version, so the class name and identity hash
            // code come before the field values.
            retValue.append("PK ( ")
            .append(super.toString()).append(TAB)
            .append("beginTime = ").append(this.beginTime).append(TAB)
            .append("periodType = ").append(this.periodType).append(TAB)
            .append("stateId = ").append(this.stateId).append(TAB)
            .append("stateModelId = ").append(this.stateModelId).append(TAB)
            .append("unitId = ").append(this.unitId).append(TAB)
            .append(" )");
            
            return retValue.toString();
        }




    }
    
    // The default constructor creates an empty key, so setters on getPk() work at once, while the
    // copy constructor keeps a null key null.
    @EmbeddedId
    private PK pk;
    
    
    /**
     * Duration
     */
    @Column(name = "DURATION")
    private long duration;


    // The writable holder of GROUP_HISTORY_ID: groupHistory maps the same column with insert and
    // update turned off, so only this field's value is written.
    @Column(name = "GROUP_HISTORY_ID")
    private Long groupHistoryId;  

    
    // Lazy, read-only view of the group history row named by groupHistoryId; no setter exists for
    // it.
    @ManyToOne(targetEntity = de.seldelia.wwt.datamodel.grouphistory.Grouphistory.class, fetch = FetchType.LAZY)
    @JoinColumn(name="GROUP_HISTORY_ID", updatable = false, insertable = false)
    private Grouphistory groupHistory;

    
    
	// Read-only join through UNIT_ID, so the stored unit comes from pk.unitId; setUnitModel alone
	// does not change which unit the row belongs to.
	@ManyToOne(targetEntity=de.seldelia.wwt.datamodel.unit.model.UnitModel.class, fetch=FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", updatable=false, insertable=false)
	private UnitModel unitModel;
	
	
    // Composite read-only join over state_id and state_model_id, both supplied by the key; no
    // accessor exists for this field.
    @ManyToOne(targetEntity=State.class, fetch=FetchType.LAZY)
    @JoinColumns(value={
        @JoinColumn(name = "state_id", insertable=false, updatable=false),
        @JoinColumn(name = "state_model_id", insertable=false, updatable=false)			
    })
    private State state;
    
    
    /**
     * Copy constructor
     * 
     * @param stateSummary the summary to copy
     */
    public StateSummary(StateSummary stateSummary) {
        super();
        // The key is copied into a new PK, so changing the copy's key leaves the source intact.
        // The group history, its id and the unit model are shared references, and the lazy state
        // reference stays null.
        this.pk = (stateSummary.pk == null) ? null : new PK(stateSummary.pk);
        this.duration = stateSummary.duration;
        this.groupHistory = stateSummary.groupHistory;
        this.groupHistoryId = stateSummary.groupHistoryId;
        this.unitModel = stateSummary.unitModel;
    }


    /**
     * Default constructor. Create empty object.
     */
    public StateSummary() {
        super();
        this.pk = new PK();
    }

    /**
     * @return always an empty string
     */
    public String getName() {
        // Always returns the empty string, whatever the field values.
        return "";
    }

    @Override
    public Object getPrimaryKey() {
        // Returns the live key object, not a copy, so changing it changes this entity's identity.
        return this.pk;
    }
    
    
    /**
     * @return the pk
     */
    public PK getPk() {
        return pk;
    }


    /**
     * @param pk the pk to set
     */
    public void setPk(PK pk) {
        this.pk = pk;
    }


    /**
     * @return the duration
     */
    public long getDuration() {
        return duration;
    }


    /**
     * @param duration the duration to set
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

	
	/**
	 * @return the groupHistory
	 */
	public Grouphistory getGroupHistory() {
		return this.groupHistory;
	}
	

    /**
     * @return the groupHistoryId
     */
    public Long getGroupHistoryId() {
        return this.groupHistoryId;
    }


    /**
     * @param groupHistoryId the groupHistoryId to set
     */
    public void setGroupHistoryId(Long groupHistoryId) {
        this.groupHistoryId = groupHistoryId;
    }


    /**
	 * @return the unitModel
	 */
	public UnitModel getUnitModel() {
		return unitModel;
	}


	/**
	 * @param unitModel the unitModel to set
	 */
	public void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}


	@Override
    public String toString() {
	    final String TAB = "    ";
	    
	    StringBuilder retValue = new StringBuilder();
	    
	    retValue.append("StateSummary ( ")
	    .append(super.toString()).append(TAB)
	    .append("duration = ").append(this.duration).append(TAB)
	    .append("pk = ").append(this.pk).append(TAB)
	    .append(" )");
	    
	    return retValue.toString();
	}


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same 64-bit folding as the key. Example: duration 4294967297 (2^32 + 1) gives
        // 4294967297 ^ 1 = 4294967296, which casts to int 0, so this step yields 31.
        result = prime * result + (int) (duration ^ (duration >>> 32));
        result = prime * result + ((pk == null) ? 0 : pk.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses instanceof, so a subclass instance with the same duration and key can be equal.
        if (!(obj instanceof StateSummary)) {
            return false;
        }
        StateSummary other = (StateSummary) obj;
        // The duration is compared before the key, so two summaries with the same key but
        // different durations are unequal.
        if (duration != other.duration) {
            return false;
        }
        if (pk == null) {
            if (other.pk != null) {
                return false;
            }
        } else if (!pk.equals(other.pk)) {
            return false;
        }
        return true;
    }




}
