/*
 * Maps rows of the helper table that belong to a StateHistory record through the shared ID column.
 * The back reference is read-only and lazily loaded, and removing the history record deletes these
 * rows through its cascade. The named query selects the rows for one history ID.
 */
package de.seldelia.wwt.datamodel.state;

import de.seldelia.wwt.datamodel.base.HistoryHelperBase;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Entity class for mapping to the State History helper table
 */
@Entity
@Table(name = "state_history_helper")
@NamedQueries({
		@NamedQuery(name = "StateHistoryHelper.findByHistoryId", query = "SELECT s FROM StateHistoryHelper s WHERE s.pk.id = ?1")
})
public class StateHistoryHelper extends HistoryHelperBase {
	private static final long serialVersionUID = -2106268792421260762L;

	@JoinColumn(name = "ID", updatable = false, insertable = false)
	@ManyToOne(targetEntity = StateHistory.class, fetch = FetchType.LAZY)
	private StateHistory stateHistory;
}
