/*
 * Holds the columns shared by use records: begin time, begin receive time, begin area, use user,
 * group history and gdata history. Each is a writable id column paired with a read-only
 * association on the same column. As a mapped superclass it has no table of its own; each concrete
 * entity maps these columns into its own table and supplies the unit id, the unit model and the
 * primary key. The copy constructor lets one kind of use record be built from another, as UseCache
 * does.
 */
package de.seldelia.wwt.datamodel.use;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IGdataHistory;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * UseBase ist eine abstrakte Klasse mit den gemeinsamen Feldern und Methoden der Nutzungsdaten,
 * z.B. Superklasse von UseCache.
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class UseBase extends EntityBase implements IGdataHistory {

    private static final long serialVersionUID = -7423101240483453619L;

    /**
     * Both times are primitive longs, so an unset time is 0.
     */
    @Column(name = "BEGIN_TIME")
    private long beginTime;

    @Column(name = "BEGIN_RECEIVE_TIME")
    private long beginReceiveTime;

    @Column(name = "BEGIN_AREA_ID")
    private Integer beginAreaId;

    /**
     * Area and use user load eagerly with the row. Group history and gdata history load lazily on
     * first access.
     */
    @ManyToOne(targetEntity = Area.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "BEGIN_AREA_ID", updatable = false, insertable = false)
    private Area beginArea;

    @Column(name = "USE_USER_ID")
    private Long useUserId;

    @ManyToOne(targetEntity = UseUser.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "USE_USER_ID", updatable = false, insertable = false)
    private UseUser useUser;

    @Column(name = "GROUP_HISTORY_ID")
    private Long groupHistoryId;

    @ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
    private Grouphistory groupHistory;

    @Column(name = "GDATA_HISTORY_ID")
    private Long gdataHistoryId;

    @ManyToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "GDATA_HISTORY_ID", updatable = false, insertable = false)
    private GdataHistory gdataHistory;

    /**
     * The unit accessors are left to the subclass because the subclass owns the unit column, which
     * in UseCache is also the primary key.
     */
    public abstract long getUnitId();

    public abstract void setUnitId(long unitId);

    public abstract UnitModel getUnitModel();

    protected abstract void setUnitModel(UnitModel unitModel);

    public UseBase() {
    }

    /**
     * setUnitModel is an overridable call made before the subclass constructor body runs, so
     * anything the subclass constructor assigns afterwards wins; UseCache replaces it with a new
     * UnitModel. The associations are copied by reference, so both objects share the same Area,
     * UseUser and history instances.
     */
    public UseBase(UseBase useBase) {
        this.setUnitModel(useBase.getUnitModel());
        this.beginTime = useBase.beginTime;
        this.beginReceiveTime = useBase.beginReceiveTime;
        this.beginAreaId = useBase.beginAreaId;
        this.beginArea = useBase.beginArea;
        this.useUserId = useBase.useUserId;
        this.useUser = useBase.useUser;
        this.groupHistoryId = useBase.groupHistoryId;
        this.groupHistory = useBase.groupHistory;
        this.gdataHistoryId = useBase.gdataHistoryId;
        this.gdataHistory = useBase.gdataHistory;
    }

    /**
     * Needs the subclass to return a non-null primary key, otherwise toString throws a
     * NullPointerException. For UseCache the boxed unit id is never null.
     */
    public String getName() {
        return getPrimaryKey().toString();
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getBeginReceiveTime() {
        return this.beginReceiveTime;
    }

    public void setBeginReceiveTime(long beginReceiveTime) {
        this.beginReceiveTime = beginReceiveTime;
    }

    public Integer getBeginAreaId() {
        return this.beginAreaId;
    }

    public void setBeginAreaId(Integer beginAreaId) {
        this.beginAreaId = beginAreaId;
    }

    public Long getUseUserId() {
        return useUserId;
    }

    public void setUseUserId(Long useUserId) {
        this.useUserId = useUserId;
    }

    public Long getGroupHistoryId() {
        return groupHistoryId;
    }

    public void setGroupHistoryId(Long groupHistoryId) {
        this.groupHistoryId = groupHistoryId;
    }

    public Area getBeginArea() {
        return this.beginArea;
    }

    public UseUser getUseUser() {
        return useUser;
    }

    public Grouphistory getGroupHistory() {
        return groupHistory;
    }

    @Override
    public Long getGdataHistoryId() {
        return this.gdataHistoryId;
    }

    @Override
    public void setGdataHistoryId(Long gdataHistoryId) {
        this.gdataHistoryId = gdataHistoryId;
    }

    @Override
    public GdataHistory getGdataHistory() {
        return this.gdataHistory;
    }

    /**
     * Covers only the six scalar columns, not the unit id or the associations. UseCache overrides
     * both methods with its own key.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(
                this.beginTime,
                this.beginReceiveTime,
                this.beginAreaId,
                this.useUserId,
                this.groupHistoryId,
                this.gdataHistoryId);
    }

    /**
     * Comparing getClass keeps different subclasses unequal even when their columns match.
     * Objects.equal treats two null ids as equal.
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
        UseBase other = (UseBase) obj;
        return Objects.equal(this.beginTime, other.beginTime)
                && Objects.equal(this.beginReceiveTime, other.beginReceiveTime)
                && Objects.equal(this.beginAreaId, other.beginAreaId)
                && Objects.equal(this.useUserId, other.useUserId)
                && Objects.equal(this.groupHistoryId, other.groupHistoryId)
                && Objects.equal(this.gdataHistoryId, other.gdataHistoryId);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .addValue(this.beginTime)
                .addValue(this.beginReceiveTime)
                .addValue(this.beginAreaId)
                .addValue(this.useUserId)
                .addValue(this.groupHistoryId)
                .addValue(this.gdataHistoryId)
                .toString();
    }
}
