/*
 * Stand-in for the Vodafone GDSP SubmitSMSv3 web-service client (com.vodafone.gdsp.ws), which
 * cannot be had. Only the members VodafoneSMSFacadeBean calls. See SMSv3Stub for what it does.
 */
package com.vodafone.gdsp.ws;

public class Smsv3Response {

	private ReturnCode returnCode;
	private String deviceId;
	private String messageReference;

	public ReturnCode getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(ReturnCode returnCode) {
		this.returnCode = returnCode;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getMessageReference() {
		return messageReference;
	}

	public void setMessageReference(String messageReference) {
		this.messageReference = messageReference;
	}
}
