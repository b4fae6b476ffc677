package de.seldelia.wwt.logic.app.state.aviation.gseassignment;

public class Op extends GSEAssignmentState {

    public Op() {
        // Id 2121 must match GSEAssignmentStateConstants.OP and the factory's first branch.
        super(2121);
    }

    @Override
    public String getName() {
        return "Op";
    }
}
