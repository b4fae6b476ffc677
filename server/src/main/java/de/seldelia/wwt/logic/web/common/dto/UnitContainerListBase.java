package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Special list of dto which bind units
 * 
 * @param <T>
 *            IUnitContainer
 */
public class UnitContainerListBase<T extends IUnitContainer> extends DTOListBase<T> {

    /**
     * list of all units that has been removed from this or the parent-list, due to
     * access-violations
     */
    private List<UnitDTO> removedUnitsList = new ArrayList<UnitDTO>();

    /**
     * map of all units that are or can be part of this or the parent-list
     */
    public Map<Long, UnitDTO> involvedUnitMap = new HashMap<Long, UnitDTO>();

    /**
     * map of all units that are deleted (excluded from units in map) and can be part of this
     * or the parent-list
     */
    public HashMap<Long, UnitDTO> involvedDeletedUnitMap = new HashMap<Long, UnitDTO>();

    /**
     * constructor
     */
    public UnitContainerListBase() {
        super();
    }

    /**
     * constructor
     * 
     * @param selectionModelBase
     *            the selection-data to filter on creation
     */
    public UnitContainerListBase(ReportSelectionDTO selectionModelBase) {
        super(selectionModelBase);
    }

    /**
     * Returns the first dto a unit specified by unitId can be found
     * 
     * @param unitId
     *            id of unit to search for
     * @return IUnitContainer if unit can be found, else null
     */
    public T getFirst(long unitId) {
        // Each element must carry a unit with a non-zero id, because getUnitId() reports id 0 as
        // null and the comparison unboxes it.
        for (T unit : this) {
            if (unitId == unit.getUnit()
                              .getUnitId()) {
                return unit;
            }
        }
        return null;
    }

    @Override
    public boolean add(T e) {
        // Units are recorded when added. A plain remove does not update the maps, so they can hold
        // units that are no longer in the list.
        if (e != null && e.getUnit() != null) {
            addUnitToInvolvedMap(e.getUnit());
        }
        return super.add(e);
    }

    /**
     * removes data on specific unit permission problems
     * 
     * @param dto
     *            to remove
     * @return true if removed successfully
     */
    public boolean removeUnAuthorizedData(IUnitContainer dto) {
        // The unit is recorded as removed only if the element was actually in the list. The stored
        // copy is a new wrapper around the same model objects.
        if (super.remove(dto)) {
            UnitDTO unitDTO = dto.getUnit()
                                 .copy();
            removedUnitsList.add(unitDTO);
            // The unit leaves the involved map even if other elements still reference the same
            // unit id.
            removeFromInvolvedMap(unitDTO);
            return true;
        }
        return false;
    }

    /**
     * @return true if there are entries that are filtered due to insufficient permissions
     */
    public boolean isInsufficientPermissions() {
        return removedUnitsList != null && !removedUnitsList.isEmpty();
    }

    /**
     * @return count of entries filtered due to insufficient permissions
     */
    public int getRemovedDataCount() {
        return removedUnitsList == null ? 0 : removedUnitsList.size();
    }

    /**
     * This method is intended for use at client to work at client without unnecessary
     * server actions
     * 
     * @return true if all data filtered due to insufficient permissions
     */
    public boolean isAllDataRemoved() {
        // True only when something was filtered out and nothing remains.
        return removedUnitsList != null && !removedUnitsList.isEmpty() && this.size() == 0;
    }

    /**
     * @return map of involved units
     */
    public Map<Long, UnitDTO> getInvolvedUnitMap() {
        return involvedUnitMap;
    }

    /**
     * @return map of involved deleted units
     */
    public HashMap<Long, UnitDTO> getInvolvedDeletedUnitMap() {
        return involvedDeletedUnitMap;
    }

    /**
     * adds unit to the map of involved units
     */
    private void addUnitToInvolvedMap(UnitDTO unitDTO) {
        if (unitDTO == null) {
            return;
        }
        // Deleted and active units are kept in separate maps keyed by unit id. A later unit with
        // the same id replaces the earlier entry, and id 0 maps to the null key.
        if (unitDTO.getUnitModel().getDeleted()) {
            involvedDeletedUnitMap.put(unitDTO.getUnitId(), unitDTO);
        }
        else {
            involvedUnitMap.put(unitDTO.getUnitId(), unitDTO);
        }
    }

    /**
     * removes unit of the map of involved units
     */
    private void removeFromInvolvedMap(UnitDTO unitDTO) {
        if (unitDTO == null) {
            return;
        }
        // Which map is updated depends on the deleted flag at the time of removal.
        if (unitDTO.getUnitModel().getDeleted()) {
            involvedDeletedUnitMap.remove(unitDTO.getUnitId());
        }
        else {
            involvedUnitMap.remove(unitDTO.getUnitId());
        }
    }

    /**
     * clears involved active and deleted unit maps, and cleans the removed
     * units list
     */
    public void clearInvolvedUnitMaps() {
        involvedUnitMap.clear();
        involvedDeletedUnitMap.clear();
        removedUnitsList.clear();
    }

    /**
     * @return list of removed units due to insufficient permissions
     */
    public List<UnitDTO> getRemovedUnitsList() {
        return removedUnitsList;
    }

    /**
     * sets list of removed units due to insufficient permissions
     */
    public void setRemovedUnitsList(ArrayList<UnitDTO> removedUnitsList) {
        this.removedUnitsList = removedUnitsList;
    }

    /**
     * replaces the current maps and lists by the ones of the given list,
     * ignoring a null argument
     * 
     * @param unitLists, containing the unit-lists
     */
    public void copyUnitLists(UnitContainerListBase<?> unitLists) {
        if (unitLists != null) {
            // unit list
            involvedDeletedUnitMap = unitLists.getInvolvedDeletedUnitMap();
            involvedUnitMap = unitLists.getInvolvedUnitMap();
            removedUnitsList = unitLists.getRemovedUnitsList();
        }
    }

    /**
     * @return count of involved units
     */
    public int getInvolvedUnits() {
        // Counts only non-deleted units.
        return involvedUnitMap.size();
    }

}
