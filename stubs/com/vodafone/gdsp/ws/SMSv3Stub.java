/*
 * Stand-in for the Vodafone GDSP SubmitSMSv3 web service (the SMS gateway), which cannot be had.
 * It does not reach the gateway: it logs the SMS and accepts it, answering the return code
 * 000/0000, the request's deviceId and a new message reference, as for an accepted SMS.
 */
package com.vodafone.gdsp.ws;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.EndpointReference;

class SMSv3Stub implements SMSv3, BindingProvider {

	private static final Logger log = Logger.getLogger(SMSv3Stub.class.getName());

	private final Map<String, Object> requestContext = new HashMap<String, Object>();
	private final Map<String, Object> responseContext = new HashMap<String, Object>();

	@Override
	public SubmitSMSv3Response submitSMSv3(SubmitSMSv3 submitSMSv3, GdspHeader gdspHeader) {
		ReturnCode returnCode = new ReturnCode();
		returnCode.setMajorReturnCode("000");
		returnCode.setMinorReturnCode("0000");
		Smsv3Response smsResponse = new Smsv3Response();
		smsResponse.setDeviceId(submitSMSv3.getDeviceId());
		smsResponse.setMessageReference(UUID.randomUUID().toString());
		log.info("SMS to " + submitSMSv3.getDeviceId() + " from " + submitSMSv3.getSourceId() + " via "
				+ requestContext.get(ENDPOINT_ADDRESS_PROPERTY) + " accepted as " + smsResponse.getMessageReference()
				+ " (stand-in, not sent)");
		smsResponse.setReturnCode(returnCode);
		SubmitSMSv3Response response = new SubmitSMSv3Response();
		response.setReturn(smsResponse);
		return response;
	}

	@Override
	public Map<String, Object> getRequestContext() {
		return requestContext;
	}

	@Override
	public Map<String, Object> getResponseContext() {
		return responseContext;
	}

	@Override
	public Binding getBinding() {
		throw new UnsupportedOperationException("not in the stand-in");
	}

	@Override
	public EndpointReference getEndpointReference() {
		throw new UnsupportedOperationException("not in the stand-in");
	}

	@Override
	public <T extends EndpointReference> T getEndpointReference(Class<T> clazz) {
		throw new UnsupportedOperationException("not in the stand-in");
	}
}
