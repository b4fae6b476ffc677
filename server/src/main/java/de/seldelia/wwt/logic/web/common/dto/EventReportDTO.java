package de.seldelia.wwt.logic.web.common.dto;

/**
 * Report of a single event: the time it was created at the unit and the time the server
 * received it.
 */
public abstract class EventReportDTO extends ReportDTOBase {

	protected long createTime;
	protected long receiveTime;

	public EventReportDTO(long id, long createTime, long receiveTime) {
		super(id);
		this.createTime = createTime;
		this.receiveTime = receiveTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getReceiveTime() {
		return receiveTime;
	}

	/**
	 * @return receive time minus create time
	 */
	public long getDelay() {
		return receiveTime - createTime;
	}
}
