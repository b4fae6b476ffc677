package de.seldelia.wwt.logic.app.state.aviation.gseassignment;

import de.seldelia.wwt.logic.app.state.State;
import de.seldelia.wwt.logic.app.state.aviation.AviationStateFactory;
import de.seldelia.wwt.logic.app.state.aviation.InitialState;
import de.seldelia.wwt.logic.app.state.exception.StateUnkownInModelException;

public class GSEAssignmentStateFactory extends AviationStateFactory {

    public GSEAssignmentStateFactory() {
        super(2120L);
    }

    @Override
    public State getState(long stateId) throws StateUnkownInModelException {
        // -1 becomes an InitialState tied to model 2120, not to an assignment subclass.
        if (stateId == -1L) {return new InitialState(getStateModelId(), stateId, this);}
        if (stateId == 2121L) {return new Op();}
        if (stateId == 2122L) {return new AvailP();}
        if (stateId == 2123L) {return new Avail();}
        if (stateId == 2124L) {return new Unserviceable();}
        // Ids other than -1 and 2121 to 2124 throw StateUnkownInModelException carrying model id
        // 2120.
        throw new StateUnkownInModelException(getStateModelId(), stateId);
    }
}
