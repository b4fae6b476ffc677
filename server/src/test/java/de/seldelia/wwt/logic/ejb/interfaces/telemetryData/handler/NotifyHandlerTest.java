package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.handler;

import static org.junit.Assert.fail;

import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.InterfaceTestConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.web.data.fastlanereader.TelemetryFastLaneReader;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import org.junit.Test;

/**
 * The notify cache push of a registration reports a part the queue did not take to its caller, so
 * the registration does not go on as if the stock had gone out; a geo stock part whose history
 * could not be read is not sent as an empty part for its range.
 */
public class NotifyHandlerTest {

	@Test
	public void pushCacheReportsFailedSend() throws Exception {
		InterfaceTestConfiguration.start(new Properties());
		NotifyHandler handler = NotifyHandler.getInstance();
		try {
			inject(handler, NotifyHandler.class, "notifyFacade", NotifyFacadeLocal.class, (proxy, method, args) -> new ArrayList<Object>());
			inject(handler, AbstractHandler.class, "queueSession", QueueSession.class, (proxy, method, args) -> Proxy.newProxyInstance(
					getClass().getClassLoader(), new Class<?>[] { TextMessage.class }, (p, m, a) -> null));
			inject(handler, AbstractHandler.class, "queueSender", QueueSender.class, (proxy, method, args) -> {
				if (method.getName().equals("send")) {
					throw new JMSException("broker gone");
				}
				return null;
			});
			handler.pushCache(5);
			fail("push reported as done");
		} catch (TOWhileSyncException expected) {
			// the caller learns that the stock was not sent
		} finally {
			NotifyHandler.undeploy();
		}
	}

	@Test
	public void geoStockPartReportsFailedRead() throws Exception {
		InterfaceTestConfiguration.start(new Properties());
		GeoHandler handler = GeoHandler.getInstance();
		try {
			inject(handler, GeoHandler.class, "gdataFacadeLocal", GdataFacadeLocal.class, (proxy, method, args) -> 10L);
			Field reader = GeoHandler.class.getDeclaredField("fastLaneTelemetry");
			reader.setAccessible(true);
			reader.set(handler, new TelemetryFastLaneReader() {
				@Override
				protected Connection getConnection() throws SQLException {
					throw new SQLException("database gone");
				}
			});
			handler.getStockPart(1, 10);
			fail("a failed read sent as an empty part of ids 1..10");
		} catch (IllegalStateException expected) {
			// the caller learns that the part was not read
		} finally {
			GeoHandler.undeploy();
		}
	}

	private static void inject(Object bean, Class<?> owner, String name, Class<?> type, InvocationHandler handler) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(bean, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
	}
}
