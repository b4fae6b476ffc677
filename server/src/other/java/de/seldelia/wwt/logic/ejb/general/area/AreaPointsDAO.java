package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.area.AreaPoints;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Abstract data access object to the AreaPoints entity.
 */
abstract class AreaPointsDAO extends BaseDAO<AreaPoints> {

	/**
	 * Initiate a new DAO instance
	 *
	 * @param em   an entity manager
	 */
	static AreaPointsDAO newInstance(final EntityManager em) {
		// The class is abstract, so the object returned must be a subclass built by newInstance.
		// The cast relies on that object matching the class passed first.
		return (AreaPointsDAO) newInstance(AreaPointsDAO.class, AreaPoints.class, em);
	}

	/**
	 * Find areaPoints for area by id
	 *
	 * @param areaId the id of the area
	 * @param pointNumber the number of the point
	 */
	@Finder("findAreaPointsByAreaIdMissingPoints")
	abstract List<AreaPoints> findByAreaIdMissingPoints(int areaId, int pointNumber);

	/**
	 * Find areaPoints for area by id
	 *
	 * @param areaId the id of the area
	 */
	@Finder("findAreaPointsByAreaId")
	abstract List<AreaPoints> findByArea(int areaId);
}
