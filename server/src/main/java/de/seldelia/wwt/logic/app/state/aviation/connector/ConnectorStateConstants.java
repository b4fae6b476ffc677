/*
 * Ids for connector model 2020. The array holds -1, 2021 and 2022, the ids ConnectorStateFactory
 * accepts.
 */
package de.seldelia.wwt.logic.app.state.aviation.connector;

public class ConnectorStateConstants {
    public final static int INITIAL = -1;
    public final static int UNPLUGGED = 2021;
    public final static int PLUGGED = 2022;

    public final static int[] POSSIBLE_STATES = { INITIAL, UNPLUGGED, PLUGGED };


}
