/*
 * Callback for worker connection events and uncaught worker failures.
 */
package de.seldelia.event.util.raw;

import java.net.SocketAddress;

public interface MonitoringListener {
	
	void workerConnected(Worker worker, SocketAddress remoteSocketAddress);

	public void workerUncaughtException(Worker worker, Throwable e);
}
