/*
 * Maps the gdata_cache table, which holds one row per unit keyed by UNIT_ID. Each row carries the
 * shared position fields and a required link to a GdataHistory through history_id. Since UNIT_ID
 * is the primary key, findCurrentGdataCacheByUnitId returns at most one row. The time-filtered
 * queries keep rows whose beginTime is strictly less than the parameter. The unit group queries
 * join through the group history's unitGroups collection and match on each entry's unitId. The
 * copy constructor leaves historyId at 0, so the link to a history is set separately through
 * setHistoryId.
 */
package de.seldelia.wwt.datamodel.geo;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.ICacheEntity;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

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
 * Entity class representing a table for the GDATA_CACHE data.
 */
@Entity
@Table(name = "gdata_cache")
@NamedQueries({ @NamedQuery(name = "findCurrentGdataCacheAll", query = "SELECT c FROM GdataCache c"),
                @NamedQuery(name = "findCurrentGdataCacheAllByCreateTime",
                                query = "SELECT c FROM GdataCache c WHERE c.beginTime < ?1"),
                @NamedQuery(name = "gdataCache.findAllOrderByHistoryId",
                                query = "SELECT c FROM GdataCache c ORDER BY c.historyId"),
                @NamedQuery(name = "findCurrentGdataCacheAllSortedByUnitID",
                                query = "SELECT c FROM GdataCache c ORDER BY c.unitId"),
                @NamedQuery(name = "findCurrentGdataCacheByUnitId",
                                query = "SELECT c FROM GdataCache c WHERE c.unitId = ?1"),
                @NamedQuery(name = "findCurrentGdataCacheByUnitIdCreatedTime",
                                query = "SELECT c FROM GdataCache c WHERE c.unitId = ?1 AND c.beginTime < ?2"),
                @NamedQuery(name = "findCurrentGdataCacheByUnitGroupId",
                                query = "SELECT c FROM GdataCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1"),
                @NamedQuery(name = "findCurrentGdataCacheByUnitGroupIdCreateTime",
                                query = "SELECT c FROM GdataCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1 AND c.beginTime < ?2") })
public class GdataCache extends GdataBase implements ICacheEntity<GdataHistory> {

    private static final long serialVersionUID = -1052495542335317077L;

    /**
     * The id of the unit this folder is gathering information for. Joined to {@link #unitModel}.
     */
    @AuditRelevant
    @Id
    @Column(name = "UNIT_ID")
    @Equals
    @ToString
    private long unitId;

    /**
     * The model of the unit this folder is gathering information for.
     */
    @AuditRelevant
    @OneToOne(targetEntity = UnitModel.class, fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    @Equals
    @ToString
    private UnitModel unitModel;

    /**
     * The corresponding {@link GdataHistory} id. Joined to {@link #history}.
     */
    @Column(name = "history_id", nullable = false)
    @Equals
    @ToString
    private long historyId;

    /**
     * The corresponding {@link GdataHistory}.
     */
    @OneToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "history_id", updatable = false, insertable = false)
    private GdataHistory history;

    // JPA loads rows through this constructor; like the copy constructor, it turns logging off for
    // cache entries.
    public GdataCache() {
        setLoggingEnabled(false);
    }

    // Takes the shared fields from the source first, then its unit id. The unit model is a new
    // UnitModel built from that id, not the source's model object. historyId is not copied and
    // stays 0, and history stays null.
    public GdataCache(GdataBase gdataBase) {
        super(gdataBase);
        this.unitId = gdataBase.getUnitId();
        this.unitModel = new UnitModel(unitId);
        setLoggingEnabled(false);
    }

    // Timestamp is another name for beginTime, so both pairs of accessors read and write the same
    // field.
    public long getTimestamp() {
        return this.getBeginTime();
    }

    public void setTimestamp(long timestamp) {
        this.setBeginTime(timestamp);
    }

    // The key is the unit id boxed as a Long, matching the @Id column.
    @Override
    public Object getPrimaryKey() {
        return getUnitId();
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

    // Public here, unlike the protected base declaration, and returns the stored history_id
    // column.
    @Override
    public long getHistoryId() {
        return historyId;
    }

    // Writes only the id column. The history relation is a read-only join on that same column, so
    // the loaded history object is not replaced by this call.
    @Override
    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    // Lazily fetched and has no setter; it follows the history_id column.
    @Override
    public GdataHistory getHistory() {
        return history;
    }

    // Prints this class's fields and then the base description in nested parentheses; the history
    // relation is left out.
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GdataCache");
        builder.append(" (");
        builder.append("unitId = ");
        builder.append(unitId);
        builder.append(", ");
        builder.append("unitModel = ");
        builder.append(unitModel == null ? "[null]" : unitModel.toString());
        builder.append(", ");
        builder.append("historyId = ");
        builder.append(historyId);
        builder.append(" (");
        builder.append(super.toString());
        builder.append(")");
        builder.append(")");
        return builder.toString();
    }

    // super.equals handles identity, null, class and the shared fields first, so obj is a non-null
    // GdataCache when cast. Only historyId is compared, not the history entity.
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        GdataCache other = (GdataCache) obj;
        if (unitId != other.unitId)
            return false;
        if (unitModel == null != (other.unitModel == null))
            return false;
        if (unitModel != null) {
            if (!unitModel.equals(other.unitModel))
                return false;
        }
        if (historyId != other.historyId)
            return false;
        return true;
    }

    // Starts from 0 and mixes in the base hash first, then the fields this class's equals adds.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        result = prime * result + super.hashCode();
        result = prime * result + (int) (unitId ^ (unitId >>> 32));
        result = prime * result + (unitModel == null ? 0 : unitModel.hashCode());
        result = prime * result + (int) (historyId ^ (historyId >>> 32));
        return result;
    }

}
