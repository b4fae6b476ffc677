/*
 * Describes one status peak: a state id under a state model over a begin-to-end span, with its own
 * duration, an occurrence count and the units involved.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.util.List;

public class StatusPeakDTO extends StateDTO {

	long duration;
	long count;
	List<UnitDTO> units;

	public StatusPeakDTO(int stateModelId, int stateId, long duration, long beginTime, long endTime, long count, List<UnitDTO> units) {
		super(0, beginTime, endTime, 0, 0, beginTime, endTime, stateId, 0, stateModelId, null, null, null, false, false);
		this.duration = duration;
		this.count = count;
		this.units = units;
	}

	@Override
	public StatusPeakDTO copy() {
		return null;
	}

	/**
	 * Returns the stored duration rather than one derived from the begin and end times.
	 */
	@Override
	public long getDuration() {
		return duration;
	}

	public long getCount() {
		return count;
	}

	public List<UnitDTO> getUnits() {
		return units;
	}
}
