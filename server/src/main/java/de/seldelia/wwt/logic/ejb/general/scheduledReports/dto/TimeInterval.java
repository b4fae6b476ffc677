package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

/**
 * The different intervals available for the reports
 */
public enum TimeInterval {
	/**
	 * Every minute
	 */
	MINUTELY,
	/**
	 * Every 30 minutes
	 */
	HALFHOURLY,
	/**
	 * Every hour
	 */
	HOURLY,
	/**
	 * Every four hours
	 */
	FOURHOURLY,
	/**
	 * Every 12 hours
	 */
	TWELVEHOURLY,
	/**
	 * Every day
	 */
	DAILY,
	/**
	 * Every week
	 */
	WEEKLY,
	/**
	 * Every month
	 */
	MONTHLY,
	/**
	 * Every year
	 */
	YEARLY
}
