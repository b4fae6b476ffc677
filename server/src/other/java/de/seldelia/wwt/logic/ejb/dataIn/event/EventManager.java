package de.seldelia.wwt.logic.ejb.dataIn.event;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.eventbase.EventUtil;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.IEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantFacadeLocal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.naming.InitialContext;
import javax.transaction.Status;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Event manager. Handles the events for a chain of event handlers near this
 * manager.
 * 
 */
public class EventManager {
	private static final Log log = LogFactory.getLog(EventManager.class);

	/**
	 * Classes implementing the EventHandler interface.
	 */
	private final List<Class<? extends IEventHandler>> eventHandlers;

	/**
	 * Lifetime of an EventHandlerChain in minutes. Chains older than that are
	 * thrown away instead of returning them to the queue.
	 */
	private final static int EVENT_CHAIN_LIFETIME = 30;

	/**
	 * Queue of available event handler chains. A new chain is created if the
	 * queue is empty.
	 */
	private static ConcurrentLinkedQueue<EventHandlerChain> eventHandlerChains = new ConcurrentLinkedQueue<EventHandlerChain>();

	/** Event service mbean */
	private InfomanEventServiceMBean infomanEventService;

	/** Event counter for mxbean monitoring - counts unitId's based on a event */
	private MonitoringMBean eventCounter;

	private InformantFacadeLocal informantFacade;

	private TransactionManager transactionManager;

	/**
	 * Constructor
	 * 
	 * @param _eventHandlers
	 *          Classes implementing the EventHandler interface.
	 */
	public EventManager(final List<Class<? extends IEventHandler>> _eventHandlers) {
		// Kept by reference. Every new chain instantiates these classes in this order.
		this.eventHandlers = _eventHandlers;
		try {
			this.infomanEventService = (InfomanEventServiceMBean) ServiceFactory
					.getInstance().getService(InfomanEventServiceMBean.class);
			this.eventCounter = (MonitoringMBean) ServiceFactory.getInstance()
					.getService(MonitoringMBean.class, "Events");

			InitialContext ejbCtx = new InitialContext();

			this.informantFacade = (InformantFacadeLocal) ejbCtx
					.lookup("rts/InformantFacade/local");

			this.transactionManager = (TransactionManager) ejbCtx
					.lookup("java:/TransactionManager");

		} catch (Exception e) {
			// A failed lookup is logged and rethrown, so no manager with missing services is built.
			log.error("Runs into", e);
			throw new IllegalStateException("EventManager initialisation failed", e);
		}
	}

	/**
	 * This method clears the event handler chain queue.
	 */
	public void clearEventHandlerQueue() {
		eventHandlerChains.clear();
	}

	/**
	 * Handles an event.
	 * 
	 * @param _event
	 *          The event to handle
	 * @param _eventInfo
	 *          Object with event related informations.
	 * @return The result of the event handling
	 */
	public EventResponse handleEvent(Properties _event, EventInfo _eventInfo) {

		// Create the response
		EventResponse eventResponse = new EventResponse();
		// Same defaulting as in EventFacadeBean, so callers using the manager directly get it too.
		if (_eventInfo == null) {
			_eventInfo = new EventInfo();
		}
		if (_eventInfo.receiveTime == 0L) {
			_eventInfo.receiveTime = System.currentTimeMillis();
		}
		// Handlers add wrappers during the transaction, and the wrappers are sent only after
		// commit.
		ArrayList<SerializableEventWrapper> eventWrappers = new ArrayList<SerializableEventWrapper>();

		EventResult result;
		try {
			result = preTransaction(_event, eventResponse, _eventInfo, eventWrappers);
			if (result == EventResult.SUCCESS) {
				// The caller's transaction is suspended, so the handlers commit or roll back
				// independently of it. Because doEventHandling errors are caught, resume is still
				// reached.
				Transaction previousTransaction = transactionManager.suspend();
				try {
					result = doEventHandling(_event, eventResponse, _eventInfo, eventWrappers);
				} catch (Exception e) {
					log.error("Error handling event " + _event, e);
					result = EventResult.ERROR;
				}
				transactionManager.resume(previousTransaction);
				if (result == EventResult.SUCCESS) {
					// Wrappers are sent only for SUCCESS. SUCCESS_BUT_STOP_HANDLER_CHAIN commits
					// but sends nothing.
					result = postTransaction(_event, eventResponse, _eventInfo, eventWrappers);
				}
			}
		} catch (Exception e) {
			log.error("Error handling event " + _event, e);
			result = EventResult.ERROR;
		}

		// set event handling result
		eventResponse.setEventResponse(result != EventResult.ERROR);

		// accept erroneous events if configured for the units
		if ((result == EventResult.ERROR)
				&& (infomanEventService.isAcceptErrorAndReset(_eventInfo.unitIds))) {
			// True for SUCCESS and SUCCESS_BUT_STOP_HANDLER_CHAIN. ERROR becomes true only if
			// accepting errors is configured for the units. unitIds is still null if
			// preEventHandling never ran.
			if (log.isWarnEnabled()) {
				log.warn("accept error event " + _event);
			}
			eventResponse.setEventResponse(true);
		}

		return eventResponse;
	}

