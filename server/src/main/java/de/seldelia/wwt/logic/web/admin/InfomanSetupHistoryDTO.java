/*
 * Unit DTO that adds an InfomanSetupHistoryValue to the unit model, identity and type identity
 * handled by UnitDTO. The value is assigned once in the constructor and is only read afterwards
 * through its getter, since the class has no setter.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistoryValue;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

public class InfomanSetupHistoryDTO extends UnitDTO {

	private InfomanSetupHistoryValue infomanSetupHistoryValue;
	
	public InfomanSetupHistoryValue getInfomanSetupHistoryValue() {
		return infomanSetupHistoryValue;
	}
	
	public InfomanSetupHistoryDTO(UnitModel unitModelValue, UnitIdentity unitIdentityValue, UnitTypeIdentity unitTypeIdentityValue, InfomanSetupHistoryValue infomanSetupHistoryValue) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
		this.infomanSetupHistoryValue = infomanSetupHistoryValue;
	}
	
}
