package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

public class ScanmanMessageDTOList extends UnitDTOListBase<ScanmanMessageDTO> {

	private static final long serialVersionUID = 6969151831343391178L;
	
	/**
	 * Creates a list of ScanmanMessageDTO objects
	 * @param unitDTO
	 * @param beginTime
	 * @param endTime
	 */
	public ScanmanMessageDTOList(UnitDTO unitDTO, long beginTime, long endTime) {
		// Takes primitive longs, unlike the other constructor, so callers with Long values unbox
		// them and a null throws.
		super(unitDTO, beginTime, endTime);
	}

	/**
	 * Creates a list of ScanmanMessageDTO objects
	 * @param unitModelValue
	 * @param unitIdentityValue
	 * @param unitTypeIdentityValue
	 * @param beginTime
	 * @param endTime
	 */
	public ScanmanMessageDTOList(UnitModelValue unitModelValue,
			UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue,
			Long beginTime,
			Long endTime) {
		// Builds the unit from its model, identity and type identity values instead of from a
		// UnitDTO.
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue, beginTime, endTime);
	}
	
}
