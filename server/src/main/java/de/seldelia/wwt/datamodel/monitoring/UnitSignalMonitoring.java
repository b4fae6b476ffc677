/*
 * Persists one monitored signal value per unit, monitoring group and time point in table
 * unit_signals_value, keyed by the embedded PK. The entity's accessors for time, group and unit
 * all delegate to the PK instance it holds, so that key object is shared state: replacing it with
 * setPk redirects every later read and write. The named queries select rows by parts of that key,
 * and the unit association only reads the unit_id column that the key writes. Equality, hashing
 * and text output combine the key with the value inherited from SignalMonitoringBase.
 */
package de.seldelia.wwt.datamodel.monitoring;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;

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
import javax.persistence.Table;

@Entity
@Table(name = "unit_signals_value")
@NamedQueries({
        // The first six queries take positional parameters ?1, ?2, ?3 in the order written, and
        // the last two take named ones. The first and fifth have the same text and both select
        // every row of one group. findOlderThan includes the cutoff itself, so a cutoff of 1000
        // matches a row stamped exactly 1000. summarizeByUnit yields one list [unitId, count] per
        // unit, counting the group's rows whose valueState equals signalState with begin and end
        // both inclusive, as BETWEEN defines.
        @NamedQuery(
                name = "unitSignalMonitoring.findByMonitoringGroupDefnId",
                query = "SELECT m FROM UnitSignalMonitoring m WHERE m.pk.monitoringGroupDefnId=?1"),
        @NamedQuery(
                name = "unitSignalMonitoring.findByTimestamp",
                query = "SELECT m FROM UnitSignalMonitoring m WHERE m.pk.timestamp=?1"),
        @NamedQuery(
                name = "unitSignalMonitoring.findByUnitId",
                query = "SELECT m FROM UnitSignalMonitoring m WHERE m.pk.unitId=?1"),
        @NamedQuery(
                name = "unitSignalMonitoring.findByPK",
                query = "SELECT m FROM UnitSignalMonitoring m WHERE m.pk.timestamp=?1 and m.pk.unitId=?2 and m.pk.monitoringGroupDefnId=?3"),
        @NamedQuery(name = "unitSignalMonitoring.findByMonitoringGroup",
                query = "SELECT m FROM UnitSignalMonitoring m WHERE m.pk.monitoringGroupDefnId=?1"),
        @NamedQuery(
                name = "unitSignalMonitoring.findOlderThan",
                query = "SELECT m FROM UnitSignalMonitoring m WHERE m.pk.timestamp<=?1 and m.pk.monitoringGroupDefnId=?2"),
        @NamedQuery(
                name = "unitSignalMonitoring.findByUnitAndMonitoringGroup",
                query = "SELECT m FROM UnitSignalMonitoring m "
                        + "WHERE m.pk.unitId=:unitId AND m.pk.monitoringGroupDefnId=:groupId ORDER BY m.pk.timestamp DESC"),
        @NamedQuery(
                name = "unitSignalMonitoring.summarizeByUnit",
                query = "SELECT new list(m.pk.unitId, COUNT(*)) FROM UnitSignalMonitoring m "
                        + "WHERE m.pk.monitoringGroupDefnId=:groupId AND m.pk.timestamp BETWEEN :begin AND :end AND m.valueState = :signalState GROUP BY m.pk.unitId"),
})
public class UnitSignalMonitoring extends SignalMonitoringBase {

    // Created at construction so the delegating getters and setters work on a fresh instance
    // before any key is set; all three key fields start at 0.
    @EmbeddedId
    private PK pk = new PK();

