package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.Test;

import de.seldelia.rts.configuration.interfaces.mi.MIConfigurationServiceMBean;
import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationServiceMBean;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationRemote;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify.MaintenanceStockRemote;
import de.seldelia.wwt.logic.web.remote.RemoteFacades;

/**
 * On the running server (bin/start-server), as the maintenance peer uses it: JMS text messages
 * over tcp://localhost:PORT (system property "jms.port", default 61616) to
 * queue/MaintenanceRequestQueue, answers on queue/MaintenanceResponseQueue. The interface is
 * switched over JMX (port "jmx.port", default 9099), the notify types to send (all) and unit
 * 1601001 are set through the remote facades (port "server.port", default 8080); the unit's two
 * notify events go in over /datain/e, their rows are read from the database ("seldelia.db.url",
 * user wwt/wwt); the unit's entry notify, asked for over the remote MaintenanceStock, reaches the
 * registered client; with the telemetry interface off, a third reaches it live;
 * unregistering leaves queue/telemetryDataOutQueue alone. Skipped when no server, JMX connector or
 * broker answers.
 */
public class MaintenanceInterfaceTest {

	private static final long UNIT = 1601001L;
	private static final String REQUESTS = "queue/MaintenanceRequestQueue", ANSWERS = "queue/MaintenanceResponseQueue";

	private Session session;
	private MessageConsumer answers;

	@Test(timeout = 120000)
	public void notifyStockAndErrorAnswers() throws Exception {
		Context admin = RemoteFacades.login("admin", "admin");
		javax.jms.Connection jms = null;
		try {
			jms = new ActiveMQConnectionFactory("tcp://localhost:" + Integer.getInteger("jms.port", 61616)).createConnection();
		} catch (JMSException ex) {
			assumeNoException("no broker", ex);
		}
		try {
			jms.start();
			session = jms.createSession(false, Session.AUTO_ACKNOWLEDGE);
			answers = session.createConsumer(session.createQueue(ANSWERS));
			while (answers.receive(500) != null) {
				// answers (pings) left from earlier runs
			}

			// while the interface is off, MaintenanceErrorBean answers every message (without an id)
			RemoteFacades.mbean(MIConfigurationServiceMBean.JNDI_NAME, "configuraitonUpdate", "de.seldelia.mi.active", "false");
			String off = ask("<maintClientMsg id=\"1\"><register>", "<code>InterfaceNotActive</code>");
			assertTrue(off, off.contains("<maintServerMsg>") && off.contains("<successful>false</successful>"));

			RemoteFacades.mbean(MIConfigurationServiceMBean.JNDI_NAME, "configuraitonUpdate", "de.seldelia.mi.active", "true");
			String malformed = ask("<maintClientMsg id=\"2\"><register>", "<code>XMLParse</code>");
			assertTrue(malformed, malformed.contains("<maintServerMsg id=\"-1\">"));

			long since = System.currentTimeMillis();
			long[] ids = twoNotifies(admin);
			ask("<maintClientMsg id=\"3\"><register><lastNotifyId>-2</lastNotifyId></register></maintClientMsg>", "<registered/>");
			String stock = ask("<maintClientMsg id=\"4\"><requestNotifyStock><from>" + ids[0] + "</from><until>" + ids[1]
					+ "</until></requestNotifyStock></maintClientMsg>", "<notifyMessage", "<maintServerMsg id=\"4\">");
			assertEquals(stock, 2, stock.split("<notifyMessage").length - 1);
			assertTrue(stock, stock.contains("messageID=\"" + ids[0] + "\"") && stock.contains("messageID=\"" + ids[1] + "\""));
			assertTrue(stock, stock.contains("customerID=\"S16-" + UNIT + "\"") && stock.contains("remark=\"s16 first\""));
			assertTrue(stock, stock.contains("<successful>true</successful>"));

			// a remote client asks for the unit's notifies since then: the first (an entry) reaches the client as XML
			((MaintenanceStockRemote) admin.lookup(MaintenanceStockRemote.JNDI_NAME)).requestNotifiesForUnit("S16TUG", new MITimestamp(since),
					new MITimestamp(System.currentTimeMillis()));
			String forUnit = await("<notifyMessage customerID=\"S16-" + UNIT + "\" messageID=\"" + ids[0] + "\"");
			assertTrue(forUnit, forUnit.startsWith("<") && forUnit.contains("remark=\"s16 first\""));

			// with the telemetry interface off, a new notify of the unit reaches the registered client live
			((ConfigurationRemote) admin.lookup(ConfigurationRemote.JNDI_NAME)).setParameter("de.seldelia.mi.notify.active", "true");
			RemoteFacades.mbean(TelemetryDataConfigurationServiceMBean.JNDI_NAME, "configuraitonUpdate", "de.seldelia.telemetry.active", "false");
			event(System.currentTimeMillis(), "nm=1603&ne=1");
			await("<notifyMessage customerID=\"S16-" + UNIT + "\" messageID=\"" + (ids[1] + 1) + "\"");

			// unregistered again: the ping timer stops; the telemetry interface's out queue keeps its message
			MessageConsumer telemetryOut = session.createConsumer(session.createQueue("queue/telemetryDataOutQueue"));
			while (telemetryOut.receive(500) != null) {
				// left from earlier runs
			}
			MessageProducer waiting = session.createProducer(session.createQueue("queue/telemetryDataOutQueue"));
			waiting.send(session.createTextMessage("s16 waiting"));
			telemetryOut.close();
			ask("<maintClientMsg id=\"5\"><unregister/></maintClientMsg>", "<maintServerMsg id=\"5\">");
			TextMessage kept = (TextMessage) session.createConsumer(session.createQueue("queue/telemetryDataOutQueue")).receive(5000);
			assertTrue("telemetry out queue emptied", kept != null && kept.getText().equals("s16 waiting"));
		} finally {
			jms.close();
		}
	}

