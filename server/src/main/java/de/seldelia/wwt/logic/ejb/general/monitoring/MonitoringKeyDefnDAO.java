/*
 * Gives access to MonitoringKeyDefn rows. newInstance builds the DAO around a caller's
 * EntityManager, and each abstract finder names the named query it stands for.
 */
package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.monitoring.MonitoringKeyDefn;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for MonitoringKeyDefn. Obtain instances through newInstance, since the class is abstract.
 */
public abstract class MonitoringKeyDefnDAO extends BaseDAO<MonitoringKeyDefn>
{
	/**
	 * Package-private and static. The abstract class cannot be built with new, so this is how code
	 * in this package gets an instance.
	 */
	static MonitoringKeyDefnDAO newInstance(EntityManager entityManager)
	{
		return BaseDAO.newInstance(MonitoringKeyDefnDAO.class, MonitoringKeyDefn.class, entityManager );
	}
	
	@Finder("MonitoringKeyDefn.findById")
	public abstract MonitoringKeyDefn findById(int id);
	
	@Finder("MonitoringKeyDefn.findByName")
	public abstract List<MonitoringKeyDefn> findByName(String name);
	
	@Finder("MonitoringKeyDefn.findByMonitoringGroupId")
	public abstract List<MonitoringKeyDefn> findByMonitoringGroupId(int monitoringGroupDefnId);
	
	@Finder("MonitoringKeyDefn.findByUnit")
	public abstract List<MonitoringKeyDefn> findByUnit(String unit);
	
}
