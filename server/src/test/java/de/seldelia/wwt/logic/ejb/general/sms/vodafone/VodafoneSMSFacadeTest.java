/*
 * Sends one SMS through the SMS facade bean and checks that the message reference it returns is
 * also written onto the SMS object. The bean's configuration dependency is replaced by a proxy
 * answering from an in-memory map of `vodafone.m2m.*` settings, so `sendSMS` reads endpoint,
 * customer id, user and password from there.
 */
package de.seldelia.wwt.logic.ejb.general.sms.vodafone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.seldelia.wwt.datamodel.sms.SMS;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * SMS: VodafoneSMSFacadeBean submits an SMS with the vodafone.m2m.* settings through the GDSP
 * SubmitSMSv3 service (the stand-in) and keeps the message reference the service answers.
 */
public class VodafoneSMSFacadeTest {

	@Test
	public void smsIsSubmittedAndGetsAMessageReference() throws Exception {
		// The only settings the proxy knows; lookups of any other name take the missing-value
		// branch below.
		final Map<String, String> settings = new HashMap<String, String>();
		settings.put("vodafone.m2m.endpoint", "http://localhost:8443/gdsp/ws");
		settings.put("vodafone.m2m.customerId", "4711");
		settings.put("vodafone.m2m.username", "efm");
		settings.put("vodafone.m2m.password", "secret");

		VodafoneSMSFacadeBean bean = new VodafoneSMSFacadeBean();
		Field field = VodafoneSMSFacadeBean.class.getDeclaredField("configurationLocal");
		field.setAccessible(true);
		// `setAccessible` lets the test write the field whatever its declared access, standing in
		// for container injection.
		field.set(bean, Proxy.newProxyInstance(ConfigurationLocal.class.getClassLoader(), new Class<?>[] { ConfigurationLocal.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] args) throws Throwable {
						// Every proxied method is treated as a lookup keyed by its first argument,
						// whatever its name.
						String value = settings.get(args[0]);
						// A one-argument lookup of an unknown name throws as a missing parameter;
						// a two-argument lookup falls back to its second argument as the default.
						if (value == null && args.length == 1) {
							throw new ConfigurationParameterNotFoundException((String) args[0]);
						}
						return value != null ? value : args[1];
					}
				}));

		SMS sms = new SMS();
		sms.setDeviceId("89490200001234567890");
		sms.setSourceId("efm");
		sms.setTextMessage("reboot");
		String reference = bean.sendSMS(sms);

		assertNotNull(reference);
		// The same string must be both returned and stored on the SMS.
		assertEquals(reference, sms.getMessageReference());
	}
}
