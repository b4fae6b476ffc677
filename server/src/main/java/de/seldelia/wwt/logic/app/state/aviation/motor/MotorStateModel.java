/*
 * Motor state model for one unit, built with model id 2010 and a MotorStateFactory, and reporting
 * MotorStateConstants.POSSIBLE_STATES as its possible ids.
 */
package de.seldelia.wwt.logic.app.state.aviation.motor;

import de.seldelia.wwt.logic.app.state.aviation.AviationStateModel;

public class MotorStateModel extends AviationStateModel {

    public MotorStateModel(long unitId) {
        super(2010, new MotorStateFactory(), unitId);
    }


    /**
     * Narrows the inherited aviation state to MotorState with a cast.
     */
    protected MotorState getMotorState () {
        return (MotorState) super.getAviationState();
    }


    @Override
    protected String getName() {
        return "MotorStateModel";
    }

    @Override
    public int[] getPossibleStates() {
        return MotorStateConstants.POSSIBLE_STATES;
    }
}
