/*
 * Declares the remote business interface for the monitoring data. It covers creating, updating and
 * deleting group, key, sensor and sensor-group definitions, system-level and unit-level monitoring
 * values, and signal monitoring records. It also offers lookups by id, key, group, unit and time,
 * and aggregate queries over a begin/end period. System-level records carry no unit id while
 * unit-level ones add a long unit id, so many operations come in a system and a unit variant.
 * Clients obtain an implementation through the name in JNDI_NAME and must handle the checked EJB
 * exceptions that the update and delete methods declare.
 */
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

import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;

/**
 * As an EJB remote business interface, calls may cross JVM boundaries and pass arguments and
 * results by value, so changes a client makes to a returned entity reach the server only if the
 * entity is passed back, for example to an update method.
 */
@Remote
public interface EFMMonitoringFacadeRemote
{
	/**
	 * An interface field is implicitly public static final, and this one is a compile-time
	 * constant, so client classes compile its value in and must be rebuilt if it changes.
	 */
	String JNDI_NAME = "rts/EFMMonitoringFacade/remote";

    /** MonitoringGroupDefn **/

    public MonitoringGroupDefn createMonitoringGroupDefn(MonitoringGroupDefn monitoringGroupDefn);

	/**
	 * ObjectNotFoundException is the EJB finder exception for a missing entity, so a caller must
	 * be prepared for the row to update not to exist.
	 */
	public void updateMonitoringGroupDefn(MonitoringGroupDefn monitoringGroupDefn) throws ObjectNotFoundException;

    /**
     * Callers can tell the two failures apart: RemoveException when the removal itself is refused,
     * ObjectNotFoundException when there is nothing to remove.
     */
    public void deleteMonitoringGroupDefn(MonitoringGroupDefn monitoringGroupDefn) throws RemoveException, ObjectNotFoundException;


    /** MonitoringKeyDefn **/
	
	public MonitoringKeyDefn createMonitoringKeyDefn(MonitoringKeyDefn monitoringKeyDefn);
	
	public void updateMonitoringKeyDefn(MonitoringKeyDefn monitoringKeyDefn) throws ObjectNotFoundException;

    public void deleteMonitoringKeyDefn(MonitoringKeyDefn monitoringKeyDefn) throws RemoveException, ObjectNotFoundException;

	
	/** SystemMonitoringValue **/

    public SystemMonitoringValue createSystemMonitoringValue(SystemMonitoringValue systemMonitoringValue);

    public void updateSystemMonitoringValue(SystemMonitoringValue systemMonitoringValue) throws ObjectNotFoundException;

    public void deleteSystemMonitoringValue(SystemMonitoringValue systemMonitoringValue) throws RemoveException, ObjectNotFoundException;


    /** UnitMonitoringValue **/

    public UnitMonitoringValue createUnitMonitoringValue(UnitMonitoringValue unitMonitoringValue);
	
	public void updateUnitMonitoringValue(UnitMonitoringValue unitMonitoringValue) throws ObjectNotFoundException;

    public void deleteUnitMonitoringValue(UnitMonitoringValue unitMonitoringValue) throws RemoveException, ObjectNotFoundException;

	
	/** MonitoringGroupDefn **/
	
	public MonitoringGroupDefn getMonitoringGroupDefnById(int id);
	
	public List<MonitoringGroupDefn> getMonitoringGroupDefnByType(String type);
	
	public List<MonitoringGroupDefn> getMonitoringGroupDefnByName(String name);

    public List<MonitoringGroupDefn> getMonitoringGroupDefns();
	
	
	/** MonitoringKeyDefn **/
	
	public MonitoringKeyDefn getMonitoringKeyDefnById(int id);
	
	public List<MonitoringKeyDefn> getMonitoringKeyDefnByName(String name);
	
	public List<MonitoringKeyDefn> getMonitoringKeyDefnByMonitoringGroupId(int monitoringGroupDefnId);
	
	public List<MonitoringKeyDefn> getMonitoringKeyDefnByUnit(String unit);
	
	
	/** UnitMonitoringValue **/
	
	public List<UnitMonitoringValue> getUnitMonitoringValueByMonitoringKeyDefnId(int monitoringKeyDefnId);
	
	public List<UnitMonitoringValue> getUnitMonitoringValueByTimestamp(long timestamp);
	
	public List<UnitMonitoringValue> getUnitMonitoringValueByUnitId(long unitId);
	
