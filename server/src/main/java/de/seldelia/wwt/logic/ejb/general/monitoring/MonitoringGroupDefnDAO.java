/*
 * Gives access to MonitoringGroupDefn rows through a DAO whose finder methods are abstract, each
 * bound by its @Finder annotation to a named query. A caller in this package gets an instance from
 * newInstance, passing its EntityManager, and then calls the finders on that instance.
 */
package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for MonitoringGroupDefn. Instances are obtained only through newInstance, not by
 * constructing this abstract class.
 */
public abstract class MonitoringGroupDefnDAO extends BaseDAO<MonitoringGroupDefn>
{
	/**
	 * Package-private, so only code in this package can create the DAO.
	 */
	static MonitoringGroupDefnDAO newInstance(EntityManager entityManager)
	{
		return BaseDAO.newInstance( MonitoringGroupDefnDAO.class, MonitoringGroupDefn.class, entityManager);
	}
	
	@Finder("MonitoringGroupDefn.findAll")
	public abstract List<MonitoringGroupDefn> findAll();
	
	@Finder("MonitoringGroupDefn.findById")
	public abstract MonitoringGroupDefn findById(int id);
	
	@Finder("MonitoringGroupDefn.findByName")
	public abstract List<MonitoringGroupDefn> findByName(String name);
	
	@Finder("MonitoringGroupDefn.findByType")
	public abstract List<MonitoringGroupDefn> findByType(String type);

}
