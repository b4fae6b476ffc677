/*
 * Maps fuel state ids to new state objects. -1 gives an InitialState that carries model id 2030
 * and this factory, and 2030 to 2039 and 9999 give the matching fuel classes. Each call builds a
 * fresh object, so two calls with the same id never return the same instance.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

import de.seldelia.wwt.logic.app.state.State;
import de.seldelia.wwt.logic.app.state.aviation.AviationStateFactory;
import de.seldelia.wwt.logic.app.state.aviation.InitialState;
import de.seldelia.wwt.logic.app.state.exception.StateUnknownInModelException;

public class FuelStateFactory extends AviationStateFactory {

    public FuelStateFactory() {
        // Passes model id 2030, the same id that FuelState and FuelStateModel use; here 2030 is
        // also a valid state id, From0To10.
        super(2030);
    }

    @Override
    public State getState(int stateId) throws StateUnknownInModelException {
        // The -1 case is checked first and hands over this factory and the model id instead of
        // creating a fuel subclass.
        if (stateId == -1) {return new InitialState(getStateModelId(), stateId, this);}
        if (stateId == 2030) {return new From0To10();}
        if (stateId == 2031) {return new From10To20();}
        if (stateId == 2032) {return new From20To30();}
        if (stateId == 2033) {return new From30To40();}
        if (stateId == 2034) {return new From40To50();}
        if (stateId == 2035) {return new From50To60();}
        if (stateId == 2036) {return new From60To70();}
        if (stateId == 2037) {return new From70To80();}
        if (stateId == 2038) {return new From80To90();}
        if (stateId == 2039) {return new From90To100();}
        if (stateId == 9999) {return new FuelIndeterminable();}
        // Any unlisted id, including another model's id such as 2011, throws
        // StateUnknownInModelException.
        throw new StateUnknownInModelException(getStateModelId(), stateId);
    }
}
