/*
 * Declares lookups for Stand entities: each abstract finder names a query through @Finder, and the
 * static factory hands this class, Stand and an entity manager to the inherited newInstance to get
 * a working instance.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.logic.jpa.dao.MultiTenantBaseDAO;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Abstract. The query methods live in the class the inherited newInstance builds for StandDAO and
 * Stand.
 */
abstract public class StandDAO extends MultiTenantBaseDAO<Stand> {

	public static StandDAO newInstance(EntityManager entityManager) {
		return newInstance(StandDAO.class, Stand.class, entityManager);
	}

	@Finder("Stand.findAllStandStates")
	abstract List<Stand> findAllStandStates();

	@Finder("Stand.findStandByName")
	abstract List<Stand> findStandByName(String name);

	@Finder(value = "Stand.findStandByID", tenant = false)
	abstract List<Stand> findStandByID(long id);

	/**
	 * Like the ID lookup, this is set to tenant = false; the tenant is passed in as an argument
	 * instead.
	 */
	@Finder(value = "Stand.findStandByTenantId", tenant = false)
	abstract List<Stand> findStandByTenantId(int tenantId);

	@Finder(value = "Stand.findStandByNameAndTenantId", tenant = false)
	abstract List<Stand> findStandByNameAndTenantId(String standName, int tenantId);

}
