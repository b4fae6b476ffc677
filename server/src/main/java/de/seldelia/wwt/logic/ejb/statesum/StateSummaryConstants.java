package de.seldelia.wwt.logic.ejb.statesum;

/**
 * Constants used by state summaries.
 */
public final class StateSummaryConstants {

    /** provide enum values for period types     */
    public static final int PERIOD_TYPE_DAY = 0;

    /**
     * These numbers are persisted as periodType, so stored rows depend on them staying unchanged.
     */
    public static final int PERIOD_TYPE_WEEK = 1;

    public static final int PERIOD_TYPE_MONTH = 2;

    public static final int PERIOD_TYPE_YEAR = 3;

}
