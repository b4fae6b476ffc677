/*
 * Counts events with an AtomicLong so that concurrent increments are not lost; a negative count
 * given to increment lowers the total.
 */
package de.seldelia.rts.configuration.monitor;

import java.util.concurrent.atomic.AtomicLong;

public class Monitoring implements MonitoringMBean {

	private final AtomicLong count = new AtomicLong();

	public void increment() {
		count.incrementAndGet();
	}

	public void increment(int count) {
		this.count.addAndGet(count);
	}

	public long getCount() {
		return count.get();
	}
}
