/*
 * Stand-in for the Vodafone GDSP SubmitSMSv3 web-service client (com.vodafone.gdsp.ws), which
 * cannot be had. Only the members VodafoneSMSFacadeBean calls. See SMSv3Stub for what it does.
 */
package com.vodafone.gdsp.ws;

public class ReturnCode {

	private String majorReturnCode;
	private String minorReturnCode;

	public String getMajorReturnCode() {
		return majorReturnCode;
	}

	public void setMajorReturnCode(String majorReturnCode) {
		this.majorReturnCode = majorReturnCode;
	}

	public String getMinorReturnCode() {
		return minorReturnCode;
	}

	public void setMinorReturnCode(String minorReturnCode) {
		this.minorReturnCode = minorReturnCode;
	}
}
