/*
 * Provides data access for unit-level signal monitoring records. Alongside the @Finder-bound named
 * queries, two methods run hand-written queries on the inherited entityManager. One fetches the
 * first record for a unit and group from an ordered query; the other turns per-unit counts of one
 * signal state over a period into a map.
 */
package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.monitoring.SignalState;
import de.seldelia.wwt.datamodel.monitoring.UnitSignalMonitoring;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public abstract class UnitSignalMonitoringDAO extends BaseDAO<UnitSignalMonitoring>
{
	static UnitSignalMonitoringDAO newInstance(EntityManager entityManager)
	{
		return BaseDAO.newInstance(UnitSignalMonitoringDAO.class, UnitSignalMonitoring.class, entityManager);
	}
	
	@Finder("unitSignalMonitoring.findByMonitoringGroupDefnId")
	public abstract List<UnitSignalMonitoring> findByMonitoringGroupDefnId(int monitoringGroupDefnId);
	
	@Finder("unitSignalMonitoring.findByTimestamp")
	public abstract List<UnitSignalMonitoring> findByTimestamp(long timestamp);
	
	@Finder("unitSignalMonitoring.findByUnitId")
	public abstract List<UnitSignalMonitoring> findByUnitId(long unitId);
	
	@Finder("unitSignalMonitoring.findByPK")
	public abstract UnitSignalMonitoring findByPK(int monitoringGroupDefnId, long timestamp, long unitId);
	
	@Finder("unitSignalMonitoring.findByMonitoringGroup")
	public abstract List<UnitSignalMonitoring> findByMonitoringGroup(int monitoringGroupDefnId);
	
	@Finder("unitSignalMonitoring.findOlderThan")
	public abstract List<UnitSignalMonitoring> findOlderThan(long timestamp, int monitoringGroupDefnId);
	
	/**
	 * Returns the first row of unitSignalMonitoring.findByUnitAndMonitoringGroup, so that query's
	 * ordering decides which record counts as the last; returns null when the unit has no record
	 * for the group.
	 */
	public UnitSignalMonitoring getLastUnitSignalMonitoring(long unitId, int monitoringGroupDefnId)
	{
		Query q = entityManager.createNamedQuery("unitSignalMonitoring.findByUnitAndMonitoringGroup");
		q.setParameter("unitId", unitId);
		q.setParameter("groupId", monitoringGroupDefnId);
		// Fetches at most one row instead of the whole history.
		q.setMaxResults(1);
		q.setFirstResult(0);
		List<UnitSignalMonitoring> s = q.getResultList();
		if(!s.isEmpty())
			return s.get(0);
		
		return null;
	}
	
	/**
	 * Units with no matching rows are absent from the map rather than mapped to 0, unlike the
	 * system state count, which pre-fills zeros.
	 */
	public Map<Long, Integer> getSignalStateSummarizedByUnit(int groupId, long begin, long end, SignalState signalState)
	{
		Query q = entityManager.createNamedQuery("unitSignalMonitoring.summarizeByUnit");
		q.setParameter("groupId", groupId);
		q.setParameter("begin", begin);
		q.setParameter("end", end);
		// The query receives the state's integer value, not the enum; a null signalState fails
		// here with a NullPointerException.
		q.setParameter("signalState", signalState.getValue());
		List<List<Number>> list = q.getResultList();
		Map<Long, Integer> summary = new HashMap<Long, Integer>();
		for(List<Number> l : list)
			summary.put(l.get(0).longValue(), l.get(1).intValue());
		return summary;
	}
}
