/*
 * State model for one unit under model id 2930, with states built by Flag3StateFactory. It returns
 * the same FlagStateConstants array as models 2910 and 2920, so the reported ids are -1, 9999,
 * 9001 and 9000.
 */
package de.seldelia.wwt.logic.app.state.aviation.flag;

import de.seldelia.wwt.logic.app.state.aviation.AviationStateModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Flag3StateModel: StateModel concerning if AviationUnit is Flag3Marked or Flag3Unmarked
 */
public class Flag3StateModel extends AviationStateModel {

    private final static Log log = LogFactory.getLog(Flag3StateModel.class);

    public Flag3StateModel(long unitId) {
        super(2930, new Flag3StateFactory(), unitId);
    }

    @Override
    protected String getName() {
        return "Flag3StateModel";
    }

    /**
     * Casts the current state held by the base class, throwing ClassCastException whenever that
     * state is not a Flag3State.
     */
    protected Flag3State getFlag3State() {
        return (Flag3State) getAviationState();
    }

    @Override
    public int[] getPossibleStates() {
        return FlagStateConstants.POSSIBLE_STATES;
    }
}
