package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

/**
 * Class holding a list of KeepAliveDTO objects
 *
 */
public class KeepAliveDTOList extends UnitDTOListBase<KeepAliveDTO> {

	private static final long serialVersionUID = 6969151831343391178L;
	
	/**
	 * Creates a list of KeepAliveDTO objects
	 * @param unitDTO
	 * @param beginTime
	 * @param endTime
	 */
	public KeepAliveDTOList(UnitDTO unitDTO, Long beginTime, Long endTime) {
		// Takes the unit from an existing UnitDTO. The boxed times are passed on unchanged.
		super(unitDTO, beginTime, endTime);
	}

	/**
	 * Creates a list of KeepAliveDTO objects
	 * @param modelValue
	 * @param unitIdentityValue
	 * @param typeIdentityValue
	 * @param beginTime
	 * @param endTime
	 */
	public KeepAliveDTOList(UnitModelValue modelValue,
			UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue typeIdentityValue,
			Long beginTime,
			Long endTime) {
		// Builds the unit from its model, identity and type identity values instead of from a
		// UnitDTO.
		super(modelValue, unitIdentityValue, typeIdentityValue, beginTime, endTime);
	}
}
