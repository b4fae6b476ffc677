package de.seldelia.wwt.logic.app.state.aviation;

public class AviationStateConstants {

    public static final long INITIAL = -1;
    public static final long FLAG_NOT_SET = 9000;
    public static final long FLAG_SET = 9001;
    public static final long UNKNOWN = 9999;
    /**
     * Lists every state id above, INITIAL included.
     */
    public static final long [] POSSIBLE_STATES = { INITIAL, FLAG_NOT_SET, FLAG_SET, UNKNOWN};
}
