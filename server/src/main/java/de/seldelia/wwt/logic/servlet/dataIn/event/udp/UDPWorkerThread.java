/*
 * Daemon thread that wraps one UDPEventWorker, so it never keeps the JVM alive. When the worker's
 * loop returns normally, it tells the servlet so the pool can be refilled.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event.udp;

import de.seldelia.util.udp.servlet.UDPWorkerThreadInt;

public class UDPWorkerThread extends Thread implements UDPWorkerThreadInt {

    private UDPEventWorker worker;

    public UDPWorkerThread(ThreadGroup group, UDPEventWorker worker, String name) {
        super(group, worker, name);
        setDaemon(true);
        this.worker = worker;
    }

    @Override
    public UDPEventWorker getWorker() {
        return worker;
    }

    @Override
    public void run() {
        // If run throws, the next line is skipped, and the servlet's uncaught-exception handler
        // removes and replaces the thread instead.
        worker.run();
        worker.udpServlet.workerThreadStopped(this);
    }
}
