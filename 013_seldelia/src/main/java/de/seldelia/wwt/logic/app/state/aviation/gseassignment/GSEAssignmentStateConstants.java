package de.seldelia.wwt.logic.app.state.aviation.gseassignment;

public class GSEAssignmentStateConstants {

    public static final long INITIAL = -1L;
    public static final long OP = 2121L;
    public static final long AVAILP = 2122L;
    public static final long AVAIL = 2123L;
    public static final long UNSERVICEABLE = 2124L;

    /**
     * getPossibleStates returns this array, with INITIAL (-1) listed first.
     */
    public static final long[] POSSIBLE_STATES = {
            INITIAL,
            OP,
            AVAILP,
            AVAIL,
            UNSERVICEABLE
    };
}
