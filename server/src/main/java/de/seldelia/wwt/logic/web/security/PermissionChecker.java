package de.seldelia.wwt.logic.web.security;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PermissionChecker {
	protected Map<Long, UnitDTO> unitDTOMap = new HashMap<Long, UnitDTO>();
	protected Set<Long> allowedUnitIds;
	protected Set<Long> removedUnitIds = new HashSet<Long>();
	protected Set<Long> involvedUnitIds = new HashSet<Long>();
	protected Set<Long> involvedDeletedUnitIds = new HashSet<Long>();

	public PermissionChecker(Set<Long> allowedUnitIds) {
		this.allowedUnitIds = allowedUnitIds;
	}

	/**
	 * Add DTO map to check.
	 * 
	 * @param unitDTOMap
	 */
	public void initialize(Map<Long, UnitDTO> unitDTOMap) {
		this.unitDTOMap = unitDTOMap;
	}

	/**
	 * Checks if caller having rights to unit. Data will be stored for cleanup.
	 * 
	 * @param unitId ID of unit to test
	 * @return True if allowed, false if not
	 */
	public boolean checkPermission(Long unitId) {
		return checkPermission(unitId, true);
	}

	/**
	 * Checks if caller having rights to unit
	 * 
	 * @param unitId ID of unit to test
	 * @param addToRemovedUnitsList True for storing data for later cleanup
	 * @return True if allowed, false if not
	 */
	private boolean checkPermission(Long unitId, boolean addToRemovedUnitsList) {
		Long unitIdLong = unitId;
		boolean hasPermission = allowedUnitIds.contains(unitIdLong);
		if (hasPermission) {
			UnitDTO unitDTO = unitDTOMap.get(unitIdLong);
			if (unitDTO.isDeleted())
				involvedDeletedUnitIds.add(unitIdLong);
			else
				involvedUnitIds.add(unitIdLong);
		} else if (!hasPermission && addToRemovedUnitsList) {
			removedUnitIds.add(unitIdLong);
		}
		return hasPermission;
	}

	/**
	 * Checks if caller having rights to unit without storing denied units for cleanup.
	 * 
	 * @param unitId ID of unit to test
	 * @return True if allowed, false if not
	 */
	public boolean peekPermission(Long unitId) {
		return checkPermission(unitId, false);
	}

	/**
	 * Checks if there is a removed unit.
	 */
	public boolean hasRemovedUnits() {
		return !removedUnitIds.isEmpty();
	}

	public Map<Long, UnitDTO> getUnitDTOMap() {
		return unitDTOMap;
	}

	public void setUnitDTOMap(Map<Long, UnitDTO> unitDTOMap) {
		this.unitDTOMap = unitDTOMap;
	}

	public Set<Long> getAllowedUnitIds() {
		return allowedUnitIds;
	}

	public Set<Long> getRemovedUnitIds() {
		return removedUnitIds;
	}

	public Set<Long> getInvolvedUnitIds() {
		return involvedUnitIds;
	}

	public Set<Long> getInvolvedDeletedUnitIds() {
		return involvedDeletedUnitIds;
	}
}
