package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistoryValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * Adds one setup history value to a UnitDTO. It is set only by the constructor, and null is stored
 * unchecked.
 */
public class InfomanSetupHistoryDTO extends UnitDTO {

	private InfomanSetupHistoryValue infomanSetupHistoryValue;
	
	public InfomanSetupHistoryValue getInfomanSetupHistoryValue() {
		return infomanSetupHistoryValue;
	}
	
	public InfomanSetupHistoryDTO(UnitModelValue unitModelValue, UnitIdentityValue unitIdentityValue, UnitTypeIdentityValue unitTypeIdentityValue, InfomanSetupHistoryValue infomanSetupHistoryValue) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
		this.infomanSetupHistoryValue = infomanSetupHistoryValue;
	}
	
}
