/*
 * Unit tests of inbound telemetry telegram parsing that run without a server. The two session
 * tests start the interface test configuration with the interface marked active and push the
 * telemetry configuration service, whose telegram names parse goes by. TelemetryDataInSessionBean
 * gets its collaborator fields replaced by reflection with dynamic proxies. The error bean proxy
 * records every ErrorMessage handed to it, so the outgoing error telegram is checked as text. The
 * third test parses a notify telegram directly through SAXDocument after renaming the error
 * element in TDIConfiguration, and restores the name in finally.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.seldelia.rts.configuration.RTSConfiguration;
import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationServiceMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.ejb.interfaces.InterfaceTestConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.ErrorMessage;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.SAXDocument;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams.RequestNotifiesForUnitTelegramHandler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * A telegram as the peer hands it to TelemetryDataInSession.parse is told apart by the
 * configured telegram names; one the interface doesn't know gets the UnknownMethod error telegram
 * (sent through TelemetryDataError, recorded here); a states-for-unit request the stock bean finds
 * too big gets the TooMuchData error telegram with the requested time range; a notifies-for-unit
 * telegram's error text is read under the notify error element name.
 */
public class TelemetryDataInSessionParseTest {

	@Test
	public void unknownTelegramGetsErrorTelegram() throws Exception {
		Properties active = new Properties();
		// Marking the interface active is needed for parse to handle telegrams in these two tests.
		active.setProperty("de.seldelia.telemetry.active", "true");
		InterfaceTestConfiguration.start(active);
		// Pushing the telemetry configuration service makes its telegram names current, and parse
		// tells telegrams apart by them.
		InterfaceTestConfiguration.push((RTSConfiguration) ServiceFactory.getInstance().getService(TelemetryDataConfigurationServiceMBean.class));

		final List<ErrorMessage> sent = new ArrayList<ErrorMessage>();
		TelemetryDataInSessionBean session = new TelemetryDataInSessionBean();
		Field errorBean = TelemetryDataInSessionBean.class.getDeclaredField("errorLocalBean");
		errorBean.setAccessible(true);
		// Every call on the proxied error bean, whatever the method, adds its first argument to
		// sent.
		errorBean.set(session, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { TelemetryDataErrorLocal.class },
				(proxy, method, args) -> sent.add((ErrorMessage) args[0])));

		// hello is not a configured telegram name, so exactly one error telegram must be sent,
		// naming UnknownMethod.
		session.parse("<hello><unitName>car 1</unitName></hello>");
		assertEquals(1, sent.size());
		String telegram = sent.get(0).toString();
		assertTrue(telegram, telegram.contains("errorMessage") && telegram.contains("UnknownMethod"));
	}

	@Test
	public void tooMuchDataErrorTelegramCarriesRequestedRange() throws Exception {
		Properties active = new Properties();
		active.setProperty("de.seldelia.telemetry.active", "true");
		InterfaceTestConfiguration.start(active);
		InterfaceTestConfiguration.push((RTSConfiguration) ServiceFactory.getInstance().getService(TelemetryDataConfigurationServiceMBean.class));

		final List<ErrorMessage> sent = new ArrayList<ErrorMessage>();
		TelemetryDataInSessionBean session = new TelemetryDataInSessionBean();
		inject(session, "errorLocalBean", TelemetryDataErrorLocal.class, (proxy, method, args) -> sent.add((ErrorMessage) args[0]));
		// The registration proxy answers TRUE to every call, so any registration check passes and
		// the request goes on to the stock bean.
		inject(session, "registrationLocalBean", TelemetryDataRegistrationLocal.class, (proxy, method, args) -> Boolean.TRUE);
		// The stock bean throws TooMuchDataException on every call, sending the request down the
		// too-much-data path.
		inject(session, "stockLocalBean", TelemetryDataStockLocal.class, (proxy, method, args) -> {
			throw new TooMuchDataException();
		});

		// The error telegram must echo the unit name, start time and end time, in this order,
		// closing with synchronizationDetails.
		session.parse("<requestStatesForUnit><unitName>car 1</unitName><startTime>2026-12-17T10:00:00</startTime>"
				+ "<endTime>2026-12-17T11:00:00</endTime></requestStatesForUnit>");
		assertEquals(1, sent.size());
		String telegram = sent.get(0).toString();
		assertTrue(telegram, telegram.contains("TooMuchData") && telegram.contains("<unitName>car 1</unitName>"
				+ "<startTime>2026-12-17T10:00:00</startTime><endTime>2026-12-17T11:00:00</endTime></synchronizationDetails>"));
	}

	@Test
	public void notifiesForUnitTelegramReadsNotifyErrorElement() throws Exception {
		InterfaceTestConfiguration.start(new Properties());
		String key = "de.seldelia.telemetry.xml.errNotifyStock.errorMessage.xmlName";
		// The element name is changed to notifyError for this test; finally sets it back to
		// errorMessage so later tests see that name.
		TDIConfiguration.getInstance().updateProperty(key, "notifyError");
		try {
			HashMap<String, Object> result = new SAXDocument("<requestNotifiesForUnit><unitName>car 1</unitName>"
					+ "<notifyError>no answer</notifyError></requestNotifiesForUnit>").parse(new RequestNotifiesForUnitTelegramHandler());
			// The handler stores the text under the result key errorMessage whatever the element
			// name it was read from.
			assertEquals("no answer", result.get("errorMessage"));
		} finally {
			TDIConfiguration.getInstance().updateProperty(key, "errorMessage");
		}
	}

	/**
	 * Sets a field declared on the bean's own class (getDeclaredField does not search
	 * superclasses) to a proxy implementing only type, with all calls going to handler.
	 */
	private static void inject(Object bean, String name, Class<?> type, InvocationHandler handler) throws Exception {
		Field field = bean.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(bean, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
	}
}
