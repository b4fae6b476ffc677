/*
 * Receives event property sets from infomants and answers each with an EventResponse. When a
 * pooled instance is created, it builds an EventManager from the static handler class list. Each
 * event that is neither a ping nor arriving while events are disabled goes to that manager, under
 * a lock for its first unit id that all instances share. A static slow-down flag is read from
 * configuration at creation, updated by change notifications and set on every response. Callback
 * resets skip the manager and go straight to the unit facade.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.eventbase.EventUtil;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.ACLEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.ACLUpdateHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.CallbackEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.DatasyncHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.GeoEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.GeofencingEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.IEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.InfomanAdministrationEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.InfomanMessageEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.KeepaliveEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.MeasurementEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.NoMoEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.NotifyEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.RFIDEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.SCLEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.SnowcleanerEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.StateEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.TestEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.TimestampEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.UnitValidationEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.UseEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.ZeroconfEventHandler;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.notify.ConfigurationParameterListener;
import de.seldelia.wwt.logic.ejb.general.config.notify.ConfigurationParameterChangedMessage;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * EventFacadeBean: Facade EJB for handling any events from infomants.
 */
@Stateless(name = "EventFacade")
@Remote(EventFacadeRemote.class)
@Local(EventFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/EventFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/EventFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000) // pool, bean may be accessed by multiple threads (access is synchronized by unitId)
public class EventFacadeBean implements EventFacadeLocal, EventFacadeRemote, ConfigurationParameterListener {
	// LOGGING
	private static final Log log = LogFactory.getLog(EventFacadeBean.class);

	//no synchronization necessary since this map is only accessed with sync on the map itself
	private static Map<Long, Object> syncHandleMap = new HashMap<Long, Object>();

	/** configuration key to enable or disable the slow-down flag in event responses */
	public static final String EVENT_SLOW_DOWN_CONFIG_KEY = "infoman.event.slowDown";

	/** unit facade ejb reference */
	@EJB
	private UnitFacadeLocal unitFacadeLocal = null;

	/** configuration */
	@EJB
	private ConfigurationLocal configuration;

	/** Bean to manage various general infomant event information */
	private InfomanEventServiceMBean infomanEventService;

	/** Manager to dispatch received event information to generic event handler classes */
	private EventManager eventManager;

	/** Set on initialization and on configuration changes */
	private static volatile boolean slowDownEvents;

	@PostConstruct
	public void initialize() {
		try {
			// The handler list is filled by the static block, which has run before any instance
			// exists. Lookup failures inside EventManager come out as IllegalStateException and
			// are wrapped here, so bean creation fails.
			eventManager = new EventManager(handlerClasses);
			infomanEventService = ServiceFactory.getInstance().getService(InfomanEventServiceMBean.class);
		} catch (Exception ex) {
			log.error("ejbCreate() runs into", ex);
			throw new EJBException("ejb reference problem", ex);
		}
		// Outside the try, so a configuration failure propagates unwrapped. Because the flag is
		// static, each new pool instance overwrites it with the current configured value.
		slowDownEvents = configuration.getBoolean(EVENT_SLOW_DOWN_CONFIG_KEY, false);
	}

	/**
	 * @param msg message with the changed configuration value
	 */
	@Override
	@Business(viewType = "local")
	public void onConfigurationParameterChanged(final ConfigurationParameterChangedMessage msg) {
		if (EVENT_SLOW_DOWN_CONFIG_KEY.equals(msg.getKey())) {
			// The flag is shared by all pool instances, so one notification changes responses from
			// every instance. parseBoolean yields false for anything but a case-insensitive
			// "true", null included.
			slowDownEvents = Boolean.parseBoolean(msg.getNewValue());
		}
	}

	/**
	 * Any new handler class needs to be added here manually
	 */
	private static final List<Class<? extends IEventHandler>> handlerClasses = new ArrayList<Class<? extends IEventHandler>>();
	static {
		// EventManager builds its handler chains from this list. In its loop, a handler runs only
		// while every earlier handler in the chain returned SUCCESS, so the order here matters.
		handlerClasses.add(TimestampEventHandler.class);
		handlerClasses.add(ZeroconfEventHandler.class);
		handlerClasses.add(UnitValidationEventHandler.class);
		handlerClasses.add(GeoEventHandler.class);
		handlerClasses.add(UseEventHandler.class);
		handlerClasses.add(CallbackEventHandler.class);
		handlerClasses.add(RFIDEventHandler.class);
		handlerClasses.add(StateEventHandler.class);
		handlerClasses.add(InfomanMessageEventHandler.class);
		handlerClasses.add(KeepaliveEventHandler.class);
		handlerClasses.add(MeasurementEventHandler.class);
		handlerClasses.add(NotifyEventHandler.class);
		handlerClasses.add(ACLEventHandler.class);
		handlerClasses.add(ACLUpdateHandler.class);
		handlerClasses.add(GeofencingEventHandler.class);
		handlerClasses.add(SCLEventHandler.class);
		handlerClasses.add(TestEventHandler.class);
		handlerClasses.add(InfomanAdministrationEventHandler.class);
		handlerClasses.add(DatasyncHandler.class);
		handlerClasses.add(SnowcleanerEventHandler.class);
		handlerClasses.add(NoMoEventHandler.class);
	}

