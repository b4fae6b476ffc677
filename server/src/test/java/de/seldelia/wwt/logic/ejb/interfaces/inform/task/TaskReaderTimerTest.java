/*
 * Checks that a timer set up through one bean instance reads tasks when it expires on another
 * instance, as happens with pooled beans. Each instance gets only the dependency its step needs.
 */
package de.seldelia.wwt.logic.ejb.interfaces.inform.task;

import static org.junit.Assert.assertEquals;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.TimerService;

import org.junit.Test;

public class TaskReaderTimerTest {

	/** createTimer runs on one pooled instance; the timer expires on another, which still reads the tasks */
	@Test
	public void timeoutOnAnotherInstanceReadsTasks() throws Exception {
		// One entry per call of the reader, recording the maximum result count it was asked for.
		final List<Integer> reads = new ArrayList<Integer>();
		TaskReaderTimerBean creating = new TaskReaderTimerBean(), expiring = new TaskReaderTimerBean();
		set(creating, "timerService", TimerService.class, (p, m, a) -> null);
		set(expiring, "configuration", ConfigurationLocal.class, (p, m, a) -> true);
		creating.createTimer(maxResults -> {
			reads.add(maxResults);
			return new ArrayList<TaskValue>();
		});
		// The expiring instance never saw the reader, so it must reach it through state outside
		// the instance. Its configuration proxy answers true to every call.
		expiring.ejbTimeout(null);
		// Exactly one read: the timeout must call the reader once.
		assertEquals(1, reads.size());
	}

	/**
	 * Replaces a declared field of the target's own class with a proxy of `type` run by `handler`.
	 */
	private static void set(Object target, String name, Class<?> type, InvocationHandler handler) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
	}
}
