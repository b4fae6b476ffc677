/*
 * Records keep-alive timestamps of units as history rows keyed by an incrementing id, and creates
 * the matching per-unit cache entry through generateCache. The unit and cache associations are
 * read-only or owned by the other side, so the scalar unitId and the cache's historyId hold the
 * links. Deleting a history row also deletes its helper rows and the cache entry that points at
 * it. Named queries select a unit's records, a unit group's records, or the records of all units
 * that are visible on the airport map, each within an inclusive create-time range.
 */
package de.seldelia.wwt.datamodel.keepalive;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.base.HistoryHelperBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IHistoryEntity;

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
 * keepalive timestamp - history
 */

@Entity
@Table(name = "keepalive_history")
@NamedQueries({ @NamedQuery(name = "findKeepAliveHistoryByUnitAndPeriod", query = "SELECT h " + "FROM"
        + " KeepAliveHistory h" + " WHERE h.unitId = :unitId" + " AND h.createTime BETWEEN"
        + " :beginTime AND :endTime"),
    @NamedQuery(name = "findKeepAliveHistoryAllByPeriod", query = "SELECT h " + "FROM"
        + " KeepAliveHistory h" + " , UnitModel u"
        + " WHERE h.unitId = u.unitId" + " AND u.airportmapVisible = true"
        + " AND h.createTime BETWEEN ?1 AND ?2" ),
    @NamedQuery(name = "findKeepAliveHistoryByUnitGroupAndPeriod", query = "SELECT h " + "FROM"
        + " KeepAliveHistory h," + " IN (h.groupHistory.unitGroups) ug"
        + " WHERE ug.unitId = :unitGroupId" + " AND h.createTime BETWEEN"
        + " :beginTime AND :endTime") })
public class KeepAliveHistory extends KeepAliveBase
    implements IHistoryEntity<KeepAliveHistory, KeepAliveCache> {

    private static final long serialVersionUID = -8239862232451872660L;

    // The history id is also what setHistoryId overwrites, so changing it changes the primary key.
    @Id
    @Column(name = "ID")
    @GenericGenerator(strategy = "increment", name = "incrementer")
    @GeneratedValue(generator = "incrementer")
    @Equals
    @ToString
    private long id;

    // Joined on this entity's ID column; the REMOVE cascade deletes the helper rows together with
    // the history row.
    @JoinColumn(name = "ID", updatable = false, insertable = false)
    @OneToMany(targetEntity = KeepaliveHistoryHelper.class, fetch = FetchType.LAZY,
        cascade = { CascadeType.REMOVE })
    private List<KeepaliveHistoryHelper> keepaliveHistoryHelper;

    // Boxed so the column may be null; getUnitId unboxes it and throws a NullPointerException
    // while it is null.
    @Column(name = "UNIT_ID")
    @Equals
    @ToString
    private Long unitId;

    // Read-only mirror of UNIT_ID; setting unitId is the way to change the unit.
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private UnitModel unitModel;

    // Owned by the cache's history field, so this side writes nothing; the REMOVE cascade deletes
    // the cache entry that points at this history row.
    @OneToOne(targetEntity = KeepAliveCache.class, fetch = FetchType.LAZY, cascade = { CascadeType.REMOVE },
        mappedBy = "history")
    @JoinColumn(name = "id", referencedColumnName = "history_id", insertable = false, updatable = false)
    private KeepAliveCache cache;

    /**
     * constructor
     */
    public KeepAliveHistory() {
    }

    /**
     * constructor
     * 
     * @param keepAliveCache
     */
    public KeepAliveHistory(KeepAliveCache keepAliveCache) {
        // Takes only the shared base fields from the cache entry; id and unitId are not copied,
        // and unitId stays null until setUnitId is called.
        super(keepAliveCache);
    }

    @Override
    public Class<? extends HistoryHelperBase> getHelperClass() {
        // Tells the generic history code which helper entity belongs to keep-alive history rows.
        return KeepaliveHistoryHelper.class;
    }

    @Override
    public long getBeginTime() {
        return getCreateTime();
    }

    @Override
    public void setBeginTime(long timestamp) {
        setCreateTime(timestamp);
    }

    @Override
    public void finishHistory(KeepAliveHistory oldHistory) {
    }

    @Override
    public KeepAliveCache generateCache() {
        // The new entry gets this record's times, group and unit id, but its historyId keeps its
        // default of 0 until it is set.
        return new KeepAliveCache(this);
    }

    @Override
    public long getHistoryId() {
        return this.id;
    }

    @Override
    public void setHistoryId(long historyId) {
        this.id = historyId;
    }

    @Override
    public Object getPrimaryKey() {
        return this.id;
    }

    public long getId() {
        return id;
    }

    @Override
    public long getUnitId() {
        return this.unitId;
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
    public String toString() {
        final String TAB = ", ";

        StringBuilder builder = new StringBuilder();
        builder.append("KeepAliveHistory");
        builder.append(" (");
        builder.append("id = ").append(id).append(TAB);
        // A missing unit id is printed as [null].
        builder.append("unitId = ").append(unitId == null ? "[null]" : unitId.toString());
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

        if (!super.equals(o))
            return false;

        if (getClass() != o.getClass())
            return false;

        KeepAliveHistory that = (KeepAliveHistory) o;

        // Ids must match as well as the base fields, so two stored records with identical times
        // are still distinct.
        if (id != that.id)
            return false;

        if (unitId == null) {
            if (that.unitId != null)
                return false;
        } else {
            if (!unitId.equals(that.unitId))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        // With a base hash of 30814, id 4 and no unit id the result is (30814 * 31 + 4) * 31 + 0 =
        // 29612378.
        result = prime * super.hashCode() + (int) (id ^ (id >>> 32));
        result = prime * result + (unitId == null ? 0 : unitId.hashCode());
        return result;
    }
}
