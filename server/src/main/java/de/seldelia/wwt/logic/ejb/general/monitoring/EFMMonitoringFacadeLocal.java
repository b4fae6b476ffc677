package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringKeyDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.SignalMonitoringBase;
import de.seldelia.wwt.datamodel.monitoring.SignalState;
import de.seldelia.wwt.datamodel.monitoring.SystemMonitoringValue;
import de.seldelia.wwt.datamodel.monitoring.SystemSignalMonitoring;
import de.seldelia.wwt.datamodel.monitoring.UnitMonitoringValue;
import de.seldelia.wwt.datamodel.monitoring.UnitSignalMonitoring;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Local interface for EFMMonitoringFacade
 *
 */
@Local
public interface EFMMonitoringFacadeLocal {

	/**
	 * Local JNDI name. It must match the container binding, and it differs from the remote names
	 * used by other facades.
	 */
	public static final String JNDI_NAME = "rts/EFMMonitoringFacade/local";

	/**
	 * Local calls pass arguments by reference, so the bean and the caller share the same entity
	 * instances.
	 */
	public MonitoringGroupDefn createMonitoringGroupDefn(
			MonitoringGroupDefn monitoringGroupDefn);

	public void updateMonitoringGroupDefn(
			MonitoringGroupDefn monitoringGroupDefn)
			throws ObjectNotFoundException;

	public void deleteMonitoringGroupDefn(
			MonitoringGroupDefn monitoringGroupDefn) throws RemoveException,
			ObjectNotFoundException;

	public MonitoringKeyDefn createMonitoringKeyDefn(
			MonitoringKeyDefn monitoringKeyDefn);

	public void updateMonitoringKeyDefn(MonitoringKeyDefn monitoringKeyDefn)
			throws ObjectNotFoundException;

	public void deleteMonitoringKeyDefn(MonitoringKeyDefn monitoringKeyDefn)
			throws RemoveException, ObjectNotFoundException;

	public SystemMonitoringValue createSystemMonitoringValue(
			SystemMonitoringValue systemMonitoringValue);

	public void updateSystemMonitoringValue(
			SystemMonitoringValue systemMonitoringValue)
			throws ObjectNotFoundException;

	public void deleteSystemMonitoringValue(
			SystemMonitoringValue systemMonitoringValue)
			throws RemoveException, ObjectNotFoundException;

	public UnitMonitoringValue createUnitMonitoringValue(
			UnitMonitoringValue unitMonitoringValue);

	public void updateUnitMonitoringValue(
			UnitMonitoringValue unitMonitoringValue)
			throws ObjectNotFoundException;

	public void deleteUnitMonitoringValue(
			UnitMonitoringValue unitMonitoringValue) throws RemoveException,
			ObjectNotFoundException;

	public MonitoringGroupDefn getMonitoringGroupDefnById(
			int monitoringGroupDefnId);

	public List<MonitoringGroupDefn> getMonitoringGroupDefnByType(String type);

	public List<MonitoringGroupDefn> getMonitoringGroupDefnByName(
			String groupName);

	public List<MonitoringGroupDefn> getMonitoringGroupDefns();

	public MonitoringKeyDefn getMonitoringKeyDefnById(int monitoringKeyDefnId);

	public List<MonitoringKeyDefn> getMonitoringKeyDefnByName(String name);

	public List<MonitoringKeyDefn> getMonitoringKeyDefnByMonitoringGroupId(
			int monitoringGroupId);

	public List<MonitoringKeyDefn> getMonitoringKeyDefnByUnit(String unit);

	public List<UnitMonitoringValue> getUnitMonitoringValueByMonitoringKeyDefnId(
			int monitoringKeyDefnId);

	public List<UnitMonitoringValue> getUnitMonitoringValueByTimestamp(
			long timestamp);

	public List<UnitMonitoringValue> getUnitMonitoringValueByUnitId(long unitId);

