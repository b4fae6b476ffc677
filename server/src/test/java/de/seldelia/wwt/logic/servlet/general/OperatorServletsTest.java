package de.seldelia.wwt.logic.servlet.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Against a running server (bin/start-server), run only when its base URL is given:
 * mvn test -Ddatain.url=http://localhost:8080/datain (skipped when it does not answer): AliveServlet answers OK;
 * StatusServlet writes each report (memory, threads, time, health, transDelay, ejbpool; the pools
 * are the host's, through the JBoss EJB3 MBean stand-ins); ConfigurationClientServlet answers a
 * shipped value and the default of a missing key; GpsClientServlet gives the newest position of a
 * unit with positions (-Dmap.unitId, default 1001, as in AirportMapSessionTest).
 */
public class OperatorServletsTest {

	private static final String BASE = System.getProperty("datain.url");

	@Test
	public void operatorServletsAnswer() throws Exception {
		assumeTrue("-Ddatain.url given", BASE != null);
		String alive;
		try {
			alive = get("/alive");
		} catch (Exception ex) {
			alive = null;
		}
		assumeTrue("server answers at " + BASE, alive != null);
		assertEquals("OK", alive.trim());

		assertTrue(get("/status?report=memory").contains("<p>Used:"));
		assertTrue(get("/status?report=threads").contains("Max threads:"));
		assertTrue(get("/status?report=time").contains("Time(ms):"));
		assertTrue(get("/status?report=health").contains("SystemStartTime:"));
		assertTrue(get("/status?report=transDelay").contains("<h1>TransmissionDelay</h1>"));
		String pools = get("/status?report=ejbpool");
		assertTrue(pools, pools.contains("<td>MapClientFacade</td>") && pools.contains("<td>DataProviderListener</td>"));

		assertEquals("300", get("/configuration?key=infoman.keepalive.timeout"));
		assertEquals("fallback", get("/configuration?key=s10.not.configured&default=fallback"));

		String gps = get("/gps?unitID=" + Long.getLong("map.unitId", 1001L));
		assertTrue(gps, gps.contains("<rmc>$GPRMC,") && gps.contains("<latitude-indicator>N</latitude-indicator>"));
	}

	private static String get(String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
		connection.setConnectTimeout(2000);
		connection.setReadTimeout(30000);
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
