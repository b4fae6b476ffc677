/*
 * Holds the position fields shared by the cached and historical geo data entities, plus the logic
 * built on them. Unit id, unit model and history id are left to subclasses through abstract
 * accessors. As a mapped superclass it has no table of its own; each subclass maps these columns
 * into its own table. The area and group history links are read-only joins on AREA_ID and
 * GROUP_HISTORY_ID, so the stored relation follows areaId and groupHistoryId and not the entity
 * fields. End times are 0 here and their setters do nothing, while setStruct and getStruct convert
 * to and from GeoStruct through the possibly overridden accessors.
 */
package de.seldelia.wwt.datamodel.geo;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * Basis class for {@link GdataCache} and {@link GdataHistory}. Because the
 * two classes uses the same data a base class is needed, that all information
 * and code can be centralized and need be implemented only once.
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class GdataBase extends AuditEntityBase {

    private static final long serialVersionUID = -1590501673567673760L;

    /**
     * The unit ID.
     */
    public abstract long getUnitId();

    /**
     * Sets the Unit ID
     * 
     * @param unitId
     */
    public abstract void setUnitId(long unitId);

    /**
     * Each subclass returns its own mapped unit model, and getName reads through it.
     */
    public abstract UnitModel getUnitModel();

    /**
     * Fills the history id slot of getStruct. GdataCache returns its stored history_id column, and
     * GdataHistory returns its own id.
     */
    protected abstract long getHistoryId();

    /**
     * Protected, so only subclasses replace the unit model; nothing in this class calls it.
     */
    protected abstract void setUnitModel(UnitModel unitModel);

    /**
     * The begin time of the event described by this geo folder data row.
     */
    @AuditRelevant
    @Column(name = "BEGIN_TIME")
    @Equals
    @ToString
    private long beginTime;

    /**
     * The begin receive time.
     */
    @AuditRelevant
    @Column(name = "BEGIN_RECEIVE_TIME")
    @Equals
    @ToString
    private long beginReceiveTime;

    /**
     * Fractional component of the latitude.
     */
    @AuditRelevant
    @Column(name = "LAT_MSEC")
    @Equals
    @ToString
    private int latMsec;

    /**
     * Fractional component of the longitude.
     */
    @AuditRelevant
    @Column(name = "LONG_MSEC")
    @Equals
    @ToString
    private int longMsec;

    /**
     * The RMC record from the log.
     */
    @AuditRelevant
    @Column(name = "RMC_REC")
    @Equals
    @ToString
    private String rmcRec;

    /**
     * The GGA record from the log.
     */
    @AuditRelevant
    @Column(name = "GGA_REC")
    @Equals
    @ToString
    private String ggaRec;

    /**
     * The flag for trusted positions.
     */
    @Column(name = "TRUSTED")
    @Equals
    @ToString
    private boolean trusted;

    /**
     * The reason for the trusted flag.
     */
    @Column(name = "REASON")
    @Equals
    @ToString
    private String reason;

    /**
     * The id of the geofence that the unit is currently in. Joined to
     * {@link #area}.
     */
    @Column(name = "AREA_ID")
    @Equals
    @ToString
    private Integer areaId;

    /**
     * The {@link Area} of the folder.
     */
    @AuditRelevant
    @ManyToOne(targetEntity = Area.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "AREA_ID", updatable = false, insertable = false)
    private Area area;

    /**
     * The id of the group history the unit currently belongs to. Joined to
     * {@link #groupHistory}.
     */
    @Column(name = "GROUP_HISTORY_ID")
    @Equals
    @ToString
    private Long groupHistoryId;

    /**
     * The current group history. Joined to {@link #groupHistoryId}.
     */
    @ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
    @Equals
    @ToString
    private Grouphistory groupHistory;

    /**
     * No-argument constructor, as JPA needs to instantiate entities when loading rows.
     */
    public GdataBase() {

    }

    /**
     * Copies every field declared here and shares the same Area, Grouphistory and String
     * references rather than cloning them. Unit id, unit model, end times and history id are not
     * copied, so the subclass constructors deal with those.
     */
    public GdataBase(GdataBase g) {
        this.beginTime = g.beginTime;
        this.beginReceiveTime = g.beginReceiveTime;
        this.latMsec = g.latMsec;
        this.longMsec = g.longMsec;
        this.rmcRec = g.rmcRec;
        this.ggaRec = g.ggaRec;
        this.trusted = g.trusted;
        this.reason = g.reason;
        this.areaId = g.areaId;
        this.area = g.area;
        this.groupHistoryId = g.groupHistoryId;
        this.groupHistory = g.getGroupHistory();
    }

    /**
     * @return the name in the UnitModel
     */
    public String getName() {
        // Needs a non-null unit model, since it is dereferenced with no check and there is no
        // fallback name.
        return this.getUnitModel().getName();
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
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

    /**
     * The base class has no end time, so it always reports 0; GdataHistory overrides this with its
     * stored column.
     */
    public long getEndTime() {
        return 0;
    }

    /**
     * Ignored here so that setStruct can pass end times to any subclass; only an overriding
     * subclass keeps them.
     */
    public void setEndTime(long endTime) {
        // do nothing
    }

    /**
     * Same rule as getEndTime: 0 unless a subclass overrides it.
     */
    public long getEndReceiveTime() {
        return 0;
    }

    public void setEndReceiveTime(long endReceiveTime) {
        // do nothing
    }

    public int getLatMsec() {
        return latMsec;
    }

    public void setLatMsec(int latMsec) {
        this.latMsec = latMsec;
    }

    public int getLongMsec() {
        return longMsec;
    }

    public void setLongMsec(int longMsec) {
        this.longMsec = longMsec;
    }

    public String getRmcRec() {
        return rmcRec;
    }

    public void setRmcRec(String rmcRec) {
        this.rmcRec = rmcRec;
    }

    public String getGgaRec() {
        return ggaRec;
    }

    public void setGgaRec(String ggaRec) {
        this.ggaRec = ggaRec;
    }

    public boolean getTrusted() {
        return trusted;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * The area is fetched eagerly with the entity, which lets getStruct read its name and
     * description directly.
     */
    public Area getArea() {
        return area;
    }

    /**
     * Changes only the loaded object. The AREA_ID column follows areaId, so setAreaId is what
     * changes the stored area.
     */
    public void setArea(Area area) {
        this.area = area;
    }

    /**
     * @return Returns the groupHistory.
     */
    public Grouphistory getGroupHistory() {
        return groupHistory;
    }

    /**
     * @return the groupHistoryId
     */
    public Long getGroupHistoryId() {
        return groupHistoryId;
    }

    /**
     * @param grouphistoryId the grouphistoryId to set
     */
    public void setGroupHistoryId(Long grouphistoryId) {
        this.groupHistoryId = grouphistoryId;
    }

    /**
     * Copies a GeoStruct in through the setters, so the abstract and overridden ones apply.
     * setUnitId goes to the subclass, and the end times are kept by GdataHistory but dropped by
     * the base no-op. The history id, the Area entity and the group history are not taken from the
     * struct.
     */
    @Deprecated
    public void setStruct(GeoStruct struct) {
        this.setUnitId(struct.getUnitId());
        this.setBeginTime(struct.getBeginTime());
        this.setBeginReceiveTime(struct.getBeginReceiveTime());
        this.setEndTime(struct.getEndTime());
        this.setEndReceiveTime(struct.getEndReceiveTime());
        this.setRmcRec(struct.getRmcRec());
        this.setGgaRec(struct.getGgaRec());
        this.setAreaId(struct.getAreaId());
        this.setTrusted(struct.isTrusted());
        this.setReason(struct.getReason());
        this.setLongMsec(struct.getLongMSEC());
        this.setLatMsec(struct.getLatMSEC());

    }

    /**
     * Builds a GeoStruct from the current state, reading end times and history id through
     * overridable getters; a cache row therefore reports end times of 0.
     */
    @Deprecated
    public GeoStruct getStruct() {

        // Empty strings, not null, are passed when there is no area or when its name or
        // description is null. For example, an area named "North" with no description yields
        // areaName "North" and areaDesc "".
        String areaDesc = "";
        String areaName = "";
        Area area = getArea();
        if (area != null) {
            areaName = area.getArea() == null ? "" : area.getArea();
            areaDesc = area.getDescription() == null ? "" : area.getDescription();
        }

        // The Area entity itself is passed as the last argument, alongside its extracted name and
        // description.
        return new GeoStruct(getUnitId(), getBeginTime(), getBeginReceiveTime(), getEndTime(), getEndReceiveTime(),
            getHistoryId(), getRmcRec(), getGgaRec(), areaName, areaDesc, getTrusted(), getReason(), getLongMsec(),
            getLatMsec(), area);
    }

    /**
     * Lists the fields declared here and writes "[null]" for null references. The Area entity is
     * left out and only areaId appears.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GdataBase");
        builder.append(" (");
        builder.append("beginTime = ");
        builder.append(beginTime);
        builder.append(", ");
        builder.append("beginReceiveTime = ");
        builder.append(beginReceiveTime);
        builder.append(", ");
        builder.append("latMsec = ");
        builder.append(latMsec);
        builder.append(", ");
        builder.append("longMsec = ");
        builder.append(longMsec);
        builder.append(", ");
        builder.append("rmcRec = ");
        builder.append(rmcRec == null ? "[null]" : rmcRec.toString());
        builder.append(", ");
        builder.append("ggaRec = ");
        builder.append(ggaRec == null ? "[null]" : ggaRec.toString());
        builder.append(", ");
        builder.append("trusted = ");
        builder.append(trusted);
        builder.append(", ");
        builder.append("reason = ");
        builder.append(reason == null ? "[null]" : reason.toString());
        builder.append(", ");
        builder.append("areaId = ");
        builder.append(areaId == null ? "[null]" : areaId.toString());
        builder.append(", ");
        builder.append("groupHistoryId = ");
        builder.append(groupHistoryId == null ? "[null]" : groupHistoryId.toString());
        builder.append(", ");
        builder.append("groupHistory = ");
        builder.append(groupHistory == null ? "[null]" : groupHistory.toString());
        builder.append(")");
        return builder.toString();
    }

    /**
     * Value equality over the fields declared here. Area is compared only through areaId, and the
     * abstract unit and history accessors are not consulted, so subclasses add their own fields
     * after calling this.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Demands an exact class match, so a GdataCache never equals a GdataHistory even when the
        // shared fields are identical. Subclass equals methods can rely on obj being non-null and
        // of their class once this passes.
        if (obj == null || getClass() != obj.getClass())
            return false;
        GdataBase other = (GdataBase) obj;
        if (beginTime != other.beginTime)
            return false;
        if (beginReceiveTime != other.beginReceiveTime)
            return false;
        if (latMsec != other.latMsec)
            return false;
        if (longMsec != other.longMsec)
            return false;
        // Each nullable field is checked in two steps: first that both sides are null or both are
        // not, then, when both are non-null, equals on the values.
        if (rmcRec == null != (other.rmcRec == null))
            return false;
        if (rmcRec != null) {
            if (!rmcRec.equals(other.rmcRec))
                return false;
        }
        if (ggaRec == null != (other.ggaRec == null))
            return false;
        if (ggaRec != null) {
            if (!ggaRec.equals(other.ggaRec))
                return false;
        }
        if (trusted != other.trusted)
            return false;
        if (reason == null != (other.reason == null))
            return false;
        if (reason != null) {
            if (!reason.equals(other.reason))
                return false;
        }
        if (areaId == null != (other.areaId == null))
            return false;
        if (areaId != null) {
            if (!areaId.equals(other.areaId))
                return false;
        }
        if (groupHistoryId == null != (other.groupHistoryId == null))
            return false;
        if (groupHistoryId != null) {
            if (!groupHistoryId.equals(other.groupHistoryId))
                return false;
        }
        if (groupHistory == null != (other.groupHistory == null))
            return false;
        if (groupHistory != null) {
            if (!groupHistory.equals(other.groupHistory))
                return false;
        }
        return true;
    }

    /**
     * Mixes the same fields that equals compares, so equal objects produce equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit time into an int by XOR of its high and low halves. For example,
        // 0x1_0000_0001 gives 0x1_0000_0000 after the XOR, which casts to 0.
        result = prime * result + (int) (beginTime ^ (beginTime >>> 32));
        result = prime * result + (int) (beginReceiveTime ^ (beginReceiveTime >>> 32));
        result = prime * result + latMsec;
        result = prime * result + longMsec;
        result = prime * result + (rmcRec == null ? 0 : rmcRec.hashCode());
        result = prime * result + (ggaRec == null ? 0 : ggaRec.hashCode());
        // A true flag adds 0 and a false flag adds 1; all that matters is that the two values
        // differ.
        result = prime * result + (trusted ? 0 : 1);
        result = prime * result + (reason == null ? 0 : reason.hashCode());
        result = prime * result + (areaId == null ? 0 : areaId.hashCode());
        result = prime * result + (groupHistoryId == null ? 0 : groupHistoryId.hashCode());
        result = prime * result + (groupHistory == null ? 0 : groupHistory.hashCode());
        return result;
    }

}
