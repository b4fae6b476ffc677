/*
 * Records keep-alive events per unit and, for each newly stored one, drives two state changes
 * through an owned StateEventHandler before queuing a cache notification wrapper. handleEvent
 * first checks that the event has only keep-alive keys, then calls handleKeepaliveEvent for each
 * unit. That method persists a history record, feeds two derived state events into the state
 * handler, and appends a wrapper to the shared eventWrappers list. initialize must run first,
 * since it sets the counter, the persister and the state handler.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.KeepAliveCacheValue;
import de.seldelia.util.observable.wrapper.KeepAliveHistoryValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveHistory;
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
 * Handler for a {@code KeepaliveEvent}
 */
public class KeepaliveEventHandler implements IEventHandler 
{
	private static final Log log = LogFactory.getLog(KeepaliveEventHandler.class);

	/** keep alive event counter monitoring mbean */
	private MonitoringMBean keepAliveEventCounter;
	
	/**
	 * Created and initialized by initialize; only used for the derived state events.
	 */
	private StateEventHandler stateHandler;
	
	/** To persist the incoming event */
	private EventPersisterFacadeLocal eventPersisterFacade = null;
	

	/** {@inheritDoc} */
	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers)
	{
		EventResult result = EventResult.SUCCESS;
		if (isKeepAliveEvent(event, eventInfo)) 
		{
			int numUnits = eventInfo.unitIds.length;
			for (int i=0; i != numUnits; ++i) 
			{
				// The first failing unit stops the loop, so later units are not handled and the
				// result is ERROR.
				if (! handleKeepaliveEvent(event, eventInfo, eventInfo.unitIds[i], eventWrappers)) 
				{
					result = EventResult.ERROR;
					break;
				}
	        }
	    }
		return result;
	}
	
	
	protected static boolean isKeepAliveEvent(Properties event, EventInfo eventInfo) 
	{
		// Needs a unit key ("u" or "u1") and "t"; the size check then rejects any key beyond those
		// allowed.
		if ( ! ( (event.containsKey("u") || event.containsKey("u1")) && event.containsKey("t")) ) 
			return false;
		
		// Allowance: one for "t", one per optional key present, plus one per unit. Example: keys
		// u1, u2, t and c with two units give 1 + 1 + 2 = 4, and size 4 passes; adding any other
		// key makes 5 and fails.
		int expectedKeys = 1;
		if (event.containsKey("oldTimestamp")) 
			++expectedKeys;
		if (event.containsKey("c")) 
			++expectedKeys;
		if (event.containsKey("hwsn")) 
			++expectedKeys;
		if (event.containsKey("hwType")) 
			++expectedKeys;
		expectedKeys += eventInfo.unitIds.length;
		if (event.size() <= expectedKeys) 
			return true;
		
		return false;
	}
	

	private boolean handleKeepaliveEvent(Properties event, EventInfo eventInfo, long unitId, ArrayList<SerializableEventWrapper> eventWrappers) 
	{
		long timestamp;
		// The counter is incremented per unit, before the time is parsed, so unparseable events
		// are counted too.
		this.keepAliveEventCounter.increment();
		try
		{
			timestamp = Long.parseLong(event.getProperty("t"));
		}
		catch (NumberFormatException ex) 
		{
			log.error("could not parse event time", ex);
			// A bad "t" returns false and makes handleEvent report ERROR.
			return false;
		}
		
		// setup new event
		KeepAliveHistory keepAliveHistory = new KeepAliveHistory();    			
		keepAliveHistory.setCreateTime(timestamp);
		keepAliveHistory.setReceiveTime(eventInfo.receiveTime);
		keepAliveHistory.setUnitId(unitId);
		
		//persist event
		try
		{
			EventPersisterResult<KeepAliveCache, KeepAliveHistory> result = eventPersisterFacade.persist(keepAliveHistory);
			if (result == null)
			{
       			if (log.isTraceEnabled()) 
       				log.trace("double transmission:" + event);

       			// if result is null then the keep alive event has neither been modified nor
       			// inserted - thus return as the processing of the infoman state is not required
				return true;
			}

			// infoman keep alive: switch to imported state with event time
			Properties infomanState = new Properties();
			// putAll copies every key of the original event, so unit and device keys carry over
			// into the state event; only m, s and t are overridden.
			infomanState.putAll(event);
			infomanState.setProperty("m", Long.toString(2110));
			infomanState.setProperty("s", Long.toString(2112));
			infomanState.setProperty("t", event.getProperty("t"));
			if (log.isTraceEnabled())
				log.trace("infoman keep alive. switch infoman state: " + infomanState);
			// Each state call gets a fresh EventResponse that is not passed back, so anything the
			// state handler writes to it is dropped.
			EventResponse eventResponse = new EventResponse();
			// eventWrappers is shared, so anything the state handler appends lands before this
			// handler's keep-alive wrapper.
			stateHandler.handleEvent(infomanState, eventResponse, eventInfo, eventWrappers);
			
			// ... switch to online state with receive time
		    Properties onlineState = new Properties();
			onlineState.putAll(event);
			onlineState.setProperty("m", Long.toString(2140));
			onlineState.setProperty("s", Long.toString(2141));
			onlineState.setProperty("t", Long.toString(eventInfo.receiveTime));
			if (log.isTraceEnabled())
				log.trace("infoman keep alive. switch online state: " + onlineState);
			eventResponse = new EventResponse();
			stateHandler.handleEvent(onlineState, eventResponse, eventInfo, eventWrappers);   			
		}
		catch (Exception ex) 
		{
			// Persistence or state errors return false, so no cache notification is added.
			log.error("handleKeepaliveEvent() runs into ", ex); 
			return false;
		}
		
		// Notify InfomanFacade to update the cache
		try 
		{
			// Reached only for a newly persisted record; a wrapper failure is logged and the
			// method still returns true.
			SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
			eventWrapper.setKeepAliveCacheValue(getKeepAliveCacheValue(keepAliveHistory));
			eventWrapper.setKeepAliveHistoryValue(getKeepAliveHistoryValue(keepAliveHistory));
			eventWrapper.set_typeOfEvent("KeepAlive");
			eventWrappers.add(eventWrapper);
		} 
		catch (Exception e) 
		{
			log.error("Error while notifying informantFacade!", e);
		}
		return true;
	}
	
	
	/**
	 * Reads the id from the history after it was persisted.
	 */
	private KeepAliveCacheValue getKeepAliveCacheValue(KeepAliveHistory keepAliveHistory)
	{
		KeepAliveCacheValue keepAliveCacheValue = new KeepAliveCacheValue();
		keepAliveCacheValue.setUnitId(keepAliveHistory.getUnitId());
		keepAliveCacheValue.setCreateTime(keepAliveHistory.getCreateTime());
		keepAliveCacheValue.setReceiveTime(keepAliveHistory.getReceiveTime());
		keepAliveCacheValue.setHistoryId(keepAliveHistory.getId());
		
		return keepAliveCacheValue;
	}
	
	
	/**
	 * Same fields as the cache value, with the history record's id as the value's id.
	 */
	private KeepAliveHistoryValue getKeepAliveHistoryValue(KeepAliveHistory keepAliveHistory)
	{
		KeepAliveHistoryValue keepAliveHistoryValue = new KeepAliveHistoryValue();
		keepAliveHistoryValue.setUnitId(keepAliveHistory.getUnitId());
		keepAliveHistoryValue.setCreateTime(keepAliveHistory.getCreateTime());
		keepAliveHistoryValue.setReceiveTime(keepAliveHistory.getReceiveTime());
		keepAliveHistoryValue.setId(keepAliveHistory.getId());
		
		return keepAliveHistoryValue;
	}

	
	/** {@inheritDoc} */
	@Override
	public void initialize()
	{
		try
		{
			this.keepAliveEventCounter = ServiceFactory.getInstance().getService(MonitoringMBean.class, "KeepAliveEvents");
			InitialContext context = new InitialContext();
			eventPersisterFacade = (EventPersisterFacadeLocal)context.lookup("rts/EventPersisterFacade/local");
		}
		catch (Exception e)
		{
			log.error("KeepaliveEventHandler() runs into", e);
			throw new EJBException("EJB reference problem", e);
		}
		// Reached only when the lookups succeed; the state handler is rebuilt on every initialize
		// call.
		stateHandler = new StateEventHandler();
		stateHandler.initialize();
	}
}
