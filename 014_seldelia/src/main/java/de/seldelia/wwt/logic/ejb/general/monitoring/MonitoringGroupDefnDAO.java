package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for MonitoringGroupDefn. Instances are obtained only through newInstance, not by
 * constructing this abstract class.
 */
public abstract class MonitoringGroupDefnDAO extends BaseDAO<MonitoringGroupDefn>
{
	static MonitoringGroupDefnDAO newInstance(EntityManager entityManager)
	{
		// The cast throws ClassCastException unless BaseDAO.newInstance returns an instance of the
		// requested DAO class.
		return (MonitoringGroupDefnDAO) BaseDAO.newInstance( MonitoringGroupDefnDAO.class, MonitoringGroupDefn.class, entityManager);
	}
	
	public abstract List<MonitoringGroupDefn> findAll();
	
	public abstract MonitoringGroupDefn findById(int id);
	
	public abstract List<MonitoringGroupDefn> findByName(String name);
	
	public abstract List<MonitoringGroupDefn> findByType(String type);

}
