/*
 * Links one flight rotation to one state; both are set in the constructor and only exposed through
 * getters.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

public class StateAssignmentDTO extends DTOBase{
	
	private FlightRotationDTO rotation = null;
	private StateDTO stateDTO = null;
	
	public StateAssignmentDTO (FlightRotationDTO rotation, StateDTO stateDTO){
		this.rotation = rotation;
		this.stateDTO = stateDTO;
	}

	public FlightRotationDTO getRotation() {
		return rotation;
	}

	public StateDTO getStateDTO() {
		return stateDTO;
	}
}
