package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.state.StateHistory;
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
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * class handling state model event
 */
public class StateEventHandler implements IEventHandler
{
	// class variables
	/** log facility */
    private static final Log log = LogFactory.getLog(StateEventHandler.class);
    
	/** configuration parameter: handles generation of use events server side */
	protected static final String CONFIG_GEN_USE = "events.use.serverside";
    /** configuration parameter: state model of config trigger */
    protected static final String CONFIG_GEN_USE_STATEMODEL_ID = "events.use.serverside.triggerStateModelId";
    /** configuration parameter: state of login config trigger */
    protected static final String CONFIG_GEN_USE_LOGIN_STATE_ID = "events.use.serverside.loginTriggerStateId";
    /** configuration parameter: state of logoff config trigger */
    protected static final String CONFIG_GEN_USE_LOGOFF_STATE_ID = "events.use.serverside.logoffTriggerStateId";
    /** configuration parameter: id of the default user */
    protected static final String CONFIG_GEN_USE_USER_ID = "events.use.serverside.defaultUserId";
    
    // instance variables
    /** server side creation of use events */
    private boolean createUseEvents = false;
    /** id of technical model for use login/logoff */
    private long triggerStateModelId;
    /** sorted ids of the state which will trigger a log in of the default user */
    private long[] loginTriggerStateIds;
    /** sorted ids of the state which will trigger a log off of the default user */
    private long[] logoffTriggerStateIds;
    /** default user for the auto generation of LoginLogoff events */
    private long defaultUserId;
    
    /** event counter */
    private MonitoringMBean stateEventCounter;
	
	/** local interface reference to Configuration EJB */
	private ConfigurationLocal configuration;
	
	/** local interface reference to CurrentStateFacade EJB */
	private CurrentStateFacadeLocal currentStateFacade;
	
    /** local interface reference to UseUserFacade */
    private UseUserAdminFacadeLocal useUserFacade;
	
	// ==================================================================================================
	// public methods

	/**
	 * proceed event information
	 * 
	 * @param event properties of the JMS event object
	 * @param eventResponse to add logging information <b>INOUT</b><br>
	 *                 may be null when not requested from sender
	 * @param eventInfo set of basic information from scanman event type and event time <b>IN</b>
	 * @param eventWrappers reference to process wide wrapper list <b>INOUT</b>
     * @return values SUCCESS, IGNORE or ERROR depending on the results of the operation
	 * @see de.seldelia.eventbase.EventResponse
	 */
	@Override
	public EventResult handleEvent(Properties event,
			                       EventResponse eventResponse, 
			                       EventInfo eventInfo, 
			                       ArrayList<SerializableEventWrapper> eventWrappers) 
	{
		EventResult result = EventResult.SUCCESS;
		
		// Only events carrying a state model id "m" are handled; any other event passes through as
		// SUCCESS. The loop stops at the first unit that fails, so the remaining unitIds are not
		// processed.
		if (event.containsKey("m")) {
			int numUnits = eventInfo.unitIds.length;
			for (int i = 0; i != numUnits; ++i) {
				if (!this.handleStateEvent(event, eventInfo.unitIds[i], eventInfo, eventWrappers)) {
                    result = EventResult.ERROR;
                    return result;
				}
			}
		}
		return result;
	}
	