	/**
	 * The three arguments together form the lookup key. Two values with the same key definition,
	 * unit and timestamp cannot both be returned.
	 */
	public UnitMonitoringValue getUnitMonitoringValueByPK(
			int monitoringKeyDefnId, long unitId, long timestamp);

	public List<SystemMonitoringValue> getSystemMonitoringValueByMonitoringKeyDefnId(
			int monitoringKeyDefnId);

	public List<SystemMonitoringValue> getSystemMonitoringValueByTimestamp(
			long timestamp);

	/**
	 * System values have no unit, so the key is only the key definition id and the timestamp.
	 */
	public SystemMonitoringValue getSystemMonitoringValueByPK(
			int monitoringKeyDefnId, long timestamp);

	/**
	 * Returns a list of system monitoring values where passed monitoringKeyDefnId is used
	 * @param monitoringKeyDefnId
	 * @return
	 */
	public List<SystemMonitoringValue> getSystemMonitoringValuesByMonitoringKey(
			int monitoringKeyDefnId);

	/**
	 * Returns a list of unit monitoring values where passed monitoringKeyDefnId is used
	 * @param monitoringKeyDefnId
	 * @return
	 */
	public List<UnitMonitoringValue> getUnitMonitoringValueByMonitoringKey(
			int monitoringKeyDefnId);

	/**
	 * Returns a list of unit monitoring values where passed monitoringKeyDefnId is used
	 * and older than passed timestamp
	 * 
	 * @param timestamp
	 * @param monitoringKeyDefnId
	 * @return
	 */
	public List<UnitMonitoringValue> getUnitMonitoringValuesOlderThanAndByKey (
			final long timestamp, final int monitoringKeyDefnId);

	/**
	 * Returns a list of system monitoring values where passed monitoringKeyDefnId is used
	 * and older than passed timestamp
	 * 
	 * @param timestamp
	 * @param monitoringKeyDefnId
	 * @return
	 */
	public List<SystemMonitoringValue> getSystemMonitoringValuesOlderThan (
			final long timestamp, final int monitoringKeyDefnId);

	/**
	 * Sensor definitions are created from an entity, but the lookup methods below take int ids.
	 */
	public MonitoringSensorDefn createMonitoringSensorDefn(
			MonitoringSensorDefn monitoringSensorDefn);

	public void updateMonitoringSensorDefn(
			MonitoringSensorDefn monitoringSensorDefn)
			throws ObjectNotFoundException;

	public void deleteMonitoringSensorDefn(
			MonitoringSensorDefn monitoringSensorDefn) throws RemoveException,
			ObjectNotFoundException;

	public MonitoringSensorDefn getMonitoringSensorById(
			int monitoringSensorDefnId);

	public List<MonitoringSensorDefn> getAllMonitoringSensors();

	/**
	 * Filtered counterpart of getAllMonitoringSensors.
	 */
	public List<MonitoringSensorDefn> getAllMonitoringSensorsNoneSA();


	/**
	 * Returns a list of system signal monitoring items where passed monitoringGroupId is used
	 *
	 * @param monitoringGroupId the monitoring group id to be checked
	 * @return A list of found entities
	 */
	public List<SystemSignalMonitoring> getSystemSignalMonitoringByMonitoringGroup(
			int monitoringGroupId);


	/**
	 * Returns a list of unit signal monitoring items where passed monitoringGroupId is used
	 *
	 * @param monitoringGroupId the monitoring group id to be checked
	 * @return A list of found entities
	 */
	public List<UnitSignalMonitoring> getUnitSignalMonitoringByMonitoringGroup(
			int monitoringGroupId);

	/**
	 * Returns the latest timestamp for the passed unit id, monitoring key definition id combination as a long
	 *
	 * @param monitoringKeyDefnId
	 * @param unitId
	 * 
	 * @return the timestamp
	 */
	public long getLatestTimestampForMonitoringKeyInUnitMonitoringValue(
			int monitoringKeyDefnId, long unitId);

