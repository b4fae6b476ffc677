/*
 * Runs server-side state-model scripts for units and turns what they return into state events.
 * Incoming JMS text messages are decoded, and the unit id and a reference time are taken from the
 * payload according to its event type. Every active script registered under the entry point for
 * that unit is then asked for a new state. A periodic container timer does the same for each basic
 * unit, using its last event timestamp. Each returned event is checked not to lie after the
 * reference time and is handed to the event facade as a small property set. initialize() must run
 * first, because until it does the static feature flag stays false and both paths do nothing.
 */
package de.seldelia.wwt.logic.ejb.state.server;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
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
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.annotation.ejb.TransactionTimeout;
import org.jboss.ejb3.StrictMaxPool;

/**
 * a service to external scripts to emulate a state machine for a unit outside of the ship.<br>
 * example: set a unit to "not working" when a event-timeout occurs.
 */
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
	 * Shared by every pooled instance; loadScript turns a stored CustomScript into a
	 * ServerDrivenStateModel for both trigger paths.
	 */
	private static final ScriptLoader<ServerDrivenStateModel> stateModelScriptLoader = new ScriptLoader<>("ServerDrivenStateModelBean", ServerDrivenStateModelBean.class.getClassLoader());

	/**
	 * Key passed with the unit id to find the scripts that take part in this model, in both
	 * onMessage and onTimeTrigger.
	 */
	private static final String SERVER_DRIVEN_STATE_MODEL_ENTRY_POINT = "server.statemodel";

	@Resource
	private TimerService timerService;

	@EJB
	EventFacadeLocal eventFacade;
	@EJB
	CustomScriptFacadeLocal customScript;
	@EJB
	CurrentStateFacadeLocal currentStateFacade;
	@EJB
	UnitFacadeLocal unitFacade;
	@EJB
	ConfigurationLocal configuration;

	/**
	 * Set only by initialize(); static, so every pooled instance of this bean sees what it read.
	 */
	private static volatile boolean featureEnabled;
	/**
	 * Decodes JMS text bodies into event wrappers; it is assigned in initialize() together with
	 * the flag.
	 */
	private static volatile MessageConverter messageConverter;

	/**
	 * If the configuration key is missing, getBoolean throws before the flag is assigned, so the
	 * flag keeps its previous value, which is false at first.
	 */
	@Override
	@Business(viewType = "both")
	public void initialize() throws ConfigurationParameterNotFoundException {
		featureEnabled = configuration.getBoolean("server.statemodels");
		messageConverter = MessageUtil.getMessageConverter();
	}

	/**
	 * Does nothing while the feature is off. Otherwise it starts a repeating timer whose first
	 * expiry and period both equal the configured interval, in milliseconds as TimerService
	 * expects. A missing interval key is rethrown as EJBException.
	 */
	@Override
	@Business(viewType = "both")
	public void initializeTimer() {
		if (featureEnabled ) {
			try {
				long interval = configuration.getLong("server.statemodels.update.interval");
				timerService.createTimer(interval, interval, "ServerDrivenStateModelTimerTrigger");
			} catch (ConfigurationParameterNotFoundException ex) {
				throw new EJBException(ex);
			}
		}
	}

	/**
	 * Returns at once when the feature is off. Non-text messages, unknown event types and payloads
	 * with unit id 0 all leave unitId at 0 and are dropped.
	 */
	@Override
	@Business(viewType = "local")
	public void onMessage(Message msg) {
		if (!featureEnabled) {
			return;
		}
		try {
			long unitId = 0;
			long beginTime = 0;
			SerializableEventWrapper wrapper = null;
			if (msg instanceof TextMessage) {
				wrapper = messageConverter.convertStringToWrapper(((TextMessage) msg).getText());
				String typeOfEvent = wrapper.get_typeOfEvent();
				// State and geo events use their begin time as the reference time, while notify
				// and measurement events use their create time. This time later bounds the
				// timestamp a script may return.
				if ("StateEventHistoryAndCache".equals(typeOfEvent)) {
					unitId = wrapper.getStateCacheValue().getUnitId();
					beginTime = wrapper.getStateCacheValue().getBeginTime();
				} else if ("GeoStructHistoryAndCache".equals(typeOfEvent)) {
					unitId = wrapper.getGdataCacheValue().getUnitId();
					beginTime = wrapper.getGdataCacheValue().getBeginTime();
				} else if ("InfomanNotifyMessages".equals(typeOfEvent)) {
					unitId = wrapper.getNotifyCacheValue().getUnitId();
					beginTime = wrapper.getNotifyCacheValue().getCreateTime();
				} else if ("MeasurementHistoryAndCache".equals(typeOfEvent)) {
					unitId = wrapper.getMeasurementCacheValue().getUnitId();
					beginTime = wrapper.getMeasurementCacheValue().getCreateTime();
				}

				if (log.isTraceEnabled()) {
					log.trace("onMessage() - " + typeOfEvent + " unitId: " + unitId + " beginTime: " + beginTime);
				}
			}

			if (unitId == 0) { // only messages that carry a unitId are of interest here
				return;
			}

			List<CustomScript> scripts = getActiveScriptsByEntryPointAndUnit(SERVER_DRIVEN_STATE_MODEL_ENTRY_POINT, unitId);

			// Each script runs in its own try block, so a failing script is logged and reported
			// through the script facade while the remaining scripts still run.
			for (CustomScript script : scripts) {
				try {
					ServerDrivenStateModel stateModel = stateModelScriptLoader.loadScript(script);
					GeneratedStateEvent newStateEvent = stateModel.onMessage(wrapper, currentStateFacade);
					if (newStateEvent != null) {
						// A script result dated after the incoming event throws here and lands in
						// the catch below, so no event is sent for it.
						checkTimestampOfGeneratedEvent(unitId, newStateEvent, beginTime);
						createAndSendStateEvent(unitId, newStateEvent.timestamp, stateModel, newStateEvent.newStateId);
					}
				} catch (Exception ex) {
					if (log.isErrorEnabled()) {
						log.error("runs for " + script + " into", ex);
					}
					customScript.reportScriptError(script, ex, this.getClass().getSimpleName(), Long.valueOf(unitId));
				}
			}
		} catch (JMSException ex) {
			// Only getText() declares JMSException here; the failure is logged and the message is
			// otherwise ignored.
			log.error("runs into", ex);
		}
	}

	/**
	 * Container callback for the timer created in initializeTimer(). The transaction gets 1200
	 * seconds because every basic unit and its scripts are processed in this one call.
	 */
	@Override
	@PermitAll
	@TransactionTimeout(1200)
	public void ejbTimeout(Timer timer) {
		log.trace("ejbTimeout()");
		try {
			onTimeTrigger();
		} catch (RuntimeException ex) {
			log.error("ejbTimeout() runs into", ex);
			// Rethrown after logging so the container sees that this timeout call failed.
			throw ex;
		} finally {
			log.trace("ejbTimeout() - done");
		}
	}

	/**
	 * Units without active scripts are skipped before their last event time is fetched. A negative
	 * last timestamp means no events yet and is only logged at debug level. Otherwise each script
	 * is asked, with that timestamp as the reference, whether the unit should change state.
	 */
	protected void onTimeTrigger() {
		List<UnitModel> basicUnits = unitFacade.findyByIsBasic(true);
		for (UnitModel basicUnit : basicUnits) {
			List<CustomScript> scripts = getActiveScriptsByEntryPointAndUnit(SERVER_DRIVEN_STATE_MODEL_ENTRY_POINT, basicUnit.getUnitId());
			if (scripts.isEmpty()) {
				continue;
			}
			long lastEventTimestamp = unitFacade.getLastEventTimestamp(basicUnit.getUnitId());
			if (log.isTraceEnabled()) {
				log.trace("onTimeTrigger() unitId:" + basicUnit.getUnitId() + " lastEventTimestamp:" + lastEventTimestamp);
			}
			if (lastEventTimestamp >= 0) {
				for (CustomScript script : scripts) {
					try {
						ServerDrivenStateModel stateModel = stateModelScriptLoader.loadScript(script);
						GeneratedStateEvent newStateEvent = stateModel.onTimeTrigger(basicUnit.getUnitId(), lastEventTimestamp, currentStateFacade);
						if (newStateEvent != null) {
							checkTimestampOfGeneratedEvent(basicUnit.getUnitId(), newStateEvent, lastEventTimestamp);
							createAndSendStateEvent(basicUnit.getUnitId(), newStateEvent.timestamp, stateModel, newStateEvent.newStateId);
						}
					} catch (Exception ex) {
						if (log.isErrorEnabled()) {
							log.error("runs for " + script + " unitId: " + basicUnit.getUnitId() + " lastEventTimestamp: " + lastEventTimestamp + " into", ex);
						}
						customScript.reportScriptError(script, ex, this.getClass().getSimpleName(), Long.valueOf(basicUnit.getUnitId()));
					}
				}

			} else {
				if (log.isDebugEnabled()) {
					log.debug("no events received from unitId:" + basicUnit.getUnitId());
				}
			}
		}
	}


	/**
	 * Rejects generated events later than the reference time, while an equal time is allowed. For
	 * example, with reference 1000 an event at 1000 passes and one at 1001 throws
	 * IllegalArgumentException, which both callers catch and report as a script error.
	 */
	protected void checkTimestampOfGeneratedEvent(long unitId, GeneratedStateEvent newStateEvent, long lastEventTimestamp) {
		if (newStateEvent.timestamp > lastEventTimestamp) {
			throw new IllegalArgumentException("predictions about the future are not allowed. unitId: " + unitId + " timestamp: " + newStateEvent.timestamp + ", lastEventTimestamp: " + lastEventTimestamp);
		}
	}

	/**
	 * Adds a trace of how many scripts matched; size() here and the callers' loops assume the
	 * facade returns a non-null list.
	 */
	protected List<CustomScript> getActiveScriptsByEntryPointAndUnit(String entryPoint, long unitId) {
		List<CustomScript> scripts = customScript.getActiveScriptsByEntryPointAndUnit(entryPoint, unitId);
		if (log.isTraceEnabled()) {
			log.trace("getActiveScriptsByEntryPointAndUnit() unitId:" + unitId + " scripts:" + scripts.size());
		}
		return scripts;
	}

	/**
	 * Builds the raw event with t as timestamp, u as unit id, m as the script's state-model id and
	 * s as the new state id, all as strings, e.g. t=1000, u=42, m=3, s=7, then passes it to the
	 * event facade. newStateId must be non-null, since toString() is called on it.
	 */
	protected void createAndSendStateEvent(long unitId, long timestamp, ServerDrivenStateModel stateModel, Integer newStateId) {
		Properties event = new Properties();
		event.setProperty("t", Long.toString(timestamp));
		event.setProperty("u", Long.toString(unitId));
		event.setProperty("m", Integer.toString(stateModel.getStateModelId()));
		event.setProperty("s", newStateId.toString());
		this.eventFacade.handleEvent(event);
	}
}