	/**
	 * process an event of a state model
	 * 
	 * @param event event to process <b>IN</b>
     * @param unitId id of one affected unit <b>IN</b>     
     * @param eventWrappers reference to process wide wrapper list <b>INOUT</b>
     * @return true if event is processes correctly, false if error occurred 
	 */
	private boolean handleStateEvent(Properties event, long unitId, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) 
	{
	    boolean success = false;
		log.debug("handleStateEvent() new event of type 'unit state'...");
		
	    // The counter is incremented before parsing, so events that fail to parse are counted too.
	    this.stateEventCounter.increment();
	    
		// parseInt and parseLong throw if "m", "s" or "t" is missing or not numeric. These lines
		// sit outside the try below, so the exception leaves handleStateEvent and handleEvent
		// instead of producing a false result.
		int stateModelId = Integer.parseInt(event.getProperty("m"));
		int stateId = Integer.parseInt(event.getProperty("s"));
		long timestamp = Long.parseLong(event.getProperty("t"));

		// set receive time
		long receiveTime = eventInfo.receiveTime;
		
		String remark = event.getProperty("c");
		
		// change state
        StateModelFactory stateModelFactory = new StateModelFactory();
		try {
	        // an OperationState (2050) event is not accepted if the ServiceState (2090) is set and not 2091
		    if(stateModelId == 2050) {
		        // An OperationState (2050) event is dropped while the unit's ServiceState (2090)
		        // holds a state other than 2091. A null current state lets it through.
		        StateModel serviceStateModel = stateModelFactory.getStateModel(2090, unitId);
		        if(serviceStateModel.getCurrentStateId() != null && 
		           serviceStateModel.getCurrentStateId().intValue() != 2091) {
		            // event will not be accepted, no further changing of state model etc. but next event can still be handled
		            if (log.isDebugEnabled()) {
		                log.debug("handleStateEvent() event discarded. " +
		                		"(OperationState event not accepted while OutOfServiceState is not OPERATIVE or INITIAL)");
		            }
		            // Returning true keeps the event from counting as an ERROR. It also returns
		            // before the use-event step at the end of the method, so a dropped event never
		            // creates a login or logoff.
		            return true;
		        }
		    }
			StateModel stateModel = stateModelFactory.getStateModel(stateModelId, unitId);
			StateEvent stateEvent = new StateEvent(unitId, stateModelId, stateId, timestamp, receiveTime, remark);
			stateEvent.setAreaId(eventInfo.areaId);
			stateEvent.setGdataHistoryId(eventInfo.gdataHistoryId);
			// The trust flag is copied only when the area id is set and non-zero. Otherwise the
			// StateEvent keeps its own default.
			if (eventInfo.areaId != null && eventInfo.areaId.intValue() != 0) {
				stateEvent.setAreaTrusted(eventInfo.areaTrusted);
			}
			
			stateEvent.setUser(eventInfo.useUser);
			SerializableEventWrapper wrapper = stateModel.changeState(stateEvent);
			// A null wrapper means dependent models are not updated. The event still counts as
			// successful.
			if (wrapper != null) {
				eventWrappers.add(wrapper);
				
				try {
				    // add state event to other relevant state models
				    updateDependendStateModels(stateEvent, (StateHistory)wrapper.get_historyValue(), eventWrappers);
                    
                } catch (Exception ex) {
                    String msg = "changeState() runs into Exception " + ex.toString();
                    log.error(msg, ex);
                    // By this point the wrapper of the main change is already in eventWrappers.
                    throw new ImplicitRollbackException(msg);
                }
			}
			success = true;
		} catch (Exception ex) {
			// Any failure in lookup, state change or dependent updates ends here and yields false,
			// which makes handleEvent return ERROR. The use-event step below still runs, whether
			// or not the state change succeeded.
			log.error("handleStateEvent() runs into ", ex);
		}
		
        // send Login/Logoff event to use event handling
		if (this.createUseEvents) {
		    // The int model id is widened to long for this comparison. The boolean result of
		    // handleAutoGenUseEvent is not used, so it never affects success.
		    if (stateModelId == this.triggerStateModelId) {
		        handleAutoGenUseEvent(event, receiveTime, unitId, eventInfo, eventWrappers);
		    } else {
		        log.debug("handleStateEvent() creating use event not necessary");
		    }
		}
		else {
		    log.debug("handleStateEvent() creating use event disabled");
		}
		return success;
	}
	
	@Override
	public void initialize() {
        try {
	        // A failed service or JNDI lookup aborts initialization with an EJBException.
	        this.stateEventCounter = (MonitoringMBean)ServiceFactory.getInstance().getService(MonitoringMBean.class, "StateEvents");
	        InitialContext context = new InitialContext();
	        this.configuration = (ConfigurationLocal)context.lookup("rts/Configuration/local");
	        this.currentStateFacade = (CurrentStateFacadeLocal)context.lookup("rts/CurrentStateFacade/local");
            this.useUserFacade = (UseUserAdminFacadeLocal)context.lookup("rts/UseUserAdminFacade/local");
	    } catch (Exception e) {
	        log.error("StateEventHandler() runs into", e);
	        throw new EJBException("EJB reference problem", e);
	    }
		
        try {
            this.createUseEvents = Boolean.parseBoolean(this.configuration.getParameter(CONFIG_GEN_USE));
            if(this.createUseEvents) {
                this.triggerStateModelId = Long.parseLong(this.configuration.getParameter(CONFIG_GEN_USE_STATEMODEL_ID));
                this.defaultUserId = Long.parseLong(this.configuration.getParameter(CONFIG_GEN_USE_USER_ID));
                this.loginTriggerStateIds = this.configuration.getLongArray(CONFIG_GEN_USE_LOGIN_STATE_ID);
                this.logoffTriggerStateIds = this.configuration.getLongArray(CONFIG_GEN_USE_LOGOFF_STATE_ID);
                // Both arrays must be in ascending order because handleAutoGenUseEvent looks
                // states up with Arrays.binarySearch.
                Arrays.sort(loginTriggerStateIds);
                Arrays.sort(this.logoffTriggerStateIds);
            }
        } catch (Exception e) {
            // Any missing or unparseable parameter lands here, not only CONFIG_GEN_USE, and turns
            // server side use events off instead of failing initialization.
            if (log.isErrorEnabled()) { log.error("Paramter " + CONFIG_GEN_USE + " not found. Servers side use events are disabled", e); }
            this.createUseEvents = false;
        }
	}
	
