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
 * Is created inside the EventFacadeBeans initialize method and handles the entire event handling.
 * Each IEventHandler class is resembled by a IEventHandler object which will be called to do the
 * IEventHandler dependent handling.
 *
 * How does it work?
 * 1.it is called to handle inbound information (event) which is processed in a separated
 *   transaction
 * 2.after pre-processing of the event information the event-manager lets all IEventHandler classes
 *   process the event information
 */
public class EventManager {

	/** logging */
	private static final Log log = LogFactory.getLog(EventManager.class);

	/**
	 * IEventHandler Class for which the EventManager creates the IEventHandlers which will
	 * be called to process the received event-information
	 */
	private final List<Class<? extends IEventHandler>> eventHandlers;

	/**
	 * Life time of an event-handler chain
	 */
	private static final int EVENT_CHAIN_LIFETIME = 30;

	/**
	 * Collection of those handler chains which carry all IEventHandler implementations
	 * which are used inside handleEvent
	 */
	private static ConcurrentLinkedQueue<EventHandlerChain> eventHandlerChains
		= new ConcurrentLinkedQueue<EventHandlerChain>();

	/** event service bean for general event which are not just counters of infomants */
	private InfomanEventServiceMBean infomanEventService;

	/** counter bean for infomant events */
	private MonitoringMBean eventCounter;

	/** facade to access informant data */
	private InformantFacadeLocal informantFacade;


	/** transaction manager */
	private TransactionManager transactionManager;

	/**
	 * Looks up the required services and references.
	 *
	 * @param handlerList handler classes to be used in the event-handler chains
	 */
	public EventManager(final List<Class<? extends IEventHandler>> handlerList) {
		this.eventHandlers = handlerList;
		try {
			infomanEventService = ServiceFactory.getInstance().getService(InfomanEventServiceMBean.class);
			eventCounter = ServiceFactory.getInstance().getService(MonitoringMBean.class, "Events");

			InitialContext ctx = new InitialContext();
			informantFacade = (InformantFacadeLocal) ctx.lookup("rts/InformantFacade/local");
			transactionManager = (TransactionManager) ctx.lookup("java:/TransactionManager");
		} catch (Exception e) {
			log.error("Runs during init into", e);
			throw new IllegalStateException("EventManager initialisation failed", e);
		}

	}

	/**
	 * Clears the handler queue
	 */
	public void clearEventHandlerQueue(){
		// The queue is static, so this clears the chains of all EventManager instances. Chains in
		// use at the time are put back afterwards unless they have expired.
		eventHandlerChains.clear();
	}

	/**
	 * Processes event and notifies registered event-handlers which are IEventHandlers
	 *
	 * @param event - infomant event
	 * @param eventInfo Eventinfo
	 */
	public EventResponse handleEvent(final Properties event, EventInfo eventInfo) {
		EventResponse eventResponse = new EventResponse();
		if (eventInfo == null) {
			eventInfo = new EventInfo();
		}

		// Unlike the facade, this sets no serverGenerated flag when it stamps the time.
		if (eventInfo.receiveTime == 0L) {
			eventInfo.receiveTime = System.currentTimeMillis();
		}
		ArrayList<SerializableEventWrapper> eventWrappers = new ArrayList<SerializableEventWrapper>();

		EventResult result = EventResult.SUCCESS;

		try {
			result = preTransaction(event, eventResponse, eventInfo, eventWrappers);
			if (result == EventResult.SUCCESS) {
				// Suspending any caller transaction makes the begin() in doEventHandling start a
				// top-level one, so handler work commits or rolls back on its own. The caller's
				// transaction is resumed before postTransaction runs.
				Transaction tx = transactionManager.suspend(); //make sure we are in no transaction
				try {
					result = doEventHandling(event, eventResponse, eventInfo, eventWrappers);
				} catch (Exception e) {
					log.error("Error handling event " + event, e);
					result = EventResult.ERROR;
				}
				transactionManager.resume(tx);
				if (result == EventResult.SUCCESS) {
				  // Wrappers are sent only after the handler transaction ended with SUCCESS. A
				  // SUCCESS_BUT_STOP_HANDLER_CHAIN result still commits but sends no wrappers, yet
				  // the reply stays positive.
				  result = postTransaction(event, eventResponse, eventInfo, eventWrappers);
				}
			}
		} catch (Exception e) {
			log.error("Error handling event " + event, e);
			result = EventResult.ERROR;
		}
		// Only ERROR produces a negative reply. Every other result counts as accepted.
		eventResponse.setEventResponse(result != EventResult.ERROR);
		// If the event service accepts the error for these unit ids, the reply is turned positive
		// and the event is logged as accepted.
		if (result == EventResult.ERROR && infomanEventService.isAcceptErrorAndReset(eventInfo.unitIds)) {
			if (log.isWarnEnabled()) {
				log.warn("accept error event " + event);
			}
			eventResponse.setEventResponse(true);
		}

		return eventResponse;
	}

