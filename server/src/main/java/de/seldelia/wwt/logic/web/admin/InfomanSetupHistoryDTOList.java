/*
 * List of InfomanSetupHistoryDTO entries based on UnitDTOListBase. The constructor just forwards
 * the unit model, identity and type identity values, so list handling lives entirely in the base
 * class.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

public class InfomanSetupHistoryDTOList extends UnitDTOListBase<InfomanSetupHistoryDTO> {

	public InfomanSetupHistoryDTOList(UnitModelValue unitModelValue, UnitIdentityValue unitIdentityValue, UnitTypeIdentityValue unitTypeIdentityValue) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
	}
}
