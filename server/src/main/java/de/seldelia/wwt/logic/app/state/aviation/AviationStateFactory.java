/*
 * Abstract base for aviation state factories, forwarding the state model id to StateFactory.
 */
package de.seldelia.wwt.logic.app.state.aviation;

import de.seldelia.wwt.logic.app.state.StateFactory;

public abstract class AviationStateFactory extends StateFactory {

    protected AviationStateFactory(int stateModelId) {
        super(stateModelId);

    }
    
  
}
