package de.seldelia.wwt.logic.app.state.aviation.gseassignment;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

public abstract class GSEAssignmentState extends AviationState {

    protected GSEAssignmentState(long stateId) {
        // All assignment states share model id 2120 and build their own factory.
        super(stateId, 2120L, new GSEAssignmentStateFactory());
    }
}
