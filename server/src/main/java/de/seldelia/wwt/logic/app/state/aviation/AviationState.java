/*
 * Abstract common base for aviation states, binding each one to an AviationStateFactory instead of
 * the generic factory type.
 */
package de.seldelia.wwt.logic.app.state.aviation;

import de.seldelia.wwt.logic.app.state.State;

public abstract class AviationState extends State {

    /**
     * Forwards its arguments unchanged to State, in the same order.
     */
    protected AviationState( int stateId, int stateModelId, AviationStateFactory stateFactory) {
        super( stateId, stateModelId, stateFactory);

    }

}
