package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveHistory;
import de.seldelia.wwt.logic.app.keepalive.event.KeepAliveEvent;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterResult;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles keep-alive events: it persists a KeepAliveHistory per unit, feeds two synthetic state
 * events to a private StateEventHandler, and publishes a KeepAlive wrapper.
 */
public class KeepaliveEventHandler implements IEventHandler {

    private static final Log log = LogFactory.getLog(KeepaliveEventHandler.class);

    private MonitoringMBean keepAliveEventCounter;
    private StateEventHandler stateHandler;

    private EventPersisterFacadeLocal eventPersisterFacade = null;

    /**
     * Checks the event properties for an keepalive event and handles it.
     * 
     * @param event The {@link java.util.Properties} object of the event.
     * @param eventResponse The {@link EventResponse} of the event executor thread.
     * @param eventInfo The {@link EventInfo}.
     */
    @Override
    public EventResult handleEvent(
            final Properties event, final EventResponse eventResponse,
            final EventInfo eventInfo,
            final ArrayList<SerializableEventWrapper> eventWrappers) 
    {
        EventResult result = EventResult.SUCCESS;
        if (isKeepAliveEvent(event, eventInfo))
        {
            int numUnits = eventInfo.unitIds.length;
            for (int i = 0; i != numUnits; i++)
            {
                // "t" is the same for every unit, so a parse failure happens on the first unit,
                // before anything has been persisted. The remaining units are skipped.
                if (!handleKeepaliveEvent(event, eventInfo, eventInfo.unitIds[i], eventWrappers))
                {
                    result = EventResult.ERROR;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Checks whether the event has the keep alive format: a unit and a timestamp,
     * and no keys beyond the known optional ones and the unit keys.
     * 
     * @param event A {@link Properties} object containing the properties of the event.
     * @param eventInfo The {@link EventInfo}.
     * @return A boolean value indicating whether the event is a keep alive event or not.
     */
    protected static boolean isKeepAliveEvent(final Properties event, final EventInfo eventInfo) {
        if ((!event.containsKey("u") && !event.containsKey("u1")) || !event.containsKey("t")) {
            return false;
        }
        // The count starts at 1 for "t". Each optional key and each unit id adds one. For example,
        // "t", "u" and "c" with one unit id give 3. Any additional key, such as "st", exceeds the
        // count and rejects the event.
        int expectedKeys = 1;
        if (event.containsKey("oldTimestamp")) expectedKeys++;
        if (event.containsKey("c")) expectedKeys++;
        if (event.containsKey("hwsn")) expectedKeys++;
        if (event.containsKey("hwType")) expectedKeys++;
        
        expectedKeys += eventInfo.unitIds.length;
        
        // Because the check uses "<=", events with fewer keys than expected are accepted too.
        if (event.size() <= expectedKeys) {
            return true;
        }
        return false;
    }

    /**
     * Handles a keep alive event. This includes persisting the event and sending the state event with the infoman
     * state and another state event switching the online state of the device.
     * 
     * @param event The {@link java.util.Properties} object of the event.
     * @param eventInfo The {@link EventInfo}.
     * @param unitId The ID of the unit that sent the event.
     * @param eventWrappers The {@link ArrayList} of the {@link SerializableEventWrapper}.
     * 
     * @return A boolean value indicating whether the handle executed successfully or not.
     */
    private boolean handleKeepaliveEvent(Properties event, EventInfo eventInfo, long unitId,
            final ArrayList<SerializableEventWrapper> eventWrappers) {
        // The event is counted even when its timestamp cannot be parsed.
        keepAliveEventCounter.increment(); 

        long timestamp;
        try {
            timestamp = Long.parseLong(event.getProperty("t"));
        } catch (NumberFormatException ex) {
            log.error("could not parse event time", ex);
            return false;
        }

        /* Create KeepAliveHistory. */
        KeepAliveHistory keepAliveHistory = new KeepAliveHistory();
        keepAliveHistory.setCreateTime(timestamp);
        keepAliveHistory.setReceiveTime(eventInfo.receiveTime);
        keepAliveHistory.setUnitId(unitId);

        // -- PERSIST PROSY MESSAGE TO DATABASE --
        try {

            EventPersisterResult<KeepAliveCache, KeepAliveHistory> result = eventPersisterFacade.persist(keepAliveHistory);
            
            // A null result returns success without sending state events or publishing the
            // KeepAlive wrapper.
            if (result == null) return true;
            
            // -- SWITCH INFOMAN TO RUNNING STATE --
            Properties infomanState = new Properties();
            // All original keys are copied so the unit keys reach the state handler. Only "m", "s"
            // and "t" are overridden.
            infomanState.putAll(event);
            infomanState.setProperty("m", Long.toString(2110L));
            infomanState.setProperty("s", Long.toString(2112L));
            infomanState.setProperty("t", event.getProperty("t"));

            if (log.isTraceEnabled())
                log.trace("infoman keep alive. switch infoman state: " + infomanState);

            EventResponse eventResponse = new EventResponse();
            // The results and responses of the state handler are ignored.
            stateHandler.handleEvent(infomanState, eventResponse, eventInfo, eventWrappers);

            // -- SWITCH PROSY TO MAX ONLINE STATE --
            Properties onlineState = new Properties();
            onlineState.putAll(event);
            onlineState.setProperty("m", Long.toString(2140L));
            onlineState.setProperty("s", Long.toString(2141L));
            // The online state is stamped with the server clock, not the device time.
            onlineState.setProperty("t", Long.toString(System.currentTimeMillis()));

            if (log.isTraceEnabled())
                log.trace("infoman keep alive. switch online state: " + onlineState);

            eventResponse = new EventResponse();
            stateHandler.handleEvent(onlineState, eventResponse, eventInfo, eventWrappers);

        } catch (Exception ex) {
            log.error("handleKeepaliveEvent() runs into ", ex);
            return false;
        }

        try{
            KeepAliveEvent keepAliveEvent = new KeepAliveEvent(unitId, timestamp);
            // The server clock is used here, not eventInfo.receiveTime.
            keepAliveEvent.setReceiveTimestamp(System.currentTimeMillis());

            /* Wrap the keep alive event and add it to the wrappers. */
            SerializableEventWrapper eventWrapper = new SerializableEventWrapper(
                            keepAliveEvent, keepAliveHistory);
            eventWrapper.set_typeOfEvent("KeepAlive");
            eventWrappers.add(eventWrapper);
        }catch(Exception e){
            log.error("Error while notifying informantFacade!", e);
        }

        return true;
    }
    
    /**
     * Initializes the handler. This method needs to be called before the usage of the handler.
     */
    @Override
    public void initialize() {
        try {
            this.keepAliveEventCounter = ServiceFactory.getInstance().getService(MonitoringMBean.class, "KeepAliveEvents");
            
            InitialContext context = new InitialContext();
            eventPersisterFacade =
                    (EventPersisterFacadeLocal) context.lookup("rts/EventPersisterFacade/local");
        } catch (Exception e) {
            log.error("KeepaliveEventHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
        // The state handler is only created after the lookup succeeds. If the lookup fails,
        // stateHandler stays null.
        stateHandler = new StateEventHandler();
        stateHandler.initialize();
    }
}
