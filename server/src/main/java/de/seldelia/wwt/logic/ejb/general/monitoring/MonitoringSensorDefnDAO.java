/*
 * Looks up MonitoringSensorDefn rows through a DAO that newInstance creates from a caller's
 * EntityManager. Each abstract finder carries the name of a named query in its @Finder annotation.
 * The group lookups come in two forms: one is keyed by a group definition's int id and the other
 * by a MonitoringSensorGroupDefn entity.
 */
package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorGroupDefn;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for MonitoringSensorDefn. Obtain instances through newInstance, since the class is abstract.
 */
public abstract class MonitoringSensorDefnDAO extends BaseDAO<MonitoringSensorDefn> 
{
	static MonitoringSensorDefnDAO newInstance(EntityManager entityManager)
	{
		return BaseDAO.newInstance(MonitoringSensorDefnDAO.class, MonitoringSensorDefn.class, entityManager );
	}

	/**
	 * Query names in this DAO begin with a lowercase prefix, and each string has to match a
	 * declared named query exactly.
	 */
	@Finder("monitoringSensorDefn.findById")
	public abstract MonitoringSensorDefn findById(int id);
	
	@Finder("monitoringSensorDefn.findAll")
	public abstract List<MonitoringSensorDefn> findAll();
	
	@Finder("monitoringSensorDefn.findAllNoneSA")
	public abstract List<MonitoringSensorDefn> findAllNoneSA();
	
	@Finder("monitoringSensorDefn.findByMonitoringGroupId")
	public abstract List<MonitoringSensorDefn> findByMonitoringGroupId(int monitoringGroupDefnId);
	
	/**
	 * Passes the group entity itself, not its id.
	 */
	@Finder("monitoringSensorDefn.findByMonitoringSensorGroup")
	public abstract List<MonitoringSensorDefn> findByMonitoringSensorGroup(MonitoringSensorGroupDefn monitoringSensorGroupDefn);
	
	@Finder("monitoringSensorDefn.findByMonitoringSensorGroupNoneAdmin")
	public abstract List<MonitoringSensorDefn> findByMonitoringSensorGroupNoneAdmin(MonitoringSensorGroupDefn monitoringSensorGroupDefn);
	
}
