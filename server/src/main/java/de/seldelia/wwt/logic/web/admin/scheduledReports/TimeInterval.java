package de.seldelia.wwt.logic.web.admin.scheduledReports;

/**
 * Represents the time interval in which a scheduled report should be executed.
 *
 */
public enum TimeInterval {
    /**
     * The constants run from the shortest interval to the longest.
     */
    MINUTELY,
    HALFHOURLY,
    /**
     * Every hour.
     */
    HOURLY,
    /**
     * Every four hours.
     */
    FOURHOURLY,
    /**
     * Every twelve hours.
     */
    TWELVEHOURLY,
    /**
     * Every twenty four hours.
     */
    DAILY, WEEKLY, MONTHLY, YEARLY
}
