/*
 * Maps gdata_history. Each row records a unit's position fields over the interval from beginTime
 * to endTime and has a generated id. A row built from a cache entry starts with end times of 0,
 * and finishHistory later closes an older row at the begin times of a newer one. generateCache
 * produces the matching GdataCache. The cache relation here is the inverse side, owned by the
 * cache's history_id column. Removing a history also removes its cache row and its
 * GdataHistoryHelper rows through the REMOVE cascades.
 */
package de.seldelia.wwt.datamodel.geo;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.base.HistoryHelperBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IEndTime;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IHistoryEntity;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Entity class representing a table for the GDATA_HISTORY data. Holds old gdata records.
 */
@Entity
@Table(name = "gdata_history")
@NamedQueries({
                // findGdataHistoryByUnit is an overlap test: a row matches when it ends after
                // :begin and begins before :end. For example, a row from 100 to 200 matches a
                // window from 150 to 300. A row whose endTime is still 0 matches only when :begin
                // is negative. findGdataHistoryByUnitIdAtTime finds a row from its beginTime up to,
                // but not at, its endTime.
                @NamedQuery(name = "findGdataHistoryAll", query = "SELECT h FROM GdataHistory h"),
                @NamedQuery(name = "findGdataHistoryByUnit",
                                query = "SELECT h FROM GdataHistory h WHERE h.unitId = :unitId AND h.endTime > :begin AND h.beginTime < :end ORDER BY h.beginTime DESC"),
                @NamedQuery(name = "findGdataHistoryByUnitIdAtTime",
                                query = "SELECT h FROM GdataHistory h WHERE h.unitId = ?1 AND h.endTime > ?2 AND h.beginTime <= ?2"),
                @NamedQuery(name = "findByUnitIdBegintime",
                                query = "SELECT h FROM GdataHistory h WHERE h.unitId = ?1 AND h.beginTime = ?2"),
                @NamedQuery(name = "gdataHistory.findMaxId",
                                query = "SELECT MAX(h.id) FROM GdataHistory h") })
public class GdataHistory extends GdataBase implements IHistoryEntity<GdataHistory, GdataCache>, IEndTime {

    private static final long serialVersionUID = -7215732915602645363L;

    /**
     * The id of this history data.
     */
    @Id
    @Column(name = "ID")
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    @Equals
    @ToString
    private long id;

    /**
     * The {@link GdataHistoryHelper} entries of this history.
     */
    @OneToMany(targetEntity = GdataHistoryHelper.class, fetch = FetchType.LAZY,
                    cascade = { javax.persistence.CascadeType.REMOVE })
    @JoinColumn(name = "ID", updatable = false, insertable = false)
    private List<GdataHistoryHelper> gdataHistoryHelper;

    /**
     * The end time of the event described by this geo folder data row.
     */
    @Column(name = "END_TIME")
    @Equals
    @ToString
    private long endTime;

    /**
     * The end receive time
     */
    @Column(name = "END_RECEIVE_TIME")
    @Equals
    @ToString
    private long endReceiveTime;

    /**
     * The id of the unit this folder is gathering information for. Joined to {@link #unitModel}.
     */
    @Column(name = "UNIT_ID")
    @Equals
    @ToString
    private Long unitId;

    /**
     * The model of the unit this folder is currently gathering information for.
     */
    @AuditRelevant
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    @Equals
    @ToString
    private UnitModel unitModel;

    /**
     * The corresponding {@link GdataCache}.
     */
    @OneToOne(targetEntity = GdataCache.class, fetch = FetchType.LAZY,
                    cascade = { CascadeType.REMOVE }, mappedBy = "history")
    @JoinColumn(name = "id", referencedColumnName = "history_id", insertable = false, updatable = false)
    private GdataCache cache;

    // Copies only the shared GdataBase fields from the cache. End times start at 0, so the row
    // stays open until finishHistory is called on a later history with this one. The id is not
    // copied.
    public GdataHistory(GdataCache gdataCache) {
        super(gdataCache);
        this.endTime = 0L;
        this.endReceiveTime = 0L;
        setLoggingEnabled(false);
    }

    // No-argument constructor for JPA loading; logging is turned off here as well.
    public GdataHistory() {
        setLoggingEnabled(false);
    }

