/*
 * Drives LineConnectionHandler over a real loopback socket pair, with its collaborators replaced
 * by JDK dynamic proxies. The script facade yields the Groovy parse script loaded from the test
 * classpath, the serial-number cache maps the device id to unit 1001, and the event-mapping proxy
 * runs the mapper script itself and collects the Properties it produces. The first test asserts
 * the acknowledge written back and the unit, time and position of the mapped event. The second
 * test turns on forwarding in the EventInterface and checks that the device's bytes reach a local
 * listener and that this connection is closed once the device connection ends.
 */
package de.seldelia.event.util.raw.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.interfaces.event.EventInterface;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.logic.ejb.dataIn.event.mapper.EventMapper;
import de.seldelia.wwt.logic.ejb.dataIn.event.mapper.EventMappingLocal;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;
import de.seldelia.wwt.logic.ejb.general.unit.cache.sn.UnitSerialNumberCacheLocal;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

/**
 * A connection of the raw TCP endpoint runs the shipped parse script (scripts/TelicLineParser.groovy) over the
 * device's line, finds the unit by the device's serial number, hands the parsed event to
 * EventMapping, where the shipped mapper script (scripts/TelicEventMapper.groovy) makes the geo
 * event of it, and sends the message's acknowledge back.
 */
public class TelicEndpointTest {

	private static final String DEVICE = "351234567890123";

