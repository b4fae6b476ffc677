package de.seldelia.wwt.logic.app.state.aviation.assigned;

public class AssignedStateConstants {
    public final static long INITIAL = -1L;
    public final static long NOT_ASSIGNED = 2101L;
    public final static long ASSIGNED = 2102L;

    /**
     * Every id AssignedStateFactory.getState accepts. Keep both in step.
     */
    public final static long[] POSSIBLE_STATES = { INITIAL, NOT_ASSIGNED, ASSIGNED };
}
