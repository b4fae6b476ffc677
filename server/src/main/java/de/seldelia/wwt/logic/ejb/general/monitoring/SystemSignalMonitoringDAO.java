/*
 * Provides data access for system-level signal monitoring records. Alongside the @Finder-bound
 * named queries, two methods run hand-written queries on the inherited entityManager. One fetches
 * the first record of a group's ordered query; the other counts records per SignalState over a
 * period for several groups.
 */
package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.monitoring.SignalState;
import de.seldelia.wwt.datamodel.monitoring.SignalStateHelper;
import de.seldelia.wwt.datamodel.monitoring.SystemSignalMonitoring;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public abstract class SystemSignalMonitoringDAO extends BaseDAO<SystemSignalMonitoring>
{
	
	static SystemSignalMonitoringDAO newInstance(EntityManager entityManager)
	{
		return BaseDAO.newInstance(SystemSignalMonitoringDAO.class, SystemSignalMonitoring.class, entityManager);
	}
	
	@Finder("systemSignalMonitoring.findByMonitoringGroupDefnId")
	public abstract List<SystemSignalMonitoring> findByMonitoringGroupDefnId(int monitoringGroupDefnId);
	
	@Finder("systemSignalMonitoring.findByTimestamp")
	public abstract List<SystemSignalMonitoring> findByTimestamp(long timestamp);
	
	@Finder("systemSignalMonitoring.findByPK")
	public abstract SystemSignalMonitoring findByPK(int monitoringGroupDefnId, long timestamp);
	
	@Finder("systemSignalMonitoring.findByMonitoringGroup")
	public abstract List<SystemSignalMonitoring> findByMonitoringGroup(int monitoringGroupDefnId);
	
	@Finder("systemSignalMonitoring.findOlderThan")
	public abstract List<SystemSignalMonitoring> findOlderThan(long timestamp, int monitoringGroupDefnId);
	
	/**
	 * Uses the same named query as the findByMonitoringGroup finder, so that query's ordering
	 * decides which record is returned; returns null when the group has no records.
	 */
	public SystemSignalMonitoring getLastSystemSignalMonitoring(int monitoringGroupDefnId)
	{
		// getting the actual signal state
		Query q = entityManager.createNamedQuery("systemSignalMonitoring.findByMonitoringGroup");
		// Binds by position (?1), unlike the named parameters in the other hand-written queries,
		// so the query must declare a positional parameter.
		q.setParameter(1, monitoringGroupDefnId);
		// Limits the fetch to one row instead of loading the group's whole history.
		q.setMaxResults(1);
		q.setFirstResult(0); // first state starting at the end
		List<SystemSignalMonitoring> s = q.getResultList();

		SystemSignalMonitoring last = null;
		
		if (!s.isEmpty()) last = s.get(0);
		
		return last;
	}
	
    /**
     * Groups are queried one at a time and their per-state counts are summed: group 1 giving a row
     * (s, 3) and group 2 a row (s, 4) yields s = 7.
     */
    public Map<SignalState, Integer> getSystemSignalStateCount(long begin, long end, List<Integer> groupIds)
    {
    	if(groupIds==null || groupIds.isEmpty())
    		throw new IllegalArgumentException("groupIds cannot be null or empty");
    	
    	Map<SignalState, Integer> stateCounts = new HashMap<SignalState, Integer>();
    	// Every SignalState starts at 0, so the map reports all states even when nothing matched,
    	// and the lookup below never returns null for a known state.
    	for(SignalState s : SignalState.values())
    		stateCounts.put(s, 0);
    	
    	for(Integer groupid : groupIds)
    	{
    		Query query = entityManager.createNamedQuery("systemSignalMonitoring.countBySignalState");
    		query.setParameter("groupId", groupid);
    		query.setParameter("begin", begin);
    		query.setParameter("end", end);
    		
    		List<List<Number>> counts = query.getResultList();
    		for(List<Number> c : counts)
    		{
    			// Each result row holds the stored state code in column 0 and its count in column
    			// 1.
    			SignalState state = SignalStateHelper.getSignalState(c.get(0).intValue());
    			// Codes with no SignalState are skipped; a null key would make the lookup below
    			// return null and fail when unboxed to int.
    			if(state == null) continue;
    			
    			int oldValue = stateCounts.get(state);
    			stateCounts.put(state, c.get(1).intValue() + oldValue);
    		}
    	}
    	
    	return stateCounts;
    }
}
