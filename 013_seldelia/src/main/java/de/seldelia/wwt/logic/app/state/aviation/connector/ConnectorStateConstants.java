package de.seldelia.wwt.logic.app.state.aviation.connector;

public class ConnectorStateConstants {
    public final static long INITIAL = -1L;
    public final static long UNPLUGGED = 2021L;
    public final static long PLUGGED = 2022L;

    /**
     * Every id ConnectorStateFactory.getState accepts. Keep both in step.
     */
    public final static long[] POSSIBLE_STATES = { INITIAL, UNPLUGGED, PLUGGED };


}