	/**
	 * Reads the Groovy source from /scripts/<name>.groovy on the classpath; a missing resource
	 * leaves in null, which fails at readAllBytes.
	 */
	private static CustomScript script(int id, String name, String entryPoint) throws Exception {
		CustomScript script = new CustomScript();
		script.setScriptId(id);
		script.setName(name);
		script.setEntryPoint(entryPoint);
		script.setLanguage("Groovy");
		try (InputStream in = TelicEndpointTest.class.getResourceAsStream("/scripts/" + name + ".groovy")) {
			script.setSource(in.readAllBytes());
		}
		return script;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
		// One handler answers every method of the interface, so each proxy below must return a
		// value that fits whichever method the handler under test calls.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}

	@Test
	public void lineIsParsedMappedAndAcknowledged() throws Exception {
		final CustomScript parser = script(1, "TelicLineParser", "infoman.event.telic.parse");
		final CustomScript mapper = script(2, "TelicEventMapper", "infoman.event.3rdparty.eventMapper");
		CustomScriptFacadeLocal scripts = proxy(CustomScriptFacadeLocal.class, (p, method, args) ->
				"infoman.event.telic.parse".equals(args[0]) ? Collections.singletonList(parser) : new ArrayList<CustomScript>());
		UnitSerialNumberCacheLocal serialNumbers = proxy(UnitSerialNumberCacheLocal.class, (p, method, args) ->
				DEVICE.equals(args[0]) ? Collections.singletonList(1001L) : Collections.emptyList());
		final ScriptLoader<EventMapper> mapperLoader = new ScriptLoader<EventMapper>("test", getClass().getClassLoader(), false);
		final List<Properties> events = new ArrayList<Properties>();
		// The mapper script is compiled and run here with the second and third call arguments as
		// its two maps, and a single positive EventResponse goes back so the handler sees the
		// event as accepted.
		EventMappingLocal eventMapping = proxy(EventMappingLocal.class, (p, method, args) -> {
			events.addAll(mapperLoader.loadScript(mapper).createEFMevents((Map<String, Object>) args[1], (Map<String, Object>) args[2], null));
			EventResponse response = new EventResponse();
			response.setEventResponse(true);
			return Collections.singletonList(response);
		});

		LineConnectionHandler handler = new LineConnectionHandler("infoman.event.telic.parse",
				new ScriptLoader<de.seldelia.event.util.efm.groovy.EventParser>("test", getClass().getClassLoader(), false));
		handler.setEventInterfaceMBean(new EventInterface("telic"));
		handler.setCustomScriptFacade(scripts);
		handler.setUnitSerialNumberCache(serialNumbers);
		handler.setEventMapping(eventMapping);

		// Port 0 lets the system pick a free port, and accepting right after connecting gives the
		// server-side socket that the handler works on.
		try (ServerSocket server = new ServerSocket(0);
				Socket device = new Socket("127.0.0.1", server.getLocalPort());
				Socket connection = server.accept()) {
			OutputStream out = device.getOutputStream();
			out.write(("0503" + DEVICE + "00,171226073047,50.085600,8.576100\r\n").getBytes(StandardCharsets.ISO_8859_1));
			// Closing the device's output gives the handler end of stream after the one line, so
			// processConnection returns instead of waiting for more input.
			device.shutdownOutput();
			handler.processConnection(connection);
			// The device's readAllBytes returns only once the peer closes, so the connection is
			// closed before the reply is read.
			connection.close();
			String reply = new String(device.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
			// The reply ends in a bare newline, although the line arrived with CRLF.
			assertEquals("0506" + DEVICE + "\n", reply);
		}

		assertEquals(1, events.size());
		Properties event = events.get(0);
		// "u" carries, as text, the unit id that the serial-number proxy returned for DEVICE.
		assertEquals("1001", event.getProperty("u"));
		assertEquals("1797492647000", event.getProperty("t"));
		assertNotNull(event.getProperty("r"));
		// NMEA ddmm.mmmm / dddmm.mmmm: 50°05.136' N, 8°34.566' E
		assertTrue(event.getProperty("r").contains(",5005.1360,N,00834.5660,E,"));
		assertTrue(event.getProperty("g").contains(",5005.1360,N,00834.5660,E,"));
		GPSPosition position = new GPSPosition(event.getProperty("r"), event.getProperty("g"));
		// The milliseconds of arc follow from the decimal degrees: 50.0856 × 3600000 = 180308160
		// and 8.5761 × 3600000 = 30873960, with a tolerance of 10 for rounding.
		assertEquals(180308160, position.getLatitudeMSec(), 10);
		assertEquals(30873960, position.getLongitudeMSec(), 10);
	}

	@Test
	public void forwardingConnectionIsClosedWhenTheDeviceConnectionEnds() throws Exception {
		Properties settings = new Properties();
		// Forwarding settings are keyed under KEY_PREFIX plus the interface name, which
		// configurationInit reads.
		String prefix = EventInterface.KEY_PREFIX + "telic.";
		try (ServerSocket forwardee = new ServerSocket(0);
				ServerSocket server = new ServerSocket(0);
				Socket device = new Socket("127.0.0.1", server.getLocalPort());
				Socket connection = server.accept()) {
			settings.setProperty(prefix + EventInterface.FORWARDING_ENABLED, "true");
			settings.setProperty(prefix + EventInterface.FORWARDING_HOST, "127.0.0.1");
			settings.setProperty(prefix + EventInterface.FORWARDING_PORT, String.valueOf(forwardee.getLocalPort()));
			EventInterface eventInterface = new EventInterface("telic");
			eventInterface.configurationInit(settings);
			// No script loader or facades are set; this test checks only the forwarding path.
			LineConnectionHandler handler = new LineConnectionHandler("infoman.event.telic.parse", null);
			handler.setEventInterfaceMBean(eventInterface);
			device.getOutputStream().write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
			device.shutdownOutput();
			handler.processConnection(connection);
			// The listener accepts only after processConnection has returned; the listen backlog
			// holds the handler's connection until then.
			try (Socket forwarded = forwardee.accept()) {
				// readAllBytes ends only when the handler closes its forwarding socket; the
				// five-second timeout turns a socket left open into a failure instead of a hang.
				forwarded.setSoTimeout(5000);
				assertEquals("\r\n", new String(forwarded.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1));
			}
		}
	}
}
