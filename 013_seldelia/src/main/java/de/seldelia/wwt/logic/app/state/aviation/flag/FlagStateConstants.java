package de.seldelia.wwt.logic.app.state.aviation.flag;

public class FlagStateConstants
{
    /**
     * Shared by all three flag models and their factories.
     */
    public final static long INITIAL    = -1L;
    public final static long UNKNOWN    = 9999L;
    public final static long UNMARKED   = 9000L;
    public final static long MARKED     = 9001L;

    public final static long[] POSSIBLE_STATES = { INITIAL, UNKNOWN, MARKED, UNMARKED };
}
