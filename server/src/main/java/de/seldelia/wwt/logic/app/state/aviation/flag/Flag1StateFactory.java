/*
 * Maps the state ids in FlagStateConstants to state objects for the Flag1 model. Ids -1 and 9999
 * give generic InitialState and UnknownState objects built with this factory's model id and the
 * factory itself, while 9001 and 9000 give the Flag1-specific Flag1Marked and Flag1Unmarked.
 */
package de.seldelia.wwt.logic.app.state.aviation.flag;

import de.seldelia.wwt.logic.app.state.State;
import de.seldelia.wwt.logic.app.state.aviation.AviationStateFactory;
import de.seldelia.wwt.logic.app.state.aviation.InitialState;
import de.seldelia.wwt.logic.app.state.aviation.UnknownState;
import de.seldelia.wwt.logic.app.state.exception.StateUnknownInModelException;

public class Flag1StateFactory extends AviationStateFactory {

    public Flag1StateFactory() {
        // Flag1State and Flag1StateModel each create their own factory with this same 2910.
        super(2910);
    }

    /**
     * Builds a new state per call. Ids other than -1, 9999, 9000 and 9001 throw
     * StateUnknownInModelException.
     */
    @Override
    public State getState(int stateId) throws StateUnknownInModelException {
        // Flag2 and Flag3 accept the same ids, so the model id passed in is what ties a generic
        // state to Flag1.
        if (stateId == FlagStateConstants.INITIAL)
            return new InitialState(getStateModelId(), stateId, this);
        else if (stateId == FlagStateConstants.UNKNOWN)
            return new UnknownState(getStateModelId(), stateId, this);
        else if (stateId == FlagStateConstants.MARKED)
            return new Flag1Marked();
        else if (stateId == FlagStateConstants.UNMARKED)
            return new Flag1Unmarked();
        else
            throw new StateUnknownInModelException(getStateModelId(), stateId);
    }
}
