/*
 * Keeps a fixed-size set of Worker instances that subclasses build through createWorker(). start()
 * fills the pool up to poolSize, setPoolSize() refills at once only after start(), and stop()
 * stops and drops every worker. A worker that reports an uncaught exception is removed and
 * replaced. All methods that touch the worker list are synchronized on the pool.
 */
package de.seldelia.event.util.raw;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;

/**
 * implements a pool of {@link Worker}s for RawEndpoints
 */
public abstract class WorkerPool implements MonitoringListener {

	private int poolSize;
	private MonitoringListener monitoringListener;
	private final Collection<Worker> workers = new ArrayList<Worker>();
	/**
	 * Set by start() and cleared by stop(), so setPoolSize() only adds workers to a running pool.
	 */
	private boolean started;
	protected final Log log;

	protected WorkerPool(Log log) {
		this.log = log;
	}

	public MonitoringListener getMonitoringListener() {
		return monitoringListener;
	}

	public void setMonitoringListener(MonitoringListener monitoringListener) {
		this.monitoringListener = monitoringListener;
	}

	public int getPoolSize() {
		return poolSize;
	}

	public synchronized void setPoolSize(int poolSize) {
		this.poolSize = poolSize;
		if (started) {
			poolSizeUpdate();
		}
	}

	public synchronized void stop() {
		for (Worker worker : workers) {
			worker.stop();
		}
		workers.clear();
		started = false;
		log.trace("worker pool stopped");
	}

	public synchronized void start() {

		poolSizeUpdate();
		started = true;
		log.trace("worker pool started");
	}

	@Override
	public void workerConnected(Worker worker, SocketAddress remoteSocketAdderss) {
	}

	@Override
	public synchronized void workerUncaughtException(Worker worker, Throwable e) {
		if (log.isErrorEnabled()) {
			log.error("workerUncaughtException() " + worker, e);
		}
		// Only a worker still in the list triggers a refill, so a second report for the same
		// worker adds none.
		if (workers.remove(worker)) {

			try {
				poolSizeUpdate();
			} catch (Exception e2) {
				log.error("workerUncaughtException() runs into", e2);
			}
		}

	}

	protected synchronized void poolSizeUpdate() {

		// Only adds workers: for poolSize 5 with 3 workers, diff is 2 and two are created, while a
		// negative diff leaves the surplus running.
		int diff = poolSize - workers.size();
		if (diff > 0) {
			for (int i = 0; i < diff; i++) {
				Worker worker = createWorker();
				// The listener held by the pool is set before start(), so events from the new
				// worker reach it from the beginning.
				worker.setMonitoringListener(monitoringListener);
				worker.start();
				workers.add(worker);
				if (log.isTraceEnabled()) {
					log.trace("poolSizeUpdate() worker started " + worker);
				}
			}
		}
	}

	protected abstract Worker createWorker();

	/**
	 * get {@link WorkerMonitoring} containing {@link WorkerStatusInfo} from each {@link Worker}
	 * 
	 * @return {@link Collection} of {@link WorkerMonitoring} of all pooled workers
	 */
	public synchronized Collection<WorkerMonitoring> getWorkerMonitoring() {

		// Returns a new list, so callers can iterate it without holding the pool lock.
		Collection<WorkerMonitoring> wmCol = new ArrayList<WorkerMonitoring>();

		for (Worker worker : workers) {

			final WorkerMonitoring mon = worker.getMonitoring();
			wmCol.add(mon);
		}
		return wmCol;
	}

}
