package de.seldelia.wwt.logic.ejb.dataIn.event.history;

/**
 * Interface to support the history id.
 *
 */
public interface IHistoryId {
	/**
	 * Returns The Primary Key ID of History
	 * 
	 * @return the Primary Key ID of History
	 */
	public long getHistoryId();

	/**
	 * Sets The Primary Key ID of History
	 * 
	 * @param historyId
	 *            ID to set
	 */
	public void setHistoryId(long historyId);
}
