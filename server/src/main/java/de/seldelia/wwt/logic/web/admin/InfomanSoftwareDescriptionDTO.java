/*
 * DTO that wraps a single InfomanSoftwareDescriptionValue on top of DTOBase. The value is fixed by
 * the constructor and read back through its getter.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

public class InfomanSoftwareDescriptionDTO extends DTOBase {

	private InfomanSoftwareDescriptionValue infomanSoftwareDescription;
	
	public InfomanSoftwareDescriptionValue getInfomanSoftwareDescription() {
		return infomanSoftwareDescription;
	}
	
	public InfomanSoftwareDescriptionDTO(InfomanSoftwareDescriptionValue infomanSoftwareDescription) {
		this.infomanSoftwareDescription = infomanSoftwareDescription;
	}
}
