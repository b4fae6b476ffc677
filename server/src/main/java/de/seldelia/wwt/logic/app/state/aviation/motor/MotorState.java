/*
 * Base for the motor states: it fixes model id 2010 and gives each instance its own new
 * MotorStateFactory.
 */
package de.seldelia.wwt.logic.app.state.aviation.motor;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

public abstract class MotorState extends AviationState {

    protected MotorState(int stateId) {
        super(stateId, 2010, new MotorStateFactory());
    }
}
