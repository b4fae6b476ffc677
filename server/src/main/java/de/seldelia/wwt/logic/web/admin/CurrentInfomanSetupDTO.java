/*
 * Unit DTO that adds a CurrentInfomanSetupValue to the unit model, identity and type identity
 * handled by UnitDTO. The value is set once in the constructor and only read afterwards through
 * getCurrentInfomanSetupValue.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupValue;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

public class CurrentInfomanSetupDTO extends UnitDTO {

	private CurrentInfomanSetupValue infomanSetup;

	public CurrentInfomanSetupDTO(UnitModel unitModelValue, UnitIdentity unitIdentityValue, UnitTypeIdentity unitTypeIdentityValue, CurrentInfomanSetupValue infomanSetup) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
		this.infomanSetup = infomanSetup;
	}

	public CurrentInfomanSetupValue getCurrentInfomanSetupValue() {
		return this.infomanSetup;
	}
	
}
