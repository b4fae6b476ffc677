package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.Test;

import de.seldelia.rts.configuration.interfaces.mi.MIConfigurationServiceMBean;
import de.seldelia.wwt.datamodel.image.ImageType;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationRemote;
import de.seldelia.wwt.logic.ejb.general.image.ImageTypeFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeRemote;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * S16 on the running server (bin/start-server), as the maintenance peer uses it: JMS text messages
 * over tcp://localhost:PORT (system property "jms.port", default 61616) to
 * queue/MaintenanceRequestQueue, answers on queue/MaintenanceResponseQueue. The interface is
 * switched over JMX (port "jmx.port", default 9099), the notify types to send (all) and unit
 * 1601001 are set through the remote facades (port "server.port", default 8080); the unit's two
 * notify events go in over /datain/e, their rows are read from the database ("seldelia.db.url",
 * user wwt/wwt). Skipped when no server, JMX connector or broker answers.
 */
public class S16MaintenanceInterfaceTest {

	private static final long UNIT = 1601001L;
	private static final String REQUESTS = "queue/MaintenanceRequestQueue", ANSWERS = "queue/MaintenanceResponseQueue";

	private Session session;
	private MessageConsumer answers;

	@Test(timeout = 120000)
	public void notifyStockAndErrorAnswers() throws Exception {
		int port = Integer.getInteger("server.port", 8080);
		JMXConnector jmx = null;
		javax.jms.Connection jms = null;
		try {
			new URL("http://localhost:" + port + "/datain/alive").openStream().close();
			jmx = JMXConnectorFactory.connect(new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:"
					+ Integer.getInteger("jmx.port", 9099) + "/jmxrmi"));
			jms = new ActiveMQConnectionFactory("tcp://localhost:" + Integer.getInteger("jms.port", 61616)).createConnection();
		} catch (IOException | JMSException ex) {
			assumeNoException("no server, JMX connector or broker", ex);
		}
		try {
			jms.start();
			session = jms.createSession(false, Session.AUTO_ACKNOWLEDGE);
			answers = session.createConsumer(session.createQueue(ANSWERS));
			while (answers.receive(500) != null) {
				// answers (pings) left from earlier runs
			}
			MBeanServerConnection mbeans = jmx.getMBeanServerConnection();
			ObjectName mi = new ObjectName(MIConfigurationServiceMBean.JNDI_NAME);
			String[] signature = { String.class.getName(), String.class.getName() };

			// while the interface is off, MaintenanceErrorBean answers every message (without an id)
			mbeans.invoke(mi, "configuraitonUpdate", new Object[] { "de.seldelia.mi.active", "false" }, signature);
			String off = ask("<maintClientMsg id=\"1\"><register>", "<code>InterfaceNotActive</code>");
			assertTrue(off, off.contains("<maintServerMsg>") && off.contains("<successful>false</successful>"));

			mbeans.invoke(mi, "configuraitonUpdate", new Object[] { "de.seldelia.mi.active", "true" }, signature);
			String malformed = ask("<maintClientMsg id=\"2\"><register>", "<code>XMLParse</code>");
			assertTrue(malformed, malformed.contains("<maintServerMsg id=\"-1\">"));

			long[] ids = twoNotifies(port);
			ask("<maintClientMsg id=\"3\"><register><lastNotifyId>-2</lastNotifyId></register></maintClientMsg>", "<registered/>");
			String stock = ask("<maintClientMsg id=\"4\"><requestNotifyStock><from>" + ids[0] + "</from><until>" + ids[1]
					+ "</until></requestNotifyStock></maintClientMsg>", "<notifyMessage", "<maintServerMsg id=\"4\">");
			assertEquals(stock, 2, stock.split("<notifyMessage").length - 1);
			assertTrue(stock, stock.contains("messageID=\"" + ids[0] + "\"") && stock.contains("messageID=\"" + ids[1] + "\""));
			assertTrue(stock, stock.contains("customerID=\"S16-" + UNIT + "\"") && stock.contains("remark=\"s16 first\""));
			assertTrue(stock, stock.contains("<successful>true</successful>"));

			// unregistered again: the ping timer stops
			ask("<maintClientMsg id=\"5\"><unregister/></maintClientMsg>", "<maintServerMsg id=\"5\">");
		} finally {
			if (jms != null) {
				jms.close();
			}
			if (jmx != null) {
				jmx.close();
			}
		}
	}

	/** Sends the request; the answers up to the one that holds the last of the markers (in any order). */
	private String ask(String request, String... markers) throws JMSException {
		MessageProducer producer = session.createProducer(session.createQueue(REQUESTS));
		producer.send(session.createTextMessage(request));
		producer.close();
		StringBuilder text = new StringBuilder();
		for (String marker : markers) {
			while (text.indexOf(marker) < 0) {
				TextMessage answer = (TextMessage) answers.receive(30000);
				assertTrue("no answer with " + marker + " to " + request, answer != null);
				text.append(answer.getText());
			}
		}
		return text.toString();
	}

	/**
	 * The unit (customer id S16-1601001, sending data) where missing, all notify types sent; two
	 * notify events of the unit over /datain/e: the ids of their notify_history rows.
	 */
	private static long[] twoNotifies(int port) throws Exception {
		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
		p.put(Context.PROVIDER_URL, "http://localhost:" + port + "/tomee/ejb");
		p.put(Context.SECURITY_PRINCIPAL, "admin");
		p.put(Context.SECURITY_CREDENTIALS, "admin");
		Context admin = new InitialContext(p);
		((ConfigurationRemote) admin.lookup(ConfigurationRemote.JNDI_NAME)).setParameter("de.seldelia.mi.notify.messageIdList", "0");
		UnitFacadeRemote units = (UnitFacadeRemote) admin.lookup("rts/UnitFacade/remote");
		if (units.getUnitDTO(UNIT) == null) {
			UnitTypeIdentity type = new UnitTypeIdentity();
			ImageType imageType = ((ImageTypeFacadeRemote) admin.lookup("rts/ImageTypeFacade/remote")).getImageTypes().get(0);
			type.setName("S16Tug");
			type.setImageName("tug.png");
			type.setImageTypeId(imageType.getId());
			type.setImageType(imageType);
			type.setId(units.insertUnitType(type));
			UnitModel model = new UnitModel();
			model.setUnitId(UNIT);
			model.setBasic(true);
			model.setSerialNumber("SN" + UNIT);
			model.setCustomerUnitId("S16-" + UNIT);
			model.setSendData(true);
			model.setUnitTypeIdentity(type);
			UnitIdentity identity = new UnitIdentity();
			identity.setUnitId(UNIT);
			identity.setName("S16TUG");
			units.insertUnit(new UnitDTO(model, identity, type), false);
		}
		long t = System.currentTimeMillis();
		for (String event : new String[] { "nm=1601&ne=1&c=s16+first", "nm=1602&ne=0&c=s16+second" }) {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/datain/e?u=" + UNIT + "&t="
					+ t + "&" + event).openConnection();
			assertEquals(200, connection.getResponseCode());
			connection.getInputStream().close();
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
}
