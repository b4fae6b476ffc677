/*
 * Concrete state with id 2102, named "Assigned", in model 2100 through AssignedState.
 */
package de.seldelia.wwt.logic.app.state.aviation.assigned;

class Assigned extends AssignedState
{
    public Assigned() {
        super(AssignedStateConstants.ASSIGNED);
    }

    @Override
    public String getName() {
        return "Assigned";
    }
}
