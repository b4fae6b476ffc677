package de.seldelia.wwt.logic.app.state.aviation.assigned;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

/**
 * AssignedState, sub-classed AviationState
 * can be only Assigned or NotAssigned
 *
 */
public abstract class AssignedState extends AviationState {
    /**
     * Model id 2100 must match AssignedStateFactory and AssignedStateModel.
     */
    protected AssignedState(int stateId) {
        super(stateId, 2100, new AssignedStateFactory());
    }
}
