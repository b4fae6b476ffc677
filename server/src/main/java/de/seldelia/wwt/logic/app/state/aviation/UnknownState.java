/*
 * Aviation state whose display name is the fixed text "Unknown".
 */
package de.seldelia.wwt.logic.app.state.aviation;

public class UnknownState extends AviationState {

    /**
     * Takes the model id before the state id and swaps them for the superclass call, as
     * AviationStateModel.getInitState expects.
     */
    public UnknownState( int stateModelId, int stateId, AviationStateFactory stateFactory) {

        super( stateId, stateModelId, stateFactory);
    }

    @Override
    public String getName() {
        return "Unknown";
    }
   }
