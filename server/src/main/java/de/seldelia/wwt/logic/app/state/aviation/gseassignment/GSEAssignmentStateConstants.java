/*
 * Holds the GSE assignment state ids, 2121 to 2124 under model 2120, which must match the literal
 * ids in GSEAssignmentStateFactory and the state constructors.
 */
package de.seldelia.wwt.logic.app.state.aviation.gseassignment;

public class GSEAssignmentStateConstants {

    /**
     * The factory maps -1 to an InitialState rather than to an assignment subclass.
     */
    public static final int INITIAL = -1;
    public static final int OP = 2121;
    public static final int AVAILP = 2122;
    public static final int AVAIL = 2123;
    public static final int UNSERVICEABLE = 2124;

    /**
     * getPossibleStates returns this array, with INITIAL (-1) listed first.
     */
    public static final int[] POSSIBLE_STATES = {
            INITIAL,
            OP,
            AVAILP,
            AVAIL,
            UNSERVICEABLE
    };
}
