/*
 * Integer ids for the states an aviation state model can be in.
 */
package de.seldelia.wwt.logic.app.state.aviation;

public class AviationStateConstants {

    /**
     * Negative, so it stays apart from the 9000-range ids.
     */
    public static final int INITIAL = -1;
    public static final int FLAG_NOT_SET = 9000;
    public static final int FLAG_SET = 9001;
    public static final int UNKNOWN = 9999;
    /**
     * Lists every state id above, INITIAL included.
     */
    public static final int [] POSSIBLE_STATES = { INITIAL, FLAG_NOT_SET, FLAG_SET, UNKNOWN};
}
