package de.seldelia.wwt.datamodel.use;

import de.seldelia.wwt.datamodel.base.HistoryHelperBase;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * This class allows for a cascade delete query of {@link UseHistory} entries.
 */
@Entity
@Table(name = "use_history_helper")
public class UseHistoryHelper  extends HistoryHelperBase {

	/** The serial version UID */
	private static final long serialVersionUID = 4716452895486499478L;
	
	/** This is simply used to allow for a delete on cascade query */
	@JoinColumn(name = "ID", updatable = false, insertable = false)
	@ManyToOne(targetEntity = UseHistory.class, fetch = FetchType.LAZY)
	@SuppressWarnings("unused")
	private UseHistory useHistory;


}
