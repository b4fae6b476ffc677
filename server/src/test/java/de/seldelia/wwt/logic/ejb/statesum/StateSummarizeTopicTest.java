/*
 * Two broker-free tests of topic message handling. Each builds a SerializableEventWrapper,
 * converts it to JSON text with MessageUtil's converter, and feeds it to a bean's onMessage
 * through a TextMessage proxy. Collaborator fields are replaced by reflection with proxies that
 * record their arguments. The first test checks that the StateSummarize bean hands the keep-alive
 * to the summary facade with its unit and both times unchanged. The second checks that after
 * initialize on one ServerDrivenStateModelBean, a different instance asks the custom script facade
 * about the position's unit.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import static org.junit.Assert.assertEquals;

import de.seldelia.util.observable.wrapper.GdataCacheValue;
import de.seldelia.util.observable.wrapper.KeepAliveCacheValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.server.ServerDrivenStateModelBean;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.jms.TextMessage;

import org.junit.Test;

/**
 * A keep-alive wrapper as ObservableJMSSender publishes it on topic/seldeliaDataProviderTopic
 * (JSON text, TypeOfInterest "KeepAlive") reaches StateSummaryFacade.handleEvent through the
 * StateSummarize listener with the unit and times of the keep-alive; a position reaches the
 * server-driven state model's scripts.
 */
public class StateSummarizeTopicTest {

	@Test
	public void keepAliveMessageIsSummarized() throws Exception {
		KeepAliveCacheValue keepAlive = new KeepAliveCacheValue();
		keepAlive.setUnitId(4711L);
		// The create and receive times differ by 1000 ms, so a swap of the two would fail the
		// assertions below.
		keepAlive.setCreateTime(1700000000000L);
		keepAlive.setReceiveTime(1700000001000L);
		SerializableEventWrapper wrapper = new SerializableEventWrapper();
		wrapper.setKeepAliveCacheValue(keepAlive);
		// The type is set in the wrapper as well as returned by the message proxy below.
		wrapper.set_typeOfEvent("KeepAlive");
		final String text = MessageUtil.getMessageConverter().convertWrapperToString(wrapper);

		final List<KeepAliveCacheValue> handled = new ArrayList<KeepAliveCacheValue>();
		StateSummarizeBean bean = new StateSummarizeBean();
		Field facade = StateSummarizeBean.class.getDeclaredField("stateSummaryFacade");
		facade.setAccessible(true);
		facade.set(bean, proxy(StateSummaryFacadeLocal.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) {
				if (m.getName().equals("handleEvent")) {
					handled.add((KeepAliveCacheValue) args[0]);
				}
				return null;
			}
		}));
		// ejbCreate is called by hand before the first message is delivered.
		bean.ejbCreate();
		bean.onMessage(proxy(TextMessage.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) {
				if (m.getName().equals("getText")) return text;
				// Any string property asked of the message reads KeepAlive, the TypeOfInterest
				// that the topic's sender sets.
				if (m.getName().equals("getStringProperty")) return "KeepAlive";
				return null;
			}
		}));

		assertEquals(1, handled.size());
		assertEquals(4711L, handled.get(0).getUnitId());
		assertEquals(1700000000000L, handled.get(0).getCreateTime());
		assertEquals(1700000001000L, handled.get(0).getReceiveTime());
	}

	/** initialize() runs on one pooled instance (InitServlet); another instance handles the topic's messages */
	@Test
	public void serverDrivenStateModelOnEveryInstance() throws Exception {
		GdataCacheValue position = new GdataCacheValue();
		position.setUnitId(4711L);
		SerializableEventWrapper wrapper = new SerializableEventWrapper();
		wrapper.setGdataCacheValue(position);
		wrapper.set_typeOfEvent("GeoStructHistoryAndCache");
		final String text = MessageUtil.getMessageConverter().convertWrapperToString(wrapper);
		final List<Object> asked = new ArrayList<Object>();
		ServerDrivenStateModelBean initialized = new ServerDrivenStateModelBean(), other = new ServerDrivenStateModelBean();
		Field configuration = ServerDrivenStateModelBean.class.getDeclaredField("configuration");
		configuration.setAccessible(true);
		// Only the initialized instance gets a configuration, which answers true to every call.
		configuration.set(initialized, proxy(ConfigurationLocal.class, (p, m, args) -> true));
		Field customScript = ServerDrivenStateModelBean.class.getDeclaredField("customScript");
		customScript.setAccessible(true);
		// The other instance records the second argument of each script facade call and returns an
		// empty list.
		customScript.set(other, proxy(CustomScriptFacadeLocal.class, (p, m, args) -> {
			asked.add(args[1]);
			return new ArrayList<Object>();
		}));
		initialized.initialize();
		// Only getText is answered; every other message call returns null.
		other.onMessage(proxy(TextMessage.class, (p, m, args) -> m.getName().equals("getText") ? text : null));

		// A single call for unit 4711 shows that the second instance acted on the position,
		// although only the first one was initialized.
		assertEquals(Arrays.asList(4711L), asked);
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}
}
