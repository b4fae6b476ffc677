/*
 * Time granularity values the facade passes unchanged to getEventStatistics.
 */
package de.seldelia.wwt.logic.ejb.general.performanceCounter;

public enum PerformanceCounterInterval  {
	Second,
	Minute,
	Hour,
	Day
}
