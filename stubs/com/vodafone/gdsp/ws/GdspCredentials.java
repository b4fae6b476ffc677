/*
 * Stand-in for the Vodafone GDSP SubmitSMSv3 web-service client (com.vodafone.gdsp.ws), which
 * cannot be had. Only the members VodafoneSMSFacadeBean calls. See SMSv3Stub for what it does.
 */
package com.vodafone.gdsp.ws;

public class GdspCredentials {

	private String userId;
	private Long customerId;
	private String password;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
