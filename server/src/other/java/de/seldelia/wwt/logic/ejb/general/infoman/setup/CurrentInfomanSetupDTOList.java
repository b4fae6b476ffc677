/*
 * Specialises UnitDTOListBase for CurrentInfomanSetupDTO elements, so the list is typed to setup
 * DTOs.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

/**
 * @see CurrentInfomanSetupDTO
 */
public class CurrentInfomanSetupDTOList extends UnitDTOListBase<CurrentInfomanSetupDTO> {

	/**
	 * Adds no state of its own; all three unit values go straight to the base constructor.
	 */
	public CurrentInfomanSetupDTOList(UnitModelValue unitModelValue, UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
	}
}
