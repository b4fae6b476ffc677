/*
 * Serializable DTO that adds no fields or methods to the empty DTOBase.
 */
package de.seldelia.wwt.logic.web.area.adjustment.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * Element type of AdjustmentAreaDTOList.
 */
public class AdjustmentAreaDTO extends DTOBase {

	private static final long serialVersionUID = 1L;

}
