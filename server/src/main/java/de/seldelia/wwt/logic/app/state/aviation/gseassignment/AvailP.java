/*
 * GSE assignment state with id 2122, whose name reads "Avail-P" with a hyphen.
 */
package de.seldelia.wwt.logic.app.state.aviation.gseassignment;

public class AvailP extends GSEAssignmentState {

    public AvailP() {
        super(2122);
    }

    @Override
    public String getName() {
        return "Avail-P";
    }
}
