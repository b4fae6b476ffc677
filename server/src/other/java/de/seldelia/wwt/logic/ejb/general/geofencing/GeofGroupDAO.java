package de.seldelia.wwt.logic.ejb.general.geofencing;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.geofencing.GeofGroup;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Collects the find methods for geof groups.
 */
abstract class GeofGroupDAO extends BaseDAO<GeofGroup> {
	
	/**
	 *  Create a new GeofGroupDAO
	 * @param em - entity manager
	 * 
	 * @return a new GeofGroupDAO
	 */
	static GeofGroupDAO newInstance(EntityManager em) {
		// The class is abstract, so the base factory builds the instance from the DAO and entity
		// classes. The cast holds only if that factory returns a GeofGroupDAO subtype.
		return (GeofGroupDAO) newInstance(GeofGroupDAO.class, GeofGroup.class, em);
	}
	
	/**
	 * get all geof groups
	 * 
	 * @return all geof groups
	 */
	@Finder("findGeofGroupAll")
	abstract List<GeofGroup> findAll();

	/**
	 * Find the geof groups with the given group id.
	 * 
	 * @param groupId - The group id.
	 * @return The list of geof groups.
	 */
	@Finder("findByGeofGroupId")
	abstract List<GeofGroup> findByGeofGroupId(final long groupId);
}