	/**
	 * Processes an event.
	 * 
	 * @return The result of the event processing
	 * @throws IllegalAccessException
	 *           Exception thrown when trying to instantiate the handler chain or
	 *           one of its handlers
	 * @throws InstantiationException
	 */
	private EventResult processEvent(final Properties _event,
			final EventResponse _eventResponse, EventInfo _eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers)
			throws InstantiationException, IllegalAccessException {
		// Get the next event handler chain from the queue
		EventHandlerChain eventHandlerChain = eventHandlerChains.poll();
		// If the queue is empty, then we just create a new eventHandlerChain.
		if (eventHandlerChain == null) {
			// poll hands a chain to exactly one thread. If the queue is empty a new chain is
			// built, and its handlers are created and initialised here.
			eventHandlerChain = new EventHandlerChain(eventHandlers, EVENT_CHAIN_LIFETIME);
		}
		EventResult result = EventResult.SUCCESS;
		// processing each handler
		for (IEventHandler eventHandler : eventHandlerChain.getEventHandlers()) {
			// Skipping processing if a previous handler has already created an error
			if (result == EventResult.SUCCESS) {
				// Any result other than SUCCESS from pre-processing, the handler or
				// post-processing ends the chain, and SUCCESS_BUT_STOP_HANDLER_CHAIN ends it too.
				result = preProcessEvent(_event, _eventResponse, eventHandler, _eventInfo);
				// only process event if the current state of the result is success.
				if (result == EventResult.SUCCESS) {
					result = eventHandler.handleEvent(_event, _eventResponse, _eventInfo, eventWrappers);
					if (result == EventResult.SUCCESS) {
						result = postProcessEvent(_event, _eventResponse, eventHandler, _eventInfo);
					}
				}
			}
			if (result != EventResult.SUCCESS) {
				break;
			}
		}
		// Expired chains are dropped so their handlers get recreated. If a handler throws, the
		// chain is not returned to the queue either.
		if (!eventHandlerChain.hasExpired()) {
			eventHandlerChains.add(eventHandlerChain);
		}
		return result;
	}

	/**
	 * Pre-transaction processing of an event.
	 *
	 * <p>
	 * This method is called before the transaction is started.
	 *
	 * @param _event
	 *          The event that shall be handled.
	 * @param _eventResponse
	 *          Response flags, optional properties and messages returned via the
	 *          collector.
	 *
	 * @return Result of the processing.
	 */
	protected EventResult preTransaction(final Properties _event,
			final EventResponse _eventResponse, EventInfo _eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers) {
		// Runs before the transaction begins. Any result other than SUCCESS skips handling
		// altogether.
		return EventResult.SUCCESS;
	}

	/**
	 * Post-transaction processing of an event.
	 *
	 * <p>
	 * This method is called after the transaction has committed.
	 *
	 * @param _event
	 *          The event that shall be handled.
	 * @param _eventResponse
	 *          Response flags, optional properties and messages returned via the
	 *          collector.
	 *
	 * @return Result of the processing.
	 */
	protected EventResult postTransaction(final Properties _event,
			final EventResponse _eventResponse, EventInfo _eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers) {

		// send eventWrappers after main tx has committed
		try {
			// Runs after commit, so a failure here gives ERROR but cannot undo committed changes.
			// Wrappers after a failing one are not sent.
			sendEventWrappers(eventWrappers);
			return EventResult.SUCCESS;
		} catch (Exception ex) {
			log.error("sendEventWrappers() runs into", ex);
			return EventResult.ERROR;
		}
	}