	/**
	 * The state event is checked if it should trigger a login or logoff. The default user is added to the UseEvent which is then 
	 * forwarded to the use event handling.
	 * 
	 * @param event received JMS event
	 * @param receiveTime from event <b>IN</b>
	 * @param unitId of changed unit <b>IN</b>
	 * @param eventInfo basic information from scanman event type and event time <b>IN</b>
	 * @param eventWrappers reference to process wide wrapper list <b>INOUT</b>
	 * @return true if UseEvent was generated and propagated to the use event handling 
	 */
    protected boolean handleAutoGenUseEvent(final Properties event, long receiveTime, long unitId, EventInfo eventInfo, 
            ArrayList<SerializableEventWrapper> eventWrappers) 
    {
		long stateId = Long.parseLong(event.getProperty("s"));
		// binarySearch returns a non-negative index only when the state id is present. This relies
		// on the sorting done in initialize.
		boolean login = (Arrays.binarySearch(this.loginTriggerStateIds, stateId) >= 0);
		boolean logoff = (Arrays.binarySearch(this.logoffTriggerStateIds, stateId) >= 0);
		// ignore unneeded events ... 
		if( !login && !logoff) {
			return false;
		}
		// state has to trigger a login or logoff ...
		if( login && logoff) {
			// A state id listed in both arrays is treated as a configuration error, and no use
			// event is created.
			if(log.isErrorEnabled()) {
				log.error("handleAutoGenUseEvent() configuration problem get a event with stateId '" + stateId + "' " +
						"and should trigger a login and a logoff at the same time?");
			}
			return false;
		}
		UseUser useUser;
		try {
			useUser = this.useUserFacade.getUseUserById(this.defaultUserId);
			// Without the default user no use event can be built, so the trigger is skipped.
			if(useUser == null) {
			    log.warn("No UseUser with default ID: " + this.defaultUserId);
			    return false;
			}
		} catch (Exception ex) {
			if(log.isErrorEnabled()) {
				log.error("Cannot get default user '" + this.defaultUserId + "'", ex);
			}
			return false;
		}

		log.debug("handleAutoGenUseEvent() process autogenerated UseEvent");

		try {
			Properties props = new Properties();
			props.put("t", String.valueOf(event.getProperty("t")));
			props.put("uu", useUser.getKeyId());
			props.put("ul", login ? "1" : "0");
			
			// A new UseEventHandler is created and initialized for every generated use event.
			UseEventHandler useEventHandler = new UseEventHandler();
			useEventHandler.initialize();
			useEventHandler.handleUseEvent(props, unitId, eventInfo, eventWrappers);
		} catch (Exception ex) {
			log.error("Cannot process UseEvent", ex);
			return false;
		}
		return true;
    }

