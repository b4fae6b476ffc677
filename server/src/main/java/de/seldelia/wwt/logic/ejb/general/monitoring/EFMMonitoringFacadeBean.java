/*
 * Serves as a stateless EJB facade, reachable both locally and remotely, over monitoring data:
 * group and key definitions, per-system and per-unit measured values, sensor and sensor-group
 * definitions, and system and unit signal records. Almost every method hands its work to one of
 * eight DAOs that initialize builds around the container-injected entity manager, so the DAO
 * fields can be used only after injection and post-construction have run. Writes to sensors and
 * signals end in checkSensorStates. It flushes pending changes, finds the most severe signal state
 * of a monitoring group and writes that state into each sensor of the group. The summarize methods
 * combine DAO aggregation rows across several keys into sums or maps.
 */
package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Being stateless, an instance keeps no client state between calls; its only fields are the entity
 * manager and the DAOs, set up once per pooled instance. The pool class setting caps the pool at
 * 100 instances, and a call waits up to the 10000 ms timeout for a free one.
 */
@Stateless(name = "EFMMonitoringFacade")
@Remote(EFMMonitoringFacadeRemote.class)
@Local(EFMMonitoringFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/EFMMonitoringFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/EFMMonitoringFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class EFMMonitoringFacadeBean implements EFMMonitoringFacadeLocal, EFMMonitoringFacadeRemote {

	private final static Log log = LogFactory.getLog(EFMMonitoringFacadeBean.class);

	
	/*
	 * EM and DAOs
	 */
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	/**
	 * Each DAO field is null until initialize runs and afterwards wraps the one injected entity
	 * manager, so DAO work and the direct entityManager calls below share the same persistence
	 * context and transaction.
	 */
	private MonitoringGroupDefnDAO monitoringGroupDefnDAO;

	private MonitoringKeyDefnDAO monitoringKeyDefnDAO;

	private SystemMonitoringValueDAO systemMonitoringValueDAO;

	private UnitMonitoringValueDAO unitMonitoringValueDAO;
	
	private MonitoringSensorDefnDAO monitoringSensorDefnDAO;
	
	private SystemSignalMonitoringDAO systemSignalMonitoringDAO;
	
	private UnitSignalMonitoringDAO unitSignalMonitoringDAO;
	
	private MonitoringSensorGroupDefnDAO monitoringSensorGroupDefnDAO;

	/**
	 * Runs after the container has injected entityManager; creating the DAOs in a constructor or
	 * field initializer would hand them a null entity manager.
	 */
	@PostConstruct
	public void initialize() {
		// create DAOs
		monitoringGroupDefnDAO = MonitoringGroupDefnDAO.newInstance(entityManager);
		monitoringKeyDefnDAO = MonitoringKeyDefnDAO.newInstance(entityManager);
		systemMonitoringValueDAO = SystemMonitoringValueDAO.newInstance(entityManager);
		unitMonitoringValueDAO = UnitMonitoringValueDAO.newInstance(entityManager);
		monitoringSensorDefnDAO = MonitoringSensorDefnDAO.newInstance(entityManager);
		systemSignalMonitoringDAO = SystemSignalMonitoringDAO.newInstance(entityManager);
		unitSignalMonitoringDAO = UnitSignalMonitoringDAO.newInstance(entityManager);
		monitoringSensorGroupDefnDAO = MonitoringSensorGroupDefnDAO.newInstance(entityManager);
	}

	
	/*
	 * create, update, delete Group, Key, SystemMonitoring and UnitMonitoring
	 */
	
	@Business(viewType = "both")
	@Override
	public MonitoringGroupDefn createMonitoringGroupDefn(MonitoringGroupDefn groupDefn) {
		// createEntity gets the caller's object and the same reference is returned, so whatever
		// the DAO sets on it reaches the caller through the return value.
		monitoringGroupDefnDAO.createEntity(groupDefn);
		return groupDefn;
	}

	@Business(viewType = "both")
	@Override
	public void updateMonitoringGroupDefn(MonitoringGroupDefn groupDefn) throws ObjectNotFoundException {
		// Loads the stored group by id and compares it with the incoming one; when equals reports
		// them equal, the DAO write is skipped entirely.
		MonitoringGroupDefn oldGroupDefn = monitoringGroupDefnDAO.findByPrimaryKey(groupDefn.getId());
		if (oldGroupDefn.equals(groupDefn)) {
			return;
		}
		monitoringGroupDefnDAO.updateEntity(groupDefn);
	}

	@Business(viewType = "both")
	@Override
	public void deleteMonitoringGroupDefn(MonitoringGroupDefn monitoringGroup) throws RemoveException,
			ObjectNotFoundException {
		// Reloads the group by id because EntityManager.remove only accepts a managed entity; a
		// detached instance, such as one sent by a remote caller, would be rejected.
		monitoringGroup = monitoringGroupDefnDAO.findByPrimaryKey(monitoringGroup.getId());

		entityManager.remove(monitoringGroup);
	}

	@Business(viewType = "both")
	@Override
	public MonitoringKeyDefn createMonitoringKeyDefn(MonitoringKeyDefn keyDefn) {
		monitoringKeyDefnDAO.createEntity(keyDefn);

		return keyDefn;
	}

	@Business(viewType = "both")
	@Override
	public void updateMonitoringKeyDefn(MonitoringKeyDefn keyDefn) throws ObjectNotFoundException {
		MonitoringKeyDefn oldKeyDefn = monitoringKeyDefnDAO.findByPrimaryKey(keyDefn.getId());
		if (oldKeyDefn.equals(keyDefn)) {
			return;
		}
		monitoringKeyDefnDAO.updateEntity(keyDefn);
	}

	@Business(viewType = "both")
	@Override
	public void deleteMonitoringKeyDefn(MonitoringKeyDefn monitoringKey) throws RemoveException,
			ObjectNotFoundException {
		// merge returns a managed copy carrying the caller's state, and the method continues with
		// that copy; the object passed in stays detached.
		monitoringKey = entityManager.merge(monitoringKey);
		// first remove the relation between the monitoring key
		// definition and the monitoring group definition
		monitoringKey.removeRelation(monitoringKey.getMonitoringGroupDefn(), MonitoringGroupDefn.class);
		entityManager.remove(monitoringKey);
	}

	@Business(viewType = "both")
	@Override
	public SystemMonitoringValue createSystemMonitoringValue(SystemMonitoringValue systemMonitoringValue) {
		systemMonitoringValueDAO.createEntity(systemMonitoringValue);

		return systemMonitoringValue;
	}

	@Business(viewType = "both")
	@Override
	public void updateSystemMonitoringValue(SystemMonitoringValue systemMonitoringValue) throws ObjectNotFoundException {
		// Values are looked up by their composite primary key rather than an id; a stored value
		// that is equal means no update.
		SystemMonitoringValue oldSystemMonitoringValue = systemMonitoringValueDAO
				.findByPrimaryKey(systemMonitoringValue.getPrimaryKey());
		if (oldSystemMonitoringValue.equals(systemMonitoringValue)) {
			return;
		}
		systemMonitoringValueDAO.updateEntity(systemMonitoringValue);
	}

	@Business(viewType = "both")
	@Override
	public void deleteSystemMonitoringValue(SystemMonitoringValue systemMonitoringValue) throws RemoveException,
			ObjectNotFoundException {
		// Same merge-then-remove steps as for key definitions, without a relation to detach first.
		systemMonitoringValue = entityManager.merge(systemMonitoringValue);

		entityManager.remove(systemMonitoringValue);
	}

	@Business(viewType = "both")
	@Override
	public UnitMonitoringValue createUnitMonitoringValue(UnitMonitoringValue unitMonitoringValue) {
		unitMonitoringValueDAO.createEntity(unitMonitoringValue);

		return unitMonitoringValue;
	}

	@Business(viewType = "both")
	@Override
	public void updateUnitMonitoringValue(UnitMonitoringValue unitMonitoringValue) throws ObjectNotFoundException {
		UnitMonitoringValue oldUnitMonitoringValue = unitMonitoringValueDAO.findByPrimaryKey(unitMonitoringValue
				.getPrimaryKey());
		if (oldUnitMonitoringValue.equals(unitMonitoringValue)) {
			return;
		}
		unitMonitoringValueDAO.updateEntity(unitMonitoringValue);
	}

	@Business(viewType = "both")
	@Override
	public void deleteUnitMonitoringValue(UnitMonitoringValue unitMonitoringValue) throws RemoveException,
			ObjectNotFoundException {
		unitMonitoringValue = entityManager.merge(unitMonitoringValue);

		entityManager.remove(unitMonitoringValue);
	}
	
	
	/*
	 * SystemMonitoringValue, UnitMonitoringValue, MonitoringKeyDefn and MonitoringGroupDefn find methods
	 */
	
	@Business(viewType = "both")
	@Override
	public MonitoringGroupDefn getMonitoringGroupDefnById(int id) {
		return monitoringGroupDefnDAO.findById(id);
	}
	
	@Business(viewType = "both")
	@Override
	public List<MonitoringGroupDefn> getMonitoringGroupDefnByType(String type) {
		return monitoringGroupDefnDAO.findByType(type);
	}
	
	@Business(viewType = "both")
	@Override
	public List<MonitoringGroupDefn> getMonitoringGroupDefnByName(String name) {
		return monitoringGroupDefnDAO.findByName(name);
	}

	@Business(viewType = "both")
	@Override
	public List<MonitoringGroupDefn> getMonitoringGroupDefns() {
		return monitoringGroupDefnDAO.findAll();
	}
	
	@Business(viewType = "both")
	@Override
	public MonitoringKeyDefn getMonitoringKeyDefnById(int id) {
		return monitoringKeyDefnDAO.findById(id);
	}
	
	@Business(viewType = "both")
	@Override
	public List<MonitoringKeyDefn> getMonitoringKeyDefnByName(String name) {
		return monitoringKeyDefnDAO.findByName(name);
	}
	
	@Business(viewType = "both")
	@Override
	public List<MonitoringKeyDefn> getMonitoringKeyDefnByMonitoringGroupId(int id) {
		return monitoringKeyDefnDAO.findByMonitoringGroupId(id);
	}
	
	@Business(viewType = "both")
	@Override
	public List<MonitoringKeyDefn> getMonitoringKeyDefnByUnit(String unit) {
		return monitoringKeyDefnDAO.findByUnit(unit);
	}
	
	@Business(viewType = "both")
	@Override
	public List<UnitMonitoringValue> getUnitMonitoringValueByMonitoringKeyDefnId(int id) {
		return unitMonitoringValueDAO.findByMonitoringKeyDefnId(id);
	}
	
	@Business(viewType = "both")
	@Override
	public List<UnitMonitoringValue> getUnitMonitoringValueByTimestamp(long timestamp) {
		return unitMonitoringValueDAO.findByTimestamp(timestamp);
	}
	
	@Business(viewType = "both")
	@Override
	public List<UnitMonitoringValue> getUnitMonitoringValueByUnitId(long id) {
		return unitMonitoringValueDAO.findByUnitId(id);
	}
	
	@Business(viewType = "both")
	@Override
	public UnitMonitoringValue getUnitMonitoringValueByPK(int monitoringKeyDefnId, long timestamp, long unitId) {
		// The unit value key has three parts (key definition id, timestamp and unit id), while the
		// system value key used by getSystemMonitoringValueByPK has only the first two.
		return unitMonitoringValueDAO.findByPK(monitoringKeyDefnId, timestamp, unitId);
	}
	
	@Business(viewType = "both")
	@Override
	public List<SystemMonitoringValue> getSystemMonitoringValueByMonitoringKeyDefnId(int id) {
		return systemMonitoringValueDAO.findByMonitoringKeyDefnId(id);
	}

	@Business(viewType = "both")
	@Override
	public List<SystemMonitoringValue> getSystemMonitoringValueByTimestamp(long timestamp) {
		return systemMonitoringValueDAO.findByTimestamp(timestamp);
	}
	
	@Business(viewType = "both")
	@Override
	public SystemMonitoringValue getSystemMonitoringValueByPK(int monitoringKeyDefnId, long timestamp) {
		return systemMonitoringValueDAO.findByPK(monitoringKeyDefnId, timestamp);
	}
	
	@Business(viewType = "both")
	@Override
	public List<SystemMonitoringValue> getSystemMonitoringValuesByMonitoringKey(int monitoringKeyDefnId) {
		return systemMonitoringValueDAO.findByMonitoringKey(monitoringKeyDefnId);
	}
	
	@Business(viewType = "both")
	@Override
	public List<UnitMonitoringValue> getUnitMonitoringValueByMonitoringKey(int monitoringKeyDefnId) {
		return unitMonitoringValueDAO.findByMonitoringKey(monitoringKeyDefnId);
	}
	
	@Business(viewType = "both")
	@Override
	public List<UnitMonitoringValue> getUnitMonitoringValuesOlderThanAndByKey(long timestamp, int monitoringKeyDefnid) {
		return unitMonitoringValueDAO.findOlderThan(timestamp, monitoringKeyDefnid);
	}
	
	@Business(viewType = "both")
	@Override
	public List<SystemMonitoringValue> getSystemMonitoringValuesOlderThan (long timestamp, int monitoringKeyDefnid) {
		return systemMonitoringValueDAO.findOlderThan(timestamp, monitoringKeyDefnid);
	}
	
	
	/*
	 * MonitoringSensor create, update, delete methods and find by Id and all
	 */
	
	@Business(viewType = "both")
	@Override
	public MonitoringSensorDefn createMonitoringSensorDefn(MonitoringSensorDefn sensorDefn) {
		// A sensor without a value starts as GREEN, so this create path never stores a null state.
		if (sensorDefn.getValue() == null) {
			sensorDefn.setValue(SignalState.GREEN);
		}
		monitoringSensorDefnDAO.createEntity(sensorDefn);
		// After the insert, the sensor's group is re-evaluated, which can overwrite the value just
		// defaulted with the group's most severe signal state.
		checkSensorStates(sensorDefn.getGroupId());
		return sensorDefn;
	}

	@Business(viewType = "both")
	@Override
	public void updateMonitoringSensorDefn(MonitoringSensorDefn sensorDefn) throws ObjectNotFoundException {
		// Unlike most update methods here, this one loads by findById; an equal stored sensor
		// returns early and also skips the group re-evaluation.
		MonitoringSensorDefn oldSensorDefn = monitoringSensorDefnDAO.findById(sensorDefn.getId());
		if (oldSensorDefn.equals(sensorDefn)) {
			return;
		}
		monitoringSensorDefnDAO.updateEntity(sensorDefn);
		// checkSensorStates in turn calls this method for each sensor of that group, and each such
		// call writes and re-evaluates only when the equality check above finds a difference.
		checkSensorStates(sensorDefn.getGroupId());
	}

	@Business(viewType = "both")
	@Override
	public void deleteMonitoringSensorDefn(MonitoringSensorDefn sensorDefn) throws RemoveException,
			ObjectNotFoundException {
		// Works on freshly loaded copies of both sensor and group. The sensor is taken out of its
		// group through removeMonitoringSensor and the group is written back, and only then is the
		// sensor row removed. Group state is not re-evaluated here.
		sensorDefn = monitoringSensorDefnDAO.findById(sensorDefn.getId());
		
		MonitoringSensorGroupDefn group = monitoringSensorGroupDefnDAO.findById(sensorDefn.getMonitoringSensorGroupDefn().getId());
		group.removeMonitoringSensor(sensorDefn);
		monitoringSensorGroupDefnDAO.updateEntity(group);
		monitoringSensorDefnDAO.removeEntity(sensorDefn);
	}

	@Business(viewType = "both")
	@Override
	public MonitoringSensorDefn getMonitoringSensorById(int id) {
		return monitoringSensorDefnDAO.findById(id);
	}
	
	@Business(viewType = "both")
	@Override
	public List<MonitoringSensorDefn> getAllMonitoringSensors() {
		return monitoringSensorDefnDAO.findAll();
	}

	@Business(viewType = "both")
	@Override
	public List<MonitoringSensorDefn> getAllMonitoringSensorsNoneSA() {
		return monitoringSensorDefnDAO.findAllNoneSA();
	}
	
	
	/*
	 * SignalMonitoring find and create methods
	 */
	
	@Business(viewType = "both")
	@Override
	public List<SystemSignalMonitoring> getSystemSignalMonitoringByMonitoringGroup(int monitoringGroupDefnId) {
		return systemSignalMonitoringDAO.findByMonitoringGroup(monitoringGroupDefnId);
	}
	
	@Business(viewType = "both")
	@Override
	public List<UnitSignalMonitoring> getUnitSignalMonitoringByMonitoringGroup(int monitoringGroupDefnId) {
		return unitSignalMonitoringDAO.findByMonitoringGroup(monitoringGroupDefnId);
	}

	@Business(viewType = "both")
	@Override
	public long getLatestTimestampForMonitoringKeyInUnitMonitoringValue(int monitoringKeyDefnId, long unitId) {
		return unitMonitoringValueDAO.findLatestTimestampForMonitoringKey(monitoringKeyDefnId, unitId);
	}

	@Business(viewType = "both")
	@Override
	public long getLatestTimestampForMonitoringKeyInSystemMonitoringValue(int monitoringKeyDefnId) {
		return systemMonitoringValueDAO.findLatestTimestampForMonitoringKey(monitoringKeyDefnId);
	}
	
	@Business(viewType = "both")
	@Override
	public List<MonitoringSensorGroupDefn> getAllMonitoringGroupDefns() {
		// Despite its name, this returns sensor group definitions, not the monitoring group
		// definitions that getMonitoringGroupDefns returns.
		return monitoringSensorGroupDefnDAO.findAll();
	}

	@Business(viewType = "both")
	@Override
	public MonitoringSensorGroupDefn createMonitoringSensorGroupDefn(MonitoringSensorGroupDefn groupDefn) {
		monitoringSensorGroupDefnDAO.createEntity(groupDefn);
		return groupDefn;
	}
	
	@Business(viewType = "both")
	@Override
	public void updateMonitoringSensorGroupDefn(MonitoringSensorGroupDefn groupDefn) throws ObjectNotFoundException {
		MonitoringSensorGroupDefn oldGroupDefn = monitoringSensorGroupDefnDAO.findById(groupDefn.getId());
		if (oldGroupDefn.equals(groupDefn)) {
			return;
		}
		monitoringSensorGroupDefnDAO.updateEntity(groupDefn);
	}
	
	@Business(viewType = "both")
	@Override
	public void deleteMonitoringSensorGroupDefn(MonitoringSensorGroupDefn monitoringGroup) throws RemoveException,
			ObjectNotFoundException {
		// Merge then remove, with no group re-evaluation and no change to the group's sensors in
		// this method.
		monitoringGroup = entityManager.merge(monitoringGroup);
		entityManager.remove(monitoringGroup);
	}
	
	@Business(viewType = "both")
	@Override
	public MonitoringSensorGroupDefn getMonitoringSensorGroupById(int id) {
		return monitoringSensorGroupDefnDAO.findById(id);
	}

	@Business(viewType = "both")
	@Override
	public List<MonitoringSensorDefn> getMonitoringSensorsByGroup(MonitoringSensorGroupDefn group) {
		return monitoringSensorDefnDAO.findByMonitoringSensorGroup(group);
	}
	
	@Business(viewType = "both")
	@Override
	public List<MonitoringSensorDefn> getMonitoringSensorsByGroupNoneAdmin(MonitoringSensorGroupDefn group) {
		return monitoringSensorDefnDAO.findByMonitoringSensorGroupNoneAdmin(group);
	}
	
	
	
	@Business(viewType = "both")
	@Override
	public Map<Long, Long> summarizeByUnit(long begin, long end, List<Integer> monitoringKeyIds) {
		// Converts the list to an array and delegates to the varargs overload. A null list fails
		// here with a NullPointerException before that overload's check, while an empty list
		// reaches the check and is rejected.
		return summarizeByUnit(begin, end, monitoringKeyIds.toArray(new Integer[monitoringKeyIds.size()]));
	}
	
	@Business(viewType = "both")
	@Override
	public Map<Long, Long> summarizeByUnit(long begin, long end, Integer... monitoringKeyIds) {
		// At least one key is required; a null or empty array raises IllegalArgumentException
		// instead of returning an empty map.
		if (monitoringKeyIds == null || monitoringKeyIds.length < 1) {
			throw new IllegalArgumentException("you must specify at least one monitoringKeyId");
		}
		Map<Long, Long> map = new HashMap<Long, Long>();
		for (Integer monitoringKeyId : monitoringKeyIds) {
			List<List<Number>> list = unitMonitoringValueDAO.summarizeByUnit(monitoringKeyId, begin, end);
			for (List<Number> result : list) {
				// Each DAO row is read as [unitId, value], and both must be Long or the casts
				// fail. Sums from different keys are added per unit: key 1 giving rows (10, 5) and
				// (11, 2) and key 2 giving (10, 3) yields {10=8, 11=2}. Units with no rows for any
				// key are absent from the map.
				long unitId = (Long) result.get(0);
				long value = (Long) result.get(1);
				if (map.containsKey(unitId)){
					value = value + map.get(unitId);
				}
				map.put(unitId, value);
			}
		}
		
		return map;
	}
	

	@Business(viewType = "both")
	@Override
	public List<List> getTransmissionDelayDistribution(long begin, long end, List<Long> unitIds, List<Integer> monitoringKeys){
		return unitMonitoringValueDAO.transmissionDelayDistribution(begin, end, unitIds, monitoringKeys);
	}

	@Business(viewType = "both")
	@Override
	public List<List> getTransmissionDelayLimitFulfill(long begin, long end, List<Long> unitIds, List<Integer> keys){
		return unitMonitoringValueDAO.transmissionDelayLimitFulfill(begin, end, unitIds, keys);
	}

	
	@Business(viewType = "both")
	@Override
	public List<List> getSummerizedTraffic(long begin, long end, List<Long> unitIds, int key) {
		return unitMonitoringValueDAO.trafficSummerized(begin, end, unitIds, key);
	}


	@Business(viewType = "both")
	@Override
	public long summarize(long begin, long end, long unitId, List<Integer> monitoringKeyIds) {
		// Same conversion as the summarizeByUnit list overload, with the same null and empty
		// behaviour.
		return summarize(begin, end, unitId, monitoringKeyIds.toArray(new Integer[monitoringKeyIds.size()]));
	}

	@Business(viewType = "both")
	@Override
	public long summarize(long begin, long end, long unitId, Integer... monitoringKeyIds) {
		if (monitoringKeyIds == null || monitoringKeyIds.length < 1) {
			throw new IllegalArgumentException("you must specify at least one monitoringKeyId");
		}
		long sum = 0;
		for (Integer monitoringKeyId : monitoringKeyIds) {
			// The DAO gives a Double per key, and a null result counts as 0. Each key's value is
			// truncated with longValue before adding, so 2.7 and 3.9 sum to 5, not 6.
			Double value = unitMonitoringValueDAO.summarize(unitId, monitoringKeyId, begin, end);
			sum += value == null ? 0 : value.longValue();
		}
		return sum;
	}

	@Business(viewType = "both")
	@Override
	public Map<SignalState, Integer> countSystemMonitoringGroupsBySignalState(long begin, long end,
			Integer... monitoringGroupIds) {
		// not implemented, always returns null
		return null;
	}
	
	@Business(viewType = "both")
	@Override
	public List<Long> getUnitIdsWithUnitMonitoringValues(long startDate, long endDate) {
		return unitMonitoringValueDAO.findByUnitsWithEntries(startDate, endDate);
	}

	@Business(viewType = "both")
	@Override
	public UnitMonitoringValue createOrUpdateUnitMonitoringValue(UnitMonitoringValue unitMonitoringValue) {
		// Looks up the stored value by getPk; a null result means there is no stored row, and the
		// value is created.
		UnitMonitoringValue oldValue = unitMonitoringValueDAO.findByPrimaryKey(unitMonitoringValue.getPk());
		if (null == oldValue) {
			return createUnitMonitoringValue(unitMonitoringValue);
		}
		try {
			// An ObjectNotFoundException from the update is logged as a warning and falls back to
			// creating the value, so that exception never reaches the caller.
			updateUnitMonitoringValue(unitMonitoringValue);
			return unitMonitoringValue;
		} catch (ObjectNotFoundException ex) {
			if (log.isWarnEnabled()) {
				log.warn("createOrUpdateUnitMonitoringValue() runs for " + unitMonitoringValue + " into", ex);
			}
			return createUnitMonitoringValue(unitMonitoringValue);
		}
	}
	
	@Business(viewType = "both")
	@Override
	public List<SystemMonitoringValue> getSystemMonitoringValuesByMonitoringKeyForTimeperiode(int monitoringKeyDefnId, long startDate, long endDate) {
		return systemMonitoringValueDAO.findByMonitoringKeyForTimeperiode(monitoringKeyDefnId, startDate, endDate);
	}
	
	@Business(viewType = "both")
	@Override
	public List<UnitMonitoringValue> getUnitMonitoringValuesByMonitoringKeyAndUnitForTimeperiode(int monitoringKeyDefnId, long unitId, long startDate, long endDate) {
		return unitMonitoringValueDAO.findByMonitoringKeyAndUnitForTimeperiode(monitoringKeyDefnId, unitId, startDate, endDate);
	}

	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	@Override
	public UnitSignalMonitoring createUnitSignalMonitoring(UnitSignalMonitoring unitSignal) {
		// REQUIRES_NEW suspends any caller transaction and runs this insert and the following
		// re-evaluation in a transaction of their own. That transaction commits when the method
		// returns normally, regardless of whether the caller's transaction later rolls back.
		unitSignalMonitoringDAO.createEntity(unitSignal);
		checkSensorStates(unitSignal.getMonitoringGroupDefnId());
		return unitSignal;
	}
	
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	@Override
	public SystemSignalMonitoring createSystemSignalMonitoring(SystemSignalMonitoring systemSignal) {
		// Same transaction handling as createUnitSignalMonitoring, for a system signal.
		systemSignalMonitoringDAO.createEntity(systemSignal);
		checkSensorStates(systemSignal.getMonitoringGroupDefnId());
		return systemSignal;
	}
	
	@Business(viewType = "both")
	@Override
	public UnitSignalMonitoring getLastUnitSignalMonitoring(long unitId, int monitoringGroupDefnId) {
		return unitSignalMonitoringDAO.getLastUnitSignalMonitoring(unitId, monitoringGroupDefnId);
	}
	
	@Business(viewType = "both")
	@Override
	public SystemSignalMonitoring getLastSystemSignalMonitoring(int monitoringGroupDefnId) {
		return systemSignalMonitoringDAO.getLastSystemSignalMonitoring(monitoringGroupDefnId);
	}
	
	@Business(viewType = "both")
	@Override
	public void deleteUnitSignalMonitoring(UnitSignalMonitoring unitSignal) throws RemoveException, ObjectNotFoundException {
		// Reloads the signal by its primary key so that remove gets a managed entity. The group id
		// is read afterwards from the removed instance, which still holds its fields;
		// checkSensorStates flushes first, so the removed signal is no longer counted.
		unitSignal = unitSignalMonitoringDAO.findByPrimaryKey(unitSignal.getPrimaryKey());
		entityManager.remove(unitSignal);
		checkSensorStates(unitSignal.getMonitoringGroupDefnId());
	}
	
	@Business(viewType = "both")
	@Override
	public void deleteSystemSignalMonitoring(SystemSignalMonitoring systemSignal) throws RemoveException, ObjectNotFoundException {
		// Same steps as deleteUnitSignalMonitoring, for system signals.
		systemSignal = systemSignalMonitoringDAO.findByPrimaryKey(systemSignal.getPrimaryKey());
		entityManager.remove(systemSignal);
		checkSensorStates(systemSignal.getMonitoringGroupDefnId());
	}
	
	@Business(viewType = "both")
	@Override
	public void deleteSystemSignalsMonitoring(List<SystemSignalMonitoring.PK> systemSignals) throws RemoveException, ObjectNotFoundException {
		// A null or empty list does nothing. Only the first key is looked up, and only its group
		// is re-evaluated, so the list must hold signals of one group; signals of other groups
		// would be deleted without their sensors being updated.
		if (systemSignals != null && !systemSignals.isEmpty()) {
			int groupId = systemSignalMonitoringDAO.findByPrimaryKey(systemSignals.get(0))
					.getMonitoringGroupDefnId();
			// The bulk JPQL delete binds the whole key list to the IN parameter and runs directly
			// in the database, bypassing the persistence context, so signal instances already
			// loaded in this transaction are not marked removed.
			Query qr = entityManager.createQuery("DELETE FROM SystemSignalMonitoring m WHERE m.pk IN (:myList)");
			qr.setParameter("myList", systemSignals);
			qr.executeUpdate();
			entityManager.flush();
			checkSensorStates(groupId);
		}
	}
	
	@Business(viewType = "both")
	@Override
	public void deleteUnitSignalsMonitoring(List<UnitSignalMonitoring.PK> unitSignals) throws RemoveException, ObjectNotFoundException {
		if (unitSignals != null && !unitSignals.isEmpty()) {
			// Same steps as deleteSystemSignalsMonitoring, with the same one-group rule.
			int groupId = unitSignalMonitoringDAO.findByPrimaryKey(unitSignals.get(0))
					.getMonitoringGroupDefnId();
			Query qr = entityManager.createQuery("DELETE FROM UnitSignalMonitoring m WHERE m.pk IN (:myList)");
			qr.setParameter("myList", unitSignals);
			qr.executeUpdate();
			entityManager.flush();
			checkSensorStates(groupId);
		}
	}

	@Business(viewType = "both")
	@Override
	public Map<Long, Integer> getSignalStateSummarizedByUnit(int groupId, long begin, long end, SignalState signalState) {
		return unitSignalMonitoringDAO.getSignalStateSummarizedByUnit(groupId, begin, end, signalState);
	}
	
	@Business(viewType = "both")
	@Override
	public Map<SignalState, Integer> getSystemSignalStateCount(long begin, long end, Integer... groupIds) {
		// Wraps the varargs array with Arrays.asList and delegates to the list overload.
		return getSystemSignalStateCount(begin, end, Arrays.asList(groupIds));
	}
	
	@Business(viewType = "both")
	@Override
	public Map<SignalState, Integer> getSystemSignalStateCount(long begin, long end, List<Integer> groupIds) {
		return systemSignalMonitoringDAO.getSystemSignalStateCount(begin, end, groupIds);
	}
	
	@Business(viewType = "both")
	@Override
	public void deleteValuesForGroupOlderThan(int monitoringGroupId, long timestamp) {
		// Returns early when the group has no keys; otherwise getStringForMonitoringKeys would
		// produce ")" and the IN clause below would not parse.
		if (getMonitoringKeyDefnByMonitoringGroupId(monitoringGroupId).isEmpty()) {
			return;
		}
		// The long timestamp is concatenated straight into the JPQL and the bound is strict, so
		// values at exactly that timestamp stay. Keys 4 and 7 with timestamp 1000 give
		// "pk.timestamp < 1000 AND pk.monitoringKeyDefnId in (4,7)". The key list is rebuilt for
		// each of the two statements. System values are deleted first, then unit values, both in
		// the caller's transaction, or in a new one if there is none, under the default
		// container-managed attribute.
		Query qr = entityManager.createQuery("DELETE FROM SystemMonitoringValue WHERE pk.timestamp < " + timestamp + 
				" AND pk.monitoringKeyDefnId in " + getStringForMonitoringKeys(monitoringGroupId));
		qr.executeUpdate();
		
		qr = entityManager.createQuery("DELETE FROM UnitMonitoringValue WHERE pk.timestamp < " + timestamp + 
				" AND pk.monitoringKeyDefnId in " + getStringForMonitoringKeys(monitoringGroupId));
		qr.executeUpdate();
	}

	// -------------------------------------------------------------
	// some helper functions
	// -------------------------------------------------------------

	@Business(viewType = "both")
	@Override
	public List<MonitoringSensorDefn> getSensorsByMonitoringGroup(int monitoringGroupId) {
		// Used by checkSensorStates to find the sensors whose state it overwrites.
		return 	monitoringSensorDefnDAO.findByMonitoringGroupId(monitoringGroupId);
	}
	
	@Business(viewType = "both")
	@Override
	public List<SignalMonitoringBase> getSignalsByMonitoringGroup(int monitoringGroupId) {
		// System signals come first, then unit signals; checkSensorStates only reads their states,
		// so the order has no effect there.
		List<SignalMonitoringBase> signals = new ArrayList<SignalMonitoringBase>();
		signals.addAll(getSystemSignalMonitoringByMonitoringGroup(monitoringGroupId));
		signals.addAll(getUnitSignalMonitoringByMonitoringGroup(monitoringGroupId));
		return signals;
	}
	
	@Business(viewType = "both")
	@Override
	public Map<Integer, Long> getSummarized(long begin, long end, List<Integer> keys, boolean unit){
		Map<Integer, Long> keyValueMap = new HashMap<Integer, Long>();
		List<List> list;
		
		// The unit flag picks which DAO does the aggregation.
		if (unit){
			list = unitMonitoringValueDAO.summerized(begin, end, keys);	
		}else{
			list = systemMonitoringValueDAO.summerized(begin, end, keys);
		}
		
		if (list != null && !list.isEmpty()){
			for (List bufferList : list){
				// Each row is [key id, sum] and must hold an Integer and a Long; a repeated key
				// keeps the last row's sum. Rows [[3, 120], [5, 40]] give {3=120, 5=40}, and a
				// null or empty result gives an empty map.
				keyValueMap.put((Integer)bufferList.get(0), (Long)bufferList.get(1));
			}
		}
		
		return keyValueMap;
	}
	
	@Business(viewType = "both")
	@Override
	public Map<Integer, Long> getSummarizedForUnits(long begin, long end, List<Integer> keys, List<Long> unitIds){
		Map<Integer, Long> keyValueMap = new HashMap<Integer, Long>();
		List<List> list;
		
		// Same row handling as getSummarized, with the unit DAO restricted to the given unit ids.
		list = unitMonitoringValueDAO.summerizedForUnits(begin, end, keys, unitIds);
		
		if (list != null && !list.isEmpty()){
			for (List bufferList : list){
				keyValueMap.put((Integer)bufferList.get(0), (Long)bufferList.get(1));
			}
		}
		
		return keyValueMap;
	}
	

	
	private String getStringForMonitoringKeys(int monitoringGroupId) {
		// Stays "" when building fails, and the failure is logged at error level.
		String keysString = "";
		try {
			// Builds "(id,id,...)" by appending each key id with a comma, then cutting the last
			// character and closing. Keys 4 and 7 give "(4,7," then "(4,7" then "(4,7)". With no
			// keys, the cut removes the opening parenthesis and the result is ")".
			String ret = "(";
			List<MonitoringKeyDefn> keys = getMonitoringKeyDefnByMonitoringGroupId(monitoringGroupId);
			for (MonitoringKeyDefn key : keys) {
				ret = ret.concat(""+key.getId()+",");
			}
			ret = ret.substring(0, ret.length()-1);
			ret += ")";
			keysString = ret;
		} catch (Exception ex) {
			log.error("runs into:", ex);
		}
		return keysString;
	}
	
	private void checkSensorStates(int monitoringGroupId) {
		// Flushing first sends this transaction's pending inserts, updates and deletes to the
		// database, so the two queries below see them.
		entityManager.flush();
		
		List<MonitoringSensorDefn> sensors = getSensorsByMonitoringGroup(monitoringGroupId);
		List<SignalMonitoringBase> signals = getSignalsByMonitoringGroup(monitoringGroupId);
		// Starts at GREEN and keeps whichever state has the higher getValue(), so the result is
		// the maximum. If GREEN's value is below that of signals valued 1, 3 and 2, the state
		// valued 3 wins; with no signals, or none above GREEN, the group is GREEN.
		SignalState state = SignalState.GREEN;
		for (SignalMonitoringBase signal : signals) {
			if (state.getValue() < signal.getValueState().getValue()) {
				state = signal.getValueState();
			}
		}
		
		// Every sensor of the group gets the same state and is written through
		// updateMonitoringSensorDefn, which re-runs this method for the group whenever it writes.
		// An ObjectNotFoundException for one sensor is logged, and the loop goes on with the rest.
		for (MonitoringSensorDefn sensor : sensors) {
			sensor.setValue(state);
			try {
				updateMonitoringSensorDefn(sensor);
			} catch (ObjectNotFoundException ex) {
				log.error("runs into: ", ex);
			}
		}
	}
}
