/*
 * GSE assignment model for one unit, built with model id 2120 and a GSEAssignmentStateFactory; its
 * possible states come from GSEAssignmentStateConstants.
 */
package de.seldelia.wwt.logic.app.state.aviation.gseassignment;

import de.seldelia.wwt.logic.app.state.aviation.AviationStateModel;

public class GSEAssignmentStateModel extends AviationStateModel {

    public GSEAssignmentStateModel(long unitId) {
        super(2120, new GSEAssignmentStateFactory(), unitId);
    }

    /**
     * Narrows the inherited aviation state to GSEAssignmentState with a cast.
     */
    protected GSEAssignmentState getGSEAssignmentState() {
        return (GSEAssignmentState) super.getAviationState();
    }

    @Override
    protected String getName() {
        return "GSEAssignmentStateModel";
    }

    @Override
    public int[] getPossibleStates() {
        return GSEAssignmentStateConstants.POSSIBLE_STATES;
    }
}
