/*
 * Wraps one InfomanSoftwareDescriptionValue, the software metadata without its bytes, in a DTOBase
 * subtype. The value passed to the constructor is stored by reference, so later setter calls on it
 * show through the getter.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.software;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * Wrapper for "infoman.SoftwareDescription" object 
 * @see de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue
 * @see de.seldelia.wwt.logic.web.common.dto.DTOBase
 */
public class InfomanSoftwareDescriptionDTO extends DTOBase {
	
	private InfomanSoftwareDescriptionValue infomanSoftwareDescription;

	public InfomanSoftwareDescriptionValue getInfomanSoftwareDescription() {
		return infomanSoftwareDescription;
	}
	
	public InfomanSoftwareDescriptionDTO(InfomanSoftwareDescriptionValue infomanSoftwareDescription) {
		this.infomanSoftwareDescription = infomanSoftwareDescription;
	}
	
}