    // Names GdataHistoryHelper as the helper entity type belonging to this history type.
    @Override
    public Class<? extends HistoryHelperBase> getHelperClass() {
        return GdataHistoryHelper.class;
    }

    // Called on the newer history with the older one as argument. The old row's end times become
    // this row's begin times, so the intervals meet without overlap. For example, an old row
    // beginning at 100 and a new one beginning at 250 leave the old row ending at 250.
    // findGdataHistoryByUnitIdAtTime then finds the old row at 249 but not at 250. Only the old
    // row is changed.
    @Override
    public void finishHistory(GdataHistory oldHistory) {
        oldHistory.endTime = this.getBeginTime();
        oldHistory.endReceiveTime = this.getBeginReceiveTime();
    }

    // Builds the cache row from this history's shared fields; that constructor leaves its
    // historyId at 0, so the link back to this id is set separately.
    @Override
    public GdataCache generateCache() {
        return new GdataCache(this);
    }

    // The history id is the primary key itself, so setting it changes this row's identity; setId
    // writes the same field.
    @Override
    public void setHistoryId(long historyId) {
        this.id = historyId;
    }

    @Override
    public long getHistoryId() {
        return this.id;
    }

    // The generated id, boxed as a Long.
    @Override
    public Object getPrimaryKey() {
        return this.id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    // Overrides the base, which always returns 0, with the stored END_TIME. Here 0 means the row
    // has not yet been closed by finishHistory.
    @Override
    public long getEndTime() {
        return endTime;
    }

    // Unlike the base no-op, this keeps the value, so setStruct can carry an end time into a
    // history row.
    @Override
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public long getEndReceiveTime() {
        return this.endReceiveTime;
    }

    @Override
    public void setEndReceiveTime(long endReceiveTime) {
        this.endReceiveTime = endReceiveTime;
    }

    // Unboxes the Long field, so unitId has to be set before this is called.
    @Override
    public long getUnitId() {
        return unitId;
    }

    // Boxes the value into the Long field; the unit model join on UNIT_ID is read-only and is not
    // changed by this.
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

    /**
     * @param cache the cache to set
     */
    public void setCache(GdataCache cache) {
        // Sets the inverse side of the link. The relation is owned by the cache's history_id
        // column, so only this object changes.
        this.cache = cache;
    }

    /**
     * @return the cache
     */
    public GdataCache getCache() {
        return cache;
    }

    // Prints this class's fields and then the base description in nested parentheses; the cache
    // and helper list are left out.
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GdataHistory");
        builder.append(" (");
        builder.append("id = ");
        builder.append(id);
        builder.append(", ");
        builder.append("endTime = ");
        builder.append(endTime);
        builder.append(", ");
        builder.append("endReceiveTime = ");
        builder.append(endReceiveTime);
        builder.append(", ");
        builder.append("unitId = ");
        builder.append(unitId == null ? "[null]" : unitId.toString());
        builder.append(", ");
        builder.append("unitModel = ");
        builder.append(unitModel == null ? "[null]" : unitModel.toString());
        builder.append(" (");
        builder.append(super.toString());
        builder.append(")");
        builder.append(")");
        return builder.toString();
    }

    // Runs after super.equals has checked identity, null, class and the shared fields. It compares
    // id, end times, unit id and unit model, but not the cache or helper rows. Because id is
    // included, two rows with the same data but different ids are unequal.
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        GdataHistory other = (GdataHistory) obj;
        if (id != other.id)
            return false;
        if (endTime != other.endTime)
            return false;
        if (endReceiveTime != other.endReceiveTime)
            return false;
        if (unitId == null != (other.unitId == null))
            return false;
        if (unitId != null) {
            if (!unitId.equals(other.unitId))
                return false;
        }
        if (unitModel == null != (other.unitModel == null))
            return false;
        if (unitModel != null) {
            if (!unitModel.equals(other.unitModel))
                return false;
        }
        return true;
    }

    // Uses the same fields as equals, mixed in after the base hash. Since id takes part, the hash
    // changes when the id is assigned.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        result = prime * result + super.hashCode();
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + (int) (endTime ^ (endTime >>> 32));
        result = prime * result + (int) (endReceiveTime ^ (endReceiveTime >>> 32));
        result = prime * result + (unitId == null ? 0 : unitId.hashCode());
        result = prime * result + (unitModel == null ? 0 : unitModel.hashCode());
        return result;
    }

}
