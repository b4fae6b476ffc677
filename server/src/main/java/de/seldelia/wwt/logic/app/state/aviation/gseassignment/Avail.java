/*
 * GSE assignment state with id 2123, which GSEAssignmentStateFactory builds for that id.
 */
package de.seldelia.wwt.logic.app.state.aviation.gseassignment;

public class Avail extends GSEAssignmentState {

    public Avail() {
        super(2123);
    }

    @Override
    public String getName() {
        return "Avail";
    }
}
