/*
 * Stand-in for the Vodafone GDSP SubmitSMSv3 web-service client (com.vodafone.gdsp.ws), which
 * cannot be had. Only the members VodafoneSMSFacadeBean calls. See SMSv3Stub for what it does.
 */
package com.vodafone.gdsp.ws;

public class GdspHeader {

	private GdspCredentials gdspCredentials;

	public GdspCredentials getGdspCredentials() {
		return gdspCredentials;
	}

	public void setGdspCredentials(GdspCredentials gdspCredentials) {
		this.gdspCredentials = gdspCredentials;
	}
}
