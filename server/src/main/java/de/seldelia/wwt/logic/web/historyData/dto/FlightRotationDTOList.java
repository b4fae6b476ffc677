package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

/**
 * Class holding a list of FlightRotationDTO objects
 *
 */
public class FlightRotationDTOList extends DTOListBase<FlightRotationDTO> {

	private static final long serialVersionUID = 1L;

}
