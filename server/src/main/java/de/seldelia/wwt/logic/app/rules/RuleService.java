/*
 * Single shared entry point that feeds incoming objects into one StatefulRuleEngine. addObject
 * dispatches by type. Event wrappers are turned, according to their event type string, into a
 * GeoEvent, StatusEvent or NotifyEvent whose fields are copied from the cached value. Each event
 * is handed to the engine to be inserted, run through the rules and retracted. Audit data
 * reporting a change to unit-group relations or unit names instead triggers a full
 * reinitialisation of the engine, which rebuilds its session.
 */
package de.seldelia.wwt.logic.app.rules;

import de.seldelia.rules.domain.GeoEvent;
import de.seldelia.rules.domain.NotifyEvent;
import de.seldelia.rules.domain.StatusEvent;
import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.util.observable.wrapper.GdataCacheValue;
import de.seldelia.util.observable.wrapper.NotifyCacheValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.StateCacheValue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RuleService {

	private static final Log log = LogFactory.getLog(RuleService.class);
	
	private static Object lock  = new Object();
	
	/**
	 * Volatile so the double-checked locking in getInstance publishes only a fully constructed
	 * service.
	 */
	private static volatile RuleService INSTANCE = null;

	/**
	 * Created once in the constructor; later reinitialisations rebuild its state in place rather
	 * than replacing this object.
	 */
	private StatefulRuleEngine statefulRuleEngine;
	
	/**
	 * private constructor
	 */
	private RuleService() {

	    log.info("RuleService created " + this);
	    // The engine must exist before initStatefulRuleEngine, which delegates to it.
	    statefulRuleEngine = new StatefulRuleEngine();
	    initStatefulRuleEngine();
	}

	public static RuleService getInstance() {

		if (INSTANCE == null) {
			synchronized (lock) {
				if (INSTANCE == null) {
					INSTANCE = new RuleService();
				}
			}
		}
		
		log.debug("getInstance() " + INSTANCE);
		return INSTANCE;
	}
	
	/**
	 * Also called from handleAuditdata; the logged duration covers only the engine's own init.
	 */
	public void initStatefulRuleEngine() {
	    
	    log.info("initStatefulRuleEngine()");
	    long startTime = System.currentTimeMillis();
	    statefulRuleEngine.init();
	    log.info("initStatefulRuleEngine() finished after " + (System.currentTimeMillis() - startTime) + " ms");
	}
	
	
	/**
	 * Objects of any other type, including null, are ignored apart from the debug logs.
	 */
	public void addObject(Object object) {

	    log.debug("addObject(): " + object);
	    
	    long startTime = System.currentTimeMillis();
	    if (object instanceof SerializableEventWrapper)
	    {
	        handleSerializableEventWrapper((SerializableEventWrapper) object);
	    }
	    else if (object instanceof AuditdataValue) 
	    {
	        handleAuditdata((AuditdataValue) object);
	    }
	    
	    // The elapsed time is in milliseconds, measured from before the dispatch.
	    log.debug("addObject() finished after  " + (System.currentTimeMillis() - startTime));
	}
	
	
	
	protected void addGeoEvent(GdataCacheValue cache)
	{
	    log.debug("addGeoEvent()");
	    
        // The event keeps both the unit id and the whole cache value, and the listed fields are
        // copied individually on top of that.
        GeoEvent event = new GeoEvent(cache.getUnitId(), cache);
        event.setBeginTime(cache.getBeginTime());
        event.setBeginReceiveTime(cache.getBeginReceiveTime());
        event.setLatMsec(cache.getLatMsec());
        event.setLongMsec(cache.getLongMsec());
        event.setRmcRec(cache.getRmcRec());
        event.setGgaRec(cache.getGgaRec());
        event.setTrusted(cache.isTrusted());
        event.setReason(cache.getReason());
        event.setAreaId(cache.getAreaId());
        event.setArea(cache.getArea());
        // Inserted, fired and retracted, so the event is seen by one round of rules and does not
        // stay in working memory.
        statefulRuleEngine.addAndRetractObject(event);

	}
	    
	
    protected void addStateEvent(StateCacheValue cache)
    {
        log.debug("addStateEvent()");

        StatusEvent event = new StatusEvent(cache.getUnitId(), cache);
        event.setBeginTime(cache.getBeginTime());
        event.setBeginReceiveTime(cache.getBeginReceiveTime());
        event.setStateModelId(cache.getStateModelId());
        event.setStateId(cache.getStateId());
        event.setAreaId(cache.getAreaId());
        event.setAreaTrusted(cache.isAreaTrusted());
        event.setRemark(cache.getRemark());
        event.setUseUserId(cache.getUseUserId());
        statefulRuleEngine.addAndRetractObject(event);
    }
    
    
    protected void addNotifyEvent(NotifyCacheValue cache)
    {
        log.debug("addNotifyEvent()");

        NotifyEvent event = new NotifyEvent(cache.getUnitId(), cache);
        // Unlike the geo and state events, a notify event takes its begin time from the creation
        // time and its receive time from the reception time.
        event.setBeginTime(cache.getCreateTime());
        event.setBeginReceiveTime(cache.getReceiveTime());
        event.setMessageId(cache.getMessageId());
        event.setEntry(cache.isEntry());
        event.setRemark(cache.getRemark());
        event.setAreaId(cache.getAreaId());
        event.setUseUserId(cache.getUseUserId());
        statefulRuleEngine.addAndRetractObject(event);
    }

    protected void handleSerializableEventWrapper(SerializableEventWrapper wrapper) 
    {

        String typeOfEvent = wrapper.get_typeOfEvent();

        // Calling equals on the constant means a null event type falls through to the unknown
        // branch instead of throwing.
        if ("GeoStructHistoryAndCache".equals(typeOfEvent))
        {

            log.debug("got GeoEvent");
            addGeoEvent(wrapper.getGdataCacheValue());
        }
        else if ("StateEventHistoryAndCache".equals(typeOfEvent))
        {
            
            log.debug("got StatusEvent");
            addStateEvent(wrapper.getStateCacheValue());                
        }
        
        else if ("InfomanNotifyMessages".equals(typeOfEvent))
        {
            
            log.debug("got NotifyEvent");
            addNotifyEvent(wrapper.getNotifyCacheValue());                
        }                
        
        else {

            log.debug("unknown object: " + wrapper.get_typeOfEvent());
        }
    }
	/**
     *     Changes in: 
     *          UnitModel  (${childModel} or ${parentModel}) -> init Rule Engine
     *          UnitIdentity (${name})  new or renamed Units -> init Rule Engine
	 */
    protected void handleAuditdata(AuditdataValue auditdata)
    {
	    log.debug("handleAuditdata() " + auditdata);

	    String modifiedEntity = auditdata.getModifiedEntity();
	    if ("UnitModel".equals(modifiedEntity))
	    {
	        log.debug("modifiedEntity UnitModel");
	        // Only a change that mentions the child or parent model triggers a rebuild; other unit
	        // model changes are ignored.
	        if (auditdata.getChanges().contains("${childModel}") || auditdata.getChanges().contains("${parentModel}"))
	        {
	            log.debug("unit - group relation changed -> reinint ");

	            initStatefulRuleEngine();
	        }
	        
	    }
	    else if ("UnitIdentity".equals(modifiedEntity))
	    {
            log.debug("modifiedEntity UnitIdentity");
            // A rebuild is triggered only when the changes mention the name; audit data for any
            // other entity falls through both branches and does nothing.
            if (auditdata.getChanges().contains("${name}"))
            {
                log.debug("new unit added or name changed");

                initStatefulRuleEngine();
            }
	        
	    }
        
	}
}
