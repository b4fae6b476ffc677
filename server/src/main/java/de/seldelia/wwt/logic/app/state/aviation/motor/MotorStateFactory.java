/*
 * Maps motor state ids to new state objects. -1 gives an InitialState that carries model id 2010
 * and this factory, and 2011 to 2013 give Off, RunsNecessary and RunsUnNecessary. Each call
 * returns a fresh instance.
 */
package de.seldelia.wwt.logic.app.state.aviation.motor;

import de.seldelia.wwt.logic.app.state.State;
import de.seldelia.wwt.logic.app.state.aviation.AviationStateFactory;
import de.seldelia.wwt.logic.app.state.aviation.InitialState;
import de.seldelia.wwt.logic.app.state.exception.StateUnknownInModelException;

public class MotorStateFactory extends AviationStateFactory {

    public MotorStateFactory() {
        // 2010 is the model id only: unlike the fuel model, where 2030 is also a state,
        // getState(2010) throws.
        super(2010);
    }

    @Override
    public State getState(int stateId) throws StateUnknownInModelException {
        if (stateId == -1) {return new InitialState(getStateModelId(), stateId, this);}
        if (stateId == 2011) {return new Off();}
        if (stateId == 2012) {return new RunsNecessary();}
        if (stateId == 2013) {return new RunsUnNecessary();}
        // Any other id, such as the fuel id 2030, throws StateUnknownInModelException.
        throw new StateUnknownInModelException(getStateModelId(), stateId);
    }
}
