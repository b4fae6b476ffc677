/*
 * Maps a row of the area table, bounded by minimum and maximum latitude and longitude in int
 * columns, with a name, a priority, a geofencing flag and a deleted flag. Named queries select
 * areas by id, name, unit, containing point or joined cache rows, most of them marked cacheable
 * for Hibernate's query cache. Child histories, caches and points are lazy one-to-many collections
 * deleted along with the area through cascaded removal, while the unit link is read-only and
 * written through unitId. toString, equals and hashCode cover only the scalar columns, never the
 * collections or the unit model.
 */
package de.seldelia.wwt.datamodel.area;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.geofencing.GeofZone;
import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.UseHistory;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

/**
 * Entity for areas on airport map.
 *
 */
@Entity
@Table(name = "area")
@NamedQueries(value = {
        @NamedQuery(name = "findAreaAll", query = "SELECT a FROM Area a", hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "Area.findAllWithPoints", query = "SELECT DISTINCT a FROM Area a LEFT JOIN FETCH a.areaPoints ap WHERE a.deleted = false ORDER BY a.priority, a.areaId, ap.areaPK.point"),
        @NamedQuery(name = "findAreaByVicinity", query = "SELECT a FROM Area a WHERE a.minLongMsec <= ?1 AND a.maxLongMsec > ?1 AND a.minLatMsec <= ?2 AND a.maxLatMsec > ?2 AND a.deleted=FALSE and a.isGeofencing=FALSE ORDER BY a.priority DESC", hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findAreaOrderedByPriority", query = "SELECT a FROM Area a ORDER BY a.priority", hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findOrderedByPriorityByAirport", query = "SELECT a FROM Area a WHERE a.unitModel.unitId = ?1 ORDER BY a.priority", hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findAreaAllForAirportmap", query = "SELECT a FROM Area a, GdataCache g WHERE a.areaId = g.area.areaId", hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findAreasNotAllocatedToUnit", query = "SELECT a FROM Area a WHERE a.unitModel IS NULL", hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findAreasAllocatedToUnit", query = "SELECT a FROM Area a WHERE a.unitModel IS NOT NULL", hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findAreaByName", query = "SELECT a FROM Area a WHERE a.area = ?1", hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findAreaById", query = "SELECT a FROM Area a WHERE a.areaId = ?1", hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "true") })
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Area extends EntityBase implements IDTOAttachable {

    /**
     * For serialization.
     */
    private static final long serialVersionUID = -8392539012918477930L;

    /**
     * The id of the area.
     */
    @Id
    @Column(name = "AREA_ID")
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    @Equals
    @ToString
    private Integer areaId;

    /**
     * The name of the area.
     */
    @Column(name = "AREA")
    @Equals
    @ToString
    private String area;

    /**
     * Maximum latitude.
     */
    @Column(name = "MAX_LAT_MSEC")
    @Equals
    @ToString
    private int maxLatMsec;

    /**
     * Maximum longitude.
     */
    @Column(name = "MAX_LONG_MSEC")
    @Equals
    @ToString
    private int maxLongMsec;

    /**
     * Minimum latitude.
     */
    @Column(name = "MIN_LAT_MSEC")
    @Equals
    @ToString
    private int minLatMsec;

    /**
     * Minimum longitude.
     */
    @Column(name = "MIN_LONG_MSEC")
    @Equals
    @ToString
    private int minLongMsec;

    /**
     * The description for the area.
     */
    @Column(name = "DESCRIPTION")
    @Equals
    @ToString
    private String description;

    /**
     * The priority of the area.
     */
    @Column(name = "PRIORITY")
    @Equals
    @ToString
    private int priority;

    /**
     * Whether the area is a geofencing area.
     */
    @Column(name = "IS_GEOFENCING")
    @Equals
    @ToString
    private boolean isGeofencing;

    /**
     * Whether the area has been marked as deleted.
     */
    @Column(name = "DELETED")
    @Equals
    @ToString
    private boolean deleted;

    /**
     * The unit id.
     */
    @Column(name = "UNIT_ID")
    @Equals
    @ToString
    private Long unitId;

    /**
     * List of current state caches for the area.
     */
    @OneToMany(targetEntity = StateCache.class, mappedBy = "area", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    private List<StateCache> currentStateCaches = new ArrayList<>();

    /**
     * List of state histories of the area.
     */
    @OneToMany(targetEntity = StateHistory.class, mappedBy = "area", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    private List<StateHistory> stateHistories = new ArrayList<>();

    /**
     * List of use histories beginning in the area.
     */
    @OneToMany(targetEntity = UseHistory.class, mappedBy = "beginArea", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    private List<UseHistory> useBeginHistories = new ArrayList<>();

    /**
     * List of use histories ending in the area.
     */
    @OneToMany(targetEntity = UseHistory.class, mappedBy = "endArea", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    private List<UseHistory> useEndHistories = new ArrayList<>();

    /**
     * List of use caches.
     */
    @OneToMany(targetEntity = UseCache.class, mappedBy = "beginArea", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    private List<UseCache> useCaches = new ArrayList<>();

    /**
     * List of current notify caches for the area.
     */
    @OneToMany(targetEntity = NotifyCache.class, mappedBy = "area", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    private List<NotifyCache> currentNotifyCaches = new ArrayList<>();

    /**
     * List of notify histories of the area.
     */
    @OneToMany(targetEntity = NotifyHistory.class, mappedBy = "area", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    private List<NotifyHistory> notifyHistories = new ArrayList<>();

    /**
     * List of current gdata caches for the area.
     */
    @OneToMany(targetEntity = GdataCache.class, mappedBy = "area", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    private List<GdataCache> currentGdadaCaches = new ArrayList<>();

    /**
     * List of gdata histories of the area.
     */
    @OneToMany(targetEntity = GdataHistory.class, mappedBy = "area", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    private List<GdataHistory> gdataHistories = new ArrayList<>();

    /**
     * List of the points belonging to the area
     */
    @OneToMany(targetEntity = AreaPoints.class, mappedBy = "areaPK.areaId", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    @OrderBy
    private List<AreaPoints> areaPoints = new ArrayList<>();

    /**
     * The unit model.
     */
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private UnitModel unitModel;

    // This side owns the link, having no mappedBy, so adding or removing zones here writes or
    // deletes rows of geof_area_x_zone keyed by AREA_ID and ZONE_ID; with no cascade, the zones
    // themselves are neither saved nor removed with the area.
    @ManyToMany(targetEntity = GeofZone.class, fetch = FetchType.LAZY)
    @JoinTable(name = "geof_area_x_zone", joinColumns = { @JoinColumn(name = "AREA_ID") }, inverseJoinColumns = {
            @JoinColumn(name = "ZONE_ID") })
    private List<GeofZone> geofZones = new ArrayList<>();

    /**
     * Copy constructor.
     *
     * @param area: The area to copy.
     */
    public Area(Area area) {
        // The id is copied too, so the copy is equal to the source and hashes the same until one
        // of them changes.
        this.areaId = area.areaId;
        this.area = area.area;
        this.maxLatMsec = area.maxLatMsec;
        this.maxLongMsec = area.maxLongMsec;
        this.minLatMsec = area.minLatMsec;
        this.minLongMsec = area.minLongMsec;
        this.description = area.description;
        this.priority = area.priority;
        this.isGeofencing = area.isGeofencing;
        this.deleted = area.deleted;
        // Every collection below is the source's own list object, not a new list, so adding to a
        // list of the copy also changes the source.
        this.currentStateCaches = area.currentStateCaches;
        this.stateHistories = area.stateHistories;
        this.useBeginHistories = area.useBeginHistories;
        this.useEndHistories = area.useEndHistories;
        this.useCaches = area.useCaches;
        this.currentNotifyCaches = area.currentNotifyCaches;
        this.notifyHistories = area.notifyHistories;
        this.currentGdadaCaches = area.currentGdadaCaches;
        this.gdataHistories = area.gdataHistories;
        this.areaPoints = area.areaPoints;
        // Both the unitModel reference and the unitId are carried over, so the copy points at the
        // same unit either way.
        this.unitModel = area.unitModel;
        this.unitId = area.unitId;
        this.geofZones = area.geofZones;
    }

    /**
     * Default constructor.
     */
    public Area() {
    }

    /**
     * @return the name of the area
     */
    public String getName() {
        // Returns the same field as getArea; the name is stored in the AREA column.
        return area;
    }

    @Override
    public Object getPrimaryKey() {
        // Returns the boxed areaId as is, which is null on an Area built with the default
        // constructor until an id is assigned.
        return areaId;
    }

    public int getAreaId() {
        // Unboxing the Integer throws NullPointerException while areaId is still null;
        // getPrimaryKey returns the null instead.
        return areaId;
    }

    public void setAreaId(final int areaId) {
        // Since equals and hashCode include areaId, changing it moves the Area to a different
        // hash, so set it before putting the Area into a hash-based set or map.
        this.areaId = areaId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(final String area) {
        // findAreaByName compares this value with =, so matching is exact, with no trimming or
        // wildcard.
        this.area = area;
    }

    public int getMaxLatMsec() {
        return maxLatMsec;
    }

    // findAreaByVicinity reads these bounds with the longitude as ?1 and the latitude as ?2. A
    // longitude or a latitude matches when min <= value < max.
    // For example, with longitude bounds 100 and 200, 100 matches and 200 does not.
    public void setMaxLatMsec(final int maxLatMsec) {
        this.maxLatMsec = maxLatMsec;
    }

    public int getMaxLongMsec() {
        return maxLongMsec;
    }

    public void setMaxLongMsec(final int maxLongMsec) {
        this.maxLongMsec = maxLongMsec;
    }

    public int getMinLatMsec() {
        return minLatMsec;
    }

    // Bounds are not checked against each other; when a minimum is not below its maximum,
    // findAreaByVicinity can never return the area on that axis: with both latitude bounds at 100,
    // 100 <= 100 holds but 100 > 100 fails.
    public void setMinLatMsec(final int minLatMsec) {
        this.minLatMsec = minLatMsec;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(final int priority) {
        // findAreaByVicinity sorts by priority descending, so among overlapping areas containing a
        // point the highest priority comes first; findAreaOrderedByPriority,
        // findOrderedByPriorityByAirport and Area.findAllWithPoints sort ascending instead, the
        // last breaking ties by areaId. Equal priorities have no defined order in the vicinity
        // query.
        this.priority = priority;
    }

    public int getMinLongMsec() {
        return minLongMsec;
    }

    public void setMinLongMsec(final int minLongMsec) {
        this.minLongMsec = minLongMsec;
    }

    public List<StateCache> getCurrentStateCaches() {
        // All child lists are lazy, so reading their contents needs an open persistence context;
        // with CascadeType.REMOVE, removing this Area through the entity manager also removes
        // every StateCache in this list.
        return currentStateCaches;
    }

    public void setCurrentStateCaches(final List<StateCache> currentStateCaches) {
        this.currentStateCaches = currentStateCaches;
    }

    public List<UseHistory> getUseBeginHistories() {
        // A UseHistory row appears here when its beginArea is this area and in getUseEndHistories
        // when its endArea is; removal cascades through both lists, so a history that begins or
        // ends here is deleted with the area.
        return useBeginHistories;
    }

    public void setUseBeginHistories(final List<UseHistory> useBeginHistories) {
        this.useBeginHistories = useBeginHistories;
    }

    public List<UseHistory> getUseEndHistories() {
        return useEndHistories;
    }

    public void setUseEndHistories(final List<UseHistory> useEndHistories) {
        this.useEndHistories = useEndHistories;
    }

    public List<UseCache> getUseCaches() {
        // Only UseCache rows whose beginArea is this area are listed, and those are removed with
        // the area.
        return useCaches;
    }

    public void setUseCaches(final List<UseCache> useCaches) {
        this.useCaches = useCaches;
    }

    public List<NotifyCache> getCurrentNotifyCaches() {
        return currentNotifyCaches;
    }

    public void setCurrentNotifyCaches(final List<NotifyCache> currentNotifyCaches) {
        this.currentNotifyCaches = currentNotifyCaches;
    }

    public List<NotifyHistory> getNotifyHistories() {
        return notifyHistories;
    }

    public void setNotifyHistories(final List<NotifyHistory> notifyHistories) {
        this.notifyHistories = notifyHistories;
    }

    public List<GdataCache> getCurrentGdadaCaches() {
        // These rows are what findAreaAllForAirportmap joins on; that query has no DISTINCT, so an
        // area linked to two GdataCache rows is returned twice.
        return currentGdadaCaches;
    }

    public void setCurrentGdadaCaches(final List<GdataCache> currentGdadaCaches) {
        this.currentGdadaCaches = currentGdadaCaches;
    }

    public List<GdataHistory> getGdataHistories() {
        return gdataHistories;
    }

    public void setGdataHistories(final List<GdataHistory> gdataHistories) {
        this.gdataHistories = gdataHistories;
    }

    public List<StateHistory> getStateHistories() {
        return stateHistories;
    }

    public void setStateHistories(final List<StateHistory> stateHistories) {
        this.stateHistories = stateHistories;
    }

    public List<AreaPoints> getAreaPoints() {
        // An @OrderBy with no value orders by the AreaPoints primary key; Area.findAllWithPoints
        // fetches this list in the same query, ordered by point, and its DISTINCT keeps each area
        // once despite one joined row per point.
        return areaPoints;
    }

    public void setAreaPoints(final List<AreaPoints> areaPoints) {
        // The collection is mapped by areaPK.areaId on AreaPoints, so replacing this list does not
        // by itself write any point rows.
        this.areaPoints = areaPoints;
    }

    public boolean isGeofencing() {
        return isGeofencing;
    }

    public void setGeofencing(final boolean isGeofencing) {
        // findAreaByVicinity skips areas with this flag set, so a geofencing area is never
        // returned by a point lookup.
        this.isGeofencing = isGeofencing;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(final boolean deleted) {
        // Only Area.findAllWithPoints and findAreaByVicinity filter out deleted areas;
        // findAreaAll, findAreaById, findAreaByName and the other lookups still return them.
        this.deleted = deleted;
    }

    /**
     * @return the unitModel
     */
    public UnitModel getUnitModel() {
        return unitModel;
    }

    /**
     * @param unitModel the unitModel to set
     */
    public void setUnitModel(final UnitModel unitModel) {
        // UNIT_ID is mapped read-only on this reference, being neither insertable nor updatable,
        // so setting the model alone writes nothing; set unitId as well to store the link.
        this.unitModel = unitModel;
    }

    /**
     * @return the unitId
     */
    public Long getUnitId() {
        return unitId;
    }

    /**
     * @param unitId the unitId to set
     */
    public void setUnitId(final Long unitId) {
        // This field owns the UNIT_ID column, and setting it does not change the unitModel
        // reference in memory; findAreasNotAllocatedToUnit and findAreasAllocatedToUnit test this
        // same column through unitModel.
        this.unitId = unitId;
    }

    public List<GeofZone> getGeofZones() {
        return geofZones;
    }

    public void setGeofZones(final List<GeofZone> geofZones) {
        this.geofZones = geofZones;
    }

    @Override
    public String toString() {
        // Only scalar fields are printed, so calling it never loads a lazy collection or the unit
        // model; an Area with id 5, name Apron and nothing else set begins Area (areaId = 5, area
        // = Apron, maxLatMsec = 0, ...
        StringBuilder builder = new StringBuilder();
        builder.append("Area");
        builder.append(" (");
        builder.append("areaId = ");
        builder.append(areaId == null ? "[null]" : areaId.toString());
        builder.append(", ");
        builder.append("area = ");
        builder.append(area == null ? "[null]" : area.toString());
        builder.append(", ");
        builder.append("maxLatMsec = ");
        builder.append(maxLatMsec);
        builder.append(", ");
        builder.append("maxLongMsec = ");
        builder.append(maxLongMsec);
        builder.append(", ");
        builder.append("minLatMsec = ");
        builder.append(minLatMsec);
        builder.append(", ");
        builder.append("minLongMsec = ");
        builder.append(minLongMsec);
        builder.append(", ");
        builder.append("description = ");
        builder.append(description == null ? "[null]" : description.toString());
        builder.append(", ");
        builder.append("priority = ");
        builder.append(priority);
        builder.append(", ");
        builder.append("isGeofencing = ");
        builder.append(isGeofencing);
        builder.append(", ");
        builder.append("deleted = ");
        builder.append(deleted);
        builder.append(", ");
        builder.append("unitId = ");
        builder.append(unitId == null ? "[null]" : unitId.toString());
        builder.append(")");

        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Classes must match exactly, so an instance of a subclass, such as a runtime proxy class,
        // is never equal to a plain Area.
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Eleven scalar fields are compared and the collections, unitModel and geofZones are
        // ignored, so two Areas with the same columns but different points are equal.
        Area other = (Area) obj;
        if (areaId == null) {
            if (other.areaId != null) {
                return false;
            }
        } else if (!areaId.equals(other.areaId)) {
            return false;
        }
        if (area == null) {
            if (other.area != null) {
                return false;
            }
        } else if (!area.equals(other.area)) {
            return false;
        }
        if (maxLatMsec != other.maxLatMsec) {
            return false;
        }
        if (maxLongMsec != other.maxLongMsec) {
            return false;
        }
        if (minLatMsec != other.minLatMsec) {
            return false;
        }
        if (minLongMsec != other.minLongMsec) {
            return false;
        }
        if (description == null) {
            if (other.description != null) {
                return false;
            }
        } else if (!description.equals(other.description)) {
            return false;
        }
        if (priority != other.priority) {
            return false;
        }
        if (isGeofencing != other.isGeofencing) {
            return false;
        }
        if (deleted != other.deleted) {
            return false;
        }
        // unitId is compared rather than unitModel, so the unit counts for equality only through
        // the column value.
        if (unitId == null) {
            if (other.unitId != null) {
                return false;
            }
        } else if (!unitId.equals(other.unitId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The same eleven fields feed the hash in the same order as equals, keeping equal Areas at
        // equal hash codes.
        result = prime * result + (areaId == null ? 0 : areaId.hashCode());
        result = prime * result + (area == null ? 0 : area.hashCode());
        result = prime * result + maxLatMsec;
        result = prime * result + maxLongMsec;
        result = prime * result + minLatMsec;
        result = prime * result + minLongMsec;
        result = prime * result + (description == null ? 0 : description.hashCode());
        result = prime * result + priority;
        // Booleans add 0 for true and 1 for false; two Areas differing only in deleted get hashes
        // 31 apart, modulo int overflow, because the unitId step multiplies once more by 31.
        result = prime * result + (isGeofencing ? 0 : 1);
        result = prime * result + (deleted ? 0 : 1);
        result = prime * result + (unitId == null ? 0 : unitId.hashCode());
        return result;
    }

}
