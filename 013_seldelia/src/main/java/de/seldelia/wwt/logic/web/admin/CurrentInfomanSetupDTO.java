package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * Adds one setup value to a UnitDTO. It is set only by the constructor, which stores null as
 * given.
 */
public class CurrentInfomanSetupDTO extends UnitDTO {

	private CurrentInfomanSetupValue infomanSetup;

	public CurrentInfomanSetupDTO(UnitModelValue unitModelValue, UnitIdentityValue unitIdentityValue, UnitTypeIdentityValue unitTypeIdentityValue, CurrentInfomanSetupValue infomanSetup) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
		this.infomanSetup = infomanSetup;
	}

	public CurrentInfomanSetupValue getCurrentInfomanSetupValue() {
		return this.infomanSetup;
	}
	
}
