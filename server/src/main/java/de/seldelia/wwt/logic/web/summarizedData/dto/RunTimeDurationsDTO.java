/*
 * Holds state durations under state model id 2010 and derives a run time from the summed durations
 * of status ids 2013 and 2012, with or without an added unit offset in milliseconds.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto;

public class RunTimeDurationsDTO extends StateDurationsDTO {

	private long unitOffsetMillis;

	public RunTimeDurationsDTO(long beginTime, long unitOffsetMillis) {
		super(2010, beginTime);
		this.unitOffsetMillis = unitOffsetMillis;
	}

	public long getRunTime() {
		return getDuration(2013) + getDuration(2012);
	}


	public long getRunTimeWithUnitOffset() {
		return getDuration(2013) + getDuration(2012) + getUnitOffsetMillis();
	}

	/**
	 * Integer division truncates, so 5,400,000 ms gives 1 hour.
	 */
	public long getUnitOffsetHours() {
		return unitOffsetMillis / 3600000;
	}

	public long getUnitOffsetMillis() {
		return unitOffsetMillis;
	}

	public void setUnitOffsetMillis(long unitOffsetMillis) {
		this.unitOffsetMillis = unitOffsetMillis;
	}
}
