/*
 * Holds the columns shared by use records as a JPA mapped superclass: begin time, begin receive
 * time, begin area, user, group history and gdata history. Subclasses supply the primary key, the
 * unit id and the unit model. Each foreign key appears twice on one column: a writable id field
 * and a read-only relation, so links are changed through the id setters and the relation objects
 * only show what was loaded. The copy constructor lets a subclass be built from any other UseBase,
 * while equals and hashCode cover only this class's scalar columns.
 */
package de.seldelia.wwt.datamodel.use;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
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

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class UseBase extends EntityBase implements IGdataHistory {
    
    private static final long serialVersionUID = -7423101240483453619L;
    
    /**
     * Both times are raw longs with no unit or range check, and they default to 0 when unset.
     */
    @Column(name = "BEGIN_TIME")
    @Equals
    @ToString
    private long beginTime;
    
    @Column(name = "BEGIN_RECEIVE_TIME")
    @Equals
    @ToString
    private long beginReceiveTime;
    
    /**
     * This is a nullable Integer, unlike the primitive times, so a use without a begin area stores
     * SQL NULL rather than 0.
     */
    @Column(name = "BEGIN_AREA_ID")
    @Equals
    @ToString
    private Integer beginAreaId;
    
    // ManyToOne-Relationen werden im cached-resource auch gemappt. Dafuer muessen
    // sie im base-mappedSuperclass gemappt werden
    @ManyToOne(targetEntity = Area.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "BEGIN_AREA_ID", updatable = false, insertable = false)
    private Area beginArea;
    
    @Column(name = "USE_USER_ID")
    @Equals
    @ToString
    private Long useUserId;
    
    @ManyToOne(targetEntity = UseUser.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "USE_USER_ID", updatable = false, insertable = false)
    private UseUser useUser;
    
    @Column(name = "GROUP_HISTORY_ID")
    @Equals
    @ToString
    private Long groupHistoryId;
    
    /**
     * The group and gdata histories load lazily, while area and user load eagerly with each row.
     * getGroupHistory and getGdataHistory therefore need an open persistence context for their
     * objects to be initialised.
     */
    @ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
    private Grouphistory groupHistory;
    
    @Column(name = "GDATA_HISTORY_ID")
    @Equals
    @ToString
    private Long gdataHistoryId;
    
    @ManyToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "GDATA_HISTORY_ID", updatable = false, insertable = false)
    private GdataHistory gdataHistory;
    
    public abstract long getUnitId();
    
    public abstract void setUnitId(long unitId);
    
    public abstract UnitModel getUnitModel();
    
    protected abstract void setUnitModel(UnitModel unitModel);
    
    public UseBase() {
        
    }
    
    /**
     * Copies every base field and shares the related Area, UseUser and history objects by
     * reference rather than cloning them. Subclass fields such as the unit id are not copied here
     * and must be set by the subclass constructor.
     */
    public UseBase(UseBase use) {
        // setUnitModel is dispatched to the subclass before that subclass's constructor body runs.
        // A subclass that assigns the unit model again afterwards overrides this value, as
        // UseCache does.
        setUnitModel(use.getUnitModel());
        beginTime = use.beginTime;
        beginReceiveTime = use.beginReceiveTime;
        beginAreaId = use.beginAreaId;
        beginArea = use.beginArea;
        useUserId = use.useUserId;
        useUser = use.useUser;
        groupHistoryId = use.groupHistoryId;
        groupHistory = use.groupHistory;
        gdataHistoryId = use.gdataHistoryId;
        gdataHistory = use.gdataHistory;
    }
    
    /**
     * Uses the primary key's string form, for example "42" for a UseCache whose unit id is 42.
     * getPrimaryKey must not return null here.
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
        return beginReceiveTime;
    }
    
    public void setBeginReceiveTime(long beginReceiveTime) {
        this.beginReceiveTime = beginReceiveTime;
    }
    
    public Integer getBeginAreaId() {
        return beginAreaId;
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
    
    /**
     * The relations have getters only. To relink, change the matching id field; the relation
     * object is never written and stays as loaded.
     */
    public Area getBeginArea() {
        return beginArea;
    }
    
    public UseUser getUseUser() {
        return useUser;
    }
    
    public Grouphistory getGroupHistory() {
        return groupHistory;
    }
    
    @Override
    public Long getGdataHistoryId() {
        return gdataHistoryId;
    }
    
    @Override
    public void setGdataHistoryId(Long gdataHistoryId) {
        this.gdataHistoryId = gdataHistoryId;
    }
    
    @Override
    public GdataHistory getGdataHistory() {
        return gdataHistory;
    }
    
    /**
     * Lists only the scalar columns, for example "UseBase (beginTime = 10, beginReceiveTime = 12,
     * beginAreaId = [null], useUserId = 3, groupHistoryId = [null], gdataHistoryId = 8)".
     * Subclasses nest this string inside their own.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UseBase");
        builder.append(" (");
        builder.append("beginTime = ");
        builder.append(beginTime);
        builder.append(", ");
        builder.append("beginReceiveTime = ");
        builder.append(beginReceiveTime);
        builder.append(", ");
        builder.append("beginAreaId = ");
        builder.append((beginAreaId == null) ? "[null]" : beginAreaId.toString());
        builder.append(", ");
        builder.append("useUserId = ");
        builder.append((useUserId == null) ? "[null]" : useUserId.toString());
        builder.append(", ");
        builder.append("groupHistoryId = ");
        builder.append((groupHistoryId == null) ? "[null]" : groupHistoryId.toString());
        builder.append(", ");
        builder.append("gdataHistoryId = ");
        builder.append((gdataHistoryId == null) ? "[null]" : gdataHistoryId.toString());
        builder.append(")");
        return builder.toString();
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class test keeps equals symmetric across subclasses: an instance is never
        // equal to an instance of another UseBase subclass, even when all base fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UseBase other = (UseBase) o;
        // Neither relations nor subclass fields are compared here. Subclasses extend the check by
        // calling super.equals first.
        if (beginTime != other.beginTime) {
            return false;
        }
        if (beginReceiveTime != other.beginReceiveTime) {
            return false;
        }
        if (beginAreaId == null) {
            if (other.beginAreaId != null) {
                return false;
            }
        } else if (!beginAreaId.equals(other.beginAreaId)) {
            return false;
        }
        if (useUserId == null) {
            if (other.useUserId != null) {
                return false;
            }
        } else if (!useUserId.equals(other.useUserId)) {
            return false;
        }
        if (groupHistoryId == null) {
            if (other.groupHistoryId != null) {
                return false;
            }
        } else if (!groupHistoryId.equals(other.groupHistoryId)) {
            return false;
        }
        if (gdataHistoryId == null) {
            if (other.gdataHistoryId != null) {
                return false;
            }
        } else if (!gdataHistoryId.equals(other.gdataHistoryId)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each long is folded by XOR of its halves before mixing, and null ids add 0. For example,
        // beginTime 1 gives 31 * 1 + 1 = 32 as the first step.
        result = prime * result + (int) (beginTime ^ (beginTime >>> 32));
        result = prime * result + (int) (beginReceiveTime ^ (beginReceiveTime >>> 32));
        result = prime * result + ((beginAreaId == null) ? 0 : beginAreaId.hashCode());
        result = prime * result + ((useUserId == null) ? 0 : useUserId.hashCode());
        result = prime * result + ((groupHistoryId == null) ? 0 : groupHistoryId.hashCode());
        result = prime * result + ((gdataHistoryId == null) ? 0 : gdataHistoryId.hashCode());
        return result;
    }
}