	/**
	 * A unit value is identified by the triple of key id, timestamp and unit id, in the same
	 * argument order as UnitMonitoringValueDAO.findByPK; the system variant below drops the unit
	 * id.
	 */
	public UnitMonitoringValue getUnitMonitoringValueByPK(int monitoringKeyDefnId, long timestamp, long unitId);
	
	
	/** SystemMonitoringValue **/
	
	public List<SystemMonitoringValue> getSystemMonitoringValueByMonitoringKeyDefnId(int monitoringKeyDefnId);
	
	public List<SystemMonitoringValue> getSystemMonitoringValueByTimestamp(long timestamp);
	
	public SystemMonitoringValue getSystemMonitoringValueByPK(int monitoringKeyDefnId, long timestamp);
	
	/**
	 * Has the same parameter as getSystemMonitoringValueByMonitoringKeyDefnId; the system value
	 * DAO likewise has two finders for a key id, bound to the distinct named queries
	 * findByMonitoringKeyDefnId and findByMonitoringKey.
	 */
	public List<SystemMonitoringValue> getSystemMonitoringValuesByMonitoringKey(int monitoringKeyDefnId);
	
	public List<UnitMonitoringValue> getUnitMonitoringValueByMonitoringKey(int monitoringKeyDefnId);
	
	/**
	 * The timestamp comes before the key id here, as in the findOlderThan finders of both value
	 * DAOs.
	 */
	public List<UnitMonitoringValue> getUnitMonitoringValuesOlderThanAndByKey(long timestamp, int monitoringKeyDefnId);
	
	/**
	 * Despite the shorter name, it is filtered by key as well and takes the same (timestamp, key
	 * id) arguments as its unit counterpart above.
	 */
	public List<SystemMonitoringValue> getSystemMonitoringValuesOlderThan(long timestamp, int monitoringKeyDefnId);
	
	
	/** MonitoringSensorDefn **/
	
	public MonitoringSensorDefn createMonitoringSensorDefn(MonitoringSensorDefn monitoringSensorDefn);
	
	public void updateMonitoringSensorDefn(MonitoringSensorDefn monitoringSensorDefn) throws ObjectNotFoundException;
	
	public void deleteMonitoringSensorDefn(MonitoringSensorDefn monitoringSensorDefn) throws RemoveException, ObjectNotFoundException;

	public MonitoringSensorDefn getMonitoringSensorById(int id);
	
	public List<MonitoringSensorDefn> getAllMonitoringSensors();
	
	public List<MonitoringSensorDefn> getAllMonitoringSensorsNoneSA();
	
	public List<SystemSignalMonitoring> getSystemSignalMonitoringByMonitoringGroup(int monitoringGroupId);

	public List<UnitSignalMonitoring> getUnitSignalMonitoringByMonitoringGroup(int monitoringGroupId);
	
	/**
	 * The primitive long return leaves no null to signal that the key and unit have no stored
	 * values.
	 */
	public long getLatestTimestampForMonitoringKeyInUnitMonitoringValue(int monitoringKeyDefnId, long unitId);
	
	public long getLatestTimestampForMonitoringKeyInSystemMonitoringValue(int monitoringKeyDefnId);
	
	public List<MonitoringSensorGroupDefn> getAllMonitoringGroupDefns();
	
	public MonitoringSensorGroupDefn createMonitoringSensorGroupDefn(MonitoringSensorGroupDefn monitoringSensorGroupDefn);
	
	public void updateMonitoringSensorGroupDefn(MonitoringSensorGroupDefn monitoringSensorGroupDefn) throws ObjectNotFoundException;
	
	public void deleteMonitoringSensorGroupDefn(MonitoringSensorGroupDefn monitoringSensorGroupDefn) throws RemoveException, ObjectNotFoundException;
	
	public MonitoringSensorGroupDefn getMonitoringSensorGroupById(int id);
	
	public List<MonitoringSensorDefn> getMonitoringSensorsByGroup(MonitoringSensorGroupDefn monitoringSensorGroupDefn);
	
	public List<MonitoringSensorDefn> getMonitoringSensorsByGroupNoneAdmin(MonitoringSensorGroupDefn monitoringSensorGroupDefn);
	
	
	public Map<Long, Long> summarizeByUnit(long begin, long end, List<Integer> monitoringKeyDefnIds);
	
	public Map<Long, Long> summarizeByUnit(long begin, long end, Integer[] monitoringKeyDefnIds);
	
	/**
	 * Returns raw List<List> rows whose columns are not typed in this signature, so callers must
	 * know the column order the implementation produces.
	 */
	public List<List> getTransmissionDelayDistribution(long begin, long end, List<Long> unitIds, List<Integer> monitoringKeyDefnIds);
	
