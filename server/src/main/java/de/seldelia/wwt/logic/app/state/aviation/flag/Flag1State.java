package de.seldelia.wwt.logic.app.state.aviation.flag;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

/**
 * BaseClass for all specific Flag1States, sub-classed AviationState
 * can be only Flag1Marked or Flag1Unmarked
 *
 */
public abstract class Flag1State extends AviationState {
    /**
     * State ids are shared by all flag models. 2910 identifies Flag1.
     */
    protected Flag1State(int stateId) {
        super(stateId, 2910, new Flag1StateFactory());
    }
}
