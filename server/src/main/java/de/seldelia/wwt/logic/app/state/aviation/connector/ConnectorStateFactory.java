/*
 * Turns an int id into a state object for connector model 2020, the id handed to the base factory.
 * ConnectorStateModel passes a fresh instance of this factory to its base class. Each
 * ConnectorState subclass also builds its own instance when it is constructed.
 */
package de.seldelia.wwt.logic.app.state.aviation.connector;

import de.seldelia.wwt.logic.app.state.State;
import de.seldelia.wwt.logic.app.state.aviation.AviationStateFactory;
import de.seldelia.wwt.logic.app.state.aviation.InitialState;
import de.seldelia.wwt.logic.app.state.exception.StateUnknownInModelException;

public class ConnectorStateFactory extends AviationStateFactory {

    public ConnectorStateFactory() {
        super(2020);
    }

    /**
     * Builds a new state per call. Ids other than -1, 2021 and 2022 throw
     * StateUnknownInModelException.
     */
    @Override
    public State getState(int stateId) throws StateUnknownInModelException {
        // Id -1 gives an InitialState that carries this model id and this factory. Ids 2021 and
        // 2022 give Unplugged and Plugged, and any other id reaches the throw.
        if (stateId == ConnectorStateConstants.INITIAL)
            return new InitialState(getStateModelId(), stateId, this);
        else if (stateId == ConnectorStateConstants.UNPLUGGED)
            return new Unplugged();
        else if (stateId == ConnectorStateConstants.PLUGGED)
            return new Plugged();
        else
            throw new StateUnknownInModelException(getStateModelId(), stateId);
    }
}