	/**
	 * Send the event wrappers via the informant facade.
	 * 
	 * @param eventWrappers
	 */
	public void sendEventWrappers(ArrayList<SerializableEventWrapper> eventWrappers) {
		Iterator<SerializableEventWrapper> iterator = eventWrappers.iterator();

		while (iterator.hasNext()) {
			SerializableEventWrapper eventWrapper = iterator.next();
			// Null entries are skipped.
			if (eventWrapper != null) {
				informantFacade.notify(eventWrapper, eventWrapper.get_typeOfEvent());
			}
		}
	}

	/**
	 * Real event handling method. Runs the event handling in its own
	 * transaction.
	 *
	 * @param _event
	 *          The event that shall be handled.
	 * @param _eventResponse
	 *          Response flags, optional properties and messages returned via the
	 *          collector.
	 * @return result of the event handling. The transaction can roll back even if
	 *         an event handler returned that the event has successfully been
	 *         handled
	 */
	protected EventResult doEventHandling(final Properties _event,
			final EventResponse _eventResponse, EventInfo _eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers) {
		try {
			// The caller's transaction was suspended, so this one is the only transaction on the
			// thread.
			transactionManager.begin();

			EventResult result = preEventHandling(_event, _eventResponse, _eventInfo);

			if (result == EventResult.SUCCESS) {
				// Process the event
				result = processEvent(_event, _eventResponse, _eventInfo,
						eventWrappers);

				if (result == EventResult.SUCCESS) {
					result = postEventHandling(_event, _eventResponse, _eventInfo);
				}
			}

			// Commit happens only while the transaction is still active, otherwise it is rolled back.
			// SUCCESS_BUT_STOP_HANDLER_CHAIN commits, which covers empty and ping events.
			if (transactionManager.getStatus() == Status.STATUS_ACTIVE) {
				if ((result == EventResult.SUCCESS)
						|| (result == EventResult.SUCCESS_BUT_STOP_HANDLER_CHAIN)) {
					// commit in case of success
					transactionManager.commit();
				} else {
					// rollback in case of error
					transactionManager.rollback();
					log.warn("Eventhandling transaction returned not successful - transaction.rollback");
				}
			} else if (transactionManager.getStatus() != Status.STATUS_NO_TRANSACTION) {
				// transaction marked for rollback or timed out - roll back to release it
				transactionManager.rollback();
				result = EventResult.ERROR;
				log.warn("Eventhandling transaction not active - transaction.rollback");
			}
			return result;
		} catch (Exception e) {
			log.error("runs into", e);
			try {
				// A failed rollback is only logged, and the result stays ERROR.
				if (transactionManager.getStatus() != Status.STATUS_NO_TRANSACTION) {
					transactionManager.rollback();
				}
			} catch (Exception e1) {
				log.error("runs into", e1);
			}
			return EventResult.ERROR;
		}
	}

