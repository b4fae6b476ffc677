package de.seldelia.wwt.logic.ejb.general.unit.entity.group;

import java.io.Serializable;

/** 
 * Data object of the mapping from basic unit to view group.
 */
public class UnitBasicGroupRelData implements Serializable {

	/** Value fields for the database table data conversion */
	private long idGroup;

	private long idBasic;

	/** The constructor */
	public UnitBasicGroupRelData(long idGroup, long idBasic) {
		// Both ids are set only in this constructor and have no setters, so the object does not
		// change after construction.
		this.idGroup = idGroup;
		this.idBasic = idBasic;
	}

	/** Id of the group */
	public long getIdGroup() {
		return idGroup;
	}

	/** Id of the basic unit */
	public long getIdBasic() {
		return idBasic;
	}

}
