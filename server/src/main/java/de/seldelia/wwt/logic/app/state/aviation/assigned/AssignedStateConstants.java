/*
 * Ids for assigned model 2100. The array lists -1, 2101 and 2102, the same ids
 * AssignedStateFactory accepts.
 */
package de.seldelia.wwt.logic.app.state.aviation.assigned;

public class AssignedStateConstants {
    public final static int INITIAL = -1;
    public final static int NOT_ASSIGNED = 2101;
    public final static int ASSIGNED = 2102;

    public final static int[] POSSIBLE_STATES = { INITIAL, NOT_ASSIGNED, ASSIGNED };
}
