/*
 * Turns "measurement" events, marked by an "mt" property, into stored measurement history and
 * interval records for each unit id in the EventInfo. For each unit, handleMeasurementEvent parses
 * time, type and value. If the cached measurement falls inside the threshold window of the widest
 * interval definition, it attaches that cache to the new event. It then persists through the event
 * persister facade, feeds the result to the measurement trigger and appends one wrapper per stored
 * record to the shared eventWrappers list. initialize must run before handleEvent, since every
 * service and facade field is filled there.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.measurement.MeasurementCache;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;
import de.seldelia.wwt.datamodel.measurement.MeasurementInterval;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.triggers.measurment.MeasurementTrigger;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementEvent;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.measurement.NoMeasurementDefinitionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Event handler for events of type 'measurement'
 * 
 */
public class MeasurementEventHandler implements IEventHandler {

	/**
	 * Logger
	 */
	private static final Log log = LogFactory.getLog(MeasurementEventHandler.class);
	/**
	 * Counter class, to be injected at runtime
	 */
	private MonitoringMBean measurementEventCounter;
	/**
	 * Facade for all measurement related information
	 */
	private MeasurementFacadeLocal measurementFacade;
	/**
	 * Service deciding whether missing master data may be created from events
	 */
	private InfomanEventServiceMBean infomanEventService;
	/**
	 * Facade for storing the event into the history and cache
	 */
	private EventPersisterFacadeLocal eventPersisterFacade = null;
	/**
	 * Trigger for interval building
	 */
	private MeasurementTrigger measurementTrigger = null;

