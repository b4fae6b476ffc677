package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import org.joda.time.Interval;

/**
 * Time filter, separates a specific period into different time intervals
 *
 * @see ShiftTimeFilter
 *
 */
public interface ITimeFilter {
    /**
     * begin and end are milliseconds, the same values Joda-Time instants are built from.
     */
    Interval[] getIntervals(long begin, long end);
}
