package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.StateHistoryValue;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.state.StateModel;
import de.seldelia.wwt.logic.app.state.StateModelFactory;
import de.seldelia.wwt.logic.app.state.event.StateEvent;
import de.seldelia.wwt.logic.app.state.exception.ChangeNotAllowedException;
import de.seldelia.wwt.logic.app.state.exception.InternalStateModelException;
import de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeStruct;
import de.seldelia.wwt.logic.ejb.state.FailedFallbackStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeLocal;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this class handles state events
 */
public class StateEventHandler implements IEventHandler {

	/** Logger. */
	private static final Log log = LogFactory.getLog(StateEventHandler.class);
	/**
	 * Flag parameter and base key. The other keys append a suffix, e.g.
	 * events.use.serverside.defaultUserId.
	 */
	protected final static String CONFIG_GEN_USE = "events.use.serverside";
	/** parameter holding the state model id that triggers a use event */
	protected final static String CONFIG_GEN_USE_STATEMODEL_ID = CONFIG_GEN_USE + ".triggerStateModelId";
	/** parameter holding the state id which triggers a login */
	protected final static String CONFIG_GEN_USE_LOGIN_STATE_ID = CONFIG_GEN_USE + ".loginTriggerStateId";
	/** parameter holding the state id which triggers a logoff */
	protected final static String CONFIG_GEN_USE_LOGOFF_STATE_ID = CONFIG_GEN_USE + ".logoffTriggerStateId";
	/** parameter holding the id of the default UseUser */
	protected final static String CONFIG_GEN_USE_USER_ID = CONFIG_GEN_USE + ".defaultUserId";
	/** flag that indicates that UseEvents should be created on state change */
	private boolean createUseEvents = false;
	/** state model id of state model that triggers creation of UseEvents  */
	private long triggerStateModelId;
	/** list of ids of states that trigger login */
	private long[] loginTriggerStateIds;
	/** list of ids of states that trigger logoff */
	private long[] logoffTriggerStateIds;
	/** id of default UseUser */
	private long defaultUserId;
	/** monitoring data exchange object for state events */
	private MonitoringMBean stateEventCounter;
	/** configuration EJB interface */
	private ConfigurationLocal configuration;
	
	/** current state facade interface */
	protected CurrentStateFacadeLocal currentStateFacade;
	/** FallbackStateFacadeBean instance */
	private FailedFallbackStateFacadeLocal failedFallbackStateFacade;
	/** facade for UseUser use cases */
	private UseUserAdminFacadeLocal useUserFacade;
	/** facade for StateModel use cases */
	private StateModelFacadeLocal stateModelFacade;	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse,
			                       EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {
		EventResult result = EventResult.SUCCESS;
				
        // process state events associated to this unit
		if (event.containsKey("m")) {
			int numUnits = eventInfo.unitIds.length;
			
            // process the state event for each associated unit, stop at the first failure
			for (int i=0; i != numUnits; i++) {
			    // Units after the first failing one are not processed. An empty unitIds array
			    // leaves the result at SUCCESS.
			    if (!handleStateEvent(event, eventInfo.unitIds[i], eventInfo, eventWrappers)) {
			        result = EventResult.ERROR;
			        break;
			    }
			}
		}		

		return result;
	}	

