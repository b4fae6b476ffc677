package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.logic.web.common.dto.EventReportDTO;

/**
 * The Class InfomanSetupHistoryDTO.
 */
public class InfomanSetupHistoryDTO extends EventReportDTO {

	// properties -->
	/** The infomanSetupHistory value. */
	private InfomanSetupHistory infomanSetupHistoryValue;
	// <-- properties

	/**
	 * Instantiates a new infomanSetup history dto.
	 *
	 * @param infomanSetupHistoryValue
	 *            the infomanSetupHistory value
	 */
	public InfomanSetupHistoryDTO(InfomanSetupHistory infomanSetupHistoryValue) {
		// A null argument throws NullPointerException here. The create time is passed for both
		// time arguments of the parent.
		super(infomanSetupHistoryValue.getId(), infomanSetupHistoryValue.getCreateTime(), infomanSetupHistoryValue.getCreateTime());
		this.infomanSetupHistoryValue = infomanSetupHistoryValue;
	}

	/**
	 * Gets the infomanSetupHistory value.
	 *
	 * @return the infomanSetupHistory value
	 */
	public InfomanSetupHistory getInfomanSetupHistoryValue() {
		return infomanSetupHistoryValue;
	}

}
