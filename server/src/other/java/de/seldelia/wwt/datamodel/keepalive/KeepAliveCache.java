/*
 * Keeps the current keep-alive state of a unit, one row per unit because the unit id is the
 * primary key. Each row points through historyId to the KeepAliveHistory record it reflects; the
 * unit and history associations are read-only mirrors of the scalar id columns.
 * KeepAliveHistory.generateCache builds a cache entry through the copy constructor here, and the
 * cache maps its begin time onto the inherited create time. Named queries look up all entries, the
 * entry of one unit, or the entries whose group history contains a given unit id.
 */
package de.seldelia.wwt.datamodel.keepalive;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.ICacheEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * keepalive timestamp - cache
 */

@Entity
@Table(name = "keepalive_cache")
@NamedQueries({
    // The lookup by unit id matches the primary key, so it yields at most one entry; the group
    // lookup walks the group history's unit groups instead.
    @NamedQuery(name = "findKeepAliveCacheAll", query = "SELECT k FROM " + "KeepAliveCache k"),
    @NamedQuery(name = "findKeepAliveCacheByUnitId", query = "SELECT k FROM " + "KeepAliveCache k"
        + " WHERE k.unitId = ?1"),
    @NamedQuery(name = "findKeepAliveCacheByUnitGroupId", query = "SELECT c FROM " + "KeepAliveCache c, "
        + "IN (c.groupHistory.unitGroups) ug" + " WHERE ug.unitId = ?1") })

public class KeepAliveCache extends KeepAliveBase implements ICacheEntity<KeepAliveHistory> {

    private static final long serialVersionUID = 96790801178558047L;

    // Primary key and foreign key to the unit in one column, which limits each unit to a single
    // cache row.
    @Id
    @Column(name = "UNIT_ID")
    @Equals
    @ToString
    private long unitId;

    // Read-only mirror of UNIT_ID; changing the unit means setting unitId.
    @OneToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private UnitModel unitModel;

    // Id of the history row this entry reflects; it is the written copy of the history_id column.
    @Column(name = "history_id", nullable = false)
    @Equals
    @ToString
    private long historyId;

    // Read-only, lazily loaded view of the same history_id column.
    @OneToOne(targetEntity = KeepAliveHistory.class, fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "history_id", updatable = false, insertable = false)
    private KeepAliveHistory history;

    /**
     * constructor
     */
    public KeepAliveCache() {
    }

    /**
     * constructor
     * 
     * @param keepAliveBase
     */
    public KeepAliveCache(KeepAliveBase keepAliveBase) {
        // Copies the shared time and group fields, takes the unit id from the source and builds a
        // fresh UnitModel holding only that id; historyId is not copied and keeps its default of 0
        // until setHistoryId is called.
        super(keepAliveBase);
        this.unitId = keepAliveBase.getUnitId();
        this.unitModel = new UnitModel(this.unitId);
    }

    @Override
    public long getBeginTime() {
        // The begin time is stored as the inherited create time.
        return getCreateTime();
    }

    @Override
    public void setBeginTime(long timestamp) {
        setCreateTime(timestamp);
    }

    @Override
    public Object getPrimaryKey() {
        // The unit id serves as the key, so getName returns the unit id as text.
        return this.unitId;
    }

    @Override
    public long getUnitId() {
        return unitId;
    }

    @Override
    public void setUnitId(long unitId) {
        this.unitId = unitId;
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
    public KeepAliveHistory getHistory() {
        return history;
    }

    @Override
    public String toString() {
        final String TAB = ", ";

        StringBuilder builder = new StringBuilder();
        builder.append("KeepAliveCache");
        builder.append(" (");
        builder.append("unitId = ").append(unitId).append(TAB);
        // Nests the base output, giving e.g. KeepAliveCache (unitId = 7, historyId = 3
        // (KeepAliveBase (...))).
        builder.append("historyId = ").append(historyId);
        builder.append(" (");
        builder.append(super.toString());
        builder.append(")");
        builder.append(")");

        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // The base check already rejects null and a different class, so o is a non-null
        // KeepAliveCache by the time the cast runs.
        if (!super.equals(o))
            return false;

        if (getClass() != o.getClass())
            return false;

        KeepAliveCache that = (KeepAliveCache) o;

        if (unitId != that.unitId)
            return false;
        if (historyId != that.historyId)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Chains from the base hash: with a base hash of 30814, unitId 7 and historyId 3 the
        // result is (30814 * 31 + 7) * 31 + 3 = 29612257.
        result = prime * super.hashCode() + (int) (unitId ^ (unitId >>> 32));
        result = prime * result + (int) (historyId ^ (historyId >>> 32));

        return result;
    }
}
