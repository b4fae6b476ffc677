/*
 * Report DTO for a state that covers a time range. It holds begin and end times along with the
 * actual times and the times they were received. Duration and the begin and end delays are derived
 * from these fields. correctTimes clips the range to given bounds, and an end time of zero or less
 * marks a range that has not ended.
 */
package de.seldelia.wwt.logic.web.common.dto;

public abstract class StateReportDTO extends ReportDTOBase {

	protected long beginTime;
	protected long endTime;
	protected long actualBeginTime;
	protected long actualEndTime;
	protected long beginReceiveTime;
	protected long endReceiveTime;
	
	public abstract <T extends StateReportDTO> T copy ();
	
	public StateReportDTO(long id, long beginTime, long endTime, long beginReceiveTime, long endReceiveTime, long actualBeginTime, long actualEndTime) {

		super(id);
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.beginReceiveTime = beginReceiveTime;
		this.endReceiveTime = endReceiveTime;
		this.actualBeginTime = actualBeginTime;
		this.actualEndTime = actualEndTime;
	}

	/**
	 * checks for start and end times which are out of bounds and corrects them if necessary
	 * @param beginTime
	 * @param endTime
	 * @return true if times were corrected, false otherwise
	 */
	public boolean correctTimes(long beginTime, long endTime) {
		
		// With bounds 1000..5000 and a stored range 800..0, begin becomes 1000 and end becomes
		// 5000, or the current time if 5000 lies in the future.
		if (this.beginTime < beginTime || this.endTime > endTime || this.endTime <= 0) {
			
			if (this.beginTime < beginTime) {
				
				this.beginTime = beginTime;
			}
			
			if (this.endTime > endTime || this.endTime <= 0) {
				
				this.endTime = endTime;
				
				// An end clipped to the bound is pulled back to now, so the range never reaches
				// past the present.
				if ( endTime > System.currentTimeMillis() ) {
					
					this.endTime = System.currentTimeMillis();
				}
			}
			
			return true;
		}

		return false;
	}

	@Override
	public long getDuration() {

		// An open range is measured up to the current time, so the result grows between calls.
		if (endTime > 0) {

			return endTime - beginTime;
		}

		return System.currentTimeMillis() - beginTime;
	}

	@Override
	public long getBeginDelay() {

		// Receive time minus actual time. ReportDTOListBase averages only the values that are zero
		// or more.
		return beginReceiveTime - actualBeginTime;
	}

	@Override
	public long getEndDelay() {

		return endReceiveTime - actualEndTime;
	}

	@Override
	public long getBeginTime() {

		return beginTime;
	}

	public void setBeginTime(long beginTime) {

		this.beginTime = beginTime;
	}

	@Override
	public long getEndTime() {

		return endTime;
	}

	public void setEndTime(long endTime) {

		this.endTime = endTime;
	}

	public long getBeginReceiveTime() {
		return beginReceiveTime;
	}


	public void setBeginReceiveTime(long beginReceiveTime) {
		this.beginReceiveTime = beginReceiveTime;
	}


	public long getEndReceiveTime() {
		return endReceiveTime;
	}


	public void setEndReceiveTime(long endReceiveTime) {
		this.endReceiveTime = endReceiveTime;
	}


	public long getActualBeginTime() {
		return actualBeginTime;
	}


	public void setActualBeginTime(long actualBeginTime) {
		this.actualBeginTime = actualBeginTime;
	}


	public long getActualEndTime() {
		return actualEndTime;
	}


	public void setActualEndTime(long actualEndTime) {
		this.actualEndTime = actualEndTime;
	}
}
