/*
 * Caches one message per unit and type in the table scanman_msg_cache, since the composite key
 * holds exactly those two values. Each row points through the non-null history_id to a
 * ScanmanMsgHistory row. The copy constructor builds a cache row from any ScanmanMsgBase by
 * copying the shared fields, building the key from the source's unit id and type, and creating a
 * new UnitModel for that unit id. The named queries select by unit, by type or by a window on
 * createTime, or through the unit groups of the linked group history. The begin time required by
 * ICacheEntity is stored in createTime, and identity rests only on the key and historyId.
 */
package de.seldelia.wwt.datamodel.scanmanmsg;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.ICacheEntity;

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
 * The Scanman message cache.
 */
@Entity
@Table(name = "scanman_msg_cache")
@NamedQueries({
        // BETWEEN includes both ends, so since 100 and until 200 match create times 100 and 200.
        // The UnitGroup queries join each unit group of the group history, so rows without a group
        // history are left out and a row can appear once per matching group.
        @NamedQuery(name = "findScanmanMsgCacheAllByTime", query = "SELECT c FROM ScanmanMsgCache c "
                + "WHERE c.createTime BETWEEN ?1 AND ?2"),
        @NamedQuery(name = "findScanmanMsgCacheByUnitTime", query = "SELECT c FROM ScanmanMsgCache c "
                + "WHERE c.pk.unitId = :unitId AND c.createTime BETWEEN :since AND :until"),
        @NamedQuery(name = "findScanmanMsgCacheAll", query = "SELECT c FROM ScanmanMsgCache c"),
        @NamedQuery(name = "findScanmanMsgCacheByUnit", query = "SELECT c FROM ScanmanMsgCache c "
                + "WHERE c.pk.unitId = ?1"),
        @NamedQuery(name = "findScanmanMsgCacheByUnitGroup", query = "SELECT c FROM ScanmanMsgCache c, "
                + "IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = :unitId"),
        @NamedQuery(name = "findScanmanMsgCacheByTypeTime", query = "SELECT c FROM ScanmanMsgCache c "
                + "WHERE c.pk.type = :type AND c.createTime BETWEEN :since AND :until"),
        @NamedQuery(name = "findScanmanMsgCacheByUnitTypeTime", query = "SELECT c FROM ScanmanMsgCache c "
                + "WHERE c.pk.type = :type AND c.pk.unitId = :unitId AND c.createTime BETWEEN :since AND :until"),
        @NamedQuery(name = "findScanmanMsgCacheByUnitGroupId", query = "SELECT c FROM ScanmanMsgCache c, "
                + "IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = :unitId AND c.createTime BETWEEN :since AND :until")
})
public class ScanmanMsgCache extends ScanmanMsgBase implements ICacheEntity<ScanmanMsgHistory> {

    private static final long serialVersionUID = -7660575518449686492L;

    // Created up front so that setUnitId and setType work on a fresh object; a null passed to
    // setPk would make those accessors throw.
    @EmbeddedId
    private PK pk = new PK();

    // Reads UNIT_ID, which is written through the key, and cannot set the column itself.
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private UnitModel unitModel;

    // Writable, non-null foreign key for the history row; the association below only reads it, and
    // the copy constructor leaves it at 0 until setHistoryId is called.
    @Column(name = "history_id", nullable = false)
    private long historyId;

    @OneToOne(targetEntity = ScanmanMsgHistory.class, fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "history_id", updatable = false, insertable = false)
    private ScanmanMsgHistory history;

    public ScanmanMsgCache() {
    }

    // The history id is not copied and must be set before saving, because the column is non-null.
    public ScanmanMsgCache(ScanmanMsgBase scanmanMsgBase) {
        super(scanmanMsgBase);
        pk = new PK(scanmanMsgBase.getUnitId(), scanmanMsgBase.getType());
        this.unitModel = new UnitModel(scanmanMsgBase.getUnitId());
    }

    // Maps the cache entity's begin time onto createTime, so the time-window queries filter on the
    // same value.
    @Override
    public long getBeginTime() {
        return getCreateTime();
    }

    @Override
    public void setBeginTime(long timestamp) {
        setCreateTime(timestamp);
    }

    // Returns the live key object, so changing it through setUnitId or setType changes this row's
    // identity.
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

    // Type and unit id are read from and written to the key and have no field of their own.
    @Override
    public int getType() {
        return pk.getType();
    }

    @Override
    public void setType(int type) {
        pk.setType(type);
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
    public UnitModel getUnitModel() {
        return unitModel;
    }

    @Override
    protected void setUnitModel(UnitModel unitModel) {
        this.unitModel = unitModel;
    }

    @Override
    public long getHistoryId() {
        return historyId;
    }

    @Override
    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    @Override
    public ScanmanMsgHistory getHistory() {
        return history;
    }

    // Depends on the mutable key, so changing unit or type while the object sits in a hash set or
    // map strands it under its old hash.
    @Override
    public int hashCode() {
        return Objects.hashCode(pk, historyId);
    }

    // Replaces the base class equality: two rows with key (12, 3) and historyId 40 are equal even
    // if their messages or times differ.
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
        ScanmanMsgCache other = (ScanmanMsgCache) obj;
        return Objects.equal(pk, other.pk) && Objects.equal(historyId, other.historyId);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).addValue(pk).addValue(historyId).toString();
    }

    /**
     * Primary key.
     *
     */
    @Embeddable
    public static class PK implements Serializable {

        private static final long serialVersionUID = 7022876288310584954L;

        /**
         * Unit id and type together form the row's primary key.
         */
        @Column(name = "UNIT_ID")
        private long unitId;

        @Column(name = "TYPE")
        private int type;

        public PK() {
        }

        /**
         * Copies both values, so the new key can be changed without affecting the source.
         */
        public PK(PK pk) {
            this.unitId = pk.unitId;
            this.type = pk.type;
        }

        public PK(long unitId, int type) {
            this.unitId = unitId;
            this.type = type;
        }

        public long getUnitId() {
            return unitId;
        }

        public void setUnitId(long unitId) {
            this.unitId = unitId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(unitId, type);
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
            return Objects.equal(unitId, other.unitId) && Objects.equal(type, other.type);
        }

        /**
         * Prints, for example, PK{12, 3}.
         */
        @Override
        public String toString() {
            return Objects.toStringHelper(this).addValue(unitId).addValue(type).toString();
        }
    }
}
