package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.EventReportDTO;

/**
 * A scanman message of a unit: the message type and its text.
 */
public class ScanmanMessageDTO extends EventReportDTO {

	private int type;
	private String message;

	public ScanmanMessageDTO(long id, long createTime, long receiveTime, int type, String message) {
		super(id, createTime, receiveTime);
		this.type = type;
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}
}