	/**
	 * Returns the latest timestamp for the passed monitoring key definition id as a long
	 *
	 * @param monitoringKeyDefnId
	 * 
	 * @return the timestamp
	 */
	public long getLatestTimestampForMonitoringKeyInSystemMonitoringValue(
			int monitoringKeyDefnId);


	/**
	 * Returns MonitoringSensorGroupDefn entities. The MonitoringGroupDefn list comes from
	 * getMonitoringGroupDefns.
	 */
	public List<MonitoringSensorGroupDefn> getAllMonitoringGroupDefns();

	public MonitoringSensorGroupDefn createMonitoringSensorGroupDefn(
			MonitoringSensorGroupDefn monitoringSensorGroupDefn);

	public void updateMonitoringSensorGroupDefn(
			MonitoringSensorGroupDefn monitoringSensorGroupDefn)
			throws ObjectNotFoundException;

	public void deleteMonitoringSensorGroupDefn(
			MonitoringSensorGroupDefn monitoringSensorGroupDefn)
			throws RemoveException, ObjectNotFoundException;

	public MonitoringSensorGroupDefn getMonitoringSensorGroupById(
			int monitoringSensorGroupDefnId);

	public List<MonitoringSensorDefn> getMonitoringSensorsByGroup(
			MonitoringSensorGroupDefn monitoringSensorGroupDefn);

	/**
	 * Filtered counterpart of getMonitoringSensorsByGroup for the same group.
	 */
	public List<MonitoringSensorDefn> getMonitoringSensorsByGroupNoneAdmin(
			MonitoringSensorGroupDefn monitoringSensorGroupDefn);

	/**
	 * Summarizes unit monitoring values of the given monitoring keys for all units within interval and
	 * returns the summarized value for each unitId
	 *
	 * @param fromTimestamp
	 * @param toTimestamp
	 * @param monitoringKeyIds
	 * @return
	 */
	public Map<Long, Long> summarizeByUnit(long fromTimestamp,
			long toTimestamp, List<Integer> monitoringKeyIds);

	/**
	 * Summarizes all unit monitoring values of the given monitoring keys/types of all units
	 * within the given timeframe and returns the summarized value for each unitId.
	 *
	 * @param fromTimestamp
	 * @param toTimestamp
	 * @param monitoringKeyDefnIds
	 * @return
	 */
	public Map<Long, Long> summarizeByUnit(long fromTimestamp,
			long toTimestamp, Integer[] monitoringKeyDefnIds);

	/**
	 * Calculates the distribution of the transmission delays over a predefined set of intervals.
	 *
	 * @param fromTimestamp
	 * @param toTimestamp
	 * @param unitIds
	 * @param monitoringKeyDefnIds
	 * @return
	 */
	public List<List> getTransmissionDelayDistribution(long fromTimestamp,
			long toTimestamp, List<Long> unitIds,
			List<Integer> monitoringKeyDefnIds);

	/**
	 * This method summarizes the fulfillment of the transmission delay limits for the list of monitoringKeyDefnIds for
	 * every unitId in the list.
	 *
	 * @param fromTimestamp
	 * @param toTimestamp
	 * @param unitIds
	 * @param monitoringKeyDefnIds
	 * @return
	 */
	public List<List> getTransmissionDelayLimitFulfill(long fromTimestamp,
			long toTimestamp, List<Long> unitIds,
			List<Integer> monitoringKeyDefnIds);

	/**
	 * summarizes the daily distribution of the traffic costs for all carriers the defined vehicle unit(s)
	 *
	 * @param fromTimestamp
	 * @param toTimestamp
	 * @param unitIds
	 * @param monitoringKeyDefnId
	 * @return
	 */
	public List<List> getSummerizedTraffic(long fromTimestamp,
			long toTimestamp, List<Long> unitIds, int monitoringKeyDefnId);

