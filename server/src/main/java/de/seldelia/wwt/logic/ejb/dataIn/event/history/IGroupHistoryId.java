/*
 * Gets and sets a boxed group history id, which the event persister fills.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.history;

public interface IGroupHistoryId {
	public Long getGroupHistoryId();

	public void setGroupHistoryId(Long groupHistoryId);
}
