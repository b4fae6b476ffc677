/*
 * Motor state with id 2013, a Runs subclass built by MotorStateFactory.
 */
package de.seldelia.wwt.logic.app.state.aviation.motor;

class RunsUnNecessary extends Runs {

    public RunsUnNecessary() {
        super(2013);
    }

    @Override
    public String getName() {
        return "RunsUnNecessary";
    }
}
