/*
 * A keep-alive event report that records whether it timed out; being alive is simply the negation
 * of that flag.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.EventReportDTO;

public class KeepAliveDTO extends EventReportDTO{
	private Boolean timedOut;

	public KeepAliveDTO(long id, long createTime, long receiveTime, Boolean timedOut) {
		super(id, createTime,receiveTime);
		this.timedOut = timedOut;
	}

	public void setTimedOut(Boolean timedOut) {
		this.timedOut = timedOut;
	}
	public Boolean getTimedOut() {
		return timedOut;
	}
	/**
	 * Unboxing a null timedOut throws NullPointerException.
	 */
	public Boolean isAlive() {
		return !timedOut;
	}

	public Boolean getAlive() {
		return isAlive();
	}

	/**
	 * Clamps negative delays to zero, e.g. -500 becomes 0.
	 */
	@Override
	public long getDelay() {
		return super.getDelay() < 0 ? 0 : super.getDelay();
	}
	

}
