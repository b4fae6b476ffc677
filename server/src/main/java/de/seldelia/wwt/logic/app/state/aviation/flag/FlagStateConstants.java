/*
 * Ids shared by flag models 2910, 2920 and 2930, so Marked and Unmarked carry the same id in each
 * model. The list also includes an UNKNOWN id.
 */
package de.seldelia.wwt.logic.app.state.aviation.flag;

public class FlagStateConstants
{
    public final static int INITIAL    = -1;
    public final static int UNKNOWN    = 9999;
    public final static int UNMARKED   = 9000;
    public final static int MARKED     = 9001;

    public final static int[] POSSIBLE_STATES = { INITIAL, UNKNOWN, MARKED, UNMARKED };
}
