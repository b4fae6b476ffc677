/*
 * Stand-in for the Vodafone GDSP SubmitSMSv3 web-service client (com.vodafone.gdsp.ws), which
 * cannot be had. Only the members VodafoneSMSFacadeBean calls. See SMSv3Stub for what it does.
 */
package com.vodafone.gdsp.ws;

/**
 * The port of the SubmitSMSv3 service.
 */
public interface SMSv3 {

	SubmitSMSv3Response submitSMSv3(SubmitSMSv3 submitSMSv3, GdspHeader gdspHeader);
}