    // Read-only view of the unit: insertable and updatable are false because pk.unitId writes the
    // unit_id column, so setting unitModel alone never changes the stored unit id. It is loaded
    // lazily on first access.
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "unit_id", updatable = false, insertable = false)
    private UnitModel unitModel;

    public PK getPk() {
        return pk;
    }

    // Stores the given object itself, so later calls to setTimestamp, setUnitId or
    // setMonitoringGroupDefnId also modify the caller's PK; passing null makes those delegating
    // accessors throw NullPointerException.
    public void setPk(PK pk) {
        this.pk = pk;
    }

    public long getTimestamp() {
        return pk.getTimestamp();
    }

    public void setTimestamp(long timestamp) {
        pk.setTimestamp(timestamp);
    }

    public int getMonitoringGroupDefnId() {
        return pk.getMonitoringGroupDefnId();
    }

    public void setMonitoringGroupDefnId(int monitoringGroupDefnId) {
        pk.setMonitoringGroupDefnId(monitoringGroupDefnId);
    }

    public UnitModel getUnitModel() {
        return unitModel;
    }

    public void setUnitModel(UnitModel unitModel) {
        this.unitModel = unitModel;
    }

    // Reads the nested class's private field directly, which Java allows from the enclosing class;
    // gives the same result as pk.getUnitId().
    public long getUnitId() {
        return pk.unitId;
    }

    public void setUnitId(long unitId) {
        this.pk.unitId = unitId;
    }

    // Returns the live key object, so a caller that modifies it changes this entity's identity.
    @Override
    public Object getPrimaryKey() {
        return this.pk;
    }

    // Combines the key with the value, the same pair equals compares, so two rows with one key but
    // different values are unequal.
    @Override
    public int hashCode() {
        return Objects.hashCode(pk, getValue());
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
        UnitSignalMonitoring other = (UnitSignalMonitoring) obj;
        return Objects.equal(pk, other.pk) && Objects.equal(getValue(), other.getValue());
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).addValue(pk).addValue(getValue()).toString();
    }

    // Composite primary key; JPA needs an embedded id to be Serializable and to define equals and
    // hashCode over its key columns, which the methods below do over all three.
    @Embeddable
    public static class PK implements Serializable {

        private static final long serialVersionUID = -165123415464231321L;

        @Column(name = "create_time", nullable = false)
        private long timestamp;

        @Column(name = "unit_id", nullable = false)
        private long unitId;

        @Column(name = "monitoring_group_defn_id", nullable = false)
        private int monitoringGroupDefnId;

        /**
         * The copy is independent of the source, since all three fields are primitives.
         */
        public PK(PK pk) {
            this.timestamp = pk.timestamp;
            this.unitId = pk.unitId;
            this.monitoringGroupDefnId = pk.monitoringGroupDefnId;
        }

        /**
         * Leaves unitId at 0, so the unit has to be set before the key names a single row; for
         * example PK(1000L, 7) equals another PK(1000L, 7) until either unit id changes.
         */
        public PK(long timestamp, int monitoringGroupDefnId) {
            super();
            this.timestamp = timestamp;
            this.monitoringGroupDefnId = monitoringGroupDefnId;
        }

        /**
         * No-argument constructor that JPA uses to instantiate the embeddable when loading rows.
         */
        public PK() {
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getMonitoringGroupDefnId() {
            return monitoringGroupDefnId;
        }

        public void setMonitoringGroupDefnId(int monitoringGroupDefnId) {
            this.monitoringGroupDefnId = monitoringGroupDefnId;
        }

        public long getUnitId() {
            return unitId;
        }

        public void setUnitId(long unitId) {
            this.unitId = unitId;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(timestamp, unitId, monitoringGroupDefnId);
        }

        /**
         * Compares all three columns; Objects.equal autoboxes the primitives and gives the same
         * result as ==.
         */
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
            return Objects.equal(this.timestamp, other.timestamp) && Objects.equal(this.unitId, other.unitId)
                    && Objects.equal(this.monitoringGroupDefnId, other.monitoringGroupDefnId);
        }

        @Override
        public String toString() {
            return Objects.toStringHelper(this).addValue(timestamp).addValue(unitId).addValue(monitoringGroupDefnId)
                    .toString();
        }

    }
}
