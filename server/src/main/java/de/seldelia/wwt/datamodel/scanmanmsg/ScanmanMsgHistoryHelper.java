/*
 * Maps a row of the scanman_msg_history_helper table as a JPA entity and links it back to the
 * ScanmanMsgHistory that shares its ID column.
 */
package de.seldelia.wwt.datamodel.scanmanmsg;

import de.seldelia.wwt.datamodel.base.HistoryHelperBase;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Helper class for the history implementation.
 *
 */
@Entity
@Table(name = "scanman_msg_history_helper")
public class ScanmanMsgHistoryHelper extends HistoryHelperBase {

	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = -8450856055730783498L;

	/**
	 * The join column is neither insertable nor updatable, so this field only reads the relation
	 * and some other mapping must write the ID value.
	 */
	@JoinColumn(name = "ID", updatable = false, insertable = false)
	@ManyToOne(targetEntity = ScanmanMsgHistory.class, fetch = FetchType.LAZY)
	private ScanmanMsgHistory scanmanMsgHistory;
	
}
