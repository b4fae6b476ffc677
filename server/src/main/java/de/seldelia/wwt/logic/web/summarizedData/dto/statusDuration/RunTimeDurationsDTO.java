/*
 * Holds per-status durations for one unit under the fixed state model 2010. It derives a run time
 * as the sum of statuses 2013 and 2012, optionally plus an offset supplied at construction.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto.statusDuration;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

public class RunTimeDurationsDTO extends StatusDurationsDTO {

	long unitOffsetMillis;

	public RunTimeDurationsDTO(UnitDTO unitDTO, long beginTime, long unitOffsetMillis) {
		super(unitDTO, Long.valueOf(2010L), beginTime);
		this.unitOffsetMillis = unitOffsetMillis;
	}

	public long getRunTime() {
		return getDuration(2013L) + getDuration(2012L);
	}

	public long getRunTimeWithUnitOffset() {
		return getDuration(2013L) + getDuration(2012L) + getUnitOffsetMillis();
	}

	public long getUnitOffsetHours() {
		// Integer division truncates toward zero, so 5,400,000 ms gives 1, not 1.5.
		return (unitOffsetMillis / 3600000);
	}

	public long getUnitOffsetMillis() {
		return unitOffsetMillis;
	}

}
