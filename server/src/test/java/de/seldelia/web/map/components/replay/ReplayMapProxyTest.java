package de.seldelia.web.map.components.replay;

import static org.junit.Assert.assertEquals;

import de.seldelia.web.map.communication.stream.Connection;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ReplayMapProxyTest {

	private ReplayMapProxy replayClient;

	/**
	 * The client goes away while its replay request runs: the ping fails and deletes the replay
	 * client meanwhile. The request still ends without an exception and closes its connection.
	 */
	@Test(timeout = 10000)
	public void requestEndsQuietlyWhenPingDeletesClientMeanwhile() throws Exception {
		final CountDownLatch requestRunning = new CountDownLatch(1);
		final AtomicInteger closed = new AtomicInteger();
		Connection connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Connection.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "sendObject":
						requestRunning.await();
						throw new IOException("client gone");
					case "getServletParameters":
						requestRunning.countDown();
						while (replayClient.isRunning()) {
							Thread.sleep(10);
						}
						return new Properties();
					case "close": closed.incrementAndGet(); return null;
					default: return 0L;
					}
				});
		replayClient = new ReplayMapProxy(connection, -1L, "user", false, false, false);
		replayClient.collectAndSendData();
		assertEquals(1, closed.get());
	}
}
