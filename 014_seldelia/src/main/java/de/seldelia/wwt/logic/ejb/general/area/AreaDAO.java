package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.area.Area;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for area table
 */
abstract class AreaDAO extends BaseDAO<Area> {

	/**
	 * Creates new instance of {@link AreaDAO}.
	 * 
	 * @param entityManager the entity manager to use
	 * @return the newly created instance
	 */
	static AreaDAO newInstance(EntityManager entityManager) {
		// The class is abstract, so instances come only from this factory; the cast assumes
		// BaseDAO returns an object of the class it was given.
		return (AreaDAO) newInstance(AreaDAO.class, Area.class, entityManager);
	}
	
	/**
	 * Finders with no body here; the facade calls them only through the instance made by
	 * newInstance.
	 */
	abstract List<Area> findAll();

	abstract List<Area> findAllWithPoints();

	abstract Area findByName(String name);

	abstract Area findById(int id);

	abstract List<Area> findByVicinity(int positionLongMsec,int positionLatMsec);

	abstract List<Area> findOrderedByPriority();

	abstract List<Area> findAreaOrderedByName();

	abstract List<Area> findAllForAirportmap();

	abstract List<Area> findOrderedByPriorityByAirport(long unitId);

	abstract List<Area> findAreasNotAllocatedToUnit();

	abstract List<Area> findAreasAllocatedToUnit();
}
