package de.seldelia.wwt.logic.servlet.dataIn.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.eventbase.codec.ResponseEncoder;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * S2: the bodies of /c (Properties, binary payload after a blank line) and /multi (lines of
 * k=v;k=v) are read as the servlets read them; the reply is the flag byte; an event that comes
 * before the application server has started is refused.
 */
public class EventServletParsingTest {

	@Test
	public void bodiesAreReadAndRepliesEncoded() throws Exception {
		byte[] body = "u=1001\nt=1797470000000\nmt=1\nmv=12.5\n\nBIN".getBytes(StandardCharsets.ISO_8859_1);
		Properties event = new CompressedEventServlet().readEvent(new ByteArrayInputStream(body));
		assertEquals("1001", event.getProperty("u"));
		assertEquals("12.5", event.getProperty("mv"));
		assertArrayEquals("BIN".getBytes(StandardCharsets.ISO_8859_1), (byte[]) event.get("binary"));

		byte[] multi = "u=1001;t=1\nu=1001;t=2;m=2090;s=2091".getBytes(StandardCharsets.ISO_8859_1);
		List<Properties> events = new MultiEventServlet().readEvents(new ByteArrayInputStream(multi), new byte[] { '\n' });
		assertEquals(2, events.size());
		assertEquals("2", events.get(1).getProperty("t"));
		assertEquals("2091", events.get(1).getProperty("s"));

		EventResponse accepted = new EventResponse();
		accepted.setEventResponse(true);
		assertArrayEquals(new byte[] { 1 }, ResponseEncoder.create(accepted).encode());

		// the gate is closed until "appServerStarted"
		Properties keepAlive = new Properties();
		keepAlive.setProperty("u", "1001");
		keepAlive.setProperty("t", "1797470000000");
		EventResponse refused = new AbstractEventServlet().processEvent("127.0.0.1", keepAlive);
		assertFalse(refused.isEventResponse());
		assertArrayEquals(new byte[] { 0 }, ResponseEncoder.create(refused).encode());
	}
}
