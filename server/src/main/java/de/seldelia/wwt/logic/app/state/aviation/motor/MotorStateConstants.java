/*
 * Motor model state ids are -1 for the initial state and 2011 to 2013; POSSIBLE_STATES lists all
 * four and MotorStateModel returns it as is.
 */
package de.seldelia.wwt.logic.app.state.aviation.motor;

public class MotorStateConstants {

    public static final int INITIAL = -1;
    public static final int OFF = 2011;
    public static final int RUNS_NECESSARY = 2012;
    public static final int RUNS_UN_NECESSARY = 2013;

    public static final int[] POSSIBLE_STATES = {
            INITIAL,
            OFF,
            RUNS_NECESSARY,
            RUNS_UN_NECESSARY
    };
}
