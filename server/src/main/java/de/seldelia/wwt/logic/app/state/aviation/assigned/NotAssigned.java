/*
 * Concrete state with id 2101, named "NotAssigned", in model 2100 through AssignedState.
 */
package de.seldelia.wwt.logic.app.state.aviation.assigned;

class NotAssigned extends AssignedState
{
    public NotAssigned() {
        super(AssignedStateConstants.NOT_ASSIGNED);
    }

    @Override
    public String getName() {
        return "NotAssigned";
    }
}
