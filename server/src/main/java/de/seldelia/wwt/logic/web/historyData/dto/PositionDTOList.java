package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

public class PositionDTOList extends UnitDTOListBase<PositionDTO> {

	private static final long serialVersionUID = 6969151831343391178L;
	
	/**
	 * Creates a list of PositionDTO objects
	 * @param unitDTO
	 * @param beginTime
	 * @param endTime
	 */
	public PositionDTOList(UnitDTO unitDTO, Long beginTime, Long endTime) {
		// Takes the unit from an existing UnitDTO. The boxed times are passed on unchanged.
		super(unitDTO, beginTime, endTime);
	}

	/**
	 * Creates a list of PositionDTO objects
	 * @param unitModelValue
	 * @param unitIdentityValue
	 * @param unitTypeIdentityValue
	 * @param beginTime
	 * @param endTime
	 */
	public PositionDTOList(UnitModelValue unitModelValue,
			UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue,
			Long beginTime,
			Long endTime) {
		// Builds the unit from its model, identity and type identity values instead of from a
		// UnitDTO.
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue, beginTime, endTime);
	}
}
