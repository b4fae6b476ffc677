/*
 * Extends DTOListBase with unit context: either one UnitDTO or a unit model, identity and type
 * identity, plus begin and end times held in inherited fields. Adding a UnitDTO records its id and
 * name in one of two maps, chosen by the model's deleted flag. Entries removed for lacking
 * permission are copied into a separate list, and the existence of that list is what signals
 * insufficient permissions.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Special class, which contains a list of UnitDTOs or objects inherited from UnitDTO. Additionally it holds various 
 * Information on the unit(s) and time-range.
 *
 * @param <T> the element type
 */
public class UnitDTOListBase<T> extends DTOListBase<T>{

	private static final long serialVersionUID = -1390710469127960588L;
	
	/**
	 * Stays null until the first removeUnAuthorizedData call that actually removes something; the
	 * permission checks below rely on that null.
	 */
	private ArrayList<UnitDTO> removedUnitsList;
	
	private long stateModelId;
	
	private UnitModelValue unitModelValue;
	private UnitIdentityValue unitIdentityValue;
	private UnitTypeIdentityValue unitTypeIdentityValue;
	private UnitDTO unitDTO;
	
	 			/* (unitId, UnitName) */
	public HashMap<Long, String> involvedUnitMap = new HashMap<Long, String>();
			 /* (unitId, UnitName) */
	public HashMap<Long, String> involvedDeletedUnitMap = new HashMap<Long, String>();
	
	public UnitDTOListBase() {
		super();
	}
	
	/**
	 * Keeps the given unit together with the time range.
	 */
	public UnitDTOListBase(UnitDTO unitDTO, Long begintime, Long endtime) {
		super();
		this.unitDTO = unitDTO;
		this.beginTime = begintime;
		this.endTime = endtime;
	}
	
	/**
	 * Null arguments are replaced with placeholders: a model with unit id 0, an identity named
	 * "all" with image "all", and an empty type identity.
	 */
	public UnitDTOListBase(UnitModelValue unitModelValue, UnitIdentityValue unitIdentityValue, UnitTypeIdentityValue unitTypeIdentityValue) {
		super();
		if(unitModelValue==null){
			unitModelValue = new UnitModelValue();
			unitModelValue.setUnitId(0L);
		}
		if(unitIdentityValue==null){
			unitIdentityValue = new UnitIdentityValue();
			unitIdentityValue.setImageName("all");
			unitIdentityValue.setName("all");
		}
		if(unitTypeIdentityValue==null){
			unitTypeIdentityValue = new UnitTypeIdentityValue();
		}
		this.unitTypeIdentityValue = unitTypeIdentityValue;
		this.unitModelValue = unitModelValue;
		this.unitIdentityValue = unitIdentityValue;
	}
	
	public UnitDTOListBase(UnitModelValue unitModel, UnitIdentityValue unitIdentityValue, UnitTypeIdentityValue unitTypeIdentity, Long begintime, Long endtime) {
		this(unitModel, unitIdentityValue, unitTypeIdentity);
		this.beginTime = begintime;
		this.endTime = endtime;
	}
	
	@Override
	public boolean add(T e) {
		// Only UnitDTO elements update the involved maps; other element types are added unchanged.
		if(e instanceof UnitDTO){
			UnitDTO dto = (UnitDTO)e;
			if(dto!=null){
				this.addUnitToInvolvedMap(dto);
			}
		}
		return super.add(e);
	}
	
	/**
	 * Records a copy built from the element's model, identity and type identity only when the
	 * element was present; otherwise returns false.
	 */
	public boolean removeUnAuthorizedData(UnitDTO dto){
		if(super.remove(dto)){
			if(removedUnitsList==null){
				removedUnitsList = new ArrayList<UnitDTO>();
			}
			UnitDTO removedDto = new UnitDTO(dto.getUnitModel(), dto.getUnitIdentity(), dto.getUnitTypeIdentity());
			removedUnitsList.add(removedDto);
			return true;
		}
		return false;
	}
	
	public boolean isInsufficientPermissions(){
		if(removedUnitsList!=null){
			return true;
			
		}else return false;
	}
	
	public int getRemovedDataCount(){
		if (removedUnitsList==null)
			return 0;
		return removedUnitsList.size();
	}
	
	/**
	 * Example: two entries added and both removed leave size 0 with a removed list, so this
	 * returns true; an empty list with no removals returns false.
	 */
	public boolean isAllDataRemoved(){
		if (removedUnitsList==null)
			return false;
		
			if ((removedUnitsList!=null) && (this.size()==0))
				return true;
			return false;
	}

	public HashMap<Long, String> getInvolvedUnitMap() {
		return involvedUnitMap;
	}
	
	public HashMap<Long, String> getInvolvedDeletedUnitMap(){
		return involvedDeletedUnitMap;
	}

	private void addUnitToInvolvedMap(UnitDTO unitDTO) {
		if(unitDTO==null){
			return;
		}
		// Keyed by unit id, so a second DTO for the same unit overwrites the stored name.
		if(unitDTO.getUnitModel().getDeleted()){ // add the unit to the deleted List
			involvedDeletedUnitMap.put(unitDTO.getUnitId(), unitDTO.getUnitName());
		}else{ // add the unit to the present list
			involvedUnitMap.put(unitDTO.getUnitId(), unitDTO.getUnitName());
		}
	}

	/**
	 * Clears only the two maps; the list entries and the removed-units record remain.
	 */
	public void clearInvolvedUnitMaps() {
		this.involvedUnitMap.clear();
		this.involvedDeletedUnitMap.clear();
		
	}
	
	
	
}
