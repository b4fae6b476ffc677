package de.seldelia.wwt.logic.app.state.aviation.flag;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

/**
 * BaseClass for all specific Flag3States, sub-classed AviationState
 * can be only Flag3Marked or Flag3Unmarked
 *
 */
public abstract class Flag3State extends AviationState {
    /**
     * State ids are shared by all flag models. 2930 identifies Flag3.
     */
    protected Flag3State(int stateId) {
        super(stateId, 2930, new Flag3StateFactory());
    }
}
