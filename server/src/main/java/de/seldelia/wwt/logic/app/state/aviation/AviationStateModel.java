/*
 * Abstract base for the aviation state models of one unit, keeping the concrete
 * AviationStateFactory next to the generic factory held by StateModel. It supplies the starting
 * record for a unit: getInitState builds a CurrentStateFacadeStruct for an UnknownState created
 * with the AviationStateConstants.INITIAL id. Both times are stamped at creation, and the record
 * is marked not persistent.
 */
package de.seldelia.wwt.logic.app.state.aviation;

import de.seldelia.wwt.logic.app.state.StateModel;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeStruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AviationStateModel extends StateModel {

    
    private static final Log log = LogFactory.getLog(AviationStateModel.class);    
    /**
     * Typed copy of the factory passed to the constructor, so callers avoid casting the base-class
     * factory.
     */
    private AviationStateFactory aviationStateFactory;
    
    protected AviationStateModel(int stateModelId, AviationStateFactory factory, long unitId) {
        super(stateModelId, factory, unitId);
        aviationStateFactory = factory;
    }
    
    
    
    protected AviationState getAviationState() {
        // Casts whatever StateModel holds as current, so a current state that is not an
        // AviationState throws ClassCastException here.
        return ( AviationState) getCurrentState();
    }

    public AviationStateFactory getAviationStateFactory() {
        // The constructor normally sets the field; this branch only runs when a null factory was
        // passed, and then falls back to the base-class factory, cast.
        if( aviationStateFactory == null) {
            aviationStateFactory = ( AviationStateFactory) this.getStateFactory();
        }
        return aviationStateFactory;
    }

    protected CurrentStateFacadeStruct getInitState( long unitId) {
        log.debug( "getInitState(long unitId)");
        
        // UnknownState takes the model id before the state id, so INITIAL becomes the state id and
        // the resulting state's name is "Unknown".
        AviationState initState = new UnknownState(this.getStateModelId(), AviationStateConstants.INITIAL, this.getAviationStateFactory());
        
        if( log.isDebugEnabled()) {
            log.debug("getInitState() initState: " + initState);
        }
        
        boolean dontValidateNext = false;
        boolean persistent = false;
        
        CurrentStateFacadeStruct currentStateFacadeStruct = new CurrentStateFacadeStruct();
        currentStateFacadeStruct.setUnitId( unitId );
        currentStateFacadeStruct.setStateModelId( this.getStateModelId() );
        currentStateFacadeStruct.setStateId( initState.getStateId());
        // Entry receive time copies the entry time, so the delay between them starts at zero for
        // an initial record.
        currentStateFacadeStruct.setEntryTime( System.currentTimeMillis() );
        currentStateFacadeStruct.setEntryReceiveTime( currentStateFacadeStruct.getEntryTime());
        currentStateFacadeStruct.setDontValidateNext( dontValidateNext );
        // The record is built only in memory and handed to the caller with persistent set to
        // false.
        currentStateFacadeStruct.setPersistent( persistent );        

        return currentStateFacadeStruct;
    }
}
