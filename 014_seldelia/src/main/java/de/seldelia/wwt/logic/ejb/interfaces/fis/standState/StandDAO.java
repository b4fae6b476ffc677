package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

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
		// The cast assumes that factory returns a StandDAO for these arguments.
		return (StandDAO) newInstance(StandDAO.class, Stand.class, entityManager);
	}

	abstract List<Stand> findAllStandStates();

	abstract List<Stand> findStandByName(String name);

	abstract List<Stand> findStandByID(long id);

	abstract List<Stand> findStandByTenantId(int tenantId);

	abstract List<Stand> findStandByNameAndTenantId(String standName, int tenantId);

}
