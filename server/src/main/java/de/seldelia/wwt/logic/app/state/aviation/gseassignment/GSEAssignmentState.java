/*
 * Base for the GSE assignment states: it fixes model id 2120 and gives each instance its own new
 * GSEAssignmentStateFactory.
 */
package de.seldelia.wwt.logic.app.state.aviation.gseassignment;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

public abstract class GSEAssignmentState extends AviationState {

    protected GSEAssignmentState(int stateId) {
        super(stateId, 2120, new GSEAssignmentStateFactory());
    }
}
