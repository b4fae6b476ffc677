/*
 * Keeps a list of unit-carrying DTOs together with maps, keyed by unit id, of the units they
 * involve. The maps are split by whether the unit model is marked deleted. add fills the maps.
 * removeUnAuthorizedData takes a DTO out and records a copy of its unit in the removed list, which
 * answers the permission queries.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitContainerListBase<T extends IUnitContainer> extends DTOListBase<T> {

	private List<UnitDTO> removedUnitsList = new ArrayList<>();
	public Map<Long, UnitDTO> involvedUnitMap = new HashMap<>();
	public HashMap<Long, UnitDTO> involvedDeletedUnitMap = new HashMap<>();

	public UnitContainerListBase() {
		super();
	}

	public UnitContainerListBase(ReportSelectionDTO selectionDTO) {

		super(selectionDTO);
	}


	/**
	 * Returns the first element whose unit id equals the given one, or null if none matches.
	 */
	public T getFirst(long unitId) {

		for ( T unit : this ) {

			if ( unitId == unit.getUnit().getUnitId() ) {

				return unit;
			}
		}

		return null;
	}

	@Override
	public boolean add(T dto) {

		if (dto != null && dto.getUnit() != null ) {

			// Units are keyed by id, so a later DTO with the same unit replaces the map entry. A
			// DTO without a unit still joins the list but no map.
			addUnitToInvolvedMap(dto.getUnit());
		}

		return super.add(dto);
	}

	public boolean removeUnAuthorizedData(IUnitContainer dto) {

		if (super.remove(dto)) {

			UnitDTO unitDTO = dto.getUnit().copy(); 
			removedUnitsList.add(unitDTO);
			removeFromInvolvedMap(unitDTO);
			return true;
		}

		return false;
	}

	public boolean isInsufficientPermissions() {

		return removedUnitsList != null && !removedUnitsList.isEmpty();
	}

	public int getRemovedDataCount() {

		return removedUnitsList == null ? 0 : removedUnitsList.size();
	}
	
	/**
	 * True only when something was removed and nothing is left. After all 3 DTOs are removed it is
	 * true; an empty list with no removals gives false.
	 */
	public boolean isAllDataRemoved() {
		
		return (removedUnitsList != null) && !removedUnitsList.isEmpty() && (size() == 0);	
	}

	public Map<Long, UnitDTO> getInvolvedUnitMap() {

		return involvedUnitMap;
	}

	public HashMap<Long, UnitDTO> getInvolvedDeletedUnitMap() {

		return involvedDeletedUnitMap;
	}

	private void addUnitToInvolvedMap(UnitDTO unitDTO) {

		if (unitDTO == null) {

			return;
		}

		if (unitDTO.getUnitModel().getDeleted()) {

			involvedDeletedUnitMap.put(unitDTO.getUnitId(),
					unitDTO);

		} else {

			involvedUnitMap.put(unitDTO.getUnitId(),
					unitDTO);
		}
	}

	private void removeFromInvolvedMap(UnitDTO unitDTO) {

		if (unitDTO == null) {

			return;
		}

		if (unitDTO.getUnitModel().getDeleted()) {

			involvedDeletedUnitMap.remove(unitDTO.getUnitId());

		} else {

			involvedUnitMap.remove(unitDTO.getUnitId());
		}
	}

	public void clearInvolvedUnitMaps() {

		involvedUnitMap.clear();
		involvedDeletedUnitMap.clear();
		removedUnitsList.clear();
	}

	public List<UnitDTO> getRemovedUnitsList() {
		return removedUnitsList;
	}

	public void setRemovedUnitsList(ArrayList<UnitDTO> removedUnitsList) {
		this.removedUnitsList = removedUnitsList;
	}

	public void copyUnitLists(UnitContainerListBase<?> list) {

		if ( list != null ) {

			// The maps and the removed list are taken over by reference, so afterwards both lists
			// share and change the same collections.
			involvedDeletedUnitMap = list.getInvolvedDeletedUnitMap();
			involvedUnitMap = list.getInvolvedUnitMap();
			removedUnitsList = list.getRemovedUnitsList();
		}
	}

}
