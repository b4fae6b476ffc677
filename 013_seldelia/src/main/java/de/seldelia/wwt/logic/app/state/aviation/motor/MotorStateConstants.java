package de.seldelia.wwt.logic.app.state.aviation.motor;

public class MotorStateConstants {

    public static final long INITIAL = -1L;
    public static final long OFF = 2011L;
    public static final long RUNS_NECESSARY = 2012L;
    public static final long RUNS_UN_NECESSARY = 2013L;

    /**
     * State ids run 2011 to 2013 after model id 2010, with INITIAL listed first.
     */
    public static final long[] POSSIBLE_STATES = {
            INITIAL,
            OFF,
            RUNS_NECESSARY,
            RUNS_UN_NECESSARY
    };
}
