/*
 * Stand-in for the Vodafone GDSP SubmitSMSv3 web-service client (com.vodafone.gdsp.ws), which
 * cannot be had. Only the members VodafoneSMSFacadeBean calls. See SMSv3Stub for what it does.
 */
package com.vodafone.gdsp.ws;

public class SubmitSMSv3Service {

	/**
	 * @return a new port; it is also a javax.xml.ws.BindingProvider, as a JAX-WS port is
	 */
	public SMSv3 getSubmitSMSv3Port() {
		return new SMSv3Stub();
	}
}
