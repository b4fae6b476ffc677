/*
 * Sends one SMS through the Vodafone GDSP SubmitSMSv3 web service. sendSMS copies the entity into
 * a request and builds a credentials header from configuration. It then creates a service port and
 * configures it with an optional client-certificate socket factory and the endpoint address. After
 * submitting, it checks the return code and the echoed device id before recording and returning
 * the message reference. Every setting is read from the configuration bean on each call, so a
 * configuration change applies to the next send.
 */
package de.seldelia.wwt.logic.ejb.general.sms.vodafone;

import com.vodafone.gdsp.ws.GdspCredentials;
import com.vodafone.gdsp.ws.GdspHeader;
import com.vodafone.gdsp.ws.ReturnCode;
import com.vodafone.gdsp.ws.SMSv3;
import com.vodafone.gdsp.ws.Smsv3Response;
import com.vodafone.gdsp.ws.SubmitSMSv3;
import com.vodafone.gdsp.ws.SubmitSMSv3Response;
import com.vodafone.gdsp.ws.SubmitSMSv3Service;
import com.vodafone.gdsp.ws.TSmsMessageTypeOptions;
import com.vodafone.gdsp.ws.TYesNoOptions;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.sms.SMS;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.ws.BindingProvider;

import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "VodafoneSMSFacade")
@Remote(VodafoneSMSFacadeRemote.class)
@Local(VodafoneSMSFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/VodafoneSMSFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/VodafoneSMSFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class VodafoneSMSFacadeBean implements VodafoneSMSFacadeLocal, VodafoneSMSFacadeRemote {

	@EJB
	private ConfigurationLocal configurationLocal;
	
	/**
	 * Adds a trailing slash when it is missing so that bind can append the service name; for
	 * example, "a/b" becomes "a/b/", and a missing parameter ("") becomes "/".
	 */
	protected String getEndpoint() {
		String endpoint = configurationLocal.getParameter("vodafone.m2m.endpoint", "");
		if (!endpoint.endsWith("/")) {
			endpoint += "/";
		}
		return endpoint;
	}

	@Override
	@Business(viewType = "both")
	public String sendSMS(SMS sms) {

		SubmitSMSv3 smsv3 = buildDataStructure(sms);
		GdspHeader gdspHeader = buildHeader();
		// A new service and port are created for each call, so the binding settings apply only to
		// this request.
		SubmitSMSv3Service service = new SubmitSMSv3Service();
		SMSv3 port = service.getSubmitSMSv3Port();
		bind(port);

		SubmitSMSv3Response response = port.submitSMSv3(smsv3, gdspHeader);
		Smsv3Response smsResponse = response.getReturn();
		// The return code is checked first, then the device id in the response is compared with
		// the request. Either failure throws RuntimeException before the reference is set on the
		// entity.
		checkReturnCode(smsResponse.getReturnCode());
		if (!smsv3.getDeviceId().equals(smsResponse.getDeviceId())) {
			throw new RuntimeException(String.format("deviceId %s doesn't match request deviceId %s", smsResponse.getDeviceId(), smsv3.getDeviceId()));
		}
		sms.setMessageReference(smsResponse.getMessageReference());
		return smsResponse.getMessageReference();
	}

	protected void checkReturnCode(ReturnCode returnCode) {
		// Success only when the major code is "000" and the minor code is "0000"; any other pair
		// throws with both codes in the message.
		if ("000".equals(returnCode.getMajorReturnCode())
				&& "0000".equals(returnCode.getMinorReturnCode())) {
			// ok
			return;
		}
		throw new RuntimeException(String.format(
				"returnCode: major: %s minor: %s",
				returnCode.getMajorReturnCode(), returnCode.getMinorReturnCode()));
	}

	protected GdspHeader buildHeader() {
		GdspHeader gdspHeader = new GdspHeader();
		GdspCredentials credentials = new GdspCredentials();
		credentials.setUserId(configurationLocal.getParameter("vodafone.m2m.username", ""));
		// Long.valueOf throws NumberFormatException when the parameter is missing, because the
		// default "" is not a number.
		credentials.setCustomerId(Long.valueOf(configurationLocal.getParameter("vodafone.m2m.customerId", "")));
		credentials.setPassword(configurationLocal.getParameter("vodafone.m2m.password", ""));
		gdspHeader.setGdspCredentials(credentials);
		return gdspHeader;
	}

	protected SubmitSMSv3 buildDataStructure(SMS sms) {
		SubmitSMSv3 smsv3 = new SubmitSMSv3();
		smsv3.setDeviceId(sms.getDeviceId());
		smsv3.setSourceId(sms.getSourceId());
		smsv3.setMessageData(sms.getMessageData());
		smsv3.setMessageType(convert(sms.getType()));
		smsv3.setMessageUDH(sms.isUserDataHeader() ? TYesNoOptions.Y
				: TYesNoOptions.N);
		smsv3.setPriority(sms.getPriority());
		smsv3.setValidityPeriod(sms.getValidPeriod());
		smsv3.setReplaceIfPresent(sms.isReplaceIfPresent() ? TYesNoOptions.Y
				: TYesNoOptions.N);
		// The coding scheme is optional and is left unset when the entity has none.
		if (sms.getDataCodingScheme() != null) {
			smsv3.setDataCodingScheme(Integer.valueOf(sms.getDataCodingScheme()));
		}
		return smsv3;
	}

	/**
	 * Maps by enum constant name. A name with no matching option makes valueOf throw
	 * IllegalArgumentException, and null stays null.
	 */
	protected TSmsMessageTypeOptions convert(SMS.Type type) {
		if (type == null) {
			return null;
		}
		return TSmsMessageTypeOptions.valueOf(type.toString());
	}
	
	protected void bind(SMSv3 port) {
		try {
			String alias = configurationLocal.getParameter("vodafone.m2m.certAlias");
			String keyStoreLocation = configurationLocal.getParameter("vodafone.m2m.keyStoreLocation");
			String trustStoreLocation = configurationLocal.getParameter("vodafone.m2m.trustStoreLocation");
			// The certificate socket factory is installed only when all three values are
			// non-empty. If any certificate parameter, including either password, is missing, the
			// lookup throws ConfigurationParameterNotFoundException and the catch below skips the
			// factory.
			if (!alias.isEmpty() && !keyStoreLocation.isEmpty() && !trustStoreLocation.isEmpty()) {
				SSLSocketFactoryGenerator socketFactoryGenerator = new SSLSocketFactoryGenerator(alias,
						keyStoreLocation, trustStoreLocation);
				socketFactoryGenerator.setKeyStorePassword(configurationLocal
						.getParameter("vodafone.m2m.keyStorePassword"));
				socketFactoryGenerator.setTrustStorePassword(configurationLocal
						.getParameter("vodafone.m2m.trustStorePassword"));
				
				SSLSocketFactory socketFactory;
				try {
					socketFactory = socketFactoryGenerator.getSSLSocketFactory();
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
				((BindingProvider)port).getRequestContext().put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", socketFactory);
			}
		} catch (ConfigurationParameterNotFoundException ex) {
			// ohne Zertifikatskonfiguration bleibt die Standard-SocketFactory
		}
		
		((BindingProvider)port).getRequestContext().put(javax.xml.ws.BindingProvider.ENDPOINT_ADDRESS_PROPERTY, 
				this.getEndpoint() + "SubmitSMSv3Service"
				);
	}
}
