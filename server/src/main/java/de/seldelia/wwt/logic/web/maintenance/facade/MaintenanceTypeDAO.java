package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Local Data Access Object for Maintenance Types. <br>
 * This class should only be used via {@link MaintenanceTypeDAO#newInstance(EntityManager)}.<br>
 * <b>Never</b> instantiate this class on other ways!
 */
public abstract class MaintenanceTypeDAO extends BaseDAO<MaintenanceType> {

	/**
	 * @return an instance of this DAO.
	 */
	public static MaintenanceTypeDAO newInstance(EntityManager entityManager) {
		return BaseDAO.newInstance(MaintenanceTypeDAO.class, MaintenanceType.class, entityManager);
	}

	/**
	 * Package access: only classes in this package, such as MaintenanceTypeFacadeBean, call these
	 * finders.
	 */
	@Finder("MaintenanceType.findAll")
	abstract List<MaintenanceType> findAll();

	@Finder("MaintenanceType.findByUnit")
	abstract List<MaintenanceType> findByUnit(long unitId);
}
