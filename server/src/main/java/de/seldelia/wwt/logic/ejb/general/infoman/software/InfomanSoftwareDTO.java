/*
 * Wraps one InfomanSoftware entity in a DTOBase subtype. The constructor stores the given
 * reference and the getter returns that same object, so the caller and the DTO share one entity
 * instance.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.software;

import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * Wrapper class for "infoman.Software" object
 * @see de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware
 * @see de.seldelia.wwt.logic.web.common.dto.DTOBase
 */
public class InfomanSoftwareDTO extends DTOBase {
	
	private InfomanSoftware infomanSoftware;

	public InfomanSoftware getInfomanSoftware() {
		return infomanSoftware;
	}
	
	public InfomanSoftwareDTO(InfomanSoftware infomanSoftware) {
		this.infomanSoftware = infomanSoftware;
	}
	
	

}
