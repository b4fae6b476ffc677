/*
 * Provides data access for unit-level monitoring values, whose records are addressed by key id,
 * timestamp and unit id. Abstract finders are bound by @Finder to named queries, and instances
 * come from the package-private newInstance factory over an EntityManager. Besides entity lookups,
 * it declares aggregate queries: per-unit sums, totals, transmission delay distributions and limit
 * checks, traffic sums, and summaries over keys or units. Most of these return untyped result rows
 * whose layout the named query fixes.
 */
package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.monitoring.UnitMonitoringValue;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class UnitMonitoringValueDAO extends BaseDAO<UnitMonitoringValue>
{	
	/**
	 * The class is abstract, so instances come from BaseDAO.newInstance, which receives both the
	 * DAO class and the entity class.
	 */
	static UnitMonitoringValueDAO newInstance(EntityManager entityManager)
	{
		return BaseDAO.newInstance(UnitMonitoringValueDAO.class, UnitMonitoringValue.class, entityManager);
	}
	
	@Finder("unitMonitoringValue.findByMonitoringKeyDefnId")
	public abstract List<UnitMonitoringValue> findByMonitoringKeyDefnId(int monitoringKeyDefnId);
	
	@Finder("unitMonitoringValue.findByTimestamp")
	public abstract List<UnitMonitoringValue> findByTimestamp(long timestamp);
	
	@Finder("unitMonitoringValue.findByUnitId")
	public abstract List<UnitMonitoringValue> findByUnitId(long unitId);
	
	/**
	 * The composite key order is key id, timestamp, unit id.
	 */
	@Finder("unitMonitoringValue.findByPK")
	public abstract UnitMonitoringValue findByPK(int monitoringKeyDefnId, long timestamp, long unitId);
	
	@Finder("unitMonitoringValue.findByMonitoringKey")
	public abstract List<UnitMonitoringValue> findByMonitoringKey(int monitoringKeyDefnId);
	
	@Finder("unitMonitoringValue.findOlderThan")
	public abstract List<UnitMonitoringValue> findOlderThan(long timestamp, int monitoringKeyDefnId);
	
	/**
	 * The primitive long return leaves no null for a key and unit with no values.
	 */
	@Finder("unitMonitoringValue.findLatestTimestampForMonitoringKey")
	public abstract long findLatestTimestampForMonitoringKey(int monitoringKeyDefnId, long unitId);
	
	/**
	 * Takes a single key id and returns a raw List whose row layout is fixed by the named query.
	 */
	@Finder("unitMonitoringValue.summarizeByUnit")
	public abstract List summarizeByUnit(int monitoringKeyDefnId, long begin, long end);
	
	/**
	 * The argument order is the query's: unit id, key id, begin, end. This differs from the facade's
	 * summarize(begin, end, unitId, ids). The sum of the values, null when there is none.
	 */
	@Finder("unitMonitoringValue.summarize")
	public abstract Double summarize(long unitId, int monitoringKeyDefnId, long begin, long end);
	
	@Finder("unitMonitoringValue.findByMonitoringKeyAndUnitForTimeperiode")
	public abstract List<UnitMonitoringValue> findByMonitoringKeyAndUnitForTimeperiode(int monitoringKeyDefnId, long begin, long end, long unitId);
	
	/**
	 * Returns unit ids as Long values, not entities.
	 */
	@Finder("unitMonitoringValue.findByUnitsWithEntries")
	public abstract List<Long> findByUnitsWithEntries(long begin, long end);

	@Finder("unitMonitoringValue.transmissionDelayDistribution")
	public abstract List transmissionDelayDistribution(long begin, long end, List<Long> unitIds, List<Integer> monitoringKeyDefnIds);

	@Finder("unitMonitoringValue.transmissionDelayLimitFulfill")
	public abstract List transmissionDelayLimitFulfill(long begin, long end, List<Long> unitIds, List<Integer> monitoringKeyDefnIds);

	/**
	 * Takes one int key id despite the plural parameter name.
	 */
	@Finder("unitMonitoringValue.trafficSum")
	public abstract List trafficSummerized(long begin, long end, List<Long> unitIds, int monitoringKeyDefnIds);

	@Finder("unitMonitoringValue.findSummarized")
	public abstract List<List> summerized(long begin, long end, List<Integer> monitoringKeyDefnIds);
	
	
	/**
	 * The unit id filter comes last, after the key ids, whereas the delay queries above take unit
	 * ids before key ids.
	 */
	@Finder("unitMonitoringValue.findSummarizedForUnits")
	public abstract List<List> summerizedForUnits(long begin, long end, List<Integer> monitoringKeyDefnIds, List<Long> unitIds);
	
}
