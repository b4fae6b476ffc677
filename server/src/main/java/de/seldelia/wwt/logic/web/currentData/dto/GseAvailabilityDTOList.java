/*
 * List DTO of GseAvailabilityDTO rows with a begin and end time. Both constructors pass everything
 * to UnitDTOListBase: one takes a ready UnitDTO, the other the unit's model, identity and type
 * identity values.
 */
package de.seldelia.wwt.logic.web.currentData.dto;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

public class GseAvailabilityDTOList extends UnitDTOListBase<GseAvailabilityDTO> {

	private static final long serialVersionUID = 6969151831343391178L;

	public GseAvailabilityDTOList(UnitDTO unitDTO, Long beginTime, Long endTime) {
		super(unitDTO, beginTime, endTime);
	}

	public GseAvailabilityDTOList(UnitModelValue unitModelValue,
			UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue, Long beginTime,
			Long endTime) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue,
				beginTime, endTime);
	}

}
