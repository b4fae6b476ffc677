package de.seldelia.wwt.logic.ejb.general.geofencing;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.geofencing.GeofUnitModel;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Collects the find methods for geof unit models.
 */
abstract class GeofUnitModelDAO extends BaseDAO<GeofUnitModel> {
	
	/**
	 *  Create a new GeofUnitModelDAO
	 * @param em - entity manager
	 * 
	 * @return a new GeofUnitModelDAO
	 */
	static GeofUnitModelDAO newInstance(EntityManager em) {
		// The finders have no body here. The base factory receives both the DAO class and the
		// entity class, and the cast assumes it returns a GeofUnitModelDAO subtype.
		return (GeofUnitModelDAO) newInstance(GeofUnitModelDAO.class, GeofUnitModel.class, em);
	}
	
	/**
	 * get all geof Units
	 * 
	 * @return all geof Units
	 */
	@Finder("findGeofUnitModelAll")
	abstract List<GeofUnitModel> findAll();

	/**
	 * Find the geof unit models by their geof areas refresh flag.
	 * 
	 * @param unitGeofAreasRefresh - The refresh flag.
	 * @return The list of geofUnitModel.
	 */
	@Finder("findGeofUnitModelByUnitGeofAreasRefresh")
	abstract List<GeofUnitModel> findByUnitGeofAreasRefresh(final boolean unitGeofAreasRefresh);
}
