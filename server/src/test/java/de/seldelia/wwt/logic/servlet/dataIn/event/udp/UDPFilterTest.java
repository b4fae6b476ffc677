package de.seldelia.wwt.logic.servlet.dataIn.event.udp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.infoman.InfomanEventInterface;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * A UDP datagram (event id, unit id, type byte, multi-style lines) is read as UDPEventWorker
 * reads it, and Filter tells a repeated datagram of a unit from a new one: no answer while the
 * first is fresh, the stored answer later, a new event id is handled again. A worker that a
 * malformed datagram stops is replaced.
 */
public class UDPFilterTest {

	@Test
	public void datagramIsParsedAndRepeatsAreFiltered() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeLong(1797470000000L);
		out.writeLong(1001L);
		out.writeByte(0);
		out.write("m=2090;s=2092\nk=1".getBytes(StandardCharsets.US_ASCII));
		ASCIIRequestPayloadFormat format = new ASCIIRequestPayloadFormat();
		format.parse(bytes.toByteArray(), bytes.size());
		assertEquals(1797470000000L, format.getEventId());
		assertEquals(1001L, format.getUnitId());
		List<Properties> events = format.getEvents();
		assertEquals(2, events.size());
		assertEquals("2092", events.get(0).getProperty("s"));
		assertEquals("1001", events.get(0).getProperty("u"));
		assertEquals("1797470000000", events.get(0).getProperty("t"));

		Filter filter = new Filter();
		assertEquals(Filter.NO_DOUBLE_TRANSMISSION, filter.isDoubleTransmitted(7L, 1001L));
		// still in progress: repeated, nothing to answer yet
		assertEquals(Filter.DOUBLE_TRANSMISSION_PREVENT_ANSWER, filter.isDoubleTransmitted(7L, 1001L));
		assertNull(filter.getEventResponses(1001L, 7L));
		List<EventResponse> responses = Collections.singletonList(new EventResponse());
		filter.setEventResponses(1001L, 7L, responses);
		assertSame(responses, filter.getEventResponses(1001L, 7L));
		// another unit and a new event id of the same unit are no repeats
		assertEquals(Filter.NO_DOUBLE_TRANSMISSION, filter.isDoubleTransmitted(7L, 1002L));
		assertEquals(Filter.NO_DOUBLE_TRANSMISSION, filter.isDoubleTransmitted(8L, 1001L));
		assertNull(filter.getEventResponses(1001L, 7L));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void workersStoppedByMalformedDatagramsAreReplaced() throws Exception {
		InfomanEventInterface config = new InfomanEventInterface();
		Properties settings = new Properties();
		settings.setProperty(InfomanEventInterface.UDP_THREAD_POOL_SIZE, "2");
		config.configurationInit(settings);
		UDPServlet servlet = new UDPServlet() {
			@Override
			public MonitoringMBean getMonitoringMBean() {
				return (MonitoringMBean) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { MonitoringMBean.class }, (p, m, a) -> null);
			}
		};
		Field field = UDPServlet.class.getDeclaredField("config");
		field.setAccessible(true);
		field.set(servlet, config);
		// the workers' MBeans as ServiceFactory hands them out without a container
		System.setProperty("container", "openEJB");
		try {
			servlet.initUDPserver();
			field = UDPServlet.class.getDeclaredField("socket");
			field.setAccessible(true);
			DatagramSocket socket = (DatagramSocket) field.get(servlet);
			field = UDPServlet.class.getDeclaredField("workerThreads");
			field.setAccessible(true);
			Collection<UDPWorkerThread> workers = (Collection<UDPWorkerThread>) field.get(servlet);
			try (DatagramSocket device = new DatagramSocket()) {
				for (int i = 0; i < 4; i++) {
					device.send(new DatagramPacket(new byte[] { 1, 2, 3 }, 3, InetAddress.getLoopbackAddress(), socket.getLocalPort()));
					Thread.sleep(200);
				}
			}
			synchronized (workers) {
				assertEquals(2, workers.size());
				for (UDPWorkerThread worker : workers) {
					assertTrue(worker.isAlive());
				}
			}
		} finally {
			servlet.destroy();
			System.clearProperty("container");
		}
	}
}
