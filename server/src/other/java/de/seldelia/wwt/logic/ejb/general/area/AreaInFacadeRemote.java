package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.ejb.Remote;

/**
 * Remote view of the area facade. It lacks point and saveAreaDatas from the local view, so remote
 * callers cannot reach them.
 */
@Remote
public interface AreaInFacadeRemote {

	/**
	 * Name this view is looked up by; it must stay distinct from the local name.
	 */
	public static final String JNDI_NAME = "rts/AreaInFacade/remote";

	/**
	 * 
	 * @param areaValue
	 * @param exclude
	 * @param allocation 
	 */
	public void setAreaValue(Area areaValue, Collection<AreaPoints> exclude, Long allocation);

	/**
	 * 
	 * @param areaId
	 */
	public Area getAreaValue(int areaId);

	/**
	 * 
	 * @param areaId
	 */
	public String getAreaDescription(int areaId);

	public Collection<AreaData> getAreaListData();

	public Collection<Area> getAreaList();

	public void createArea(String areaType, String name, int priority);

	/**
	 * Same signature as the local view. Arguments of a remote call are serialized, so the maps and
	 * their contents must be serializable.
	 */
	public void updateAllAreas(HashMap<Object, Area> map, HashMap<Object, ArrayList<AreaPoints>> map2, Long drei);

	/**
	 * Find area by name
	 *
	 * @param name the area name
	 */
	public Area findByName(String name);

	/**
	 * Find area by primary key
	 *
	 * @param id the id of the area
	 */
	public Area findById(int id);

	/** get the preloaded Areas from the server.
	 * 
	 * @return list of areas
	 */
	public List<Area> findAllForAirportmap();

	/**
	 * Find all area entities of an airport ordered by priority
	 */
	public List<Area> findOrderedByPriorityByAirport(final long airportId);

	/**
	 * Find all entities ordered by priority
	 */
	public List<Area> findOrderedByPriority();

	/**
	 * Find all entity objects
	 */
	public List<Area> findAll();

	/**
	 * Find all entity objects with points eager
	 */
	public List<Area> findAllWithPoints();

	/**
	 * Find areaPoints for area by id. (Lazy loading
	 * so we have to do this)
	 *
	 * @param id the id of the area
	 */
	public List<AreaPoints> findAreaPointsByArea(int id);
	
	public List<Area> findAreasNotAllocatedToUnit();

	public List<Area> findAreasAllocatedToUnit();

	/**
	 * Returns the areas which are close to the specified area
	 * Close means: From the bordering points to the bordering points the distance is not greater than the specified distance
	 *
	 * @param primaryKey The key identifying the area
	 * @param distance The maximum distance between two bordering points
	 * @return A list of areas matching the specified properties
	 */
	public List<Area> findAreaByVicinity(int primaryKey, int distance);
}
