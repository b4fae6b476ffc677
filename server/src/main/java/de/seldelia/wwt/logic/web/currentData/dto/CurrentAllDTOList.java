/*
 * List DTO for CurrentAllDTO entries of one unit. Its only constructor hands the unit's model,
 * identity and type identity values to UnitDTOListBase, which holds the list behaviour; unlike the
 * other unit lists, no begin or end time is passed.
 */
package de.seldelia.wwt.logic.web.currentData.dto;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

public class CurrentAllDTOList extends UnitDTOListBase<CurrentAllDTO> {

	private static final long serialVersionUID = 1349999308969524085L;

	public CurrentAllDTOList(UnitModelValue unitModelValue,
			UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
	}


}