	/**
	 * Lets all handlers of an event-handler chain process the event.
	 *
	 * @param event infomant event
	 * @param eventResponse response to the infomant
	 * @param eventInfo event info
	 * @param eventWrappers collected event wrappers
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	private EventResult processEvent(final Properties event, final EventResponse eventResponse, final EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) throws InstantiationException, IllegalAccessException {

		EventResult result = EventResult.SUCCESS;
		// A chain is taken out of the shared queue, so only one thread uses its handler instances
		// at a time. Handlers are reused across events rather than created for each event.
		EventHandlerChain eventHandlerChain = eventHandlerChains.poll();
		if (eventHandlerChain == null) {
			eventHandlerChain = new EventHandlerChain(eventHandlers, EVENT_CHAIN_LIFETIME);
		}

		//use all event handler which must be updated by the event's information
		for (IEventHandler eventHandler : eventHandlerChain.getEventHandlers()) {
			if (result == EventResult.SUCCESS) {
				result = preProcessEvent(event, eventResponse, eventHandler, eventInfo);
				if (result == EventResult.SUCCESS) {
					result = eventHandler.handleEvent(event, eventResponse, eventInfo, eventWrappers);
					if (result == EventResult.SUCCESS) {
						result = postProcessEvent(event, eventResponse, eventHandler, eventInfo);
					}
				}
			}

			// The first non-SUCCESS result ends the loop, so later handlers never see the event.
			if (result != EventResult.SUCCESS) {
				break;
			}
		}

		// recycle the chain as long as it has not expired
		if (!eventHandlerChain.hasExpired()) {
			eventHandlerChains.add(eventHandlerChain);
		}

		return result;
	}


	/**
	 * Template method: Can be overridden in subclasses to implement code that is called outside of the transaction
	 * @param event
	 * @param eventResponse
	 * @param eventInfo
	 * @return
	 */
	protected EventResult preTransaction(final Properties event, final EventResponse eventResponse, final EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {
		return EventResult.SUCCESS;
	}

	/**
	 * Template method: Can be overridden in subclasses to implement code that is called outside of the transaction
	 * @param event
	 * @param eventResponse
	 * @param eventInfo
	 * @param eventWrappers
	 * @return
	 */
	protected EventResult postTransaction(final Properties event, final EventResponse eventResponse, final EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {
		try {
			sendEventWrappers(eventWrappers);
			return EventResult.SUCCESS;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error("sendEventWrappers() runs for " + event + " into", ex);
			}
			return EventResult.ERROR;
		}
	}


	/**
	 * Sends the Event Wrappers through the InformantFacade
	 * @param eventWrappers
	 */
	public void sendEventWrappers(ArrayList<SerializableEventWrapper> eventWrappers){
		Iterator<SerializableEventWrapper> iter = eventWrappers.iterator();
		while(iter.hasNext()) {
			SerializableEventWrapper wrapper = iter.next();
			// Null entries are skipped, so handlers may leave empty slots in the list.
			if (wrapper != null) {
				informantFacade.notify(wrapper, wrapper.get_typeOfEvent());
			}
		}
	}

	/**
	 * Runs the event handling in a new transaction and commits or rolls it back depending on the result.
	 *
	 * @param event infomant event
	 * @param eventResponse response to the infomant
	 * @param eventInfo event info
	 * @param eventWrappers collected event wrappers
	 * @return result of the event handling
	 */
	protected EventResult doEventHandling(final Properties event, final EventResponse eventResponse, final EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {

		try {
			transactionManager.begin();

			EventResult result = preEventHandling(event, eventResponse,  eventInfo);
			if (result == EventResult.SUCCESS) {
				result = processEvent(event, eventResponse,   eventInfo, eventWrappers);
				if (result == EventResult.SUCCESS) {
					result = postEventHandling(event, eventResponse, eventInfo);
				}
			}

			// Commit is attempted only while the transaction is still active; one marked for
			// rollback or timed out is rolled back, so that it does not stay with the thread.
			if (transactionManager.getStatus() != Status.STATUS_ACTIVE && transactionManager.getStatus() != Status.STATUS_NO_TRANSACTION) {
				transactionManager.rollback();
				result = EventResult.ERROR;
			} else if (transactionManager.getStatus() == Status.STATUS_ACTIVE) {
				// Stopping the chain is not a failure. Work done up to that point is committed,
				// for example for empty or ping events.
				if (result == EventResult.SUCCESS || result == EventResult.SUCCESS_BUT_STOP_HANDLER_CHAIN) {
					transactionManager.commit();
				} else {
					transactionManager.rollback();
					if (log.isWarnEnabled()) {
						log.warn("Eventhandling transaction returned not successful - transaction.rollback. for " + event);
					}
				}
			}
			return result;
		} catch (Exception e) {
			log.error("doEventHandling() runs for " + event + " into", e);

			try {
				if (transactionManager.getStatus() != Status.STATUS_NO_TRANSACTION) {
					transactionManager.rollback();
				}
			} catch (Exception e1) {
				log.error("doEventHandling() runs during rollback for " + event + " into", e1);
			}

			return EventResult.ERROR;
		}
	}



	/**
	 * Template method: Can be overridden in subclasses to implement code that is called before the complete event
	 * handling is started
	 * @param event
	 * @param eventResponse
	 * @param eventInfo
	 * @return
	 */
	protected EventResult preEventHandling(final Properties event, final EventResponse eventResponse, final EventInfo eventInfo) {
		// An empty event commits without running handlers and is not counted.
		if (event.size() == 0) {	// check if empty message
			log.warn("handleEvent() event contains no data");
			return EventResult.SUCCESS_BUT_STOP_HANDLER_CHAIN;
		}

		if (log.isDebugEnabled()) {
			log.debug("handleEvent() " + event);
		}

		//if event is a "ping", break processing and return immediately!
		String ping = event.getProperty("p");
		// A ping ends here, before unit ids are read and before the event counter is increased.
		if (ping != null && ping.equals("ejb")) {
			eventResponse.setEventResponse(true);
			return EventResult.SUCCESS_BUT_STOP_HANDLER_CHAIN;
		}

		//Collect commonly used data here once and store it in eventInfo for use in all following objects
		eventInfo.unitIds = EventUtil.getUnitIds(event);

		// set serial number and device type using the previous event serial number and device type
		if (event.getProperty("hwsn") != null) {
			eventInfo.serialNumber = event.getProperty("hwsn");
		}
		// The event is changed in place, so handlers always see an hwType. The first event of a
		// series defaults to "infoman", and later events sharing this eventInfo inherit the type
		// stored earlier.
		if (event.getProperty("hwType") == null) {
			if (eventInfo.deviceType == null) {
				//set default device type only if this is a new event or it's the first one in a series of events in different transactions
				event.setProperty("hwType", "infoman");
				eventInfo.deviceType = event.getProperty("hwType");
			} else {
				//use previous device type for a sub event
				event.setProperty("hwType", eventInfo.deviceType);
			}
		} else {
			eventInfo.deviceType = event.getProperty("hwType");
		}

		// The counter grows by the number of unit ids. An event for three units adds 3, and an
		// event naming no unit adds 0.
		eventCounter.increment(eventInfo.unitIds.length);

		return EventResult.SUCCESS;
	}

	/**
	 * Template method: Can be overridden in subclasses to implement code that is called after the complete event
	 * handling is completed
	 * @param event
	 * @param eventResponse
	 * @param eventInfo
	 * @return
	 */
	protected EventResult postEventHandling(final Properties event, final EventResponse eventResponse, final EventInfo eventInfo) {
		// The sleep runs inside the handler transaction and while the facade holds the unit lock,
		// so it lengthens both. An interruption is logged, the flag is set again, the event succeeds.
		if (infomanEventService.getAdditionalEventSleepTime() != 0) {
			try {
				Thread.sleep(infomanEventService.getAdditionalEventSleepTime());
			} catch (InterruptedException ex) {
				if(log.isErrorEnabled()) {
					log.error("Simulation of long event handling time. Runs for " + event + " into", ex);
				}
				Thread.currentThread().interrupt();
			}
		}
		return EventResult.SUCCESS;
	}


	/**
	 * Hook for error handling; does nothing by default.
	 *
	 * @param event infomant event
	 * @param eventResponse response to the infomant
	 */
	protected void handleError(final Properties event, final EventResponse eventResponse) {
	}


	/**
	 * Called before an event handler processes the current event
	 * @param event current event
	 * @param eventResponse response to the infomant
	 * @param handlerClass which is given to be processed by the manager
	 * @param eventInfo information specific for the current event (inbound traffic)
	 * @return
	 */
	protected EventResult preProcessEvent(Properties event, EventResponse eventResponse, IEventHandler handlerClass, EventInfo eventInfo) {
		return EventResult.SUCCESS;
	}



	/**
	 * Called after an event handler processed the current event
	 * @param event
	 * @param eventResponse
	 * @param eventInfo
	 * @param handlerClass
	 * @return
	 */
	protected EventResult postProcessEvent(Properties event, EventResponse eventResponse, IEventHandler handlerClass, EventInfo eventInfo) {
		return EventResult.SUCCESS;
	}

}
