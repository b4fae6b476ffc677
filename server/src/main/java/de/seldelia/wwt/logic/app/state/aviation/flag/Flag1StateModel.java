/*
 * State model for one unit under model id 2910, with states built by Flag1StateFactory. Its
 * possible states come from the FlagStateConstants array that models 2920 and 2930 also return, so
 * all three flag models report -1, 9999, 9001 and 9000.
 */
package de.seldelia.wwt.logic.app.state.aviation.flag;

import de.seldelia.wwt.logic.app.state.aviation.AviationStateModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Flag1StateModel: StateModel concerning if AviationUnit is Flag1Marked or Flag1Unmarked
 */
public class Flag1StateModel extends AviationStateModel {

    private final static Log log = LogFactory.getLog(Flag1StateModel.class);

    public Flag1StateModel(long unitId) {
        super(2910, new Flag1StateFactory(), unitId);
    }

    @Override
    protected String getName() {
        return "Flag1StateModel";
    }

    /**
     * Casts the current state held by the base class, throwing ClassCastException whenever that
     * state is not a Flag1State.
     */
    protected Flag1State getFlag1State() {
        return (Flag1State) getAviationState();
    }

    @Override
    public int[] getPossibleStates() {
        return FlagStateConstants.POSSIBLE_STATES;
    }
}