	/**
	 * Overloaded with a List and an Integer[] variant. A literal null as the last argument is
	 * ambiguous and does not compile, so cast it to the intended type.
	 */
	public long summarize(long fromTimestamp, long toTimestamp,
			long unitId, List<Integer> monitoringKeyDefnIds);

	/**
	 * Array variant of summarize. The result is a primitive long, so no null can signal an empty
	 * result.
	 */
	public long summarize(long fromTimestamp, long toTimestamp,
			long unitId, Integer[] monitoringKeyDefnIds);

	/**
	 * Each unit monitoring items holds a signal state which indicates how a monitoring group
	 * belonging to the unit performed. This method now summarizes how often which state is assigned, either by unit
	 * or accross all units of the system.
	 *
	 * @param fromTimestamp
	 * @param toTimestamp
	 * @param monitoringGroupIds
	 * @return
	 */
	public Map<SignalState, Integer> countSystemMonitoringGroupsBySignalState(long fromTimestamp, long toTimestamp,
			Integer[] monitoringGroupIds);

	/**
	 * Returns unit ids only. Use summarizeByUnit to get the values per unit for the same time
	 * span.
	 */
	public List<Long> getUnitIdsWithUnitMonitoringValues(long fromTimestamp,
			long toTimestamp);


	/**
	 * Callers should use the returned instance, since the passed entity may not be the one that is
	 * stored.
	 */
	public UnitMonitoringValue createOrUpdateUnitMonitoringValue(
			UnitMonitoringValue unitMonitoringValue);

	/**
	 * Both bounds are passed as long. Their order is from, then to, as in the other period
	 * queries.
	 */
	public List<SystemMonitoringValue> getSystemMonitoringValuesByMonitoringKeyForTimeperiode(
			int monitoringKeyDefnId, long fromTimeStamp, long toTimeStamp);

	/**
	 * Key definition first, then unit, unlike getUnitMonitoringValueByPK, where the timestamp
	 * follows the unit.
	 */
	public List<UnitMonitoringValue> getUnitMonitoringValuesByMonitoringKeyAndUnitForTimeperiode(
			int monitoringKeyDefnId, long unitId, long fromTimeStamp, long toTimeStamp);

	/**
	 * Stores the passed signal monitoring entity
	 *
	 * @param signalMonitoring
	 * @return
	 */
	public UnitSignalMonitoring createUnitSignalMonitoring(UnitSignalMonitoring signalMonitoring);

	/**
	 * Stores the passed signal monitoring entity
	 *
	 * @param signalMonitoring
	 * @return
	 */
	public SystemSignalMonitoring createSystemSignalMonitoring(SystemSignalMonitoring signalMonitoring);

	/**
	 * Returns the (chronologically) last entry for the given unit id and monitoring group id
	 *
	 * @param unitId
	 * @param monitoringGroupId
	 * @return
	 */
	public UnitSignalMonitoring getLastUnitSignalMonitoring(final long unitId, final int monitoringGroupId);


	/**
	 * Returns the (chronologically) last entry for the given monitoring group id
	 *
	 * @param monitoringGroupId
	 * @return
	 */
	public SystemSignalMonitoring getLastSystemSignalMonitoring(final int monitoringGroupId);

	/**
	 * Deletes the passed signal monitoring entry
	 *
	 * @param signalMonitoring
	 * @throws RemoveException
	 * @throws ObjectNotFoundException
	 */
	public void deleteUnitSignalMonitoring(
			UnitSignalMonitoring signalMonitoring) throws RemoveException, ObjectNotFoundException;

	/**
	 * Deletes the passed signal monitoring entry
	 *
	 * @param signalMonitoring
	 * @throws RemoveException
	 * @throws ObjectNotFoundException
	 */
	public void deleteSystemSignalMonitoring(
			final SystemSignalMonitoring signalMonitoring) throws RemoveException, ObjectNotFoundException;

