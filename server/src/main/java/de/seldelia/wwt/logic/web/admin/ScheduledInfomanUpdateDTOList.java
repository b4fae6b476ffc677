/*
 * Typed list of ScheduledInfomanUpdateDTO entries for one unit context; the constructor only
 * forwards the model, identity and type identity values to UnitDTOListBase.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

public class ScheduledInfomanUpdateDTOList extends UnitDTOListBase<ScheduledInfomanUpdateDTO> {
		
	public ScheduledInfomanUpdateDTOList(	UnitModelValue unitModelValueParam, 
											UnitIdentityValue unitIdentityValueParam,
											UnitTypeIdentityValue unitTypeIdentityValueParam) {
		super(unitModelValueParam, unitIdentityValueParam, unitTypeIdentityValueParam);
	}
		
}
