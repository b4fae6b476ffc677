/*
 * GSE assignment state with id 2124, the highest id its factory accepts.
 */
package de.seldelia.wwt.logic.app.state.aviation.gseassignment;

public class Unserviceable extends GSEAssignmentState {

    public Unserviceable() {
        super(2124);
    }

    @Override
    public String getName() {
        return "Unserviceable";
    }
}
