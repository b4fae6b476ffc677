/*
 * State model for one unit under model id 2920, with states built by Flag2StateFactory. It returns
 * the same FlagStateConstants array as models 2910 and 2930, so the reported ids are -1, 9999,
 * 9001 and 9000.
 */
package de.seldelia.wwt.logic.app.state.aviation.flag;

import de.seldelia.wwt.logic.app.state.aviation.AviationStateModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Flag2StateModel: StateModel concerning if AviationUnit is Flag2Marked or Flag2Unmarked
 */
public class Flag2StateModel extends AviationStateModel {

    private final static Log log = LogFactory.getLog(Flag2StateModel.class);

    public Flag2StateModel(long unitId) {
        super(2920, new Flag2StateFactory(), unitId);
    }

    @Override
    protected String getName() {
        return "Flag2StateModel";
    }

    /**
     * Casts the current state held by the base class, throwing ClassCastException whenever that
     * state is not a Flag2State.
     */
    protected Flag2State getFlag2State() {
        return (Flag2State) getAviationState();
    }

    @Override
    public int[] getPossibleStates() {
        return FlagStateConstants.POSSIBLE_STATES;
    }
}
