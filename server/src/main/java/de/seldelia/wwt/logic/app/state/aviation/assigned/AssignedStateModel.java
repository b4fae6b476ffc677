/*
 * State model for one unit that tracks whether it is assigned. It is built on model id 2100 with a
 * fresh AssignedStateFactory, and getPossibleStates reports the three ids that factory accepts.
 */
package de.seldelia.wwt.logic.app.state.aviation.assigned;

import de.seldelia.wwt.logic.app.state.aviation.AviationStateModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  AssignedStateModel: StateModel concerning if AviationUnit is Assigned or NotAssigned
 */
public class AssignedStateModel extends AviationStateModel {

    private final static Log log = LogFactory.getLog(AssignedStateModel.class);

    public AssignedStateModel(long unitId) {
        super(2100, new AssignedStateFactory(), unitId);
        log.debug("AssignedStateModel(long unitId) created");
    }

    /**
     * Casts the current state held by the base class, so this throws ClassCastException whenever
     * that state is not an AssignedState.
     */
    protected AssignedState getAssignedState() {
        return (AssignedState) getAviationState();
    }

    @Override
    protected String getName() {
        return "AssignedStateModel";
    }

    @Override
    public int[] getPossibleStates() {
        return AssignedStateConstants.POSSIBLE_STATES;
    }
}
