package de.seldelia.wwt.datamodel.area;

import com.google.common.base.Objects;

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
 * Area represents areas on airport ground or airports themselves. An area can
 * be a linear area (for example a texiway) or a polygonal area (a parking
 * field). It is often called vicinity because it represents a part of the
 * complete airport vicinity.
 * <p>
 * An area contains a unique, artificial key, its name, it maximal and minimal
 * longitude and latitude, an description and its priority. The priority is used
 * to describe vicinities as overlapping because only the area with highest
 * priority is returned by methods determining the area for a certain starting
 * or ending point.
 * <p>
 * An area def defines the bounds of its area. They are represented as a list of
 * points. Every point has two coordinates: logitude and latitude.
 * <p>
 * An area def defines the maximal and minimal values of longitude and latitude.
 * It is used to define areas containing the vicinity. They are used to make the
 * decision as fast as possible if a point is in a certain area.
 * 
 **/
@Entity
@Table(name = "area")
@NamedQueries( {
		// The queries with the cacheable hint are marked for Hibernate's query cache. That only
		// takes effect when the query cache is enabled in the configuration.
		@NamedQuery(name = "findAreaAll", query = "SELECT a FROM Area a", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")), //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		@NamedQuery(name = "Area.findAllWithPoints", query = "SELECT DISTINCT a FROM Area a LEFT JOIN FETCH a.areaPoints ap WHERE a.deleted = false ORDER BY a.priority, a.areaId, ap.areaPK.point"), //$NON-NLS-1$
		@NamedQuery(name = "findAreaByVicinity", query = "SELECT a FROM Area a WHERE a.minLongMsec <= ?1 AND a.maxLongMsec > ?1 AND a.minLatMsec <= ?2 AND a.maxLatMsec > ?2 AND a.deleted=FALSE and a.isGeofencing=FALSE ORDER BY a.priority DESC", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		@NamedQuery(name = "findAreaOrderedByName", query = "SELECT a FROM Area a ORDER BY a.area", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		@NamedQuery(name = "findAreaOrderedByPriority", query = "SELECT a FROM Area a ORDER BY a.priority", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		@NamedQuery(name = "findOrderedByPriorityByAirport", query = "SELECT a FROM Area a WHERE a.unitModel.unitId = ?1 ORDER BY a.priority", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		@NamedQuery(name = "findAreaAllForAirportmap", query = "SELECT a FROM Area a, GdataCache g WHERE a.areaId = g.area.areaId", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")), //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		@NamedQuery(name = "findAreasNotAllocatedToUnit", query = "SELECT a FROM Area a WHERE a.unitModel IS NULL", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		@NamedQuery(name = "findAreasAllocatedToUnit", query = "SELECT a FROM Area a WHERE a.unitModel IS NOT NULL", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		@NamedQuery(name = "findAreaByName", query = "SELECT a FROM Area a WHERE a.area = ?1", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		@NamedQuery(name = "findAreaById", query = "SELECT a FROM Area a WHERE a.areaId = ?1", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")) }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Area extends EntityBase implements IDTOAttachable {

	/**
	 * Serial version ID for generating this class only.
	 */
	private static final long serialVersionUID = -8392539012918477930L;

	// Hibernate's increment generator assigns the id only on persist, so areaId is null on a new,
	// unsaved area.
	@Id
	@Column(name = "AREA_ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	/**
	 * Unique, artificial, key.
	 * 
	 **/
	private Integer areaId;

	@Column(name = "AREA")
	/**
	 * Name of the area. It is strong recommended to use names as ID_DESCRIPTION,
	 * where ID is an ID number of the area (runway) to make sure that name is
	 * unique.
	 *
	 **/
	private String area;

	@Column(name = "MAX_LAT_MSEC")
	/**
	 * Defines the maximal latitude using for searching a area than cannot exceed
	 * this value.
	 *
	 **/
	private int maxLatMsec;

	@Column(name = "MAX_LONG_MSEC")
	/**
	 * Defines the maximal longitude using for searching a area than cannot exceed
	 * this value.
	 *
	 **/
	private int maxLongMsec;

	@Column(name = "MIN_LAT_MSEC")
	/**
	 * Defines the minimum latitude using for searching a area than cannot exceed
	 * this value.
	 *
	 **/
	private int minLatMsec;

	@Column(name = "MIN_LONG_MSEC")
	/**
	 * Defines the minimum longitude using for searching a area than cannot exceed
	 * this value.
	 *
	 **/
	private int minLongMsec;

	@Column(name = "DESCRIPTION")
	/**
	 * Description of the area. It describes the meaning of the area and is used by
	 * operator to make it more simple to work with the area.
	 *
	 **/
	private String description;

	@Column(name = "PRIORITY")
	/**
	 * Priority of this area compared to priorities of other areas overlapping the
	 * area. The vicinity with highest priority is used for updating the state of
	 * an object.
	 *
	 **/
	private int priority;

	@Column(name = "IS_GEOFENCING")
	/**
	 * This area is a geofencing area. Usualy it is used to create only an notify
	 * when an objects enters/leaves the area.
	 *
	 **/
	private boolean isGeofencing;

	@Column(name = "DELETED")
	/**
	 * The status of this area is deleted. Is similar to flag by electronic door.
	 * This entity can still exist in database but is ignored by almost all
	 * applications while it is marked as deleted.
	 *
	 **/
	private boolean deleted;

	// This is the only field that writes UNIT_ID. unitModel maps the same column read-only.
	@Column(name = "UNIT_ID")
	/**
	 * Airport ID of area.
	 *
	 **/
	private Long unitId;

	// This list and the lists below cascade REMOVE. Removing an Area through the EntityManager
	// also deletes its state, use, notify and data rows and its points. Setting the deleted flag
	// leaves them untouched.
	@OneToMany(targetEntity = StateCache.class, mappedBy = "area", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	/**
	 * List of current states where this area is the vicinity to use for update.
	 **/
	private List<StateCache> currentStateCaches = new ArrayList<>();

	@OneToMany(targetEntity = StateHistory.class, mappedBy = "area", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	/**
	 * List of histories of states where this area is the vicinity to use for
	 * update.
	 **/
	private List<StateHistory> stateHistories = new ArrayList<>();

	@OneToMany(targetEntity = UseHistory.class, mappedBy = "beginArea", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	/**
	 * List of histories of use with this area as begin area.
	 **/
	private List<UseHistory> useBeginHistories = new ArrayList<>();

	@OneToMany(targetEntity = UseHistory.class, mappedBy = "endArea", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	/**
	 * List of histories of use with this area as end area.
	 **/
	private List<UseHistory> useEndHistories = new ArrayList<>();

	@OneToMany(targetEntity = UseCache.class, mappedBy = "beginArea", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	/**
	 * List of cached use to use with this area as vicinity.
	 **/
	private List<UseCache> useCaches = new ArrayList<>();

	@OneToMany(targetEntity = NotifyCache.class, mappedBy = "area", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	/**
	 * List of notifies where this area is the vicinity to use for update.
	 **/
	private List<NotifyCache> currentNotifyCaches = new ArrayList<>();

	@OneToMany(targetEntity = NotifyHistory.class, mappedBy = "area", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	/**
	 * List of notifies where this area is the vicinity to use for update.
	 **/
	private List<NotifyHistory> notifyHistories = new ArrayList<>();

	@OneToMany(targetEntity = GdataCache.class, mappedBy = "area", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	/**
	 * List of current data to use for update.
	 **/
	private List<GdataCache> currentGdadaCaches = new ArrayList<>();

	@OneToMany(targetEntity = GdataHistory.class, mappedBy = "area", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	/**
	 * List of histores of data to use for update.
	 **/
	private List<GdataHistory> gdataHistories = new ArrayList<>();

	// @OrderBy without a value sorts by the primary key, which is areaId then point, so the list
	// follows the point numbers. This is the mapped side, so points are stored through AreaPoints
	// and not by changing this list.
	@OneToMany(targetEntity = AreaPoints.class, mappedBy = "areaPK.areaId", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	@OrderBy
	/**
	 * List of points of the area. They are described in a very close way as in
	 * MSBS.
	 * 
	 **/
	private List<AreaPoints> areaPoints = new ArrayList<>();

	// Read-only mapping of UNIT_ID. setUnitModel alone does not change the stored airport; unitId
	// has to be set as well.
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	/**
	 * Reference to the airport this area belongs to.
	 *
	 **/
	private UnitModel unitModel;

	// This side owns the join table geof_area_x_zone, so changes to this list are what gets
	// written there.
	@ManyToMany(targetEntity = GeofZone.class, fetch = FetchType.LAZY)
	@JoinTable(name = "geof_area_x_zone", joinColumns = { @JoinColumn(name = "AREA_ID") }, inverseJoinColumns = { @JoinColumn(name = "ZONE_ID") })
	/**
	 * Is used to match with area because ManyToMany has to be bidirectional. Has to
	 * be set for every new GeofZone.
	 *
	 **/
	private List<GeofZone> geofZones = new ArrayList<>();

	// Inverse side of AreaGroup.areas. Changes made only to this list are not persisted; the
	// group's own list has to change too.
	@ManyToMany(targetEntity = AreaGroup.class, fetch = FetchType.LAZY, mappedBy = "areas")
	/**
	 * List of areas belonging to a area group.
	 * 
	 **/
	private List<AreaGroup> areaGroups = new ArrayList<>();

	/**
	 * Constructor creating an exact copy of an area. This constructor is very
	 * helpful to make modifations at an area without propagating changes to the
	 * calling method. Only the reference to the points is used in the constructed
	 * area because it is assumed that no changes has to be done at the points of
	 * an area.
	 * 
	 * @param area
	 *            The reference area itself.
	 * 
	 **/
	public Area(Area area) {
		super();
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
		// From here on the lists, unitModel and unitId are shared references, not copies. Adding
		// to a list of the copy also changes the source's list. Only the scalar fields above are
		// independent.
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
		this.unitModel = area.unitModel;
		this.unitId = area.unitId;
		this.geofZones = area.geofZones;
		this.areaGroups = area.areaGroups;
	}

	/**
	 * Is required by JPA.
	 **/
	public Area() {
		super();
	}

	// Returns the same value as getArea, the AREA column.
	public String getName() {
		return area;
	}

	/**
	 * Getter method to the primary key of the entity so that it can be used in
	 * generic utility and logic methods.
	 *
	 * @return
	 */
	@Override
	public Object getPrimaryKey() {
		// Returns null until the id is generated on persist.
		return areaId;
	}

	/**
	 * @return the areaId
	 */
	public int getAreaId() {
		// Unboxes the Integer id. On an area whose id is not yet generated this throws
		// NullPointerException.
		return areaId;
	}

	/**
	 * @param areaId
	 *            the areaId to set
	 */
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	/**
	 * @return the area
	 */
	public String getArea() {
		return area;
	}

	/**
	 * @param area
	 *            the area to set
	 */
	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * @return the maxLatitude
	 */
	public int getMaxLatMsec() {
		return maxLatMsec;
	}

	/**
	 * @param maxLatMsec
	 *            the maxLatitude to set
	 */
	public void setMaxLatMsec(int maxLatMsec) {
		this.maxLatMsec = maxLatMsec;
	}

	/**
	 * @return the maxLongitude
	 */
	public int getMaxLongMsec() {
		return maxLongMsec;
	}

	/**
	 * @param maxLongMsec
	 *            the maxLongitude to set
	 */
	public void setMaxLongMsec(int maxLongMsec) {
		this.maxLongMsec = maxLongMsec;
	}

	/**
	 * @return the minLatitude
	 */
	public int getMinLatMsec() {
		return minLatMsec;
	}

	/**
	 * @param minLatMsec
	 *            the minLatitude to set
	 */
	public void setMinLatMsec(int minLatMsec) {
		this.minLatMsec = minLatMsec;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the priority
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * @param priority
	 *            the priority to set
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * @return the minLongitude
	 */
	public int getMinLongMsec() {
		return minLongMsec;
	}

	/**
	 * @param minLongMsec
	 *            the minLongitude to set
	 */
	public void setMinLongMsec(int minLongMsec) {
		this.minLongMsec = minLongMsec;
	}

	/**
	 * @return the currentStateCaches
	 */
	public List<StateCache> getCurrentStateCaches() {
		return currentStateCaches;
	}

	/**
	 * @param currentStateCaches
	 *            the currentStateCaches to set
	 */
	public void setCurrentStateCaches(List<StateCache> currentStateCaches) {
		this.currentStateCaches = currentStateCaches;
	}

	/**
	 * @return the useBeginHistories
	 */
	public List<UseHistory> getUseBeginHistories() {
		return useBeginHistories;
	}

	/**
	 * @param useBeginHistories
	 *            the useBeginHistories to set
	 */
	public void setUseBeginHistories(List<UseHistory> useBeginHistories) {
		this.useBeginHistories = useBeginHistories;
	}

	/**
	 * @return the useEndHistories
	 */
	public List<UseHistory> getUseEndHistories() {
		return useEndHistories;
	}

	/**
	 * @param useEndHistories
	 *            the useEndHistories to set
	 */
	public void setUseEndHistories(List<UseHistory> useEndHistories) {
		this.useEndHistories = useEndHistories;
	}

	/**
	 * @return the useCaches
	 */
	public List<UseCache> getUseCaches() {
		return useCaches;
	}

	/**
	 * @param useCaches
	 *            the useCaches to set
	 */
	public void setUseCaches(List<UseCache> useCaches) {
		this.useCaches = useCaches;
	}

	/**
	 * @return the currentNotifyCaches
	 */
	public List<NotifyCache> getCurrentNotifyCaches() {
		return currentNotifyCaches;
	}

	/**
	 * @param currentNotifyCaches
	 *            the currentNotifyCaches to set
	 */
	public void setCurrentNotifyCaches(List<NotifyCache> currentNotifyCaches) {
		this.currentNotifyCaches = currentNotifyCaches;
	}

	/**
	 * @return the notifyHistories
	 */
	public List<NotifyHistory> getNotifyHistories() {
		return notifyHistories;
	}

	/**
	 * @param notifyHistories
	 *            the notifyHistories to set
	 */
	public void setNotifyHistories(List<NotifyHistory> notifyHistories) {
		this.notifyHistories = notifyHistories;
	}

	/**
	 * @return the currentGdadaCaches
	 */
	public List<GdataCache> getCurrentGdadaCaches() {
		return currentGdadaCaches;
	}

	/**
	 * @param currentGdadaCaches
	 *            the currentGdadaCaches to set
	 */
	public void setCurrentGdadaCaches(List<GdataCache> currentGdadaCaches) {
		this.currentGdadaCaches = currentGdadaCaches;
	}

	/**
	 * @return the gdataHistories
	 */
	public List<GdataHistory> getGdataHistories() {
		return gdataHistories;
	}

	/**
	 * @param gdataHistories
	 *            the gdataHistories to set
	 */
	public void setGdataHistories(List<GdataHistory> gdataHistories) {
		this.gdataHistories = gdataHistories;
	}

	/**
	 * @return the stateHistories
	 */
	public List<StateHistory> getStateHistories() {
		return stateHistories;
	}

	/**
	 * @param stateHistories
	 *            the stateHistories to set
	 */
	public void setStateHistories(List<StateHistory> stateHistories) {
		this.stateHistories = stateHistories;
	}

	/**
	 * @return the areaPoints
	 */
	public List<AreaPoints> getAreaPoints() {
		return areaPoints;
	}

	/**
	 * @param areaPoints
	 *            the areaPoints to set
	 */
	public void setAreaPoints(List<AreaPoints> areaPoints) {
		this.areaPoints = areaPoints;
	}

	/**
	 * Returns current status of isGeofencing.
	 *
	 * @return true if Area is only an geofencing area, flase otherwise
	 **/
	public boolean isGeofencing() {
		return isGeofencing;
	}

	/**
	 * Sets current status of isGeofencing.
	 *
	 * @param isGeofencing
	 *            new value to set
	 **/
	public void setGeofencing(boolean isGeofencing) {
		this.isGeofencing = isGeofencing;
	}

	/**
	 * Returns flag indicating whether this is deleted.
	 *
	 * @return true if this is deleted.
	 **/
	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * Sets whether this is deleted or not.
	 *
	 * @param deleted
	 *            the set value
	 **/
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * Returns the current Airport this area belongs to.
	 *
	 * @return the unitModel
	 **/
	public UnitModel getUnitModel() {
		return unitModel;
	}

	/**
	 * Sets the current Unit model.
	 *
	 * @param unitModel
	 *            the unitModel to set
	 **/
	public void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	/**
	 * Returns the current Airport this area belongs to.
	 *
	 * @return the unitId
	 **/
	public Long getUnitId() {
		return unitId;
	}

	/**
	 * Sets the current Unit ID.
	 *
	 * @param unitId
	 *            the unitId to set
	 **/
	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return the fences
	 */
	public List<GeofZone> getGeofZones() {
		return geofZones;
	}

	/**
	 * @param geofZones
	 *            the fences to set
	 */
	public void setGeofZones(List<GeofZone> geofZones) {
		this.geofZones = geofZones;
	}

	/**
	 * @return the areaGroups
	 */
	public List<AreaGroup> getAreaGroups() {
		return areaGroups;
	}

	/**
	 * @param areaGroups
	 *            the areaGroups to set
	 */
	public void setAreaGroups(List<AreaGroup> areaGroups) {
		this.areaGroups = areaGroups;
	}

	/**
	 * Adds an area group.
	 *
	 * @param group
	 **/
	public void addAreaGroup(AreaGroup group) {
		// A null group is ignored. The list is recreated if a setter left it null. A group that is
		// already present, judged by AreaGroup.equals, is not added twice. Only this side of the
		// relation is updated.
		if (group == null)
			return;
		if (areaGroups == null)
			areaGroups = new ArrayList<>();
		if (!areaGroups.contains(group))
			areaGroups.add(group);
	}

	/**
	 * Deletes an area group.
	 *
	 * @param group
	 **/
	public void deleteAreaGroup(AreaGroup group) {
		// Does nothing for a null group, a null list or a group that is not in the list.
		if (group == null)
			return;
		if (areaGroups == null)
			return;
		if (areaGroups.contains(group))
			areaGroups.remove(group);
	}

	/**
	 * @return
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Only scalar columns take part, so hashing never touches the lazy collections. The value
		// changes when areaId is generated on persist or when any of these fields is set. An Area
		// must therefore not be changed while it sits in a hash-based collection.
		return Objects.hashCode(areaId, area, maxLatMsec, maxLongMsec, minLatMsec, minLongMsec, description,
				priority, isGeofencing, deleted, unitId);
	}

	/**
	 * @param obj
	 * @return
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Uses the same fields as hashCode to keep the two consistent; the lists and unitModel are
		// ignored. The exact class comparison means an instance of a subclass never equals an
		// Area.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;

		Area other = (Area) obj;

		return Objects.equal(areaId, other.areaId) && Objects.equal(area, other.area)
				&& Objects.equal(maxLatMsec, other.maxLatMsec) && Objects.equal(maxLongMsec, other.maxLongMsec)
				&& Objects.equal(minLatMsec, other.minLatMsec) && Objects.equal(minLongMsec, other.minLongMsec)
				&& Objects.equal(description, other.description) && Objects.equal(priority, other.priority)
				&& Objects.equal(isGeofencing, other.isGeofencing) && Objects.equal(deleted, other.deleted)
				&& Objects.equal(unitId, other.unitId);
	}

	/**
	 * Output for debugging.
	 *
	 * @return
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The lists are left out, so printing does not load lazy collections.
		return Objects.toStringHelper(this).addValue(areaId).addValue(area).addValue(maxLatMsec)
				.addValue(maxLongMsec).addValue(minLatMsec).addValue(minLongMsec).addValue(description)
				.addValue(priority).addValue(isGeofencing).addValue(deleted).addValue(unitId).toString();
	}
}
