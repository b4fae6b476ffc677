/*
 * Stand-in for the Vodafone GDSP SubmitSMSv3 web-service client (com.vodafone.gdsp.ws), which
 * cannot be had. Only the members VodafoneSMSFacadeBean calls. See SMSv3Stub for what it does.
 */
package com.vodafone.gdsp.ws;

public class SubmitSMSv3Response {

	private Smsv3Response _return;

	public Smsv3Response getReturn() {
		return _return;
	}

	public void setReturn(Smsv3Response value) {
		this._return = value;
	}
}