	/**
	 * Handles Infomant incoming events.
	 *
	 * @param event infomant event.
	 * @return response to infomant corresponding to event.
	 * @throws NoSuchElementException Exception is thrown if property not found
	 */
	@Override
	@Business(viewType = "both")
	public EventResponse handleEvent(final Properties event) throws NoSuchElementException {
		// With no EventInfo given, the overload below creates one and stamps the receive time
		// itself.
		return handleEvent(event, null);
	}

	@Override
	@Business(viewType = "both")
	public EventResponse handleEvent(Properties event, EventInfo eventInfo) throws NoSuchElementException {
		if (eventInfo == null) {
			eventInfo = new EventInfo();
		}

		// A zero receive time means the caller supplied none. The server clock is used and marked
		// as such; a time the caller already set is kept.
		if (eventInfo.receiveTime == 0L) {
			eventInfo.receiveTime = System.currentTimeMillis();
			eventInfo.serverGenerated = true;
		}

		if (log.isTraceEnabled()) {
			log.trace("handleEvent: " + event);
		}

		EventResponse eventResponse;
		// While events are disabled, nothing is processed and the infomant gets a negative
		// response.
		if (infomanEventService.isEventsDisabled()) {
			eventResponse = new EventResponse();
			eventResponse.setEventResponse(false);
		} else if (event.getProperty("p") != null && event.getProperty("p").equals("ejb")) {
				eventResponse = new EventResponse();
				eventResponse.setEventResponse(true);
		} else {
			// Only the first unit id picks the lock. An event for units 17 and 42 locks on 17, so
			// it can run at the same time as an event whose first unit is 42. Events carrying no
			// unit ids all share key -1 and therefore run one after another.
			long unitId = getUnitId(event);
			// The map is static, so the lock holds across all pool instances. Without it, two
			// threads could handle events for the same unit at once.
			synchronized (getSyncHandle(unitId)) {
				eventResponse = eventManager.handleEvent(event, eventInfo);
			}

		}

		// Set after all three branches, so disabled, ping and handled responses all carry the
		// current flag.
		eventResponse.setSlowDownEvents(slowDownEvents);

		return eventResponse;
	}

	@Override
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public EventResponse handleEventInNewTx(final Properties event) {
		// This is a plain self-call, so the container does not intercept it again. EventManager
		// suspends the new transaction and runs the handlers in one it begins itself.
		return handleEvent(event);
	}

	/**
	 * Resets callback request for unit
	 *
	 * @param event Request from Infomant
	 */
	@Override
	@Business(viewType = "both")
	public void resetCallback(Properties event) {
		// Unlike handleEvent, every unit id in the event is passed on, with no unit lock and no
		// check for disabled events.
		long[] unitIds = EventUtil.getUnitIds(event);
		unitFacadeLocal.resetCallback(unitIds);
	}

	/**
	 * Extracts UnitId from event
	 *
	 * @param event Event from Infomant
	 * @return UnitId
	 */
	private static long getUnitId(final Properties event) {
		long[] unitIds = EventUtil.getUnitIds(event);
		// -1 stands for "no unit id" and doubles as the shared lock key for such events.
		if (unitIds.length == 0) {
			return -1l;
		} else {
			return unitIds[0];
		}
	}

	/**
	 * @return unit synchronization object
	 */
	private static Object getSyncHandle(final long unitId) {
		Object syncHandle;

		// Lookup and insertion happen under the map's own monitor. This way, two threads asking
		// for the same new id get the same lock object.
		synchronized (syncHandleMap) {
			syncHandle = syncHandleMap.get(unitId);
			if (syncHandle == null) {
				// A lock object is created on first use for an id, and the same object is then
				// returned for that id on every later call.
				syncHandle = new Object();
				syncHandleMap.put(unitId, syncHandle);
			}
		}
		return syncHandle;
	}
}
