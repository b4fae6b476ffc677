/*
 * Entry point for incoming events, given as Properties, for local and remote clients. An event is
 * rejected when the event service has events disabled, answered directly when it is a ping, and
 * otherwise passed to the instance's EventManager while holding a lock object picked by the
 * event's first unit id. The lock objects sit in a static map shared by all pooled instances, so
 * events for the same first unit run one after another.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.eventbase.EventUtil;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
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
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.NotifyEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.RFIDEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.SCLEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.StateEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.TestEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.TimestampEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.UnitValidationEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.UseEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.ZeroconfEventHandler;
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

@Stateless(name = "EventFacade")
@Remote(EventFacadeRemote.class)
@Local(EventFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/EventFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/EventFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class EventFacadeBean implements EventFacadeLocal, EventFacadeRemote {
	private static final Log log = LogFactory.getLog(EventFacadeBean.class);

	/**
	 * global map with sync handles for every unit
	 */
	private static Map<Long, Object> syncHandleMap = new HashMap<Long, Object>();

	/**
	 * Injected by the container; used only by resetCallback to load unit models.
	 */
	@EJB
	private UnitFacadeLocal unitFacadeLocal = null;

	/**
	 * Constructor
	 */
	public EventFacadeBean() {
	}

	/**
	 * EJB create method. Initialize the EventHandlers.
	 */
	@PostConstruct
	public void initialize() {
		// Runs after injection, once per pooled instance; handlerClasses is already filled because
		// the static block runs when the class is loaded.
		try {
			this.eventManager = new EventManager(handlerClasses);
			this.infomanEventService = (InfomanEventServiceMBean) ServiceFactory.getInstance().getService(
					InfomanEventServiceMBean.class);
		} catch (Exception ex) {
			log.error("ejbCreate() runs into", ex);
			// Wrapping the failure in EJBException makes the container discard this instance
			// instead of pooling one without a manager or event service.
			throw new EJBException("ejb reference problem", ex);
		}
	}

	/**
	 * List of classes that are instantiated and used for event handling, in the
	 * order of processing.
	 */
	private final static List<Class<? extends IEventHandler>> handlerClasses = new ArrayList<>();
	static {
		// The order of these adds is the order in which every chain calls its handlers; the first
		// handler not returning SUCCESS ends the chain, so moving an entry changes which handlers
		// run after a failure.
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
	}

	/**
	 * Each pooled instance has its own manager, but all managers share EventManager's static queue
	 * of handler chains.
	 */
	private EventManager eventManager;

	/**
	 * Event service mbean
	 */
	private InfomanEventServiceMBean infomanEventService;

	@Override
	@Business(viewType = "both")
	public EventResponse handleEvent(final Properties _event) throws NoSuchElementException {
		return handleEvent(_event, null);
	}

	@Override
	@Business(viewType = "both")
	public EventResponse handleEvent(final Properties _event, EventInfo _eventInfo) throws NoSuchElementException {
		// Callers may pass null or an info without a receive time; a receiveTime of 0 is replaced
		// by the current time in milliseconds.
		if (_eventInfo == null) {
			_eventInfo = new EventInfo();
		}
		if (_eventInfo.receiveTime == 0L) {
			_eventInfo.receiveTime = System.currentTimeMillis();
		}
		EventResponse eventResponse;
		// Checked first, so while events are disabled even pings get a false response and no
		// handler runs.
		if (infomanEventService.isEventsDisabled()) {
			// all events are rejected if events are disabled
			eventResponse = new EventResponse();
			eventResponse.setEventResponse(false);
		} else if ((_event.getProperty("p") != null)
				&& (_event.getProperty("p").equals("ejb"))) {
			eventResponse = new EventResponse();
			eventResponse.setEventResponse(true);
		} else {
			// event handling within sync block per unitId. default is unitId -1
			final long unitId = getUnitId(_event);
			// Events with no unit id all map to -1 and therefore share one lock; an event for
			// units [7, 9] locks only on 7, so it serializes with other events whose first unit is
			// 7.
			final Object syncHandle = getSyncHandle(unitId);
			synchronized (syncHandle) {
				// The manager suspends any caller transaction and runs the chain in its own, so
				// the lock is held across the whole commit and the later sending of event
				// wrappers.
				eventResponse = eventManager.handleEvent(_event, _eventInfo);
			} // sync block
		} // else
		return eventResponse;
	}

	/**
	 * REQUIRES_NEW is applied when a caller enters through the container; the internal call to
	 * handleEvent is a plain Java call, so it runs inside that new transaction.
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public EventResponse handleEventInNewTx(final Properties _event) {
		return handleEvent(_event);
	}

	@Override
	@Business(viewType = "both")
	public void resetCallback(final Properties _event) {
		// Each listed unit's model gets its callback flag cleared in the current container
		// transaction; an event without unit ids changes nothing.
		final long[] unitIds = EventUtil.getUnitIds(_event);
		for (int index = 0; index < unitIds.length; index++) {
			final UnitModel unitModel = unitFacadeLocal.getUnitModel(unitIds[index]);
			unitModel.setCallback(false);
		}
	}

	/**
	 * Return unit id. Returns first unit id in multi-get request.
	 * 
	 * @param _event
	 * @return -1 if event contains no unit id, otherwise the specified unit id
	 */
	private static long getUnitId(Properties _event) {
		long unitIds[] = EventUtil.getUnitIds(_event);
		if (unitIds.length == 0) {
			return -1L;
		}
		return unitIds[0];
	}

	private static Object getSyncHandle(long _unitId) {
		// The HashMap is static and not thread safe, and two threads asking for a new unit must
		// get the same object, so lookup and insert happen under one lock on the map; without it
		// each could create its own handle and both would run at once.
		synchronized (syncHandleMap) { // synchronize global sync block
			Object syncHandle = syncHandleMap.get(_unitId);
			if (syncHandle == null) { // create new sync handle if not available yet
				syncHandle = new Object();
				syncHandleMap.put(_unitId, syncHandle);
			}
			return syncHandle;
		}
	}
}
