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
import java.util.HashSet;
import java.util.List;

import org.joda.time.Interval;

public class UnitReportSelectionDTO extends ReportSelectionDTO {

	/** The local elements */
	private List<UnitDTO> unitDTOs = new ArrayList<>();  
	private boolean useGroupHistory;
	private List<IUnitFilter>  unitFilters = new ArrayList<>();
	
	

	public UnitReportSelectionDTO(Interval interval, List<UnitDTO> unitDTOs, boolean useGroupHistory) {
		super(interval);
		
		// A null list leaves the selection empty. The HashSet removes entries that are equal by
		// UnitDTO.equals and drops the input order. One null entry can survive.
		if(unitDTOs != null){
			// eliminate duplicate for this concrete case
			HashSet<UnitDTO> ms = new HashSet<>(unitDTOs);
			this.unitDTOs = new ArrayList<>(ms);
		}
		
		this.useGroupHistory = useGroupHistory;
	}

	@Override
	public boolean isBasic(){
		return getCount() == 1 && unitDTOs.get(0) != null && unitDTOs.get(0).isBasic();
	}
	@Override
	public boolean isAllSelected(){
		// A single null entry, or a single entry with no unit id, stands for all units. An empty
		// list does not count as all here.
		return getCount() == 1 && (unitDTOs.get(0) == null || unitDTOs.get(0).getUnitId() == null);
	}
	
	@Override
	public int getCount(){
		return unitDTOs.size();
	}
	
	/**
	 * Returns the units associated with this report selection.
	 *
	 * @return the units
	 */
	public List<UnitDTO> getUnitDTOs() {
		return unitDTOs;
	}

	/**
	 * get the useGroupHistory flag.
	 * 
	 * @return the useGroupHistory flag
	 */
	public boolean isUseGroupHistory() {
		return useGroupHistory;
	}

	/**
	 * set the useGroupHistory flag.
	 * 
	 * @param uGH
	 *            the useGroupHistory flag to set
	 */
	public void setUseGroupHistory(boolean uGH) {
		this.useGroupHistory = uGH;
	}
	
	public UnitDTO getUnitDTO() {
		
		if(getCount() == 1){
			return unitDTOs.get(0);
		} else {
			// in this case else {unitDTOs = 0|>1}
			// here a "fake" instance will be created to prevent null pointer exception  
			UnitModel unitModel = new UnitModel();
			unitModel.setUnitId(0L);
			UnitIdentity unitIdentity = new UnitIdentity();
			unitIdentity.setName("multi");
			UnitTypeIdentity unitTypeIdentity = new UnitTypeIdentity();
			return DTOFactory.buildUnitDTO(unitModel, unitIdentity, unitTypeIdentity);
		}
	}

	@Override
	public ReportSelectionDTO copy() {
		// The copy is built through the constructor, so it gets its own de-duplicated list. Unit
		// filters are not carried over.
		return new UnitReportSelectionDTO(interval, unitDTOs, useGroupHistory);
	}
	
	public List<Long> getUnitIds(){
		List<Long> unitIds = new ArrayList<>();
		for(UnitDTO m : getUnitDTOs()){
			// A null entry in the list throws NullPointerException here.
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
		// The stored list is sorted in place, so the order seen through getUnitDTOs changes after
		// this call.
		Collections.sort(unitDTOs, new UnitContainerComparator(new UnitContainerComparator.CompareType[]{UnitContainerComparator.CompareType.UNIT_BASIC,UnitContainerComparator.CompareType.UNIT_NAME}));
		
		if(isBasic()){
			UnitDTO dto = getUnitDTO();
			result.append(dto.getUnitName());
			result.append(" - ");
			result.append(dto.getUnitTypeName());
		} else {
			
			for(UnitDTO dto : unitDTOs){
				result.append(dto.getUnitName());
				result.append(", ");
			}
			// Example: units A and B build "A, B, ", which is trimmed to "A, B".
			result.replace(result.length() - 2, result.length(),"");
			
		}
		
		return result.toString();
	}
	
	/**
	 * Adds a {@link IUnitFilter} to the report selection.
	 * 
	 * @param filter
	 *            {@link IUnitFilter} to add
	 */
	public void addUnitFilter(IUnitFilter filter){
		unitFilters.add(filter);
	}
	
	/**
	 * Removes all {@link IUnitFilter}s from the report selection
	 */
	public void removeAllUnitFilters(){
		unitFilters.clear();
	}
	
	public List<IUnitFilter> getUnitFilters(){
		return unitFilters;
	}
}
