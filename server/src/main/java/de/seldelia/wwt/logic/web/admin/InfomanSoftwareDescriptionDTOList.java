/*
 * Typed list of InfomanSoftwareDescriptionDTO entries; storing and reading the elements is left to
 * DTOListBase.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

public class InfomanSoftwareDescriptionDTOList extends DTOListBase<InfomanSoftwareDescriptionDTO> {

	/**
	 * Takes the unit model, identity and type identity values, while the no-argument superclass
	 * constructor runs implicitly.
	 */
	public InfomanSoftwareDescriptionDTOList(UnitModelValue unitModelValueParam, UnitIdentityValue unitIdentityValueParam,
			UnitTypeIdentityValue unitTypeIdentityValueParam) {
		
	}

}
