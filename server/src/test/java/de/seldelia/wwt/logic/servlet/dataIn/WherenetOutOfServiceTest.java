/*
 * Tests two data-in servlets without a container. An anonymous subclass of the tag position
 * servlet calls createPositionEvent on a raw report, and the resulting properties are read back as
 * a GPSPosition. OutOfServiceServlet's parsing of state and unit id is driven by
 * HttpServletRequest proxies. Positions are compared in milliseconds of arc with a tolerance of
 * 10.
 */
package de.seldelia.wwt.logic.servlet.dataIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.seldelia.util.ByteUtil;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.wwt.logic.servlet.dataIn.event.wherenet.WherenetPosition24730Servlet;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * A Wherenet tag report (latitude in bytes 7..10, longitude in bytes 3..6, milliseconds of arc)
 * becomes a position event of the tag's unit; an out-of-service report (unitId, state, reason)
 * becomes the state of model 2090 the servlet sends.
 */
public class WherenetOutOfServiceTest {

	/**
	 * Keys and values alternate; only getParameter is answered, and a key with no entry gives
	 * null.
	 */
	private static HttpServletRequest request(String... keyValues) {
		final Map<String, String> parameters = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			parameters.put(keyValues[i], keyValues[i + 1]);
		}
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> "getParameter".equals(method.getName()) ? parameters.get(args[0]) : null);
	}

	@Test
	public void tagPositionAndOutOfServiceState() throws Exception {
		// 50.0856 N = 180308160 ms = 0x0ABF48C0, 8.5761 E = 30873960 ms = 0x01D71968
		Properties event = new WherenetPosition24730Servlet() {
			// The anonymous subclass gives the test a place to call createPositionEvent.
			Properties position() {
				// The arguments are report time 0, unit 42 and the report bytes; the unit comes
				// back as property u.
				return createPositionEvent(0L, 42, ByteUtil.convertToIntArray("000102" + "01D71968" + "0ABF48C0"));
			}
		}.position();
		assertEquals("42", event.getProperty("u"));
		GPSPosition position = new GPSPosition(event.getProperty("r"), event.getProperty("g"));
		// A tolerance of 10 ms of arc absorbs rounding in the NMEA texts of properties r and g.
		assertEquals(180308160, position.getLatitudeMSec(), 10);
		assertEquals(30873960, position.getLongitudeMSec(), 10);

		OutOfServiceServlet servlet = new OutOfServiceServlet();
		// The state id follows the reason: breakdown gives 2096, Maintenance 2092 and a blank
		// reason 2095, while available gives 2091; OutOfService and outofservice match alike.
		assertEquals(2096L, servlet.getStateId(request("state", "OutOfService", "reason", "breakdown")));
		assertEquals(2092L, servlet.getStateId(request("state", "outofservice", "reason", "Maintenance")));
		assertEquals(2095L, servlet.getStateId(request("state", "outofservice", "reason", " ")));
		assertEquals(2091L, servlet.getStateId(request("state", "available")));
		assertEquals(1001L, servlet.getUnitId(request("unitId", "1001")));
		try {
			// A non-numeric unitId raises ServletException instead of returning an id.
			servlet.getUnitId(request("unitId", "12a"));
			fail("unitId 12a accepted");
		} catch (ServletException expected) {
			// the servlet refuses it
		}
	}

	@Test
	public void tagPositionCarriesReportTime() {
		// 2023-11-14 22:13:20 UTC
		Properties event = new WherenetPosition24730Servlet() {
			Properties position() {
				return createPositionEvent(1700000000000L, 42, ByteUtil.convertToIntArray("000102" + "01D71968" + "0ABF48C0"));
			}
		}.position();
		// The report time passed to createPositionEvent comes back as the position's timestamp.
		assertEquals(1700000000000L, new GPSPosition(event.getProperty("r"), event.getProperty("g")).getTimestamp());
	}
}
