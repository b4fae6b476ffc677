package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The class AreaData stores the information of the Area and AreaPoints Entities class
 * 
 * 
 */
public class AreaData implements Serializable {

	private static final long serialVersionUID = -228005531000286021L;

	/**
	 * List for AreaPoints Entity class
	 */
	private List<AreaPoints> areaPointList = new ArrayList<AreaPoints>();

	private int areaId;

	private String description;

	private String name;

	private int priority;

	private int maxLat;

	private int maxLong;

	private int minLat;

	private int minLong;

	/**
	 * Returns AreaId
	 * 
	 * @return AreaId
	 */
	public int getAreaId() {
		return areaId;
	}

	/**
	 * Sets AreaId
	 * 
	 * @param areaId
	 *            : AreaId to set
	 */
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	/**
	 * Creates new AreaData
	 */
	public AreaData() {
		// The default is an empty name and description, with priority and all four bounds at 0.
		this("", "");
	}

	/**
	 * Creates new AreaData with given strings
	 * 
	 * @param name
	 *            : name of the area
	 * @param description
	 *            : description of the area
	 */
	public AreaData(String name, String description) {
		this(name, description, 0, 0, 0, 0, 0);

	}

	/**
	 * Creates new AreaData with values of given entity class area
	 * 
	 * @param areaEntity
	 *            : new AreaData with values of this entity class
	 */
	public AreaData(Area areaEntity) {
		// The argument order must match the seven-argument constructor (prio, minLong, maxLong,
		// minLat, maxLat). The area id and the point list are not copied, so areaId stays 0 and
		// the list stays empty.
		this(areaEntity.getArea(), areaEntity.getDescription(), areaEntity.getPriority(), areaEntity.getMinLongMsec(), areaEntity
				.getMaxLongMsec(), areaEntity.getMinLatMsec(), areaEntity.getMaxLatMsec());

	}

	/**
	 * Get AreaData as Area entity
	 * 
	 * @return a new Area entity with the values of this object
	 */
	public Area getAreaValue() {
		// Only the name, description, priority and bounds are copied. The new entity gets neither
		// this object's areaId nor its points.
		Area areaValue = new Area();

		areaValue.setArea(name);
		areaValue.setDescription(description);
		areaValue.setPriority(priority);
		areaValue.setMaxLatMsec(maxLat);
		areaValue.setMinLatMsec(minLat);
		areaValue.setMaxLongMsec(maxLong);
		areaValue.setMinLongMsec(minLong);

		return areaValue;

	}

	/**
	 * Creates new AreaData with strings putted in
	 * 
	 * @param name
	 *            The name to set.
	 * @param description
	 *            The description to set
	 * @param prio
	 *            The prio to set
	 * @param minLong
	 *            The minLong to set
	 * @param maxLong
	 *            The maxLong to set
	 * @param minLat
	 *            The minLat to set
	 * @param maxLat
	 *            The maxLat to set
	 */
	public AreaData(String name, String description, int prio, int minLong, int maxLong, int minLat, int maxLat) {
		this.name = name;
		this.description = description;
		this.priority = prio;
		this.minLat = minLat;
		this.maxLat = maxLat;
		this.minLong = minLong;
		this.maxLong = maxLong;

	}

	/**
	 * Sets AreaPointList.
	 * 
	 * @param aAreaPointList
	 *            the list with the points of the area to set.
	 */
	public void setAreaPointDatas(List<AreaPoints> aAreaPointList) {
		// The given list itself is stored, not a copy, so later addPoint calls change the caller's
		// list. A null list makes addPoint and toString throw.
		areaPointList = aAreaPointList;
	}

	/**
	 * Gets AreaPointList.
	 * 
	 * @return area points list
	 */
	public List<AreaPoints> getAreaPointDatas() {
		return areaPointList;
	}

	/**
	 * Sets description.
	 * 
	 * @param aDescription
	 *            The description to set.
	 */
	public void setDescription(String aDescription) {
		this.description = aDescription;
	}

	/**
	 * Gets description.
	 * 
	 * @return The description
	 */
	public String getDescription() {
		return description;

	}

	/**
	 * Sets Priority.
	 * 
	 * @param prio
	 *            The prio to set.
	 */
	public void setPriority(int prio) {
		this.priority = prio;
	}

	/**
	 * Gets Priority.
	 * 
	 * @return The prio
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Sets maxLat.
	 * 
	 * @param aMaxLat
	 *            The maxLat to set.
	 */
	public void setMaxLat(int aMaxLat) {
		this.maxLat = aMaxLat;
	}

	/**
	 * Gets maxLat.
	 * 
	 * @return The MaxLat
	 */
	public int getMaxLat() {
		return maxLat;
	}

	/**
	 * Sets maxLong.
	 * 
	 * @param aMaxLong
	 *            The maxLong to set.
	 */
	public void setMaxLong(int aMaxLong) {
		this.maxLong = aMaxLong;
	}

	/**
	 * Gets maxLong.
	 * 
	 * @return The max Long
	 */
	public int getMaxLong() {
		return maxLong;
	}

	/**
	 * Sets minLat.
	 * 
	 * @param aMinLat
	 *            The minLat to set.
	 */
	public void setMinLat(int aMinLat) {
		this.minLat = aMinLat;
	}

	/**
	 * Gets minLat.
	 * 
	 * @return The min Lat
	 */
	public int getMinLat() {
		return minLat;
	}

	/**
	 * Sets minLong.
	 * 
	 * @param aMinLong
	 *            The minLong to set.
	 */
	public void setMinLong(int aMinLong) {
		this.minLong = aMinLong;
	}

	/**
	 * Gets minLong.
	 * 
	 * @return The min Long
	 */
	public int getMinLong() {
		return minLong;
	}

	/**
	 * Sets name.
	 * 
	 * @param aName
	 *            The name to set.
	 */
	public void setName(String aName) {
		this.name = aName;
	}

	/**
	 * Gets name.
	 * 
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Adds a point to areaPointlist
	 * 
	 * @param point
	 *            The point to add
	 */
	public void addPoint(AreaPoints point) {
		areaPointList.add(point);
	}

	@Override
	public String toString() {
		// The output lists the name, description and each point on its own line. The id, priority
		// and bounds are left out.
		StringBuilder buffer = new StringBuilder(getClass().getName()).append(" (").append("name: ").append(this.name).append(
				", description: ").append(description).append(" pointList [");

		for (Iterator<AreaPoints> it = areaPointList.iterator(); it.hasNext();) {
			buffer.append("\n").append(it.next());
		}
		buffer.append(
				"\n"
				+ "])");
		return buffer.toString();
	}

	/**
	 * Gets the specific point from the AreaPont entity class.
	 * 
	 * @param point
	 *            : You are looking for this point
	 * @return : with this point
	 */
	public AreaPoints getPoint(int point) {
		// Point numbers start at 1: getPoint(1) returns the first element. A value of 0 or above
		// the list size throws IndexOutOfBoundsException. This matches AreaInFacadeBean.point,
		// which numbers points from 1.
		return areaPointList.get(point - 1);
	}
}
