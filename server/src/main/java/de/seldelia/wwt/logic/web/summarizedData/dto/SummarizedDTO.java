/*
 * Extends a unit's data with its state-duration summaries, one per begin time.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.HashMap;

public class SummarizedDTO extends UnitDTO {


	private HashMap<Long, StateDurationsDTO> durations = new HashMap<Long, StateDurationsDTO>();

	public SummarizedDTO(UnitDTO unitDTO) {
		super(unitDTO);
	}

	public HashMap<Long, StateDurationsDTO> getDurations() {
		return durations;
	}

	/**
	 * A second summary with the same begin time replaces the earlier one.
	 */
	public void addStatusDurationsDTO(Long beginTime, StateDurationsDTO dto) {
		durations.put(beginTime, dto);
	}
}
