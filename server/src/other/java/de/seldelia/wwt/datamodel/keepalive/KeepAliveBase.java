/*
 * Holds the fields shared by the keep-alive cache and history entities: create time, receive time
 * and the group history id, plus a read-only link to that Grouphistory. Subclasses supply the unit
 * id and unit model through the abstract accessors and choose their own primary key, which getName
 * prints. The copy constructor moves the shared fields from one kind of record to the other.
 */
package de.seldelia.wwt.datamodel.keepalive;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * keepalive timestamp - base class
 */

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class KeepAliveBase extends EntityBase {

    private static final long serialVersionUID = -1671190716224220623L;

    /**
     * Exposed to cache and history code as the record's begin time through their getBeginTime and
     * setBeginTime.
     */
    @Column(name = "CREATE_TIME")
    @Equals
    @ToString
    private long createTime;

    @Column(name = "RECEIVE_TIME")
    @Equals
    @ToString
    private long receiveTime;

    /**
     * This scalar is the field that writes GROUP_HISTORY_ID; the association below maps the same
     * column with insert and update turned off.
     */
    @Column(name = "GROUP_HISTORY_ID")
    @Equals
    @ToString
    Long groupHistoryId;

    /**
     * Read-only view of GROUP_HISTORY_ID, loaded lazily; setting groupHistoryId is the only way to
     * change the link.
     */
    @ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
    private Grouphistory groupHistory;

    /**
     * get attribute 'unitId'
     * 
     * @return unitId
     */
    public abstract long getUnitId();

    /**
     * set attribute 'unitId'
     * 
     * @param unitId
     *            unitId to set
     */
    public abstract void setUnitId(long unitId);

    /**
     * get attribute 'unitModel'
     * 
     * @return unitModel
     */
    public abstract UnitModel getUnitModel();

    /**
     * set attribute 'unitModel'
     * 
     * @param unitModel
     *            unitModel to set
     */
    protected abstract void setUnitModel(UnitModel unitModel);

    /**
     * constructor
     */
    public KeepAliveBase() {
    }

    /**
     * Copies only the four shared fields and keeps the same Grouphistory reference; unit id, unit
     * model and primary key belong to the subclass and are not copied here.
     */
    public KeepAliveBase(KeepAliveBase keepAliveBase) {
        this.createTime = keepAliveBase.createTime;
        this.receiveTime = keepAliveBase.receiveTime;
        this.groupHistoryId = keepAliveBase.groupHistoryId;
        this.groupHistory = keepAliveBase.groupHistory;
    }

    public String getName() {
        // special name for KeepAlive
        return getPrimaryKey().toString();
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public Long getGroupHistoryId() {
        return groupHistoryId;
    }

    public void setGroupHistoryId(Long groupHistoryId) {
        this.groupHistoryId = groupHistoryId;
    }

    public Grouphistory getGroupHistory() {
        return groupHistory;
    }

    @Override
    public String toString() {
        final String TAB = ", ";

        StringBuilder builder = new StringBuilder();
        builder.append("KeepAliveBase");
        builder.append(" (");
        builder.append("createTime = ").append(createTime).append(TAB);
        builder.append("receiveTime = ").append(receiveTime).append(TAB);
        // A missing group history id is printed as [null] rather than failing.
        builder.append("groupHistoryId = ").append(groupHistoryId == null ? "[null]" : groupHistoryId.toString());
        builder.append(")");
        return builder.toString();

    }

    /**
     * An exact class match is required, so a cache entry and a history entry never compare equal
     * even when all three shared fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;

        KeepAliveBase that = (KeepAliveBase) o;

        if (createTime != that.createTime)
            return false;
        if (receiveTime != that.receiveTime)
            return false;

        if (groupHistoryId == null) {
            if (that.groupHistoryId != null)
                return false;
        } else {
            if (!groupHistoryId.equals(that.groupHistoryId))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // With createTime 1, receiveTime 2 and no group history id, the result is ((31 + 1) * 31 +
        // 2) * 31 + 0 = 30814.
        int result = 1;
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (int) (receiveTime ^ (receiveTime >>> 32));
        result = 31 * result + (groupHistoryId == null ? 0 : groupHistoryId.hashCode());

        return result;
    }

}
