/*
 * Holds the columns shared by tag event rows (both timestamps, position and movement readings,
 * signal strength, battery condition, a group history id) plus read-only links to the unit and the
 * tag definition. As a mapped superclass it has no table of its own: each concrete entity maps
 * these fields into its own table and supplies the unit id and tag definition id columns through
 * the abstract accessors. The copy constructor lets one subclass be built from another, and
 * equals, hashCode and toString work on the shared measurement fields.
 */
package de.seldelia.wwt.datamodel.nomo.tag;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class TagEventsBase extends EntityBase {

    @Column(name = "CREATE_TIME")
    private long createTime;

    @Column(name = "RECEIVE_TIME")
    private long receiveTime;

    @Column(name = "LATITUDE")
    private long latitude;

    @Column(name = "LONGITUDE")
    private long longitude;

    @Column(name = "ALTITUDE")
    private int alt;

    @Column(name = "SPEED")
    private float speed;

    @Column(name = "HEADING")
    private int heading;

    @Column(name = "RSSI")
    private int rssi;

    @Column(name = "MOVING")
    private boolean moving;

    @Column(name = "BATTERY_CONDITION")
    private int batteryCondition;

    /**
     * Boxed so the column can hold SQL NULL; unlike the other columns it takes no part in equals,
     * hashCode or toString.
     */
    @Column(name = "GROUP_HISTORY_ID")
    private Long groupHistoryId;

    /**
     * Both associations are read-only (insertable and updatable false): the UNIT_ID and
     * TAG_DEFN_ID columns are written through the subclass fields behind the abstract id
     * accessors, so changing unitModel or tagDefn here does not change the stored ids. The unit
     * loads lazily, the tag definition eagerly with each row.
     */
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false, nullable = true)
    private UnitModel unitModel;

    @ManyToOne(targetEntity = TagDefn.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "TAG_DEFN_ID", updatable = false, insertable = false, nullable = true)
    private TagDefn tagDefn;

    /**
     * The implementations in TagEventsCache and TagEventsHistory return 0 when the UNIT_ID column
     * is null.
     */
    public abstract long getUnitId();

    public abstract void setUnitId(long unitId);

    public abstract void setTagDefnId(int tagDefnId);

    public abstract int getTagDefnId();

    public TagEventsBase() {
    }

    /**
     * Copies the measurements, both timestamps, the group history id and the two associations. The
     * associations are shared references, not copies. The subclass ids are left to the subclass
     * constructor.
     */
    public TagEventsBase(TagEventsBase tagEventsBase) {
        this.alt = tagEventsBase.alt;
        this.batteryCondition = tagEventsBase.batteryCondition;
        this.heading = tagEventsBase.heading;
        this.latitude = tagEventsBase.latitude;
        this.longitude = tagEventsBase.longitude;
        this.moving = tagEventsBase.moving;
        this.rssi = tagEventsBase.rssi;
        this.speed = tagEventsBase.speed;

        this.unitModel = tagEventsBase.unitModel;
        this.tagDefn = tagEventsBase.tagDefn;

        this.createTime = tagEventsBase.createTime;
        this.receiveTime = tagEventsBase.receiveTime;
        this.groupHistoryId = tagEventsBase.groupHistoryId;
    }

    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public int getAlt() {
        return alt;
    }

    public void setAlt(int alt) {
        this.alt = alt;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getHeading() {
        return heading;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public int getBatteryCondition() {
        return batteryCondition;
    }

    public void setBatteryCondition(int batteryCondition) {
        this.batteryCondition = batteryCondition;
    }

    public UnitModel getUnitModel() {
        return unitModel;
    }

    public void setUnitModel(UnitModel unitModel) {
        this.unitModel = unitModel;
    }

    /**
     * Text of the subclass's primary key: the tag definition id for a cache row, the generated id
     * for a history row.
     */
    public String getName() {
        return getPrimaryKey().toString();
    }

    public Long getGroupHistoryId() {
        return groupHistoryId;
    }

    public void setGroupHistoryId(Long groupHistoryId) {
        this.groupHistoryId = groupHistoryId;
    }

    /**
     * Hashes a subset of the fields equals compares, leaving out createTime and receiveTime, so
     * equal objects still get equal hashes; the tagDefn part depends on TagDefn's own hashCode.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(alt, batteryCondition, heading, latitude, longitude, moving, rssi, speed, tagDefn);
    }

    /**
     * Requires the exact same runtime class, so a cache row never equals a history row even with
     * identical readings. Compares the measurements, both timestamps and the tag definition;
     * unitModel and groupHistoryId are ignored.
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
        TagEventsBase other = (TagEventsBase) obj;
        return //
        Objects.equal(alt, other.alt) //
                && Objects.equal(batteryCondition, other.batteryCondition) //
                && Objects.equal(heading, other.heading) //
                && Objects.equal(latitude, other.latitude) //
                && Objects.equal(longitude, other.longitude) //
                && Objects.equal(moving, other.moving) //
                && Objects.equal(rssi, other.rssi) //
                && Objects.equal(speed, other.speed) //
                && Objects.equal(createTime, other.createTime) //
                && Objects.equal(receiveTime, other.receiveTime) //
                && Objects.equal(tagDefn, other.tagDefn) //
        ;
    }

    /**
     * The output has no field names and leaves out timestamps and ids, so two events differing
     * only in time print identically.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this) //
                .addValue(alt) //
                .addValue(batteryCondition) //
                .addValue(heading) //
                .addValue(latitude) //
                .addValue(longitude) //
                .addValue(moving) //
                .addValue(rssi) //
                .addValue(speed) //
                .addValue(tagDefn) //
                .toString();
    }

    public TagDefn getTagDefn() {
        return tagDefn;
    }

    public void setTagDefn(TagDefn tagDefn) {
        this.tagDefn = tagDefn;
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

}
