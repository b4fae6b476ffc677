/*
 * Declares lookups over Maintenance entities: each abstract method carries a @Finder annotation
 * naming the query it stands for. Instances are obtained only through newInstance, which delegates
 * to BaseDAO with this class, the entity class and an EntityManager.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.maintenance.Maintenance;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Local Data Access Object for Maintenances.<br>
 * This class should only be instanciated via {@link MaintenanceDAO#newInstance(EntityManager)}<br>
 * <b>Never</b> instanciate this class on other ways!
 */
public abstract class MaintenanceDAO extends BaseDAO<Maintenance> {

	/**
	 * @return an instance of this DAO.
	 */
	public static MaintenanceDAO newInstance(EntityManager entityManager) {
		// Both class literals are passed because generic type arguments are erased at runtime; the
		// EntityManager is handed straight through.
		return BaseDAO.newInstance(MaintenanceDAO.class, Maintenance.class, entityManager);
	}

	@Finder("Maintenance.findByUnitIdAndTimePeriod")
	abstract List<Maintenance> findByUnitIdAndTimePeriod(long unitId, long from, long to);

	@Finder("Maintenance.findByUnitListAndTimePeriod")
	abstract List<Maintenance> findByUnitListAndTimePeriod(List<Long> unitIds, long from, long to);

	@Finder("Maintenance.findByTimePeriod")
	abstract List<Maintenance> findByTimePeriod(long from, long to);

	/**
	 * These two finders return one boxed value rather than a list, keyed by unit id and
	 * maintenance type id.
	 */
	@Finder("Maintenance.findLatestByUnitIdAndType")
	abstract Long findLatestByUnitIdAndType(long unitId, int maintenanceTypeId);

	@Finder("Maintenance.findMaxHoursByUnitIdAndType")
	abstract Integer findMaxHoursByUnitIdAndType(long unitId, int maintenanceTypeId);

	@Finder("Maintenance.findByUnitIdTypeAndExecDate")
	abstract List<Maintenance> findByUnitIdTypeAndExecDate(long unitId, int maintenanceTypeId, long execDate);

	@Finder("Maintenance.findMaintenanceExecutionsOfType")
	abstract List<Maintenance> findMaintenanceExecutionsOfType(int maintenanceTypeId);

}//end MaintenanceDAO
