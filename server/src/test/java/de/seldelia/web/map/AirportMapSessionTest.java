package de.seldelia.web.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Against a running server (bin/start-server), run only when its base URL is given:
 * mvn test -Ddatain.url=http://localhost:8080/datain (skipped when it does not answer /alive).
 * Needs a unit that takes device events and is visible on the airport map (-Dmap.unitId, default
 * 1001; README "Airport map").
 * The administrator logs in (a wrong password is refused), opens an observable client for units,
 * gets the unit in the initial bulk data (a second client of its id with a wrong password leaves
 * it open), posts a device event with a new position for it and receives that position as a single
 * unit event; the replay of the time span holds the position; logging out removes the client and
 * ends its stream.
 */
public class AirportMapSessionTest {

	private static final String BASE = System.getProperty("datain.url");

	private static final long UNIT = Long.getLong("map.unitId", 1001L);

	@Test
	public void mapClientReceivesNewPositionAndReplay() throws Exception {
		assumeTrue("server answers at " + BASE, BASE != null && alive());

		Map<?, ?> login = decode((String) post("/login", "username=admin&password=admin&jaas=true").readObject());
		assertEquals(Boolean.TRUE, login.get("AccessPermitted"));
		Map<?, ?> refused = decode((String) post("/login", "username=admin&password=wrong&jaas=true").readObject());
		assertEquals(Boolean.FALSE, refused.get("AccessPermitted"));
		assertEquals("incorrectUsernameOrPassword", refused.get("ReasonCode"));

		long begin = System.currentTimeMillis() - 1000;
		String clientId = "s9test" + begin;
		ObjectInputStream stream = post("/observableClient",
				"username=admin&password=admin&unitGroupId=-1&TypeOfInterest=units&clientId=" + clientId);
		Map<?, ?> bulk = next(stream, "units");
		assertTrue("unit " + UNIT + " on the map", ((Map<?, ?>) bulk.get("Stamps")).containsKey(UNIT));
		try {
			post("/observableClient", "username=admin&password=wrong&unitGroupId=-1&TypeOfInterest=units&clientId=" + clientId).close();
		} catch (IOException noStream) {
			// no stream for a wrong password
		}

		String latitude = String.format("50%02d.%04d", (int) (begin / 1000 % 60), (int) (begin % 10000));
		send(latitude);
		Map<?, ?> event = next(stream, "SingleUnitEvent");
		assertEquals(UNIT, event.get("UnitId"));
		assertTrue((String) event.get("GpsRmc"), ((String) event.get("GpsRmc")).contains(latitude));

		ObjectInputStream replay = post("/replay", "username=admin&password=admin&unitGroupId=-1&TypeOfInterest=units&beginTime="
				+ begin + "&endTime=" + (System.currentTimeMillis() + 1000));
		Map<?, ?> replayData = (Map<?, ?>) next(replay, null).get("ReplayData");
		assertNotNull(replayData);
		assertTrue(replayData.toString(), replayData.toString().contains(latitude));

		Map<?, ?> logout = decode((String) post("/login",
				"username=admin&password=admin&jaas=true&logout=true&clientId=" + clientId).readObject());
		assertEquals(Boolean.TRUE, logout.get("LogoutSuccessful"));
		try {
			while (true) {
				stream.readObject();
			}
		} catch (EOFException expected) {
			// the client was removed, its stream ended
		}
	}

	/** The next map of the stream (of the data type, if given); pings and server times are skipped. */
	private static Map<?, ?> next(ObjectInputStream in, String dataType) throws Exception {
		while (true) {
			Object object = in.readObject();
			if (object instanceof Map && (dataType == null || dataType.equals(((Map<?, ?>) object).get("DataType")))) {
				return (Map<?, ?>) object;
			}
		}
	}

	/** A device event with a trusted position (NMEA RMC and GGA) for the unit, as a device posts it. */
	private static void send(String latitude) throws Exception {
		SimpleDateFormat time = new SimpleDateFormat("HHmmss.00");
		SimpleDateFormat date = new SimpleDateFormat("ddMMyy");
		time.setTimeZone(TimeZone.getTimeZone("UTC"));
		date.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date now = new Date();
		String rmc = nmea("GPRMC," + time.format(now) + ",A," + latitude + ",N,00834.5678,E,5.0,90.0," + date.format(now) + ",,,A");
		String gga = nmea("GPGGA," + time.format(now) + "," + latitude + ",N,00834.5678,E,1,08,0.9,110.0,M,47.0,M,,");
		HttpURLConnection connection = (HttpURLConnection) new URL(BASE + "/e?u=" + UNIT + "&v=1&t=" + now.getTime() + "&r="
				+ URLEncoder.encode(rmc, "UTF-8") + "&g=" + URLEncoder.encode(gga, "UTF-8")).openConnection();
		assertEquals(200, connection.getResponseCode());
		connection.getInputStream().close();
	}

	private static String nmea(String sentence) {
		int checksum = 0;
		for (char c : sentence.toCharArray()) {
			checksum ^= c;
		}
		return "$" + sentence + "*" + String.format("%02X", checksum);
	}

	private static ObjectInputStream post(String path, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
		connection.setDoOutput(true);
		connection.setReadTimeout(60000);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new ObjectInputStream(connection.getInputStream());
	}

	private static Map<?, ?> decode(String xml) {
		try (XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))) {
			return (Map<?, ?>) decoder.readObject();
		}
	}

	private static boolean alive() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(BASE + "/alive").openConnection();
			connection.setConnectTimeout(2000);
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().equals("OK");
			}
		} catch (Exception ex) {
			return false;
		}
	}
}
