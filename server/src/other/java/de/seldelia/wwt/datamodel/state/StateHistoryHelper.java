/*
 * Maps one row of state_history_helper, the helper rows that StateHistory lists and deletes along
 * with itself. Any fields beyond the back link come from HistoryHelperBase.
 */
package de.seldelia.wwt.datamodel.state;

import de.seldelia.wwt.datamodel.base.HistoryHelperBase;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "state_history_helper")
public class StateHistoryHelper extends HistoryHelperBase {

	private static final long serialVersionUID = -2106268792421260762L;

	@JoinColumn(name = "ID", updatable = false, insertable = false)
	@ManyToOne(targetEntity = StateHistory.class, fetch = FetchType.LAZY)
	private StateHistory stateHistory;

}
