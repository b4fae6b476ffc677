package de.seldelia.wwt.logic.ejb.dataIn.event.history;

/**
 * Interface to support "endTime".
 *
 */
public interface IEndTime {
	/**
	 * Only histories with an end time get per-day helper entries.
	 */
	public long getEndTime();

	public void setEndTime(long endTime);
}
