/*
 * Maps rows of the state_summary table, each holding a duration for one combination of unit,
 * period type, state model, state and begin time, and declares the JPQL queries that read them
 * back. The five key columns live in the embedded PK, so every named query filters on c.pk paths.
 * The three relations reuse columns that are already mapped: GROUP_HISTORY_ID through
 * groupHistoryId, and UNIT_ID, state_id and state_model_id through the PK. Writes to those columns
 * therefore go through groupHistoryId and the PK fields, while the relations only read.
 */
package de.seldelia.wwt.datamodel.statesum;

import com.google.common.base.Objects;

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

@Entity
@Table(name = "state_summary")
@NamedQueries({
        // The three finder queries take a half-open begin-time range and narrow from unit and
        // period type down to a single state. For example, beginTime 100 and endTime 200 returns
        // rows starting at 100 through 199 but not 200, ordered by begin time.
        @NamedQuery(name = "findStateSummaryByUnitIdPeriodTypeStateModelIdStateIdPeriod", query = "SELECT c FROM StateSummary c "
                + "WHERE c.pk.unitId = :unitId AND c.pk.periodType = :periodType AND c.pk.stateModelId = :stateModelId AND c.pk.stateId = :stateId "
                + "AND c.pk.beginTime >= :beginTime AND c.pk.beginTime < :endTime " + "ORDER BY c.pk.beginTime"),
        @NamedQuery(name = "findStateSummaryByUnitIdPeriodTypeStateModelIdPeriod", query = "SELECT c FROM StateSummary c "
                + "WHERE c.pk.unitId = :unitId AND c.pk.periodType = :periodType AND c.pk.stateModelId = :stateModelId "
                + "AND c.pk.beginTime >= :beginTime AND c.pk.beginTime < :endTime " + "ORDER BY c.pk.beginTime"),
        @NamedQuery(name = "findStateSummaryByUnitIdPeriodTypePeriod", query = "SELECT c FROM StateSummary c "
                + "WHERE c.pk.unitId = :unitId AND c.pk.periodType = :periodType "
                + "AND c.pk.beginTime >= :beginTime AND c.pk.beginTime < :endTime " + "ORDER BY c.pk.beginTime"),
        @NamedQuery(name = "getMaxBeginTime", query = "SELECT MAX(c.pk.beginTime) FROM StateSummary c "
                + "WHERE c.pk.unitId = ?1 AND c.pk.periodType = ?2" + ""),
        @NamedQuery(name = "getMinBeginTime", query = "SELECT MIN(c.pk.beginTime) FROM StateSummary c "
                + "WHERE c.pk.unitId = ?1" + ""),
        @NamedQuery(name = "countEntriesForUnitIdPeriodTypeStateModelAndState", query = "SELECT count(*) "
                + "FROM StateSummary c " + "WHERE c.pk.unitId = :unitId AND c.pk.periodType = :periodType "
                + "AND c.pk.stateModelId = :stateModelId AND c.pk.stateId = :stateId "),
        @NamedQuery(name = "getSumDuration", query = "SELECT SUM(c.duration) FROM StateSummary c "
                + "WHERE c.pk.unitId = :unitId AND c.pk.periodType = :periodType "
                + "AND c.pk.stateModelId = :stateModelId AND c.pk.stateId = :stateId AND c.pk.beginTime >= :since "
                + "AND c.pk.beginTime < :until"), })
public class StateSummary extends EntityBase {

    private static final long serialVersionUID = -8202082349362267999L;

    // The whole key is held in this object, so changing its fields changes the entity's identity.
    @EmbeddedId
    private PK pk;

    @Column(name = "DURATION")
    private long duration;

    // The writable mapping of GROUP_HISTORY_ID; the groupHistory relation below only reads this
    // column.
    @Column(name = "GROUP_HISTORY_ID")
    private Long groupHistoryId;

    @ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
    private Grouphistory groupHistory;

    // Shares UNIT_ID with pk.unitId and is not insertable or updatable, so setUnitModel does not
    // change the stored unit id; pk.unitId must be set for that.
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private UnitModel unitModel;

