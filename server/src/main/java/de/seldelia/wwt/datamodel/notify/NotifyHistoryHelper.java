/*
 * JPA entity for the notify_history_helper table that extends HistoryHelperBase and links each
 * helper row back to its NotifyHistory through the shared ID column.
 */
package de.seldelia.wwt.datamodel.notify;

import de.seldelia.wwt.datamodel.base.HistoryHelperBase;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "notify_history_helper")
public class NotifyHistoryHelper extends HistoryHelperBase {
	private static final long serialVersionUID = -4708669313849118696L;

	/**
	 * The join on ID is read-only here (neither insertable nor updatable), so this side never
	 * writes the column and only lazily loads the owning history.
	 */
	@ManyToOne(targetEntity = NotifyHistory.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "ID", updatable = false, insertable = false)
    private NotifyHistory notifyHistory;
}
