/*
 * Bundles one unit's model, identity and type-identity values, which are passed to the UnitDTO
 * base, with that unit's setup value object.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

public class CurrentInfomanSetupDTO extends UnitDTO {

	private CurrentInfomanSetupValue infomanSetup;

	public CurrentInfomanSetupDTO(UnitModelValue unitModelValue, UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue, CurrentInfomanSetupValue infomanSetup) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
		// Kept as the given reference with no copy or null check; the getter returns the same
		// object.
		this.infomanSetup = infomanSetup;
	}

	public CurrentInfomanSetupValue getCurrentInfomanSetupValue() {
		return this.infomanSetup;
	}

}
