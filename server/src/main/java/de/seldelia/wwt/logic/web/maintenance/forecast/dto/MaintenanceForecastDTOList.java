package de.seldelia.wwt.logic.web.maintenance.forecast.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

/**
 * The Class MaintenanceForecastDTOList.
 */
public class MaintenanceForecastDTOList extends UnitDTOListBase<MaintenanceForecastDTO> {

	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = 6969151831474391178L;

}