	/**
	 * @see IEventHandler.handleEvent()
	 */
	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers) {
		// The result stays SUCCESS when the event has no "mt" key or the unit id array is empty.
		EventResult result = EventResult.SUCCESS;
		if (event.containsKey("mt")) {
			int numUnits = eventInfo.unitIds.length;
			for (int i = 0; i != numUnits; i++) {
				// Stops at the first unit whose handling fails and returns ERROR, so later units
				// are skipped while wrappers already added for earlier units stay in the list.
				if (!handleMeasurementEvent(event, eventInfo.unitIds[i], eventInfo, eventWrappers))
					return EventResult.ERROR;
			}
		}

		return result;
	}

	/*---PRIVATE CONTROL---*/
	/**
	 * Handles one measurement event for one single unit
	 * 
	 * @param event
	 *            the event
	 * @param unitId
	 *            the unit for the measurement
	 * @param eventInfo
	 *            the extracted incoming eventInfo
	 * @return true, in case the event has been handled successfully
	 */
	private boolean handleMeasurementEvent(Properties event, long unitId, EventInfo eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers) {
		// Becomes true only when the try block below runs to its end.
		boolean success = false;

		log.debug("handleMeasurementEvent() new event of type 'measurement'");

		measurementEventCounter.increment();
		// These parses happen outside the try block, so a missing or non-numeric "t", "mt" or "mv"
		// throws out of handleEvent instead of producing a false result.
		long timestamp = Long.parseLong(event.getProperty("t"));
		long receiveTime = eventInfo.receiveTime;

		int measurementTypeId = Integer.parseInt(event.getProperty("mt"));
		float measurementValue = Float.parseFloat(event.getProperty("mv"));

		List<MeasurementIntervalDefn> measurementIntervalDefns = measurementFacade
				.getMeasurementIntervalDefn(measurementTypeId);
		// Only the interval definition with the largest maximum threshold decides whether the
		// cached value is carried along.
		MeasurementIntervalDefn measurementIntervalDefn = getMaxThresholdInterval(measurementIntervalDefns);
		MeasurementCache cache = measurementFacade.getMeasurementCacheByUnitAndType(unitId, measurementTypeId);
		MeasurementEvent cacheEvent = null;
		log.debug("measurementTypeId " + measurementTypeId);

		log.debug("MeasurementCache " + cache);
		log.debug("MeasurementIntervalDefn " + measurementIntervalDefn);
		// Without an interval definition or a cache entry for this unit and type, the event goes
		// on without a cached predecessor.
		if (measurementIntervalDefn != null && cache != null) {
			// Both bounds count back from the event timestamp, with the definition's durations
			// multiplied by 1000. For example, timestamp 1,000,000 with max 600 and min 60 gives
			// bounds 400,000 and 940,000.
			long thresholdMaxDuration = timestamp
					- measurementIntervalDefn.getThreshold_duration_max().intValue() * 1000;
			long thresholdMinDuration = timestamp
					- measurementIntervalDefn.getThreshold_duration_min().intValue() * 1000;
			log.debug("thresholdMaxDuration " + thresholdMaxDuration);
			log.debug("thresholdMinDuration " + thresholdMinDuration);
			log.debug("cache.getCreateTime() " + cache.getCreateTime());
			// Both comparisons are strict, so a cache created exactly on either bound is not
			// included. With the bounds above, a create time of 500,000 qualifies but 950,000 does
			// not.
			if (thresholdMaxDuration < cache.getCreateTime() && cache.getCreateTime() < thresholdMinDuration) {
				// Copies the cache entry into a MeasurementEvent that keeps the cache's own unit,
				// definition, times, value, area, user and history.
				cacheEvent = new MeasurementEvent(cache.getUnitId(), cache.getMeasurementDefinitionId(),
						cache.getCreateTime(), cache.getReceiveTime(), cache.getValue());
				cacheEvent.setAreaId(cache.getAreaId());
				cacheEvent.setGdataHistoryId(cache.getGdataHistoryId());
				cacheEvent.setUser(cache.getUseUser());
				cacheEvent.setMeasurementHistory(cache.getHistory());
				log.debug("Include last cache element maxduration < creatt" + cacheEvent);
			}
		}

		// The measurement type id from "mt" is used directly as the measurement definition id, and
		// event() looks the definition up under it.
		MeasurementEvent measurementEvent = new MeasurementEvent(unitId, measurementTypeId, timestamp, receiveTime,
				measurementValue);
		measurementEvent.setAreaId(eventInfo.areaId);
		measurementEvent.setGdataHistoryId(eventInfo.gdataHistoryId);
		measurementEvent.setUser(eventInfo.useUser);
		if (cacheEvent != null) {
			log.debug("Adding measurement cache to event. " + cacheEvent);
			measurementEvent.setCachedMeasurementEvent(cacheEvent);
		}

		try {
			// A null wrapper means the persister returned no result. No wrappers are added and no
			// intervals are built, yet success is still set to true.
			SerializableEventWrapper wrapper = event(measurementEvent);
			// Check result
			if (wrapper != null) {
				wrapper.set_typeOfEvent("MeasurementHistoryAndCache");
				eventWrappers.add(wrapper);
				// The persisted history is set on the event before the trigger is fed, so the
				// trigger sees the stored record.
				measurementEvent.setMeasurementHistory((MeasurementHistory) wrapper.get_historyValue());
				List<MeasurementInterval> intervals = measurementTrigger.feedTrigger(measurementEvent);
				for (MeasurementInterval interval : intervals) {
					// Each interval is stored first, and the instance returned by the facade is
					// the one wrapped and sent on.
					interval = measurementFacade.createMeasurementInterval(interval);
					wrapper = new SerializableEventWrapper();
					wrapper.set_typeOfEvent("MeasurementInterval");
					wrapper.setMeasurementIntervalValue(interval);
					eventWrappers.add(wrapper);
				}
			}

			success = true;
		} catch (NoMeasurementDefinitionException ex) {
			log.debug("handleMeasurementEvent() runs into ", ex);
		} catch (Exception ex) {
			log.error("handleMeasurementEvent() runs into ", ex);
		}

		return success;
	}

	/**
	 * Handles an incoming MeasurementEvent
	 * 
	 * @param mEvent
	 *            the event to persist.
	 * @return a wrapper holding the persisted cache and history values, or null
	 *         if persisting failed
	 */
	private SerializableEventWrapper event(MeasurementEvent mEvent) throws NoMeasurementDefinitionException {
		SerializableEventWrapper docEvent = null;
		int measurementDefinitionId = mEvent.getMeasurementDefinitionId();

		MeasurementDefinition measurementDefinition = measurementFacade
				.getMeasurementDefinition(measurementDefinitionId);

		// create the master data on demand, if allowed
		if (measurementDefinition == null) {

			// When lazy creation of master data is disabled, an unknown definition id fails at
			// once.
			if (!infomanEventService.isLazyCreateOfMasterdataByEvents()) {
				log.warn("No MeasurementDefinition with id: " + measurementDefinitionId);
				throw new NoMeasurementDefinitionException("No Measurement Definition with id: "
						+ measurementDefinitionId);
			}
			try {
				// create a master measurement type
				// create a new type on demand
				List<MeasurementType> allType = measurementFacade.getMeasurementTypes();
				// Only when no measurement type exists at all is one type created, together with
				// one unit. This gives allType.get(0) below a type to use.
				if (allType.isEmpty()) {
					MeasurementType mType = new MeasurementType();
					String name = "exapmleName";
					mType.setName(name);
					mType.setEnabled(true);
					mType = measurementFacade.createMeasurementTypeFlush(mType);

					// create measurement-unit for this mtype
					MeasurementUnit unit = new MeasurementUnit();
					unit.setMeasurementTypeId(mType.getId());
					unit.setFormatPattern("##.###");
					unit.setDescription("test");
					unit.setName("test");

					unit = measurementFacade.createMeasurementUnit(unit);

					// update the local mType

					mType.getMeasurementUnits().add(unit);
					// The list is reloaded so it holds the persisted type rather than the locally
					// built one.
					allType = measurementFacade.getMeasurementTypes();
				}
				MeasurementType usedMeasuremantType = allType.get(0);

				// create a measurementdefinition
				MeasurementDefinition current = new MeasurementDefinition();
				// The new definition takes the incoming id, so the reload below finds it under the
				// same id the event carries.
				current.setId(measurementDefinitionId);
				// Uses the first unit of the first type. If that type has no units, next() throws
				// and the catch below turns this into a missing-definition failure.
				current.setMeasurementUnitId(usedMeasuremantType.getMeasurementUnits().iterator().next().getId());
				current.setName("Definition" + measurementDefinitionId);

				measurementFacade.createMeasurementDefinitionFlush(current);

				// now load it again
				measurementDefinition = measurementFacade.getMeasurementDefinition(measurementDefinitionId);

			} catch (Exception ex) {
				int i = 10;
				i++;

				// Creation errors are logged and reported as a missing definition.
				log.error("can't create measurement", ex);
				// Any failure while creating master data is reported to the caller as a missing
				// definition.
				throw new NoMeasurementDefinitionException("No Measurement Definition with id: "
						+ measurementDefinitionId);
			}

		}

		MeasurementHistory mHistory = new MeasurementHistory();
		mHistory.setUnitId(mEvent.getUnitId());
		mHistory.setCreateTime(mEvent.getCreateTime());
		mHistory.setReceiveTime(mEvent.getReceiveTime());
		mHistory.setMeasurementDefinitionId(mEvent.getMeasurementDefinitionId());
		mHistory.setValue(mEvent.getValue());
		mHistory.setAreaId(mEvent.getAreaId());

		// The user is optional; without one the history keeps no user id.
		if (mEvent.getUser() != null) {
			mHistory.setUseUserId(mEvent.getUser().getId());
		}
		mHistory.setGdataHistoryId(mEvent.getGdataHistoryId());

		// The definition's cache-only flag is passed to the persister, which returns both the
		// cache and the history record.
		EventPersisterResult<MeasurementCache, MeasurementHistory> result = eventPersisterFacade.persist(mHistory,
				measurementDefinition.isCacheOnly());
		if (result == null) {
			return null;
		}

		// The wrapper carries both stored records; the caller reads the history back out of it.
		docEvent = new SerializableEventWrapper();
		docEvent.set_cacheValue(result.cache);
		docEvent.set_historyValue(result.history);

		return docEvent;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.seldelia.wwt.logic.ejb.dataIn.event.handlers.IEventHandler#initialize()
	 */
	@Override
	public void initialize() {
		// Any lookup failure is logged and rethrown as an EJBException, so the handler never
		// starts half initialized.
		try {
			this.infomanEventService = ServiceFactory.getInstance().getService(InfomanEventServiceMBean.class);
			this.measurementEventCounter = ServiceFactory.getInstance().getService(MonitoringMBean.class,
					"MeasurementEvents");
			// The trigger comes from a static accessor rather than from JNDI.
			this.measurementTrigger = MeasurementTrigger.getMeasurementTrigger();

			InitialContext context = new InitialContext();
			this.measurementFacade = (MeasurementFacadeLocal) context
					.lookup("rts/MeasurementFacade/local");
			this.eventPersisterFacade = (EventPersisterFacadeLocal) context
					.lookup("rts/EventPersisterFacade/local");
		} catch (Exception e) {
			log.error("MeasurementEventHandler() runs into", e);
			throw new EJBException("EJB reference problem", e);
		}
	}

	/**
	 * Picks the definition with the largest maximum threshold duration. Thresholds 30, 120 and 60
	 * yield the one with 120. A null or empty list returns null.
	 */
	private MeasurementIntervalDefn getMaxThresholdInterval(List<MeasurementIntervalDefn> defns) {
		MeasurementIntervalDefn maxDefn = null;
		int maxThreshold = 0;
		if (defns != null) {
			for (MeasurementIntervalDefn measurementIntervalDefn : defns) {
				// While maxThreshold is still 0, the current definition is always taken, so the
				// first element becomes the initial candidate.
				if (maxThreshold == 0 || measurementIntervalDefn.getThreshold_duration_max().intValue() > maxThreshold) {
					maxThreshold = measurementIntervalDefn.getThreshold_duration_max();
					maxDefn = measurementIntervalDefn;
				}
			}
		}
		return maxDefn;
	}
}
