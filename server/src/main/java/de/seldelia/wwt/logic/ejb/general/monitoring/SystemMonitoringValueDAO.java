/*
 * Provides data access for system-level monitoring values. Each abstract finder is bound by
 * @Finder to a named query on SystemMonitoringValue, and the package-private newInstance factory,
 * given an EntityManager, supplies the concrete object.
 */
package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.monitoring.SystemMonitoringValue;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class SystemMonitoringValueDAO extends BaseDAO<SystemMonitoringValue> 
{
	/**
	 * The class is abstract, so it cannot be instantiated directly; BaseDAO.newInstance receives
	 * both the DAO class and the entity class.
	 */
	static SystemMonitoringValueDAO newInstance(EntityManager entityManager)
	{
		return BaseDAO.newInstance(SystemMonitoringValueDAO.class, SystemMonitoringValue.class, entityManager);
	}
	
	@Finder("systemMonitoringValue.findByMonitoringKeyDefnId")
	public abstract List<SystemMonitoringValue> findByMonitoringKeyDefnId(int monitoringKeyDefnId);
	
	@Finder("systemMonitoringValue.findByTimestamp")
	public abstract List<SystemMonitoringValue> findByTimestamp(long timestamp);
	
	@Finder("systemMonitoringValue.findByPK")
	public abstract SystemMonitoringValue findByPK(int monitoringKeyDefnId, long timestamp);
	
	@Finder("systemMonitoringValue.findByMonitoringKey")
	public abstract List<SystemMonitoringValue> findByMonitoringKey(int monitoringKeyDefnId);
	
	@Finder("systemMonitoringValue.findOlderThan")
	public abstract List<SystemMonitoringValue> findOlderThan(long timestamp, int monitoringKeyDefnId);
	

	/**
	 * The primitive long return leaves no null for a key with no values.
	 */
	@Finder("systemMonitoringValue.findLatestTimestampForMonitoringKey")
	public abstract long findLatestTimestampForMonitoringKey(int monitoringKeyDefnId);
	
	@Finder("systemMonitoringValue.findByMonitoringKeyForTimeperiode")
	public abstract List<SystemMonitoringValue> findByMonitoringKeyForTimeperiode(int monitoringKeyDefnId, long begin, long end);
	
	/**
	 * Returns raw rows as List<List>; the column layout is fixed by the named query, not by this
	 * signature.
	 */
	@Finder("systemMonitoringValue.findSummarized")
	public abstract List<List> summerized(long begin, long end, List<Integer> monitoringKeyDefnIds);


}
