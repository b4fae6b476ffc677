/*
 * Handles measurement events, which are property sets that contain "mt", and handles each unit id
 * in the event info on its own. For each unit it parses the timestamp, type and value. It can
 * attach the unit's cached measurement when that cache's age falls inside the widest interval
 * definition for the type. It then persists the event as history through the event persister,
 * creating a missing definition when lazy master-data creation is on. Finally it feeds the event
 * to the trigger, persists every interval the trigger returns, and appends wrappers for the
 * history/cache and for each interval to the caller's list. initialize() must run first, because
 * every collaborator is null until it has.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.MeasurementCacheValue;
import de.seldelia.util.observable.wrapper.MeasurementHistoryValue;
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
 * <p>
 * This class operates on events of a specific type. It checks if it is
 * capable of handling the event and if so it handles the event.
 * </p>
 */
public class MeasurementEventHandler implements IEventHandler {

    private static final Log                 log = LogFactory.getLog(MeasurementEventHandler.class);
    /**
     * Monitoring counter fetched in initialize under the name "MeasurementEvents"; it is
     * incremented once per unit handled, before any parsing, so failed units are counted too.
     */
    private MonitoringMBean                  measurementEventCounter;
    /**
     * JNDI-looked-up facade used for interval definitions, the per-unit cache, definition lookup
     * and creation, and storing trigger intervals.
     */
    private MeasurementFacadeLocal           measurementFacade;

    /**
     * Consulted only when a definition is missing, to decide between lazy creation and failing.
     */
    private InfomanEventServiceMBean         infomanEventService;

    /**
     * Writes the history record and returns the resulting cache and history; the result is null
     * when nothing was stored.
     */
    private EventPersisterFacadeLocal        eventPersisterFacade = null;

    /**
     * Obtained from a static accessor in initialize; turns each persisted measurement event into
     * zero or more intervals.
     */
    private MeasurementTrigger               measurementTrigger   = null;

