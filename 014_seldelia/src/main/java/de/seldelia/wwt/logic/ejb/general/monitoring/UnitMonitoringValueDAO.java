package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.monitoring.UnitMonitoringValue;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for UnitMonitoringValue, keyed by key id, timestamp and unit id.
 */
public abstract class UnitMonitoringValueDAO extends BaseDAO<UnitMonitoringValue>
{	
	static UnitMonitoringValueDAO newInstance(EntityManager entityManager)
	{
		return (UnitMonitoringValueDAO)BaseDAO.newInstance(UnitMonitoringValueDAO.class, UnitMonitoringValue.class, entityManager);
	}
	
	public abstract List<UnitMonitoringValue> findByMonitoringKeyDefnId(int monitoringKeyDefnId);
	
	public abstract List<UnitMonitoringValue> findByTimestamp(long timestamp);
	
	public abstract List<UnitMonitoringValue> findByUnitId(long unitId);
	
	/**
	 * The arguments are key id, timestamp and unit id, in the same order as the facade's
	 * getUnitMonitoringValueByPK.
	 */
	public abstract UnitMonitoringValue findByPK(int monitoringKeyDefnId, long timts, long unitIdts);
	
	public abstract List<UnitMonitoringValue> findByMonitoringKey(int monitoringKeyDefnId);
	
	public abstract List<UnitMonitoringValue> findOlderThan(long timestamp, int monitoringKeyDefnId);
	
	public abstract long findLatestTimestampForMonitoringKey(int monitoringKeyDefnId, long unitId);
	
	/**
	 * Takes a single key id and returns untyped rows. The caller casts each row.
	 */
	public abstract List summarizeByUnit(int monitoringKeyDefnId, long begin, long end);
	
	/**
	 * The argument order is begin, key id, end, unit id. This differs from the facade's
	 * summarize(begin, end, unitId, ids). Swapping begin and unitId still compiles.
	 */
	public abstract int summarize(long begin, int monitoringKeyDefnId, long end, long unitId);
	
	public abstract List<UnitMonitoringValue> findByMonitoringKeyAndUnitForTimeperiode(int monitoringKeyDefnId, long begin, long end, long unitId);
	
	/**
	 * Returns the ids of units that have at least one value between begin and end.
	 */
	public abstract List<Long> findByUnitsWithEntries(long begin, long end);

	public abstract List transmissionDelayDistribution(long begin, long end, List<Long> unitIds, List<Integer> monitoringKeyDefnIds);

	public abstract List transmissionDelayLimitFulfill(long begin, long end, List<Long> unitIds, List<Integer> monitoringKeyDefnIds);

	public abstract List trafficSummerized(long begin, long end, List<Long> unitIds, int monitoringKeyDefnIds);

	public abstract List<List> summerized(long begin, long end, List<Integer> monitoringKeyDefnIds);
	
	
	/**
	 * Like summerized, but limited to the given unit ids.
	 */
	public abstract List<List> summerizedForUnits(long begin, long end, List<Integer> monitoringKeyDefnIds, List<Long> unitIds);
	
}