	/**
	 * process broadcast message / state change
	 *
	 * @param event             total Event content (event from incoming list)
	 * @param unitId            unit Id
     * @param eventInfo         processing information such as states and attributes of dependent units,
     *                              to reduce calls to EJB facades
	 * @param eventWrappers     returned evnetwrapper for update the client side
	 *
	 * @return processing successful?
	 */
	private boolean handleStateEvent(Properties event, long unitId, EventInfo eventInfo,
			                         ArrayList<SerializableEventWrapper> eventWrappers) {
		// Returns false on any failure inside the try block. A discarded event and a successful
		// change both return true.
		boolean success = false;

		if (log.isDebugEnabled()) {
			log.debug("handleStateEvent() new event of type 'unit state'...");
		}		
		
		// This counts once per unit, before parsing, so discarded and failed events are counted
		// too.
		stateEventCounter.increment();

		// These parses run before the try block. A missing or non-numeric "m", "s" or "t" throws
		// NumberFormatException out of handleEvent instead of returning false.
		int stateModelId = Integer.parseInt(event.getProperty("m"));
		int stateId = Integer.parseInt(event.getProperty("s"));
		long timestamp = Long.parseLong(event.getProperty("t"));
		long receiveTime = eventInfo.receiveTime;		
		String remark = event.getProperty("c");
		
		StateModelFactory stateModelFactory = new StateModelFactory();

        try {
            // do not accept operation state changes while service state is out of service
            if (stateModelId == 2050) {
                StateModel serviceStateModel = stateModelFactory.getStateModel(2090, unitId);
                // A null current state means 2090 has no state yet, which does not block the
                // event. Any set state other than 2091 discards it.
                if (serviceStateModel.getCurrentStateId() != null
                        && serviceStateModel.getCurrentStateId().intValue() != 2091) {
                    log.debug("handleStateEvent() event discarded. " +
                              "(OperationState event not accepted "
                              + "while OutOfServiceState is not OPERATIVE or INITIAL)");
                    // A discarded event counts as success, so handleEvent goes on with the
                    // remaining units.
                    return true;
                }
            }

            // If the unit is in its fallback state for this model, the cache is rolled back first.
            // The rollback wrapper is queued ahead of the new change's wrapper.
            if (failedFallbackStateFacade.isInFallbackState(unitId, stateModelId)) {
                SerializableEventWrapper wrapper = failedFallbackStateFacade.rollbackCache(unitId, stateModelId);
                eventWrappers.add(wrapper);
            }

            // get the appropriate state model for the unit
            StateModel stateModel = stateModelFactory.getStateModel(stateModelId, unitId);

            StateEvent stateEvent = new StateEvent(unitId, stateModelId, stateId, timestamp, receiveTime, remark);
            stateEvent.setAreaId(eventInfo.areaId);
            stateEvent.setArea(eventInfo.area);
            stateEvent.setGdataHistoryId(eventInfo.gdataHistoryId);
            
            // set trusted flag only if an area id is given
            if ((eventInfo.areaId != null) && (eventInfo.areaId != 0)) {
                stateEvent.setAreaTrusted(eventInfo.areaTrusted);
            }
            stateEvent.setUser(eventInfo.useUser);

            // change state and create StateHistory / CurrentState
            SerializableEventWrapper wrapper = stateModel.changeState(stateEvent);
            
            // A null wrapper skips the dependent updates entirely.
            if (wrapper != null) {
                eventWrappers.add(wrapper);

                // update depended state model(s)
                try {
                    updateDependentStateModels(stateEvent, wrapper.getStateHistoryValue(), eventWrappers);
                }
                catch (Exception ex) {
                    String msg = "changeState() runs into Exception " + ex.toString();
                    log.error(msg, ex);
                    throw new ImplicitRollbackException(msg);
                }
            }

            success = true;
        }
        catch (Exception ex) {
            log.error("handleStateEvent() runs into ", ex);
        }
        
        // prepare auto generated use event
        if (createUseEvents) {
            if (stateModelId == triggerStateModelId) {
                // This runs whether or not the state change above succeeded, and its result is
                // ignored. A failed use event never turns the unit's result into an error.
                handleAutoGenUseEvent(event, receiveTime, unitId, eventInfo, eventWrappers);
            }
            else if (log.isDebugEnabled()) {
                log.debug("handleStateEvent() creating use event not necessary");
            }
        }
        else if (log.isDebugEnabled()) {
            log.debug("handleStateEvent() creating use event disabled");
        }
		
		return success;
	}
	
