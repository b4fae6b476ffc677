/*
 * Runs scripted server-side state models for units and feeds their results back as state events.
 * initialize() reads the feature switch into a static flag and, when it is on, creates an interval
 * timer; every call with the switch on registers one more timer. Both incoming messages and timer
 * ticks look up the unit's active scripts for one entry point. Each script is loaded through a
 * shared ScriptLoader and asked for a GeneratedStateEvent. A non-null result must not be newer
 * than the triggering timestamp, and is then sent to EventFacadeLocal as a Properties event.
 */
package de.seldelia.wwt.logic.ejb.state.server;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IHistoryEntity;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;

import java.util.List;
import java.util.Properties;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.annotation.security.RunAs;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.annotation.ejb.TransactionTimeout;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "ServerDrivenStateModel")
@Remote(ServerDrivenStateModelRemote.class)
@Local(ServerDrivenStateModelLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ServerDrivenStateModel")
@JndiRemoteBinding(remoteJndiBinding = "rts/ServerDrivenStateModel")
@RunAs("nobody")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class ServerDrivenStateModelBean implements ServerDrivenStateModelLocal, ServerDrivenStateModelRemote, TimedObject {

	private static final Log log = LogFactory.getLog(ServerDrivenStateModelBean.class);

	/**
	 * Static, so every pooled bean instance loads scripts through the same loader.
	 */
	private static final ScriptLoader<ServerDrivenStateModel> stateModelScriptLoader = new ScriptLoader<ServerDrivenStateModel>();
	
	/**
	 * Entry point that selects which active custom scripts count as server-driven state models,
	 * both for messages and for timer ticks.
	 */
	private static final String SERVER_DRIVEN_STATE_MODEL_ENTRY_POINT = "server.statemodel";
	
	@Resource SessionContext sessionContext;
	
	@EJB EventFacadeLocal eventFacade;
	@EJB CustomScriptFacadeLocal customScript;
	@EJB CurrentStateFacadeLocal currentStateFacade;
	@EJB UnitFacadeLocal unitFacade;
	@EJB ConfigurationLocal configuration;
	
	/**
	 * Shared by all pooled instances, set only by initialize(); until then onMessage ignores every message.
	 */
	private static volatile boolean featureEnabled;
	
	@Business(viewType = "both")
	public void initialize() throws ConfigurationParameterNotFoundException {

		// Written to the static field, so the result reaches every pooled instance, not just this
		// one.
		featureEnabled = configuration.getBoolean("server.statemodels");

		if (featureEnabled) {
			long interval = configuration.getLong("server.statemodels.update.interval");
			TimerService timerService = sessionContext.getTimerService();
			// First expiration is immediate (delay 0), then the timer repeats every interval
			// milliseconds, each tick calling ejbTimeout.
			timerService.createTimer(0, interval, "ServerDrivenStateModelTimerTrigger");
		}
	}

	@Business(viewType = "local")
	public void onMessage(Message msg) {

		if (!featureEnabled) {
			return;
		}
		
		try {
 			// A message that is not an ObjectMessage, or whose object is not a
 			// SerializableEventWrapper, fails its cast with a ClassCastException. The JMSException
 			// catch below does not handle it.
 			Object obj = ((ObjectMessage) msg).getObject();

 			SerializableEventWrapper wrapper = (SerializableEventWrapper) obj;
 			IHistoryEntity history = (IHistoryEntity) wrapper.get_historyValue();

 			if (log.isTraceEnabled()) log.trace("onMessage() " + history.getClass().getName() + " unitId:" + history.getUnitId() + " beginTime:" + history.getBeginTime() + " historyId:" + history.getHistoryId());
 			
 			// Scripts are chosen by the unit of the history entry, so only models attached to that
 			// unit see the message.
 			List<CustomScript> scripts = getActiveScriptsByEntryPointAndUnit(SERVER_DRIVEN_STATE_MODEL_ENTRY_POINT, history.getUnitId());	
 			
 			for (CustomScript script : scripts) {
				
 				// Each script has its own try, so one failing or rejected script is logged and the
 				// remaining scripts still run.
 				try {
 					ServerDrivenStateModel stateModel = stateModelScriptLoader.loadScript(script);
 					GeneratedStateEvent newStateEvent = stateModel.onMessage(wrapper, currentStateFacade);
 					if (newStateEvent != null) {
 						// The event may not be later than the history's begin time. For example,
 						// beginTime 1000 with an event at 1001 throws, is logged below and nothing
 						// is sent, while 1000 passes.
 						checkTimestampOfGeneratedEvent(history.getUnitId(), newStateEvent, history.getBeginTime());
 						createAndSendStateEvent(history.getUnitId(), newStateEvent.timestamp, stateModel, newStateEvent.newStateId);
 					}
 				} catch (Exception ex) {
 					if (log.isErrorEnabled()) log.error("runs for " + script + " into", ex);
 				}
			}
 			
		} catch (JMSException ex) {
			log.error("runs into", ex);
		}
	}
	
	@PermitAll
	// gives the unit's state models 20 minutes to update
	@TransactionTimeout(1200)
	public void ejbTimeout(Timer timer) {

		log.trace("ejbTimeout()");
		
		try {
			onTimeTrigger();
		} catch (RuntimeException ex) {
			// log the error and rethrow, the timer is not cancelled
			log.error("ejbTimeout() runs into", ex);
			throw ex;
		}
	}
	
	/**
	 * Called on every timer tick. For each basic unit that has scripts and has ever received an
	 * event, it asks each script for a state event computed from the unit's last event time.
	 */
	protected void onTimeTrigger() {
	// iterate over all basic units
		List<UnitModel> basicUnits = unitFacade.findyByIsBasic(true);
		for (UnitModel basicUnit : basicUnits) {

			List<CustomScript> scripts = getActiveScriptsByEntryPointAndUnit(SERVER_DRIVEN_STATE_MODEL_ENTRY_POINT, basicUnit.getUnitId());
			// Units without scripts are skipped before the last-event timestamp is queried.
			if (scripts.isEmpty()) continue;

			// a negative timestamp means no events were received
			long lastEventTimestamp = unitFacade.getLastEventTimestamp(basicUnit.getUnitId());
			
			if (log.isTraceEnabled()) log.trace("onTimeTrigger() unitId:" + basicUnit.getUnitId() + " lastEventTimestamp:" + lastEventTimestamp);
			
			// Zero counts as a received event; only negative values skip the unit.
			if (lastEventTimestamp >= 0) {
				for (CustomScript script : scripts) {
					try {
						ServerDrivenStateModel stateModel = stateModelScriptLoader.loadScript(script);
						GeneratedStateEvent newStateEvent =  stateModel.onTimeTrigger(basicUnit.getUnitId(), lastEventTimestamp, currentStateFacade);
						if (newStateEvent != null) {
							// Here the limit is the unit's last event time rather than a message's
							// begin time.
							checkTimestampOfGeneratedEvent(basicUnit.getUnitId(), newStateEvent, lastEventTimestamp);
							createAndSendStateEvent(basicUnit.getUnitId(), newStateEvent.timestamp, stateModel, newStateEvent.newStateId);
						}
					} catch (Exception ex) {
						if (log.isErrorEnabled()) log.error("runs for " + script + " unitId: " + basicUnit.getUnitId() + " lastEventTimestamp: " + lastEventTimestamp + " into", ex);
					}
				}
			} else {
				if (log.isDebugEnabled()) log.debug("no events received from unitId:" + basicUnit.getUnitId());
			}
		}
	}

	/**
	 * The check is strict: a timestamp equal to the limit is accepted, and any later one throws
	 * IllegalArgumentException for the caller's catch.
	 */
	protected void checkTimestampOfGeneratedEvent(long unitId, GeneratedStateEvent newStateEvent, long lastEventTimestamp) {
		if (newStateEvent.timestamp > lastEventTimestamp) {
			throw new IllegalArgumentException("predictions about the future are not allowed. unitId: " + unitId + " timestamp: " + newStateEvent.timestamp + ", lastEventTimestamp: " + lastEventTimestamp); 
		}
	}

	protected List<CustomScript> getActiveScriptsByEntryPointAndUnit(String entryPoint, long unitId) {
		List<CustomScript> scripts = customScript.getActiveScriptsByEntryPointAndUnit(entryPoint, unitId);
		if (log.isTraceEnabled()) log.trace("getActiveScriptsByEntryPointAndUnit() unitId:" + unitId + " scripts:" + scripts.size()); 
		return scripts;
	}

	/**
	 * Encodes the event as string properties t (timestamp), u (unit id), m (the script's state
	 * model id) and s (new state id). Callers pass an int that is boxed here, so newStateId is
	 * never null on these paths.
	 */
	protected void createAndSendStateEvent(long unitId, long timestamp, ServerDrivenStateModel stateModel, Integer newStateId) {
		
			Properties event = new Properties();
			event.setProperty("t", Long.toString(timestamp));
			event.setProperty("u", Long.toString(unitId));
			event.setProperty("m", Integer.toString(stateModel.getStateModelId()));
			event.setProperty("s", newStateId.toString());
			
			eventFacade.handleEvent(event);
	}
	

}
