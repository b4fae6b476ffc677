package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.ejb.Local;

/**
 * Local view of the area facade. Unlike the remote view it also declares point and saveAreaDatas,
 * so callers that need those must use this view.
 */
@Local
public interface AreaInFacadeLocal {

	/**
	 * Name this view is looked up by; the remote view uses the same prefix ending in remote.
	 */
	public static final String JNDI_NAME = "rts/AreaInFacade/local";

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

	/**
	 * 
	 * @param live
	 * @param exclude
	 */
	public void point(Area live, Collection<AreaPoints> exclude);
	
	/**
	 * Takes the same parameter types as setAreaValue: an area, a collection of points and a Long.
	 */
	public void saveAreaDatas(Area eins, Collection<AreaPoints> zwei, Long drei);

	public void createArea(String areaType, String name, int priority);

	/**
	 * Takes the concrete HashMap and ArrayList types, not their interfaces, so callers must pass
	 * these classes.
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
