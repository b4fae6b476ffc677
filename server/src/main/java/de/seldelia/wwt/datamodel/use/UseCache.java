/*
 * Keeps one use_cache row per unit, keyed by the unit id, holding the inherited use columns plus a
 * history_id that points at a UseHistory row. Rows are looked up by unit, by use user, or by unit
 * group through the group history's unitGroups collection, optionally narrowed to one use user.
 * The timestamp accessors map onto the inherited begin time.
 */
package de.seldelia.wwt.datamodel.use;

import com.google.common.base.Objects;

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

@Entity
@Table(name = "use_cache")
@NamedQueries({
    // The unit-group queries join each cache row to its group history's unitGroups, so a row comes
    // back once for every matching unit group entry. Those results are ordered by unit id.
    @NamedQuery(name = "findUseCacheAll", query = "SELECT c FROM UseCache c"),
    @NamedQuery(name = "findUseCacheByUnitId", query = "SELECT c FROM UseCache c WHERE c.unitId = ?1"),
    @NamedQuery(name = "findUseCacheByUserId", query = "SELECT c FROM UseCache c WHERE c.useUserId = ?1"),
    @NamedQuery(name = "findUseCacheByUnitIdAndUseUserId",
                query = "SELECT c FROM UseCache c WHERE c.unitId = ?1 AND c.useUser.id = ?2 ORDER BY c.unitId"),
    @NamedQuery(name = "findUseCacheByUnitGroupId",
                query = "SELECT c FROM UseCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1 ORDER BY c.unitId"),
    @NamedQuery(name = "findUseCacheByUnitGroupIdAndUseUserId",
                query = "SELECT c FROM UseCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1 AND c.useUser.id = ?2 ORDER BY c.unitId")
})
public class UseCache extends UseBase implements ICacheEntity<UseHistory> {

    private static final long serialVersionUID = -7323788513172312404L;

    // The unit id is both the primary key and the column behind the read-only unitModel link, so a
    // unit has at most one cache row.
    @Id
    @Column(name = "UNIT_ID")
    private long unitId;

    @OneToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private UnitModel unitModel;

    // The column is not nullable but the field is primitive, so a row saved without setHistoryId
    // stores 0.
    @Column(name = "history_id", nullable = false)
    private long historyId;

    @OneToOne(targetEntity = UseHistory.class, fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "history_id", updatable = false, insertable = false)
    private UseHistory history;

    public UseCache() {
        super();
    }

    // Copies the shared columns, then takes the unit id and builds a new UnitModel from it. This
    // replaces whatever the UseBase constructor passed to setUnitModel.
    public UseCache(UseBase useBase) {
        super(useBase);
        this.unitId = useBase.getUnitId();
        this.unitModel = new UnitModel(useBase.getUnitId());
    }

    // The timestamp is the begin time under another name, so setting one changes the other.
    public long getTimestamp() {
        return this.getBeginTime();
    }

    public void setTimestamp(long timestamp) {
        this.setBeginTime(timestamp);
    }

    @Override
    public Object getPrimaryKey() {
        return unitId;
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
    public UseHistory getHistory() {
        return this.history;
    }

    // Only the unit id and the history id take part, so two caches of the same unit pointing at
    // the same history are equal even if their begin times differ.
    @Override
    public int hashCode() {
        return Objects.hashCode(
                this.unitId,
                this.historyId);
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
        UseCache other = (UseCache) obj;
        return Objects.equal(this.unitId, other.unitId)
                && Objects.equal(this.historyId, other.historyId);
    }

    // Inherited values are read through getters because UseBase keeps its fields private.
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .addValue(this.unitId)
                .addValue(this.getBeginTime())
                .addValue(this.getBeginReceiveTime())
                .addValue(this.getBeginAreaId())
                .addValue(this.getUseUserId())
                .addValue(this.getGroupHistoryId())
                .addValue(this.getGdataHistoryId())
                .addValue(this.historyId)
                .toString();
    }
}