	public List<List> getTransmissionDelayLimitFulfill(long begin, long end, List<Long> unitIds, List<Integer> monitoringKeyDefnIds);
	
	/**
	 * Takes a single key id, unlike the delay queries above that take a list; the DAO finder
	 * trafficSummerized also takes one int despite its plural parameter name.
	 */
	public List<List> getSummerizedTraffic(long begin, long end, List<Long> unitIds, int monitoringKeyDefnId);
	
	public long summarize(long begin, long end, long unitId, List<Integer> monitoringKeyDefnIds);
	
	public long summarize(long begin, long end, long unitId, Integer[] monitoringKeyDefnIds);

	public Map<SignalState, Integer> countSystemMonitoringGroupsBySignalState(long begin, long end, Integer[] monitoringGroupIds);
	
	public List<Long> getUnitIdsWithUnitMonitoringValues(long begin, long end);
	
	/**
	 * Declares no checked exception, unlike updateUnitMonitoringValue, which throws
	 * ObjectNotFoundException.
	 */
	public UnitMonitoringValue createOrUpdateUnitMonitoringValue(UnitMonitoringValue unitMonitoringValue);
	
	public List<SystemMonitoringValue> getSystemMonitoringValuesByMonitoringKeyForTimeperiode(int monitoringKeyDefnId, long begin, long end);
	
	/**
	 * The argument order is key id, begin, end, then unit id, whereas
	 * getLatestTimestampForMonitoringKeyInUnitMonitoringValue puts the unit id right after the key
	 * id.
	 */
	public List<UnitMonitoringValue> getUnitMonitoringValuesByMonitoringKeyAndUnitForTimeperiode(int monitoringKeyDefnId, long begin, long end, long unitId);
	
	public UnitSignalMonitoring createUnitSignalMonitoring(UnitSignalMonitoring unitSignalMonitoring);
	
	public SystemSignalMonitoring createSystemSignalMonitoring(SystemSignalMonitoring systemSignalMonitoring);

	/**
	 * The DAO methods of the same names return null when no record exists for the group (and
	 * unit).
	 */
	public UnitSignalMonitoring getLastUnitSignalMonitoring(long unitId, int monitoringGroupDefnId);
	
	public SystemSignalMonitoring getLastSystemSignalMonitoring(int monitoringGroupDefnId);

	public void deleteUnitSignalMonitoring(UnitSignalMonitoring unitSignalMonitoring) throws RemoveException,
			ObjectNotFoundException;
	
	public void deleteSystemSignalMonitoring(SystemSignalMonitoring systemSignalMonitoring) throws RemoveException,
			ObjectNotFoundException;
	
	/**
	 * Takes primary key objects of the nested PK class rather than entities.
	 */
	public void deleteSystemSignalsMonitoring(List<SystemSignalMonitoring.PK> systemSignalMonitoringPKs)
			throws RemoveException, ObjectNotFoundException;
	
	public void deleteUnitSignalsMonitoring(List<UnitSignalMonitoring.PK> unitSignalMonitoringPKs)
			throws RemoveException, ObjectNotFoundException;

	/**
	 * The unit signal DAO method of this name sends the state's integer value to its query, fails
	 * on a null state, and leaves units without rows out of the map.
	 */
	public Map<Long, Integer> getSignalStateSummarizedByUnit(int groupId, long begin, long end, SignalState signalState);
	
	/**
	 * The system signal DAO method of this name throws IllegalArgumentException for a null or
	 * empty list and reports every SignalState, with zero where nothing matched.
	 */
	public Map<SignalState, Integer> getSystemSignalStateCount(long begin, long end, Integer[] groupIds);
	
	
	public Map<SignalState, Integer> getSystemSignalStateCount(long begin, long end, List<Integer> groupIds);
	


	/**
	 * Takes a group id, whereas the OlderThan lookups above work per key id.
	 */
	public void deleteValuesForGroupOlderThan(int groupId, long timestamp);

	public List<MonitoringSensorDefn> getSensorsByMonitoringGroup(int groupId);

	public List<SignalMonitoringBase> getSignalsByMonitoringGroup(int groupId);

	/**
	 * get the summed monitoring key values.
	 */
	public Map<Integer, Long> getSummarized(long begin, long end, List<Integer> monitoringKeyDefnIds, boolean perUnit);

	/**
	 * Narrows getSummarized to the given unit ids and has no perUnit flag.
	 */
	public Map<Integer, Long> getSummarizedForUnits(long begin, long end, List<Integer> monitoringKeyDefnIds,
			List<Long> unitIds);
}
