/*
 * Looks up MonitoringSensorGroupDefn rows, either one by id or all of them, through a DAO that
 * newInstance builds around a caller's EntityManager.
 */
package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorGroupDefn;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for MonitoringSensorGroupDefn. Instances come only from newInstance.
 */
public abstract class MonitoringSensorGroupDefnDAO extends BaseDAO<MonitoringSensorGroupDefn>
{
	
	/**
	 * Package-private, so instances can be made only from within this package.
	 */
	static MonitoringSensorGroupDefnDAO newInstance(EntityManager entityManager)
	{
		return BaseDAO.newInstance( MonitoringSensorGroupDefnDAO.class, MonitoringSensorGroupDefn.class, entityManager);
	}
	
	@Finder("MonitoringSensorGroupDefn.findById")
	public abstract MonitoringSensorGroupDefn findById(int id);
	
	@Finder("MonitoringSensorGroupDefn.findAll")
	public abstract List<MonitoringSensorGroupDefn> findAll();
	

}