	/**
	 * Pre-processing of an event.
	 *
	 * <p>
	 * This method is called within the transaction before the event handlers
	 * are processed.
	 *
	 * @param _event
	 *          The event that shall be handled.
	 * @param _eventResponse
	 *          Response flags, optional properties and messages returned via the
	 *          collector.
	 * @param _eventInfo
	 *          Object containing further information for event processing.
	 *
	 * @return Result of the processing.
	 */
	protected EventResult preEventHandling(final Properties _event,
			final EventResponse _eventResponse, EventInfo _eventInfo) {
		// Events without data stop the handler chain
		if (_event.size() == 0) {
			// An empty event counts as accepted. The transaction commits with no handler run.
			log.warn("handleEvent() event contains no data");
			return EventResult.SUCCESS_BUT_STOP_HANDLER_CHAIN;
		}

		// Log event
		if (log.isDebugEnabled()) {
			log.debug("handleEvent() " + _event);
		}

		// Get event type (dummy event, PING message)
		String ping = _event.getProperty("p");
		if ((ping != null) && (ping.equals("ejb"))) {
			// Ping events that reach the manager directly are accepted without running handlers.
			_eventResponse.setEventResponse(true);
			return EventResult.SUCCESS_BUT_STOP_HANDLER_CHAIN;
		}

		// Get unit ID of the event
		_eventInfo.unitIds = EventUtil.getUnitIds(_event);

		// Save the serial number
		if (_event.getProperty("hwsn") != null) {
			_eventInfo.serialNumber = _event
					.getProperty("hwsn");
		}

		// Get the device type or set it to the default if it is not present
		if (_event.getProperty("hwType") == null) {
			// If the event has no hwType, the device type already held in EventInfo is written
			// into it, or "infoman" if there is none. Handlers therefore always see hwType.
			if (_eventInfo.deviceType == null) {
				// event does not contain device type property
				// set default type for use of property in manager
				_event.setProperty("hwType",
						"infoman");
				_eventInfo.deviceType = _event
						.getProperty("hwType");
			} else {
				// ensure device type setting - for each event - for any unit - defined by
				// last not null event value
				_event.setProperty("hwType",
						_eventInfo.deviceType);
			}
		} else {
			// A device type present in the event overrides the one held in EventInfo.
			_eventInfo.deviceType = _event
					.getProperty("hwType");
		}

		// Counts units, not events: an event with 3 unit ids adds 3.
		eventCounter.increment(_eventInfo.unitIds.length);

		return EventResult.SUCCESS;
	}

	/**
	 * Post-processing of an event.
	 *
	 * <p>
	 * This method is called after the event handlers have been processed. The
	 * transaction can commit or roll back when this method returns.
	 *
	 * @param _event
	 *          The event that shall be handled.
	 * @param _eventResponse
	 *          Response flags, optional properties and messages returned via the
	 *          collector.
	 * @param _eventInfo
	 *          Object containing further information for event processing.
	 * @return Result of the processing.
	 */
	protected EventResult postEventHandling(final Properties _event,
			final EventResponse _eventResponse, EventInfo _eventInfo) {

		/**
		 * Test control: Sleep x ms in event processing
		 */
		if (infomanEventService.getAdditionalEventSleepTime() != 0) {
			// The sleep runs inside the transaction and, when called from EventFacadeBean, while
			// the unit lock is held. An interrupt is logged and the event still succeeds.
			try {
				Thread.sleep(infomanEventService.getAdditionalEventSleepTime());
			} catch (InterruptedException ex) {
				log.error("Simulation of long event handling time. Runs into", ex);
				Thread.currentThread().interrupt();
			}
		}

		return EventResult.SUCCESS;
	}

	/**
	 * Handles an error. This method can be overwritten to handle errors after an
	 * event handler chain has faulted.
	 * 
	 * @param _event
	 *          Event
	 * @param _eventResponse
	 *          Response to the event.
	 */
	protected void handleError(final Properties _event,
			final EventResponse _eventResponse) {
	}

	/**
	 * Method that is executed before a handler is executed. This method can
	 * be overwritten to change the behavior of the event manager.
	 * 
	 * @param _event
	 *          The event that shall be handled.
	 * @param _eventResponse
	 *          Response flags, optional properties and messages returned via the
	 *          collector.
	 * @param _handlerClass
	 *          The event handler that is executed next.
	 * @return Result of the pre-processing of the current event handler
	 */
	protected EventResult preProcessEvent(final Properties _event,
			final EventResponse _eventResponse, IEventHandler _handlerClass,
			EventInfo _eventInfo) {
		// Do nothing.
		return EventResult.SUCCESS;
	}

	/**
	 * Method that is executed after a handler has been executed.
	 * 
	 * @param _event
	 *          The event that shall be handled.
	 * @param _eventResponse
	 *          Response flags, optional properties and messages returned via the
	 *          collector.
	 * @param _handlerClass
	 *          Used event handler.
	 * @return Result of the post-processing of the current event handler
	 */
	protected EventResult postProcessEvent(final Properties _event,
			final EventResponse _eventResponse, IEventHandler _handlerClass,
			EventInfo _eventInfo) {
		// Do nothing.
		return EventResult.SUCCESS;
	}
}
