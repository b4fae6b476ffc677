/*
 * Common base of RunsNecessary (2012) and RunsUnNecessary (2013); it passes their ids through
 * unchanged.
 */
package de.seldelia.wwt.logic.app.state.aviation.motor;

abstract class Runs extends MotorState {

    protected Runs(int stateId) {
        super(stateId);
    }
}
