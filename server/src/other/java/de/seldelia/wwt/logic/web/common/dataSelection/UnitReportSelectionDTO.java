/*
 * A report selection over units, held as a list of unit DTOs plus a flag for using group history
 * and a list of unit filters. A single null entry, or a single entry without a unit id, marks "all
 * units". getName sorts the unit list in place, basic units by name, before building a display
 * name from it.
 */
package de.seldelia.wwt.logic.web.common.dataSelection;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.IUnitFilter;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.Interval;

public class UnitReportSelectionDTO extends ReportSelectionDTO{
	
	private List<UnitDTO> unitDTOs = new ArrayList<UnitDTO>();
	private boolean useGroupHistory;
	private List<IUnitFilter> unitFilters = new ArrayList<IUnitFilter>();
	
	public UnitReportSelectionDTO(Interval interval, List<UnitDTO> unitDTOs, boolean useGroupHistory) {
		super(interval);
		if(unitDTOs != null){
			this.unitDTOs = unitDTOs;
		}
		this.useGroupHistory = useGroupHistory;
	}

	@Override
	public boolean isBasic() {
		// The list is checked for exactly one entry first, so get(0) is only reached when an
		// element exists.
		return getCount() == 1 && unitDTOs.get(0) != null && unitDTOs.get(0).isBasic();
	}

	@Override
	public int getCount() {
		return unitDTOs.size();
	}
	
	public List<UnitDTO> getUnitDTOs() {
		return unitDTOs;
	}

	public boolean isUseGroupHistory(){
		return useGroupHistory;
	}
	public void setUseGroupHistory(boolean uGH){
		this.useGroupHistory = uGH;
	}

	public UnitDTO getUnitDTO() {
		if(getCount() == 1){
			return unitDTOs.get(0);
		}else{
			UnitModel unitModel = new UnitModel();
			unitModel.setUnitId(0l);
			UnitIdentity unitIdentity = new UnitIdentity();
			unitIdentity.setName("multi");
			UnitTypeIdentity unitTypeIdentity = new UnitTypeIdentity();
			UnitDTO unitDTO = DTOFactory.buildUnitDTO(unitModel, unitIdentity, unitTypeIdentity);
			return unitDTO;
		}
	}

	@Override
	public boolean isAllSelected() {
		// A lone null entry, or one whose unit id is null, stands for all units.
		return getCount() == 1 && (unitDTOs.get(0) == null || unitDTOs.get(0).getUnitId() == null);
	}
	@Override
	public ReportSelectionDTO copy() {
		// Only the interval, the unit list reference and the flag carry over; the copy starts with
		// empty unit, time and data filters.
		return new UnitReportSelectionDTO(interval, unitDTOs, useGroupHistory);
	}

	public List<Long> getUnitIds() {
		List<Long> unitIds = new ArrayList<Long>();
		for(UnitDTO m: this.getUnitDTOs()){
			unitIds.add(m.getUnitId());
		}
		return unitIds;
	}

	@Override
	public String getName() {
		StringBuilder result = new StringBuilder();
		if(unitDTOs.isEmpty() || (getCount() == 1 && unitDTOs.get(0) == null)){
			return "all";
		}
		
		// This sorts the stored list itself, so callers holding getUnitDTOs see the new order.
		Collections.sort(unitDTOs, new UnitContainerComparator(new UnitContainerComparator.CompareType[]{UnitContainerComparator.CompareType.UNIT_BASIC, UnitContainerComparator.CompareType.UNIT_NAME}));
		if(this.isBasic()){
			UnitDTO dto = getUnitDTO();
			result.append(dto.getUnitName());
			result.append(" - ");
			result.append(dto.getUnitTypeName());
		}else{
			for(UnitDTO dto : unitDTOs){
				result.append(dto.getUnitName());
				result.append(", ");
			}
			// Removes the trailing ", " left by the loop; for units A and B the text "A, B, "
			// becomes "A, B".
			result.replace(result.length() - 2, result.length(), "");
		}
		return result.toString(); 
	}

	public void addUnitFilter(IUnitFilter filter) {
		unitFilters.add(filter);
	}

	public void removeAllUnitFilters() {
		unitFilters.clear();
	}

	public List<IUnitFilter> getUnitFilters() {
		return unitFilters;
	}
}