    /**
     * handle server side autogenerated use events
     *
     * @param event             event
     * @param receiveTime       time when the event was received
     * @param eventInfo         processing information such as states and attributes of dependent units,
     *                              to reduce calls to EJB facades
     */
    protected boolean handleAutoGenUseEvent(Properties event, long receiveTime, long unitId, final EventInfo eventInfo,
            ArrayList<SerializableEventWrapper> eventWrappers) {
        long stateId = Long.parseLong(event.getProperty("s"));
        // binarySearch relies on the arrays sorted in initialize(). They are only filled when use
        // events are enabled.
        boolean login = Arrays.binarySearch(loginTriggerStateIds, stateId) >= 0;
        boolean logoff = Arrays.binarySearch(logoffTriggerStateIds, stateId) >= 0;
        
        if (!login && !logoff) {
            // not a trigger
            return false;
        }
        // A state id present in both lists is treated as a configuration error, and no use event
        // is created.
        if (login && logoff) {
            // trigger config problem
            if (log.isErrorEnabled()) {
                log.error("handleAutoGenUseEvent() configuration problem get a event with stateId '" + stateId
                        + "' and should trigger a login and a logoff at the same time?");
            }
            return false;
        }
        
        // make sure the default user still exists
        UseUser useUserValue;
        try {
            useUserValue = useUserFacade.getUseUserById(defaultUserId);
            if (useUserValue == null) {
                log.warn("No UseUser with default ID: " + defaultUserId);
                return false;
            }
        }
        catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error("Cannot get default user '" + defaultUserId + "'", ex);
            }
            return false;
        }
        
        if (log.isDebugEnabled()) {
            log.debug("handleAutoGenUseEvent() process autogenerated UseEvent");
        }
        try {
            Properties properties = new Properties();
            properties.put("t", String.valueOf(event.getProperty("t")));
            properties.put("uu", useUserValue.getKeyId());
            // Exactly one of login or logoff is true here, so "0" means a logoff.
            properties.put("ul", login ? "1" : "0");
        
            // A new handler is created and initialized on each call, so its lookups are repeated
            // per use event.
            UseEventHandler useEventHandler = new UseEventHandler();
            useEventHandler.initialize();
            useEventHandler.handleUseEvent(properties, unitId, eventInfo, eventWrappers);
            return true;
        }
        catch (Exception ex) {
            log.error("Cannot process UseEvent", ex);
        }
        return false;
    }
	
	/**
	 * @param event the state event executed
	 * @param previousState state history value returned by the state change
	 * @param eventWrappers returned evnetwrapper for update the client side 
	 * @throws StateModelNotFoundException if depedend stateModel not found
	 * @throws ChangeNotAllowedException if an change not allowed exceptions occur
	 * @throws InternalStateModelException if an runtime state model exception occurs
	 */
	protected void updateDependentStateModels(final StateEvent event, final StateHistoryValue previousState, 
	        ArrayList<SerializableEventWrapper> eventWrappers) 
	        throws StateModelNotFoundException, ChangeNotAllowedException, InternalStateModelException {
	    // Dependent changes are applied directly through changeState and are not run through this
	    // method again. For example, the 2050 change made for a 2090 event does not trigger the
	    // 2050 rule further down.
	    StateModelFactory stateModelFactory = new StateModelFactory();
	    
	    // check if the state change is an service state change
	    if (event.getStateModelId() == 2090) {
	        // get id of the GSE assignment state associated to the service state change
	        int newGseAssignmentState;
	        // Any 2090 state other than these five, including 2091, maps the 2120 model to 2123.
	        // Only 2092 to 2096 map it to 2124.
	        if (    event.getStateId() != 2092
	             && event.getStateId() != 2094
	             && event.getStateId() != 2093
	             && event.getStateId() != 2095
	             && event.getStateId() != 2096) {
	                newGseAssignmentState = 2123;
                    if (log.isDebugEnabled()) {
                        log.debug("change GSE assignment state to available");
                    }
	        }
	        else {
                newGseAssignmentState = 2124;
                if (log.isDebugEnabled()) {
                    log.debug("change GSE assignment state to unserviceable");
                }
	        }


	        // The 2120 change is applied before any 2050 change. Its remark is carried over from
	        // the unit's current 2120 state, or empty when there is none.
	        StateModel s = stateModelFactory.getStateModel(2120, event.getUnitId());
	        CurrentStateFacadeStruct currentState = currentStateFacade
	                .getCurrentState(event.getUnitId(), 2120);
	        String currentRemark = (currentState != null ? currentState.getRemark() : "");	        
	        StateEvent depEvent = new StateEvent(event.getUnitId(), 2120, newGseAssignmentState,
	                                                event.getTimestamp(), event.getReceiveTime(), currentRemark);

	        SerializableEventWrapper wrapper = s.changeState(depEvent);
            eventWrappers.add(wrapper);

            // Change 'operation state', except when service state set to 'operative'
	        if (event.getStateId() != 2091) {

                // make sure the TS of the next operation state event is after the TS of the current one
	            long opStateTimestamp = event.getTimestamp();

                CurrentStateFacadeStruct currentOpState
                        = currentStateFacade.getCurrentState(event.getUnitId(), 2050);
                // Keeps the new 2050 entry strictly after the current one. With a current entry
                // time of 1000, an event timestamp of 1000 or 900 both become 1001, and 1200 stays
                // 1200.
                if (currentOpState != null && currentOpState.getEntryTime() >= event.getTimestamp()) {
                    opStateTimestamp =  currentOpState.getEntryTime() + 1L;
                    if (log.isTraceEnabled()) {
                        log.trace("unitId:" + event.getUnitId() + " Adjust OutOfService event timestamp: "
                                     + opStateTimestamp + " orignal timestamp (" + event.getTimestamp() + ")");
                    }
                }

	            depEvent = new StateEvent(event.getUnitId(), 2050,
	                                        2051,
	                                        opStateTimestamp, event.getReceiveTime(), "");
	            s = stateModelFactory.getStateModel(2050, event.getUnitId());
	            wrapper = s.changeState(depEvent);
	            // add to event wrapper
	            eventWrappers.add(wrapper);
	        }


            // If out-of-service state is changed to 'operative', set operation state to 'available'
            // In that case, TS of the operation state need to be > TS of the current operation state
            if (event.getStateId() == 2091) {

                long opStateTimestamp = event.getTimestamp();

                CurrentStateFacadeStruct currentOpState =
                        currentStateFacade.getCurrentState(event.getUnitId(), 2050);
                // Same adjustment as for the non-2091 branch. The 2054 entry must get a timestamp
                // greater than the current 2050 entry time, so a clash becomes entry time + 1.
                if (currentOpState != null && currentOpState.getEntryTime() >= event.getTimestamp()) {
                    opStateTimestamp = currentOpState.getEntryTime() + 1L;
                    if (log.isTraceEnabled()) {
                        log.trace("unitId:" + event.getUnitId() + " Adjust Available event timestamp: "
                                + opStateTimestamp + " orignal timestamp (" + event.getTimestamp() + ")");
                    }
                }

                depEvent = new StateEvent(event.getUnitId(), 2050,
                                          2054,
                                            opStateTimestamp, event.getReceiveTime(), "");
                s = stateModelFactory.getStateModel(2050, event.getUnitId());
                wrapper = s.changeState(depEvent);
                // add to event wrapper
                eventWrappers.add(wrapper);
            }
        }
	    
	    // check if the state change is an operation state change
	    if (event.getStateModelId() == 2050 
	            && event.getStateId() != 2051 
	            && previousState == null) {
	        log.debug("operation state changed from UNKNOWN to other..., change also service state to OPERATIVE");
	        StateEvent depEvent = new StateEvent(event.getUnitId(), 2090,
                    2091, event.getTimestamp(), event.getReceiveTime(), "");

            StateModel serviceStateModel = stateModelFactory.getStateModel(2090, 
                                                                                    event.getUnitId());
	        SerializableEventWrapper wrapper = serviceStateModel.changeState(depEvent);
            eventWrappers.add(wrapper);
	    }
	    
        // on offline or failed state, set the dependent online state model to offline
	    if (event.getStateModelId() == 2110
	            && (event.getStateId() == 2111
	            || event.getStateId() == 2113)) {
            // The offline event may be shifted past the cached 2140 timestamp; see
            // getOfflineEventTimestamp.
            long offlineEventTimestamp = getOfflineEventTimestamp(event);

            StateEvent offlineEvent = new StateEvent(event.getUnitId(), 2140,
                                                     2142,
                                                     offlineEventTimestamp, event.getReceiveTime(), "");
            StateModel infomanOnlineStateModel =
                    stateModelFactory.getStateModel(2140, event.getUnitId());
            SerializableEventWrapper onlineWrapper = infomanOnlineStateModel.changeState(offlineEvent);

            eventWrappers.add(onlineWrapper);
        }
	    
	    if (event.getStateModelId() == 2140) {
	        // On 2143, every active state model that has a failed fallback state is moved to that
	        // state for this unit, using the incoming event's timestamps and no remark.
	        if (event.getStateId() == 2143) {
	            log.debug("InfomanOnlineStateConstants.FAILED !!!");
	            // get all stateModels with are possible in failed fallback situations and change them !
	            List<de.seldelia.wwt.datamodel.stateModel.StateModel> stateModels = 
	                                                                stateModelFacade.getActiveStateModels();
	            for (de.seldelia.wwt.datamodel.stateModel.StateModel stateModel : stateModels) {
	                if (stateModel.getFailedFallbackState() != null) {
	                    // set ffs for model 
	                    int ffsStateModelId = stateModel.getFailedFallbackState().getStateModelId();
	                    int ffsStateId = stateModel.getFailedFallbackState().getId();
	                    log.debug("set ffs for " + ffsStateModelId + " " + ffsStateId);
	                    StateEvent stateEvent = new StateEvent(event.getUnitId(), ffsStateModelId, ffsStateId , 
	                                                            event.getTimestamp(), event.getReceiveTime());
	                    // change state
	                    StateModel stateModelFfs = stateModelFactory.getStateModel(ffsStateModelId, 
                                                                                      event.getUnitId());
                        SerializableEventWrapper  wrapper = stateModelFfs.changeState(stateEvent);
                        eventWrappers.add(wrapper);
	                }
	            }
	        } else if (event.getStateId() == 2141) {
	            log.debug("InfomanOnlineStateConstants.ONLINE !!!");
	            // get all stateModels with are possible in failed fallback situations and change them !
                List<de.seldelia.wwt.datamodel.stateModel.StateModel> stateModels = 
                                                                    stateModelFacade.getActiveStateModels();
                for (de.seldelia.wwt.datamodel.stateModel.StateModel stateModel : stateModels) {
                    if (stateModel.getFailedFallbackState() != null) {
                        // set ffs for model 
                        int ffsStateModelId = stateModel.getFailedFallbackState().getStateModelId();
                        int ffsStateId = stateModel.getFailedFallbackState().getId();
                        // get the cache
                        log.debug("get cache for " + ffsStateModelId);
                        StateCache cache = currentStateFacade.getCacheEntry(event.getUnitId(), ffsStateModelId);
                        // if the cache state is in failed fallback state then rollback
                        if (cache != null && cache.getStateId() == ffsStateId) {
                            log.debug(" --> unknown state found: " + cache.getStateId());
                            SerializableEventWrapper wrapper = failedFallbackStateFacade
                                    .rollbackCacheInNewTx(event.getUnitId(), ffsStateModelId);
                            eventWrappers.add(wrapper);
                        }
                    }
                }
            }
	    }
	}	
	
	/**
	 * initialize each handler
	 */
	@Override
	public void initialize() {
	    try {
	        stateEventCounter = ServiceFactory.getInstance()
	                                    .getService(MonitoringMBean.class, "StateEvents");
	        InitialContext context = new InitialContext();
	        configuration = (ConfigurationLocal) context.lookup("rts/Configuration/local");
	        currentStateFacade = 
	                (CurrentStateFacadeLocal) context.lookup("rts/CurrentStateFacade/local");
	        useUserFacade = 
	                (UseUserAdminFacadeLocal) context.lookup("rts/UseUserAdminFacade/local");
	        stateModelFacade =
	                (StateModelFacadeLocal) context.lookup("rts/StateModelFacade/local");
	        failedFallbackStateFacade =
	                (FailedFallbackStateFacadeLocal) context.lookup("rts/FailedFallbackStateFacade/local");
	    }
	    catch (Exception e) {
	        log.error("StateEventHandler() runs into", e);
	        // Lookup failures are fatal, unlike the optional use-event configuration below.
	        throw new EJBException("EJB reference problem", e);
	    }
	    
	    // check if we have both paramters enabled for auto generated use events
	    try {
	        // A missing parameter parses as false, which disables use events without reaching the
	        // catch block.
	        this.createUseEvents = Boolean.parseBoolean(configuration.getParameter(CONFIG_GEN_USE));
            if (createUseEvents) {
                triggerStateModelId = Long.parseLong(configuration.getParameter(CONFIG_GEN_USE_STATEMODEL_ID));
                defaultUserId = Long.parseLong(configuration.getParameter(CONFIG_GEN_USE_USER_ID));
                loginTriggerStateIds = configuration.getLongArray(CONFIG_GEN_USE_LOGIN_STATE_ID);
                logoffTriggerStateIds = configuration.getLongArray(CONFIG_GEN_USE_LOGOFF_STATE_ID);
                // prepare search
                Arrays.sort(loginTriggerStateIds);
                Arrays.sort(logoffTriggerStateIds);
            }
        }
        catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("Paramter events.use.serverside not found. Servers side use events are disabled", e);
            }
            // Any failure while reading the use-event parameters disables use events instead of
            // failing initialization. This includes an unparseable id or a null array reaching
            // Arrays.sort.
            createUseEvents = false;
        }
	}

    /**
     * returns the timstamp for a offline event, after the cached online state entry if necessary
     * 
     * @param event
     *            the online state, which has been changed to offline
     * @return real timestamp of the offline event
     */
    protected long getOfflineEventTimestamp(StateEvent event) {
        StateCache cache = currentStateFacade
                                   .getCacheEntry(event.getUnitId(), 2140);
        // Keeps the offline entry after the cached 2140 entry. With a cache timestamp of 5000, an
        // event at 4990 or 5000 gets 5001, and an event at 5010 keeps 5010.
        if (cache != null && cache.getTimestamp() >= event.getTimestamp()) {
            return cache.getTimestamp() + 1L;
        }
        return event.getTimestamp();
    }


}
