/*
 * Holds a list of InfomanSoftwareDescriptionDTO items on top of DTOListBase. Its constructor
 * accepts unit model, identity and type identity values, but its body does nothing with them.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.software;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

public class InfomanSoftwareDescriptionDTOList extends DTOListBase<InfomanSoftwareDescriptionDTO>
{
	public InfomanSoftwareDescriptionDTOList(UnitModelValue unitModelValue, UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue)
	{
	}
}
