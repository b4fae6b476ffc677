package de.seldelia.wwt.logic.app.state.aviation.flag;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

/**
 * BaseClass for all specific Flag2States, sub-classed AviationState
 * can be only Flag2Marked or Flag2Unmarked
 *
 */
public abstract class Flag2State extends AviationState {
    /**
     * State ids are shared by all flag models. 2920 identifies Flag2.
     */
    protected Flag2State(int stateId) {
        super(stateId, 2920, new Flag2StateFactory());
    }
}
