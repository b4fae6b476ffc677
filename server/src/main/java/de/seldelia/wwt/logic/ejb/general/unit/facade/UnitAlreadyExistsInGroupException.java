package de.seldelia.wwt.logic.ejb.general.unit.facade;

/**
 * Thrown when a unit is to be moved into a group that already holds it.
 */
public class UnitAlreadyExistsInGroupException extends Exception {

	private long unitId;
	private Long groupId;

	public UnitAlreadyExistsInGroupException(long unitId, Long groupId) {
		super("unit " + unitId + " already exists in group " + groupId);
		this.unitId = unitId;
		this.groupId = groupId;
	}

	public long getUnitId() {
		return unitId;
	}

	public Long getGroupId() {
		return groupId;
	}
}
