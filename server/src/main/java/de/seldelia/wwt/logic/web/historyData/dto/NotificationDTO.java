package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.EventReportDTO;

/**
 * A notification event of a unit: the notification message id and its remark.
 */
public class NotificationDTO extends EventReportDTO {

	private long messageId;
	private String remark;

	public NotificationDTO(long id, long createTime, long receiveTime, long messageId, String remark) {
		super(id, createTime, receiveTime);
		this.messageId = messageId;
		this.remark = remark;
	}

	public long getMessageId() {
		return messageId;
	}

	public String getRemark() {
		return remark;
	}
}
