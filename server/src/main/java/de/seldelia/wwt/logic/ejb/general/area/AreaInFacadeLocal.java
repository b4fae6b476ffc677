package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaGroup;
import de.seldelia.wwt.datamodel.area.AreaPoints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.ejb.Local;

/**
 * Local interface (business methods) for facade to access airport areas in DB.
 */
@Local
public interface AreaInFacadeLocal {
  
	/**
	 * JNDI name
	 */
	public static final String JNDI_NAME = "rts/AreaInFacade/local";

	/**
     * This method gets an Area and a Collection of AreaPoints as parameter.
     * It computes the bounding values of the area from the points and hands over
     * the Area and Collection to another method to write them into the database.
	 * Long airportId   Airport ID or null if not airport specific 
     * Throws:
     * EJBException - if the point list is empty
     */
	void setAreaValue (Area area, Collection<AreaPoints>points, Long airportId);

    /**
     * This method gets an Area's ID as parameter and returns the Area with the
     * same ID from the database.
     * Parameter:
     * int ID - Represent the ID of the Area that will be passed to the client.
     */
    Area getAreaValue (int ID);

    /**
     * This method gets an Area's ID as parameter and returns the Description of the Area with the
     * same ID from the database.
     * Parameter:
     * int ID - Represent the ID of the Area whose Description will be passed to the client.
     */
	String getAreaDescription(int ID);

	/**
	 * Return an <code>AreaData</code> collection.
	 * @return a <code>Collection<AreaData></code> value
	 */
	Collection<AreaData> getAreaListData();


	/**
	 * Return an <code>Area</code> collection.
	 * @return a <code>Collection<Area></code> value
	 */
	Collection<Area> getAreaList();


	/**
     * This method gets an Area and a Collection of points and writes the points into the
     * database. The points are numbered consecutively; existing points are updated,
     * new ones are created and points beyond the last given one are removed.
     * Parameter:
     * areaValue - the area model
     * points - the Point values (Long and Lat) of the Area.
     */
	void point(Area areaValue, Collection<AreaPoints> points);


	/**
	 * Storing an area in the database.
	 * @param area       the area model containing the data to be stored
	 * @param points     the contained points
	 * @param airportId  Airport ID or null if not airport specific
	 */
	void saveAreaDatas(Area area, Collection<AreaPoints> points, Long airportId);


	/**
	 * This method gets two Strings and an int as parameter. After that it creates a new area and writes 
	 * it into the database.
	 * The Strings represent the name and the description of the new area.
	 * The int value represents the priority of the area.
	 * @param areaId
	 * @param areaDescription
	 * @param prio
	 */
	void createArea(String areaId, String areaDescription, int prio);

	/**
	 * This method updates all areas in HashMap <code>newAreas</code> and writes all of them to database
	 * @param newAreas
	 * @param newPoints
	 * @param airportId
	 */
	void updateAllAreas(HashMap<Object, Area> newAreas, HashMap<Object, ArrayList<AreaPoints>> newPoints, Long airportId);


	/**
	 * Find an area by name
	 * @param name
	 * @return Area
	 */
	public Area findByName(String name);


	/**
	 * Find an Area by ID
	 * @param id
	 * @return Area
	 */
	public Area findById(int id);


	/**
	 * This method returns a list of every area in the database that is allowed to be shown in the 
	 * airportmap.
	 */
	public List<Area> findAllForAirportmap();	
	
	/**
	 * @return all areas for an airport ordered by priority
	 */
	public List<Area> findOrderedByPriorityByAirport (final long unitId);


	/**
	 * find all areas ordered by priority
	 */
	public List<Area> findOrderedByPriority ();


	/**
	 * find all areas ordered by name (e.g. for <code>PickList</code>)
	 * @return List<Area>
	 */
	public List<Area> findAreaOrderedByName ();


	/**
	 * find all areas
	 * @return List<Area>
	 */
	public List<Area> findAll();


	/**
	 * find all areas with points for monitoring maps
	 * @return List<Area>
	 */
	public List<Area> findAllWithPoints();


	/**
	 * find all points of one area
	 * @param areaId
	 * @return List<AreaPoints>
	 */
	public List<AreaPoints> findAreaPointsByArea (int areaId);


	/**
	 * find all areas not allocated to units through unit tree
	 * @return List<Area>
	 */
	List<Area> findAreasNotAllocatedToUnit();


	/**
	 * find all areas allocated to units through unit tree
	 * @return List<Area>
	 */
	List<Area> findAreasAllocatedToUnit();


	/**
	 * find all areas in a vicinity
	 * @param positionLongMsec
	 * @param positionLatMsec
	 * @return List<Area>
	 */
	List<Area> findAreaByVicinity(int positionLongMsec, int positionLatMsec);

	/**
	 * Groups whose name matches the given one, as a list.
	 */
	public List<AreaGroup> findAreaGroupByName(String name);

	public AreaGroup findAreaGroupById(int id);

	public List<AreaGroup> findAllAreaGroups();

	public void updateAreaGroup(AreaGroup areaGroup);

	/**
	 * Inserts the group as the last child of the given parent, or as a new top-level group if the
	 * parent is null. The lft and rgt values of other groups are shifted to make room.
	 */
	public void createAreaGroup(AreaGroup areaGroup, Integer idParentGroup) throws Exception;

	/**
	 * Removes the group together with all groups nested inside it, then closes the gap in the lft
	 * and rgt values.
	 */
	public void deleteAreaGroup(AreaGroup areaGroup) throws Exception;

	/**
	 * Returns the top-level group whose range contains the given group.
	 */
	public AreaGroup getTopAreaGroup(AreaGroup areaGroup);

	/**
	 * Returns the innermost enclosing group, or an empty AreaGroup if there is none.
	 */
	public AreaGroup getDirectParentGroup(AreaGroup areaGroup);

	/**
	 * Removes the area from the group and stores the group.
	 */
	void deleteAreaFromAreaGroup(int areaGroupId, int areaId);

	}
