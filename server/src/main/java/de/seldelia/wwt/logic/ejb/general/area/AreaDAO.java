package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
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
		// The class is abstract, so instances come only from this factory.
		return newInstance(AreaDAO.class, Area.class, entityManager);
	}
	
	/**
	 * Finders with no body here; the facade calls them only through the instance made by
	 * newInstance.
	 */
	@Finder("findAreaAll")
	abstract List<Area> findAll();

	@Finder("Area.findAllWithPoints")
	abstract List<Area> findAllWithPoints();

	@Finder("findAreaByName")
	abstract Area findByName(String name);

	@Finder("findAreaById")
	abstract Area findById(int id);

	@Finder("findAreaByVicinity")
	abstract List<Area> findByVicinity(int positionLongMsec,int positionLatMsec);

	@Finder("findAreaOrderedByPriority")
	abstract List<Area> findOrderedByPriority();

	@Finder("findAreaOrderedByName")
	abstract List<Area> findAreaOrderedByName();

	@Finder("findAreaAllForAirportmap")
	abstract List<Area> findAllForAirportmap();

	@Finder("findOrderedByPriorityByAirport")
	abstract List<Area> findOrderedByPriorityByAirport(long unitId);

	@Finder("findAreasNotAllocatedToUnit")
	abstract List<Area> findAreasNotAllocatedToUnit();

	@Finder("findAreasAllocatedToUnit")
	abstract List<Area> findAreasAllocatedToUnit();
}