    /**
     * Events without "mt" are ignored and return SUCCESS. Units are handled in array order, and
     * the first failing unit ends the loop with ERROR. Wrappers added by earlier units stay in the
     * list. For example, with units [a, b, c] where b fails, a's wrappers remain and c is never
     * handled.
     */
    @Override
    public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo,
            ArrayList<SerializableEventWrapper> eventWrappers) {
        // Never reassigned, so the only ERROR path is the early return inside the loop.
        EventResult result = EventResult.SUCCESS;
        // Check if this is a measurement event:
        if (event.containsKey("mt")) {
            // Its a measurement event!
            int numUnits = eventInfo.unitIds.length;
            // With an empty unit id array the loop body never runs and SUCCESS is returned.
            for (int i = 0; i != numUnits; i++) {
                if (!handleMeasurementEvent(event, eventInfo.unitIds[i], eventInfo, eventWrappers)) {
                    return EventResult.ERROR;
                }
            }
        }
        return result;
    }

    /**
     * Handles the measurement event for a single unit.
     * 
     * @return false if the event could not be processed
     */
    private boolean handleMeasurementEvent(Properties event, long unitId, EventInfo eventInfo,
            ArrayList<SerializableEventWrapper> eventWrappers) {
        // Set to true only after persisting and trigger processing finish without an exception.
        boolean success = false;

        log.debug("handleMeasurementEvent() new event of type 'measurement'");

        // Update statistics measurement event counter
        measurementEventCounter.increment();

        // Fetch values
        long timestamp = Long.parseLong(event.getProperty("t"));
        // The "t", "mt" and "mv" properties are parsed outside the try block. A missing or
        // malformed value therefore throws out of this method and handleEvent instead of producing
        // false.
        long receiveTime = eventInfo.receiveTime;
        int measurementTypeId = Integer.parseInt(event.getProperty("mt"));
        double measurementValue = Double.parseDouble(event.getProperty("mv"));

        List<MeasurementIntervalDefn> measurementIntervalDefns = measurementFacade
                .getMeasurementIntervalDefn(measurementTypeId);
        // A null or empty definition list yields null here, which skips the cache-inclusion check
        // below.
        MeasurementIntervalDefn measurementIntervalDefn = this.getMaxThresholdInterval(measurementIntervalDefns);

        // Last stored measurement for this unit and type; it may be null, and it is read before
        // the new event is persisted.
        MeasurementCache cache = measurementFacade.getMeasurementCacheByUnitAndType(unitId, measurementTypeId);
        MeasurementEvent cacheEvent = null;

        log.debug("measurementTypeId " + measurementTypeId);
        log.debug("MeasurementCache " + cache);
        log.debug("MeasurementIntervalDefn " + measurementIntervalDefn);

        if (measurementIntervalDefn != null && cache != null) {

            // The thresholds are seconds and are converted to milliseconds back from the event
            // time. For example, timestamp 100000 with max 60 and min 10 gives the bounds 40000
            // and 90000.
            long thresholdMaxDuration = timestamp - (measurementIntervalDefn.getThreshold_duration_max() * 1000);
            long thresholdMinDuration = timestamp - (measurementIntervalDefn.getThreshold_duration_min() * 1000);

            log.debug("thresholdMaxDuration " + thresholdMaxDuration);
            log.debug("thresholdMinDuration " + thresholdMinDuration);
            log.debug("cache.getCreateTime() " + cache.getCreateTime());

            // Both ends are exclusive. With the bounds above, a cache created at 50000 is
            // included. One created at 95000 (younger than min) or at 30000 (older than max) is
            // not.
            if (thresholdMaxDuration < cache.getCreateTime() && cache.getCreateTime() < thresholdMinDuration) {
                // include measurement cache to calculate the interval

                cacheEvent = new MeasurementEvent(cache.getUnitId(), cache.getMeasurementDefinitionId(), cache
                        .getCreateTime(), cache.getReceiveTime(), cache.getValue());
                // The copy carries the cache's area, gdata history, user and history so the
                // trigger sees the earlier measurement as it was stored.
                cacheEvent.setAreaId(cache.getAreaId());
                cacheEvent.setGdataHistoryId(cache.getGdataHistoryId());
                cacheEvent.setUser(cache.getUseUser());
                cacheEvent.setMeasurementHistory(cache.getHistory());

                log.debug("Include last cache element maxduration < creatt" + cacheEvent);
            }
        }

        // The new event takes unit, type, times and value from the parsed properties; area, gdata
        // history and user come from the event info.
        MeasurementEvent measurementEvent = new MeasurementEvent(unitId, measurementTypeId, timestamp, receiveTime,
                measurementValue);
        measurementEvent.setAreaId(eventInfo.areaId);
        measurementEvent.setGdataHistoryId(eventInfo.gdataHistoryId);
        measurementEvent.setUser(eventInfo.useUser);

        if (cacheEvent != null) {
            log.debug("Adding measurement cache to event. " + cacheEvent);
            // Attached only when the cache passed the window check above; otherwise the event has
            // no cached predecessor.
            measurementEvent.setCachedMeasurementEvent(cacheEvent);
        }

        try {
            // A null wrapper means nothing was persisted. Then no wrapper is added and the trigger
            // is not fed, yet the unit still counts as a success.
            SerializableEventWrapper wrapper = event(measurementEvent);
            if (wrapper != null) {
                wrapper.set_typeOfEvent("MeasurementHistoryAndCache");
                eventWrappers.add(wrapper);
                if (cache != null) {
                    // Set after persisting and before feeding the trigger, using the history of
                    // the cache that was read before this event was stored.
                    measurementEvent.setMeasurementHistory(cache.getHistory());
                }
                // Each interval is stored through the facade, and the returned instance, not the
                // trigger's, is wrapped for the caller.
                List<MeasurementInterval> intervals = measurementTrigger.feedTrigger(measurementEvent);

                for (MeasurementInterval interval : intervals) {
                    interval = this.measurementFacade.createMeasurementInterval(interval);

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
     * Persistiert den Event als MeasurementHistory. Fehlt die passende
     * MeasurementDefinition, wird sie angelegt, sofern Stammdaten durch Events
     * erzeugt werden dürfen; andernfalls wird eine
     * NoMeasurementDefinitionException geworfen.
     * 
     * @param mEvent
     * @return der Wrapper mit Cache und History oder null, falls nichts
     *         persistiert wurde
     * @throws NoMeasurementDefinitionException
     */
    private SerializableEventWrapper event(MeasurementEvent mEvent) throws NoMeasurementDefinitionException {
        // The event's definition id is the "mt" value parsed by the caller.
        int measurementDefinitionId = mEvent.getMeasurementDefinitionId();
        // Fetch the corresponding MeasurementDefinition object from the
        // database:
        MeasurementDefinition measurementDefinition = measurementFacade.getMeasurementDefinition(measurementDefinitionId);
        if (measurementDefinition == null) {
            // With lazy creation on, a placeholder type and unit are created first if no type
            // exists. The new definition then takes the id of the first type's first unit.
            if (infomanEventService.isLazyCreateOfMasterdataByEvents()) {
                try {
                    // If no measurement type exists at all, one type is created and flushed, then
                    // a unit bound to its id, and the type list is re-read so the new unit is
                    // visible.
                    List<MeasurementType> allType = measurementFacade.getMeasurementTypes();
                    if (allType.isEmpty()) {
                        MeasurementType mType = new MeasurementType();
                        String name = "exapmleName";
                        mType.setName(name);
                        mType.setEnabled(true);
                        mType = measurementFacade.createMeasurementTypeFlush(mType);

                        MeasurementUnit unit = new MeasurementUnit();
                        unit.setMeasurementTypeId(mType.getId());
                        unit.setFormatPattern("##.###");
                        unit.setDescription("test");
                        unit.setName("test");

                        unit = measurementFacade.createMeasurementUnit(unit);
                        mType.getMeasurementUnits().add(unit);

                        allType = measurementFacade.getMeasurementTypes();
                    }

                    // The first listed type and its first unit are used. If that type has no
                    // units, the get call throws and the catch below converts it.
                    MeasurementType usedMeasurementType = allType.get(0);

                    MeasurementDefinition current = new MeasurementDefinition();
                    // The new definition reuses the event's id so this lookup and later ones find
                    // it.
                    current.setId(measurementDefinitionId);
                    current.setMeasurementUnitId(usedMeasurementType.getMeasurementUnits().get(0).getId());
                    current.setName("Definition" + measurementDefinitionId);

                    measurementFacade.createMeasurementDefinitionFlush(current);

                    // Re-read after the flush, so the persist call below uses the stored
                    // definition.
                    measurementDefinition = measurementFacade.getMeasurementDefinition(measurementDefinitionId);
                } catch (Exception ex) {
                    int i = 10;
                    i++;
                    log.error("can't create measurement", ex);
                    throw new NoMeasurementDefinitionException("No Measurement Definition with id: "
                            + measurementDefinitionId);
                }
            } else {
                // Lazy creation is off, so a missing definition always fails the unit.
                log.warn("No MeasurementDefinition with id: " + measurementDefinitionId);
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

        // The user is optional; without it no user id is set on the history.
        if (mEvent.getUser() != null) {
            mHistory.setUseUserId(mEvent.getUser().getId());
        }

        mHistory.setGdataHistoryId(mEvent.getGdataHistoryId());

        // The definition's cache-only flag is passed through and decides how the persister stores
        // the record.
        EventPersisterResult<MeasurementCache, MeasurementHistory> result = eventPersisterFacade.persist(mHistory,
                measurementDefinition.isCacheOnly());

        if (result == null) {
            // nothing persisted, so there is nothing to pass on
            return null;
        }

        // create wrapper carrying the persisted cache and history
        SerializableEventWrapper wrapper = new SerializableEventWrapper();
        // The wrapper holds flat value copies rather than the persisted entities; the cache copy
        // also carries its history id.
        wrapper.setMeasurementCacheValue(this.getMeasurementCacheValue(result.cache));
        wrapper.setMeasurementHistoryValue(this.getMeasurementHistoryValue(result.history));

        return wrapper;
    }

    // TODO use a mapper
    private MeasurementCacheValue getMeasurementCacheValue(MeasurementCache cache) {
        MeasurementCacheValue measurementCacheValue = new MeasurementCacheValue();
        measurementCacheValue.setUnitId(cache.getUnitId());
        measurementCacheValue.setCreateTime(cache.getCreateTime());
        measurementCacheValue.setReceiveTime(cache.getReceiveTime());
        measurementCacheValue.setMeasurementDefnId(cache.getMeasurementDefinitionId());
        measurementCacheValue.setMeasurementValue(cache.getValue());
        measurementCacheValue.setAreaId(cache.getAreaId());
        measurementCacheValue.setUseUserId(cache.getUseUserId());
        measurementCacheValue.setHistoryId(cache.getHistoryId());
        return measurementCacheValue;
    }

    // TODO use a mapper
    private MeasurementHistoryValue getMeasurementHistoryValue(MeasurementHistory history) {
        MeasurementHistoryValue measurementhistoryValue = new MeasurementHistoryValue();
        measurementhistoryValue.setId(history.getId());
        measurementhistoryValue.setUnitId(history.getUnitId());
        measurementhistoryValue.setCreateTime(history.getCreateTime());
        measurementhistoryValue.setReceiveTime(history.getReceiveTime());
        measurementhistoryValue.setMeasurementDefnId(history.getMeasurementDefinitionId());
        measurementhistoryValue.setMeasurementValue(history.getValue());
        measurementhistoryValue.setAreaId(history.getAreaId());
        measurementhistoryValue.setUseUserId(history.getUseUserId());
        return measurementhistoryValue;
    }

    /**
     * Must run before any handleEvent call. A failure in any service or JNDI lookup is logged and
     * rethrown as EJBException, so the handler cannot start half-initialized.
     */
    @Override
    public void initialize() {
        try {
            // Obtain infoman event service mbean:
            infomanEventService = ServiceFactory.getInstance()
                    .getService(InfomanEventServiceMBean.class);

            // Obtain measurement event counter mbean:
            measurementEventCounter = ServiceFactory.getInstance()
                    .getService(MonitoringMBean.class, "MeasurementEvents");
            measurementTrigger = MeasurementTrigger.getMeasurementTrigger();
            // Obtain measurement facade (EJB):
            InitialContext context = new InitialContext();
            measurementFacade = (MeasurementFacadeLocal) context.lookup("rts/MeasurementFacade/local");

            eventPersisterFacade = (EventPersisterFacadeLocal) context.lookup("rts/EventPersisterFacade/local");
        } catch (Exception e) { // Abort:
            log.error("MeasurementEventHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }

    /**
     * Picks the definition with the largest threshold_duration_max. While the maximum is still 0,
     * every definition replaces the current pick. For example, maxima 30, 120, 60 select 120; ties
     * keep the earlier one; all-zero maxima select the last one; a null or empty list returns
     * null.
     */
    private MeasurementIntervalDefn getMaxThresholdInterval(List<MeasurementIntervalDefn> defns) {

        MeasurementIntervalDefn maxDefn = null;
        int maxThreshold = 0;

        if (defns != null) {
            for (MeasurementIntervalDefn measurementIntervalDefn : defns) {
                // keep the definition with the largest max threshold
                if (maxThreshold == 0 || measurementIntervalDefn.getThreshold_duration_max() > maxThreshold) {
                    maxThreshold = measurementIntervalDefn.getThreshold_duration_max();
                    maxDefn = measurementIntervalDefn;
                }
            }
        }

        return maxDefn;
    }
}
