/*
 * Holds one unit's share of a status peak: the unit, the status id and the peak's begin and end
 * times, with the duration computed from those times on each call.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitStateDTOBase;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PeakDetailDTO extends UnitStateDTOBase {

	@SuppressWarnings("unused")
	private static final Log log = LogFactory.getLog(PeakDetailDTO.class);

	private long stateId;
	private long duration;
	
	/**
	 * The begin and end times are inherited fields, assigned here directly after the base
	 * constructor runs.
	 */
	public PeakDetailDTO(UnitDTO unitDTO, long stateId, long beginTime, long endTime) {
		super(unitDTO);
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.stateId = stateId;
	}

	@Override
	public long getBeginTime() {
		return this.beginTime;
	}
	
	@Override
	public long getEndTime() {
		return this.endTime;
	}
	
	public long getStateId() {
		return this.stateId;
	}

	public void setStateId(long stateId) {
		this.stateId = stateId;
	}

	/**
	 * Computed from the stored times on each call, so it follows any change to them; for example,
	 * begin 1000 and end 4000 give 3000.
	 */
	public long getDuration() {
		return this.endTime - this.beginTime;
	}
}
