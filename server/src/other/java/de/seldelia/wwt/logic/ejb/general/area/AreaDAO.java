package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.area.Area;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Generic finder for area.
 * 
 */
abstract class AreaDAO extends BaseDAO<Area> {

	/**
	 * Returns created instance
	 * 
	 * @param entityManager
	 *            The entityManager to inject and handle the DB-access
	 * @return instance of this interface
	 */
	static AreaDAO newInstance(EntityManager entityManager) {
		// The class is abstract and package-private, so it is obtained only through this factory
		// with an EntityManager. The cast relies on BaseDAO.newInstance returning an instance of
		// the given class.
		return (AreaDAO) newInstance(AreaDAO.class, Area.class, entityManager);
	}

	/**
	 * Returns the Areas stored in DB
	 * 
	 * @return Areas
	 */
	@Finder("findAreaAll")
	abstract List<Area> findAll();

	/**
	 * Returns the Areas stored in DB with their points
	 * 
	 * @return Areas
	 */
	@Finder("Area.findAllWithPoints")
	abstract List<Area> findAllWithPoints();

	/**
	 * Returns the Area stored in DB with the given area name
	 * 
	 * @param areaName
	 *            The name of the Area
	 * @return Area
	 */
	@Finder("findAreaByName")
	abstract Area findByName(String areaName);

	/**
	 * Returns the Area stored in DB with the given unique ID
	 * 
	 * @param areaId
	 *            The ID of the Area
	 * @return Area
	 */
	@Finder("findAreaById")
	abstract Area findById(int areaId);

	/**
	 * Search the database for areas which contain the given longitude and latitude
	 * 
	 * @param positionLongMsec
	 *            the given positionLongMsec
	 * @param positionLatMsec
	 *            the given positionLatMsec
	 * @return A list of areas
	 */
	@Finder("findAreaByVicinity")
	abstract List<Area> findByVicinity(int positionLongMsec, int positionLatMsec);

	/**
	 * Returns the areas stored in the DB ascending by priority
	 * 
	 * @return all areas ordered by priority
	 */
	@Finder("findAreaOrderedByPriority")
	abstract List<Area> findOrderedByPriority();

	/**
	 * Returns all actual areas for rendering them in airportsmap.
	 * 
	 * @return the list of the actual areas
	 */
	@Finder("findAreaAllForAirportmap")
	abstract List<Area> findAllForAirportmap();

	/**
	 * Returns all actual areas which belongs to the unit with the given id, ascending ordered by priority.
	 * 
	 * @param unitId
	 *            the id of the airport
	 * @return all areas which belongs to the airport ordered by priority
	 */
	@Finder("findOrderedByPriorityByAirport")
	abstract List<Area> findOrderedByPriorityByAirport(long unitId);

	/**
	 * Returns all areas not allocated to any unit
	 * 
	 * @return areas not allocated to any unit
	 */
	@Finder("findAreasNotAllocatedToUnit")
	abstract List<Area> findAreasNotAllocatedToUnit();

	/**
	 * Returns all areas allocated to any unit
	 * 
	 * @return areas allocated to any unit
	 */
	@Finder("findAreasAllocatedToUnit")
	abstract List<Area> findAreasAllocatedToUnit();
}
