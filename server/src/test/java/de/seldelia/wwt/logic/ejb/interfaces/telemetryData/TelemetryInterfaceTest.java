package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationServiceMBean;
import de.seldelia.wwt.logic.web.remote.RemoteFacades;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.Test;

/**
 * Against the running server (bin/start-server), as the telemetry peer uses it: telegrams to
 * rts/TelemetryDataInSession/remote parse(xml), answers read from queue/telemetryDataOutQueue
 * (broker tcp://localhost:jms.port). The interface is switched on over JMX (jmx.port), units are
 * made through the unit facade, positions come as device events (/datain/e), the stored rows are
 * read by JDBC (seldelia.db.url, user wwt). Skipped when no server answers.
 */
public class TelemetryInterfaceTest {

	private static final long UNIT_1 = 1701001L, UNIT_2 = 1701002L;

	private static final String RMC = "$GPRMC,120000,A,4907.038,N,01131.000,E,000.0,000.0,171226,,,A*00";
	private static final String GGA = "$GPGGA,120000,4907.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*00";

	@Test
	public void registerStockLiveAndErrorTelegrams() throws Exception {
		Context admin = RemoteFacades.login("admin", "admin");
		for (long unitId : new long[] { UNIT_1, UNIT_2 }) {
			RemoteFacades.unit(admin, unitId, "TTUG" + (unitId - 1701000L), "TTUG" + (unitId - 1701000L), false);
		}
		RemoteFacades.mbean(TelemetryDataConfigurationServiceMBean.JNDI_NAME, "configuraitonUpdate", "de.seldelia.telemetry.active", "true");

		javax.jms.Connection jms = new ActiveMQConnectionFactory("tcp://localhost:" + Integer.getInteger("jms.port", 61616)).createConnection();
		try {
			jms.start();
			Session session = jms.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer out = session.createConsumer(session.createQueue("queue/telemetryDataOutQueue"));
			TelemetryDataInSessionRemote in = (TelemetryDataInSessionRemote) admin.lookup("rts/TelemetryDataInSession/remote");
			// a peer left registered by an earlier run is unregistered (otherwise the answer is NotRegistered)
			in.parse("<unregister/>");
			while (out.receive(1000) != null) {
				// answers of earlier runs
			}

			// register with the last geo id the peer holds: the two positions stored since come as stock
			long lastGeo = maxGeoId();
			position(UNIT_1);
			position(UNIT_2);
			List<Long> ids = geoIdsAbove(lastGeo);
			assertEquals(2, ids.size());
			in.parse("<register><lastGeo>" + lastGeo + "</lastGeo><lastState>-2</lastState><lastNotify>-2</lastNotify></register>");
			String registered = next(out);
			assertTrue(registered, registered.contains("<registered"));
			String begin = next(out);
			assertTrue(begin, begin.contains("<beginStockPart eventType=\"geo\""));
			String stock = next(out);
			for (Long id : ids) {
				assertTrue(stock, stock.contains("messageId=\"" + id + "\""));
			}
			assertTrue(stock, stock.contains("unitName=\"TTUG1\"") && stock.contains("unitName=\"TTUG2\""));
			String end = next(out);
			assertTrue(end, end.contains("<endStockPart"));

			// a ping is only taken; a new position of a registered unit goes out at once
			in.parse("<ping/>");
			position(UNIT_1);
			String live = next(out);
			assertTrue(live, live.contains("messageId=\"" + geoIdsAbove(ids.get(1)).get(0) + "\""));

			// a telegram the interface doesn't know
			in.parse("<hello><unitName>TTUG1</unitName></hello>");
			String error = next(out);
			assertTrue(error, error.contains("<errorMessage") && error.contains("UnknownMethod"));
			in.parse("<unregister/>");
		} finally {
			jms.close();
		}
	}

	private static String next(MessageConsumer out) throws Exception {
		TextMessage message = (TextMessage) out.receive(10000);
		assertNotNull("no answer on queue/telemetryDataOutQueue", message);
		return message.getText();
	}

	/** A position of the unit as device event (/datain/e). */
	private static void position(long unitId) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + RemoteFacades.port() + "/datain/e?u=" + unitId + "&t="
				+ System.currentTimeMillis() + "&r=" + URLEncoder.encode(RMC, "UTF-8") + "&g=" + URLEncoder.encode(GGA, "UTF-8") + "&v=1")
				.openConnection();
		assertEquals(200, connection.getResponseCode());
		connection.getInputStream().close();
	}

	private static Connection db() throws Exception {
		return DriverManager.getConnection(System.getProperty("seldelia.db.url", "jdbc:mysql://localhost:3306/wwt_ci?useSSL=false"), "wwt", "wwt");
	}

	private static long maxGeoId() throws Exception {
		try (Connection db = db(); ResultSet rows = db.createStatement().executeQuery("SELECT COALESCE(MAX(ID), 0) FROM gdata_history")) {
			rows.next();
			return rows.getLong(1);
		}
	}

	private static List<Long> geoIdsAbove(long id) throws Exception {
		List<Long> ids = new ArrayList<Long>();
		try (Connection db = db(); PreparedStatement query = db.prepareStatement("SELECT ID FROM gdata_history WHERE ID > ? AND UNIT_ID IN (?, ?) ORDER BY ID")) {
			query.setLong(1, id);
			query.setLong(2, UNIT_1);
			query.setLong(3, UNIT_2);
			ResultSet rows = query.executeQuery();
			while (rows.next()) {
				ids.add(rows.getLong(1));
			}
		}
		return ids;
	}
}
