package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * The Class InfomanSetupDTO.
 */
public class InfomanSetupDTO extends UnitDTO {
	// constant properties -->
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 2133045809191249884L;

	// <-- constant properties

	// properties -->
	/** The infomanSetup. */
	private InfomanSetup infomanSetup;
	// <-- properties

	/**
	 * Instantiates a new infomanSetup dto.
	 *
	 * @param unitDTO
	 *            the unit dto
	 * @param infomanSetup
	 *            the infomanSetup
	 */
	public InfomanSetupDTO(UnitDTO unitDTO, InfomanSetup infomanSetup) {
		// The parent constructor takes the unit fields from unitDTO. The setup is kept as the
		// given reference.
		super(unitDTO);
		this.infomanSetup = infomanSetup;
	}

	/**
	 * Gets the currentInfomanSetup value.
	 *
	 * @return the currentInfomanSetup value
	 */
	public InfomanSetup getCurrentInfomanSetupValue() {
		// Returns the InfomanSetup given to the constructor, which may be null.
		return infomanSetup;
	}

}
