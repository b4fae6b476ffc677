/*
 * Runs EmailNotificationBean end to end against an in-process GreenMail SMTP server, and checks
 * recipient splitting in EmailNotificationSender. Before each test a free port is picked and
 * GreenMail starts there; after each test GreenMail stops. The send test injects a configuration
 * proxy that answers from a map and then runs init. It then passes onMessage a text message proxy
 * holding an EmailMessage that the shared message converter turned into a string, and counts the
 * mails received.
 */
package de.seldelia.wwt.logic.app.rules;

import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.jms.TextMessage;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * An e-mail taken from queue/emailNotificationQueue (a JSON text message, as
 * EmailNotificationSender queues it) is sent by EmailNotificationBean over SMTP to a GreenMail
 * server, with host and port from the notify.emailNotificationSender.* settings.
 */
public class EmailNotificationBeanTest {

	private GreenMail greenMail;
	private int port;

	@Before
	public void startSmtp() throws Exception {
		// Binding port 0 lets the operating system choose a free port; the socket is closed right
		// away so GreenMail can bind the same number.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
	}

	@After
	public void stopSmtp() {
		greenMail.stop();
	}

	@Test
	public void queuedEmailIsSentOverSmtp() throws Exception {
		final Map<String, String> settings = new HashMap<String, String>();
		settings.put(EmailNotificationBean.SEND_EMAIL_KEY, "true");
		settings.put(EmailNotificationBean.SENDER_KEY, "rules@server.example");
		settings.put(EmailNotificationBean.SMTP_HOST_KEY, "127.0.0.1");
		settings.put(EmailNotificationBean.SMTP_PORT_KEY, Integer.toString(port));
		settings.put(EmailNotificationBean.CHARSET_KEY, "UTF-8");
		settings.put(EmailNotificationBean.SMTP_AUTH_KEY, "false");

		EmailNotificationBean bean = new EmailNotificationBean();
		Field field = EmailNotificationBean.class.getDeclaredField("configuration");
		field.setAccessible(true);
		// The configuration field is private, so reflection sets it. The handler looks up the
		// first argument as the key and converts by method name: getBoolean and getInteger parse
		// the text, any other method returns it as is, and a missing key throws
		// ConfigurationParameterNotFoundException.
		field.set(bean, proxy(ConfigurationLocal.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				String value = settings.get(args[0]);
				if (value == null) {
					throw new de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException((String) args[0]);
				}
				if (m.getName().equals("getBoolean")) return Boolean.valueOf(value);
				if (m.getName().equals("getInteger")) return Integer.valueOf(value);
				return value;
			}
		}));
		bean.init();

		EmailMessage email = new EmailMessage();
		email.setRecipient("ops@airport.example; duty@airport.example");
		email.setSubject("unit 4711 offline");
		email.setBody("unit 4711 went offline at 12:00");
		final String text = MessageUtil.getMessageConverter().convertObjectToString(email);
		// Only getText answers; every other TextMessage method returns null.
		bean.onMessage(proxy(TextMessage.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) {
				return m.getName().equals("getText") ? text : null;
			}
		}));

		MimeMessage[] received = greenMail.getReceivedMessages();
		// The recipient string holds two addresses separated by a semicolon and a space, so
		// GreenMail is expected to receive two messages, one per address.
		assertEquals(2, received.length);
		assertEquals("unit 4711 offline", received[0].getSubject());
		assertEquals("rules@server.example", received[0].getFrom()[0].toString());
	}

	/** a recipient list that mixes commas, semicolons and spaces gives one address per entry */
	@Test
	public void mixedRecipientDelimitersAreSplit() {
		assertEquals(Arrays.asList("ops@airport.example", "duty@airport.example", "chief@airport.example"),
				EmailNotificationSender.parseRecipients("ops@airport.example, duty@airport.example;chief@airport.example"));
	}

	/**
	 * Wraps Proxy.newProxyInstance for a single interface, using that interface's class loader.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}
}