    // Resolved from the PK's state_id and state_model_id columns, so the state is chosen by
    // setting those key fields.
    @ManyToOne(targetEntity = State.class, fetch = FetchType.LAZY)
    @JoinColumns({ @JoinColumn(name = "state_id", insertable = false, updatable = false),
            @JoinColumn(name = "state_model_id", insertable = false, updatable = false) })
    private State state;

    // The copy gets its own PK instance, so key changes on either object stay there. The state
    // relation is not copied.
    public StateSummary(StateSummary stateSummary) {
        this.pk = (stateSummary.pk == null) ? null : new PK(stateSummary.pk);
        this.duration = stateSummary.duration;
        this.groupHistory = stateSummary.groupHistory;
        this.groupHistoryId = stateSummary.groupHistoryId;
        this.unitModel = stateSummary.unitModel;
    }

    // Starts with an empty PK so key setters reached through getPk() never meet null; all key
    // fields start at zero.
    public StateSummary() {
        super();
        pk = new PK();
    }

    public String getName() {
        return "";
    }

    // Returns the live PK object, not a copy, so callers that modify it change this entity's key.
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Grouphistory getGroupHistory() {
        return groupHistory;
    }

    public Long getGroupHistoryId() {
        return groupHistoryId;
    }

    public void setGroupHistoryId(Long groupHistoryId) {
        this.groupHistoryId = groupHistoryId;
    }

    @Embeddable
    public static class PK implements Serializable {
        private static final long serialVersionUID = -7418876852883938166L;

        @Column(name = "STATE_MODEL_ID")
        private int stateModelId;

        @Column(name = "PERIOD_TYPE")
        private int periodType;

        @Column(name = "UNIT_ID")
        private long unitId;

        @Column(name = "BEGIN_TIME")
        private long beginTime;

        @Column(name = "STATE_ID")
        private int stateId;

        /**
         * Copies all five key fields. A null argument causes a NullPointerException, which is why
         * the StateSummary copy constructor checks pk for null first.
         */
        public PK(PK pk) {
            this.stateModelId = pk.stateModelId;
            this.periodType = pk.periodType;
            this.unitId = pk.unitId;
            this.beginTime = pk.beginTime;
            this.stateId = pk.stateId;
        }

        public PK() {
            super();
        }

        public int getStateModelId() {
            return stateModelId;
        }

        public void setStateModelId(int stateModelId) {
            this.stateModelId = stateModelId;
        }

        public int getPeriodType() {
            return periodType;
        }

        public void setPeriodType(int periodType) {
            this.periodType = periodType;
        }

        public long getUnitId() {
            return unitId;
        }

        public void setUnitId(long unitId) {
            this.unitId = unitId;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public int getStateId() {
            return stateId;
        }

        public void setStateId(int stateId) {
            this.stateId = stateId;
        }

        /**
         * Hashes the same five fields that equals compares, keeping the two consistent for key
         * lookups.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(stateModelId, periodType, unitId, beginTime, stateId);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Compares exact classes, so an instance of a subclass is never equal to a plain PK.
            if (getClass() != obj.getClass()) {
                return false;
            }
            PK other = (PK) obj;
            // Objects.equal boxes the primitives, which gives the same result as comparing them
            // with ==.
            return Objects.equal(this.stateModelId, other.stateModelId)
                    && Objects.equal(this.periodType, other.periodType) && Objects.equal(this.unitId, other.unitId)
                    && Objects.equal(this.beginTime, other.beginTime) && Objects.equal(this.stateId, other.stateId);
        }

        @Override
        public String toString() {
            // Lists values without field names, in the order stateModelId, periodType, unitId,
            // beginTime, stateId.
            return Objects.toStringHelper(this).addValue(stateModelId).addValue(periodType).addValue(unitId)
                    .addValue(beginTime).addValue(stateId).toString();
        }

    }

    public UnitModel getUnitModel() {
        return unitModel;
    }

    public void setUnitModel(UnitModel unitModel) {
        this.unitModel = unitModel;
    }

    // Uses only duration and pk, matching equals; the relations and groupHistoryId are ignored.
    @Override
    public int hashCode() {
        return Objects.hashCode(duration, pk);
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
        StateSummary other = (StateSummary) obj;
        return Objects.equal(this.duration, other.duration) && Objects.equal(this.pk, other.pk);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).addValue(duration).addValue(pk).toString();
    }

}
