/*
 * Motor state with id 2012, a Runs subclass built by MotorStateFactory.
 */
package de.seldelia.wwt.logic.app.state.aviation.motor;

class RunsNecessary extends Runs {

    public RunsNecessary() {
        super(2012);
    }

    @Override
    public String getName() {
        return "RunsNecessary";
    }
}
