/*
 * Stand-in for the Vodafone GDSP SubmitSMSv3 web-service client (com.vodafone.gdsp.ws), which
 * cannot be had. Only the members VodafoneSMSFacadeBean calls. See SMSv3Stub for what it does.
 */
package com.vodafone.gdsp.ws;

public class SubmitSMSv3 {

	private String deviceId;
	private String sourceId;
	private byte[] messageData;
	private TSmsMessageTypeOptions messageType;
	private TYesNoOptions messageUDH;
	private int priority;
	private String validityPeriod;
	private TYesNoOptions replaceIfPresent;
	private Integer dataCodingScheme;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public byte[] getMessageData() {
		return messageData;
	}

	public void setMessageData(byte[] messageData) {
		this.messageData = messageData;
	}

	public TSmsMessageTypeOptions getMessageType() {
		return messageType;
	}

	public void setMessageType(TSmsMessageTypeOptions messageType) {
		this.messageType = messageType;
	}

	public TYesNoOptions getMessageUDH() {
		return messageUDH;
	}

	public void setMessageUDH(TYesNoOptions messageUDH) {
		this.messageUDH = messageUDH;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(String validityPeriod) {
		this.validityPeriod = validityPeriod;
	}

	public TYesNoOptions getReplaceIfPresent() {
		return replaceIfPresent;
	}

	public void setReplaceIfPresent(TYesNoOptions replaceIfPresent) {
		this.replaceIfPresent = replaceIfPresent;
	}

	public Integer getDataCodingScheme() {
		return dataCodingScheme;
	}

	public void setDataCodingScheme(Integer dataCodingScheme) {
		this.dataCodingScheme = dataCodingScheme;
	}
}
