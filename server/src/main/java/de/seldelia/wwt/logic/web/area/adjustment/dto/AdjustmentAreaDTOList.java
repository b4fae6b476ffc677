/*
 * Typed DTOListBase of AdjustmentAreaDTO entries that adds only a serial version id.
 */
package de.seldelia.wwt.logic.web.area.adjustment.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

public class AdjustmentAreaDTOList extends DTOListBase<AdjustmentAreaDTO>{

	private static final long serialVersionUID = 8323787630145380414L;
}
