/*
 * Turns an int id into a state object for model 2100, the id handed to the base factory.
 * AssignedStateModel passes a fresh instance of this factory to its base class. Each AssignedState
 * subclass also builds its own instance when it is constructed.
 */
package de.seldelia.wwt.logic.app.state.aviation.assigned;

import de.seldelia.wwt.logic.app.state.State;
import de.seldelia.wwt.logic.app.state.aviation.AviationStateFactory;
import de.seldelia.wwt.logic.app.state.aviation.InitialState;
import de.seldelia.wwt.logic.app.state.exception.StateUnknownInModelException;

public class AssignedStateFactory extends AviationStateFactory {

    public AssignedStateFactory() {
        super(2100);
    }

    /**
     * Builds a new state per call. Ids other than -1, 2101 and 2102 throw
     * StateUnknownInModelException.
     */
    @Override
    public State getState(int stateId) throws StateUnknownInModelException {
        // Id -1 gives an InitialState that carries this model id and this factory. Ids 2101 and
        // 2102 give NotAssigned and Assigned, and any other id reaches the throw.
        if (stateId == AssignedStateConstants.INITIAL)
            return new InitialState(getStateModelId(), stateId, this);
        else if (stateId == AssignedStateConstants.NOT_ASSIGNED)
            return new NotAssigned();
        else if (stateId == AssignedStateConstants.ASSIGNED)
            return new Assigned();
        else
            throw new StateUnknownInModelException(getStateModelId(), stateId);
    }
}