	/**
	 * Deletes the system signals monitoring for the list of primary keys
	 *
	 * @param primaryKeys
	 * @throws RemoveException
	 * @throws ObjectNotFoundException
	 */
	public void deleteSystemSignalsMonitoring(
			List<SystemSignalMonitoring.PK> primaryKeys) throws RemoveException, ObjectNotFoundException;

	/**
	 * Deletes the unit signals monitoring for the list of primary keys
	 *
	 * @param primaryKeys
	 * @throws RemoveException
	 * @throws ObjectNotFoundException
	 */
	public void deleteUnitSignalsMonitoring(
			List<de.seldelia.wwt.datamodel.monitoring.UnitSignalMonitoring.PK> primaryKeys) throws RemoveException, ObjectNotFoundException;

	/**
	 * Summarizes the desired signal state for all units in the given time span
	 *
	 * @param monitoringGroupId
	 * @param fromTimeStamp
	 * @param toTimeStamp
	 * @param signalState
	 * @return
	 */
	public Map<Long, Integer> getSignalStateSummarizedByUnit(int monitoringGroupId, long fromTimeStamp, long toTimeStamp, SignalState signalState);

	/**
	 * Summarizes the system signal state for all monitoring groups in the given time span.
	 *
	 * @param fromTimeStamp
	 * @param toTimeStamp
	 * @param monitoringGroupIds
	 * @return
	 */
	public Map<SignalState, Integer> getSystemSignalStateCount(long fromTimeStamp, long toTimeStamp, Integer[] monitoringGroupIds);

	/**
	 * Summarizes the system signal state for passed list of monitoring groups in the given time span
	 *
	 * @param fromTimeStamp
	 * @param toTimeStamp
	 * @param monitoringGroupIds
	 * @return
	 */
	public Map<SignalState, Integer> getSystemSignalStateCount(long fromTimeStamp, long toTimeStamp, List<Integer> monitoringGroupIds);

	/**
	 * Deletes all unit and system monitoring entities for the passed monitoring group, that are older than the passed timestamp
	 * 
	 * @param monitoringGroupId
	 * @param timestamp
	 */
	public void deleteValuesForGroupOlderThan(final int monitoringGroupId, final long timestamp);


	/**
	 * Returns a list of all monitoring definition entities that belong to passed monitoring group
	 *
	 * @param monitoringGroupId
	 * @return
	 */
	public List<MonitoringSensorDefn> getSensorsByMonitoringGroup(int monitoringGroupId);

	/**
	 * Returns a list of all signal monitoring entities that belong to passed monitoring group
	 *
	 * @param monitoringGroupId
	 * @return
	 */
	public List<SignalMonitoringBase> getSignalsByMonitoringGroup(int monitoringGroupId);

	/**
	 * Summarizes unit monitoring values of the given monitoring keys for all units within interval and
	 * returns the summarized value for each monitoring key id
	 *
	 * @param fromTimestamp
	 * 			minimum timestamp for unit monitoring values
	 * @param toTimestamp
	 * 			the maximum timestamp for unit monitoring
	 * @param monitoringKeyIds
	 * 			the list of monitoring keys for which monitoring entities must be summarized
	 * @param isDiff
	 * 			whether the values are summarized as differences
	 *
	 * @return
	 * 			Map with monitoring key ids as key and summarized value (long) of monitoring key as value
	 */
	public Map<Integer, Long> getSummarized(long fromTimestamp,
			long toTimestamp, List<Integer> monitoringKeyIds, boolean isDiff);

	/**
	 * Summarizes unit monitoring values of the given monitoring keys for the given units within interval
	 *
	 * @param fromTimestamp
	 * @param toTimestamp
	 * @param monitoringKeyIds
	 * @param unitIds
	 * @return
	 */
	public Map<Integer, Long> getSummarizedForUnits(long fromTimestamp,
			long toTimestamp, List<Integer> monitoringKeyIds, List<Long> unitIds);


}
