package de.seldelia.wwt.logic.ejb.general.geofencing;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.geofencing.GeofZone;

import javax.persistence.EntityManager;

/**
 * Data access object for geof zones.
 */
abstract class GeofZoneDAO extends BaseDAO<GeofZone> {
	
	/**
	 *  Create a new GeofZoneDAO
	 * @param em - entity manager
	 * 
	 * @return a new GeofZoneDAO
	 */
	static GeofZoneDAO newInstance(EntityManager em) {
		// This DAO declares no finders, so only the inherited base operations are available.
		return newInstance(GeofZoneDAO.class, GeofZone.class, em);
	}
	
}
