/*
 * Declares access to a linked GdataHistory entity and a settable id for it.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.history;

import de.seldelia.wwt.datamodel.geo.GdataHistory;

public interface IGdataHistory {
	public Long getGdataHistoryId();

	public void setGdataHistoryId(Long gdataHistoryId);

	public GdataHistory getGdataHistory();
}
