package de.seldelia.wwt.logic.app.state.aviation.motor;

class Off extends MotorState {

    public Off() {
        // Id 2011 must match MotorStateConstants.OFF and its factory branch.
        super(2011);
    }

    @Override
    public String getName() {
        return "Off";
    }
}