	/**
	 * update state models which depend upon received state changes
	 * 
     * @param event received state event
     * @param previousState current state of the model of the reveiced state event before the event is processed
     * @param eventWrappers reference to process wide wrapper list <b>INOUT</b>
     * @throws StateModelNotFoundException
     * @throws ChangeNotAllowedException
     * @throws InternalStateModelException 
     */
    protected void updateDependendStateModels(StateEvent event, StateHistory previousState, ArrayList<SerializableEventWrapper> eventWrappers) 
	    throws StateModelNotFoundException, ChangeNotAllowedException, InternalStateModelException 
	{
        StateModelFactory stateModelFactory = new StateModelFactory();
        // change of ServiceState (2090) changes the GSE assignment state (2120)
        if (event.getStateModelId() == 2090) {
            int newGseAssignmentState;
            int stateId = event.getStateId();
            // ServiceState ids 2092 to 2096 set the GSE assignment state (2120) to 2124. Every
            // other id, 2091 included, sets it to 2123.
            if (stateId != 2092 && stateId != 2094 && stateId != 2093 && stateId != 2095 && stateId != 2096) 
            {
	            log.debug("change GSE assignment state to available");
                newGseAssignmentState = 2123;
	        } else {
	            log.debug("change GSE assignment state to unserviceable");
	            newGseAssignmentState = 2124;
	        }
            StateModel gseAssignmentStateModel = stateModelFactory.getStateModel(2120, event.getUnitId());
            // The current remark of model 2120 is carried into the new event so the cascade keeps
            // it. If there is no current state, an empty remark is used.
            CurrentStateFacadeStruct currentState = this.currentStateFacade.getCurrentState(event.getUnitId(), 2120);
            String currentRemark = (currentState != null) ? currentState.getRemark() : "";
	        StateEvent gseAssignmentStateEvent = new StateEvent(event.getUnitId(), 2120, 
                                                                newGseAssignmentState, event.getTimestamp(), 
                                                                event.getReceiveTime(), currentRemark);
	        SerializableEventWrapper wrapper = gseAssignmentStateModel.changeState(gseAssignmentStateEvent);
	        eventWrappers.add(wrapper);

			// if service state is not OPERATIVE -> set operation state to UNKNOWN
			if(event.getStateId() != 2091) {
				// change ServiceState changes OperationState
				StateEvent operationStateEvent = new StateEvent(event.getUnitId(), 2050,
						2051, event.getTimestamp(),
						event.getReceiveTime(), "");

				// Together with the block below, exactly one OperationState change is made: 2051
				// when the service state is not 2091, and 2054 when it is.
				StateModel operationStateModel = stateModelFactory.getStateModel(2050, event.getUnitId());
				wrapper = operationStateModel.changeState(operationStateEvent);
				eventWrappers.add(wrapper);
			}

            // if service state is OPERATIVE -> set operation state to 2054
            if(event.getStateId() == 2091) {
                // change service state changes operation state  
                StateEvent operationStateEvent = new StateEvent(event.getUnitId(), 2050, 
                                                                2054, event.getTimestamp(), 
                                                                event.getReceiveTime(), "");

                StateModel operationStateModel = stateModelFactory.getStateModel(2050, event.getUnitId());                
                wrapper = operationStateModel.changeState(operationStateEvent);
                eventWrappers.add(wrapper);                
            }
		}
        
        // change OperationState changes ServiceState if the OperationState had no state before
        if (event.getStateModelId() == 2050
            && event.getStateId() != 2051
            && previousState == null) {
            // create new event with value OPERATIVE for the service state of this unitId
            if (log.isDebugEnabled()) { log.debug("operation state changed from UNKNOWN to other..., change also service state to OPERATIVE"); }
            // This fires only when the OperationState model had no previous history and the new
            // state is not 2051. The cascaded changes go straight to changeState; they bypass
            // handleStateEvent, so the 2090 check there does not apply and this method is not
            // re-entered for them.
            StateEvent serviceStateEvent = new StateEvent(event.getUnitId(), 2090, 
                                                          2091, event.getTimestamp(), 
                                                          event.getReceiveTime(), "");
            StateModel serviceStateModel = stateModelFactory.getStateModel(2090, event.getUnitId());
            SerializableEventWrapper wrapper = serviceStateModel.changeState(serviceStateEvent);
            eventWrappers.add(wrapper);
        }

        // InfomanOnline state (2140) is switched to 2142 if the location state (2110) is set to 2111 or 2113
        if(event.getStateModelId() == 2110 
           && (event.getStateId() == 2111 || event.getStateId() == 2113)) 
        {
            // This cascade uses the receive time as its timestamp, while the others here use the
            // event timestamp.
            StateEvent stateEvent = new StateEvent(event.getUnitId(), 2140, 
                                                    2142, event.getReceiveTime(), event.getReceiveTime(), "");
            StateModel stateModel = stateModelFactory.getStateModel(2140, event.getUnitId());
            SerializableEventWrapper onlineWrapper = stateModel.changeState(stateEvent);
            eventWrappers.add(onlineWrapper);
        }
    }
}
