/*
 * Maps GSE assignment ids to new state objects. -1 gives an InitialState that carries model id
 * 2120 and this factory, and 2121 to 2124 give Op, AvailP, Avail and Unserviceable in that order.
 * Each call returns a fresh object.
 */
package de.seldelia.wwt.logic.app.state.aviation.gseassignment;

import de.seldelia.wwt.logic.app.state.State;
import de.seldelia.wwt.logic.app.state.aviation.AviationStateFactory;
import de.seldelia.wwt.logic.app.state.aviation.InitialState;
import de.seldelia.wwt.logic.app.state.exception.StateUnknownInModelException;

public class GSEAssignmentStateFactory extends AviationStateFactory {

    public GSEAssignmentStateFactory() {
        // 2120 is only the model id: getState(2120) throws, because no state uses that id.
        super(2120);
    }

    @Override
    public State getState(int stateId) throws StateUnknownInModelException {
        if (stateId == -1) {return new InitialState(getStateModelId(), stateId, this);}
        if (stateId == 2121) {return new Op();}
        if (stateId == 2122) {return new AvailP();}
        if (stateId == 2123) {return new Avail();}
        if (stateId == 2124) {return new Unserviceable();}
        // Ids other than -1 and 2121 to 2124 throw StateUnknownInModelException carrying model id
        // 2120.
        throw new StateUnknownInModelException(getStateModelId(), stateId);
    }
}
