/*
 * Keeps one row per unit in the use_cache table, keyed by the unit id, with the use columns
 * inherited from UseBase plus a link to a UseHistory row through history_id. The named queries
 * find rows by unit, by user, by unit and user, or through the unit groups of the linked group
 * history. Instances are created empty for JPA or copied from any UseBase, after which historyId
 * still has to be set.
 */
package de.seldelia.wwt.datamodel.use;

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
 * The queries use positional parameters: ?1 is the unit id, and ?2 is the user id in the
 * two-parameter queries.
 */
@Entity
@Table(name = "use_cache")
@NamedQueries({ @NamedQuery(name = "findUseCacheAll", query = "SELECT c FROM UseCache c"),
        @NamedQuery(name = "findUseCacheByUnitId", query = "SELECT c FROM UseCache c WHERE c.unitId = ?1"),
        @NamedQuery(name = "findUseCacheByUserId", query = "SELECT c FROM UseCache c WHERE c.useUserId = ?1"),
        @NamedQuery(name = "findUseCacheByUnitIdAndUseUserId", query = "SELECT c FROM UseCache c WHERE c.unitId = ?1 AND c.useUser.id = ?2 ORDER BY c.unitId"),
        @NamedQuery(name = "findUseCacheByUnitGroupId", query = "SELECT c FROM UseCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1 ORDER BY c.unitId"),
        @NamedQuery(name = "findUseCacheByUnitGroupIdAndUseUserId", query = "SELECT c FROM UseCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1 AND c.useUser.id = ?2 ORDER BY c.unitId") })
public class UseCache extends UseBase implements ICacheEntity<UseHistory> {
    
    private static final long serialVersionUID = -7323788513172312404L;
    
    // The unit id is the primary key, so the table holds at most one row per unit. The same column
    // also feeds the read-only unitModel relation.
    @Id
    @Column(name = "UNIT_ID")
    @Equals
    @ToString
    private long unitId;
    
    @OneToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private UnitModel unitModel;
    
    // The link to the history is written through this id, because the relation below is read-only
    // on the same column. The column is non-null, so a row persisted without setHistoryId is
    // stored with 0.
    @Column(name = "history_id", nullable = false)
    @Equals
    @ToString
    private long historyId;
    
    @OneToOne(targetEntity = UseHistory.class, fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "history_id", updatable = false, insertable = false)
    private UseHistory history;
    
    public UseCache() {
        
    }
    
    // Copies the base fields, then replaces the unit model set through super with a new UnitModel
    // built from the source's unit id. As a result, the cache does not share the source's
    // UnitModel instance, and historyId stays 0.
    public UseCache(UseBase use) {
        super(use);
        unitId = use.getUnitId();
        unitModel = new UnitModel(use.getUnitId());
    }
    
    // The timestamp required by the cache interface is the inherited begin time, so setting either
    // one changes both.
    public long getTimestamp() {
        return getBeginTime();
    }
    
    public void setTimestamp(long timestamp) {
        setBeginTime(timestamp);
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
        return history;
    }
    
    // Wraps the base string, for example "UseCache (unitId = 7, historyId = 4 (UseBase (...)))".
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UseCache");
        builder.append(" (");
        builder.append("unitId = ");
        builder.append(unitId);
        builder.append(", ");
        builder.append("historyId = ");
        builder.append(historyId);
        builder.append(" (");
        builder.append(super.toString());
        builder.append(")");
        builder.append(")");
        return builder.toString();
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // super.equals already returns false for null and for a different class, so o is non-null
        // when the class check below runs.
        if (!super.equals(o)) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        UseCache other = (UseCache) o;
        if (unitId != other.unitId) {
            return false;
        }
        if (historyId != other.historyId) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from the base hash and mixes in unitId and historyId, the two fields that equals
        // adds to the base comparison.
        int result = super.hashCode();
        result = prime * result + (int) (unitId ^ (unitId >>> 32));
        result = prime * result + (int) (historyId ^ (historyId >>> 32));
        return result;
    }
}
