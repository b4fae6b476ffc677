package de.seldelia.wwt.logic.ejb.dataIn.event.history;

/**
 * Interface to support "beginTime".
 *
 */
public interface IBeginTime {
	/**
	 * Compared with less-than to decide whether a new entity replaces the cached one.
	 */
	public long getBeginTime();

	public void setBeginTime(long beginTime);
}