	/** Sends the request; the answers up to the one that holds the last of the markers (in any order). */
	private String ask(String request, String... markers) throws JMSException {
		MessageProducer producer = session.createProducer(session.createQueue(REQUESTS));
		producer.send(session.createTextMessage(request));
		producer.close();
		return await(markers);
	}

	/** The answers up to the one that holds the last of the markers (in any order). */
	private String await(String... markers) throws JMSException {
		StringBuilder text = new StringBuilder();
		for (String marker : markers) {
			while (text.indexOf(marker) < 0) {
				TextMessage answer = (TextMessage) answers.receive(30000);
				assertTrue("no answer with " + marker, answer != null);
				text.append(answer.getText());
			}
		}
		return text.toString();
	}

	/**
	 * The unit (customer id S16-1601001, sending data) where missing, all notify types sent; two
	 * notify events of the unit over /datain/e: the ids of their notify_history rows.
	 */
	private static long[] twoNotifies(Context admin) throws Exception {
		((ConfigurationRemote) admin.lookup(ConfigurationRemote.JNDI_NAME)).setParameter("de.seldelia.mi.notify.messageIdList", "0");
		RemoteFacades.unit(admin, UNIT, "S16TUG", "S16-" + UNIT, false);
		long t = System.currentTimeMillis();
		for (String event : new String[] { "nm=1601&ne=1&c=s16+first", "nm=1602&ne=0&c=s16+second" }) {
			event(t, event);
		}
		try (Connection db = DriverManager.getConnection(System.getProperty("seldelia.db.url", "jdbc:mysql://localhost:3306/wwt?useSSL=false"),
				"wwt", "wwt")) {
			PreparedStatement rows = db.prepareStatement("SELECT ID, MESSAGE_ID, REMARK FROM notify_history WHERE UNIT_ID = ? AND CREATE_TIME = ? ORDER BY ID");
			rows.setLong(1, UNIT);
			rows.setLong(2, t);
			ResultSet row = rows.executeQuery();
			long[] ids = new long[2];
			for (int i = 0; i < 2; i++) {
				assertTrue("notify row " + i, row.next());
				ids[i] = row.getLong(1);
				assertEquals(1601 + i, row.getLong(2));
				assertEquals(i == 0 ? "s16 first" : "s16 second", row.getString(3));
			}
			return ids;
		}
	}

	/** A notify event of the unit over /datain/e. */
	private static void event(long t, String event) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + RemoteFacades.port() + "/datain/e?u=" + UNIT + "&t=" + t + "&"
				+ event).openConnection();
		assertEquals(200, connection.getResponseCode());
		connection.getInputStream().close();
	}
}
