package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.util.jpa.entity.EntityBase;

import java.util.List;

/**
 * class used for storing added or removed value
 */
public class AuditAddOrRemoveInfo {

	/** items added */
	List<? extends EntityBase> added;

	/** items removed */
	List<? extends EntityBase> removed;

	public <T extends EntityBase> AuditAddOrRemoveInfo(List<T> added, List<T> removed) {
		this.added = added;
		this.removed = removed;
	}
}
