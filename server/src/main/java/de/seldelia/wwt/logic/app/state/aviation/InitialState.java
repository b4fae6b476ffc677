/*
 * Aviation state whose display name is the fixed text "Initial".
 */
package de.seldelia.wwt.logic.app.state.aviation;

public class InitialState extends AviationState {

    /**
     * Takes the model id first but passes the state id first to the superclass, so callers must
     * use this order.
     */
    public InitialState( int stateModelId, int stateId, AviationStateFactory stateFactory) {

        super( stateId, stateModelId, stateFactory);
    }

    
    
    @Override
    public String getName() {
        return "Initial";
    }
   }
