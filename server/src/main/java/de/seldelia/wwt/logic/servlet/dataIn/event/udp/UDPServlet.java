/*
 * Servlet that hosts the UDP event server. At init, if the "infoman.event.udp" configuration flag
 * is true, it opens a DatagramSocket on the configured port and starts the configured number of
 * UDPWorkerThreads, which share the socket and one Filter. It keeps the pool at the configured
 * size: threads that end normally or by an uncaught exception are removed and replaced, and
 * workers exit on their own when the pool is too large. destroy stops the workers and closes the
 * socket, which makes blocked receive calls fail.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event.udp;

import de.seldelia.rts.configuration.infoman.InfomanEventInterface;
import de.seldelia.rts.configuration.infoman.InfomanEventInterfaceMBean;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.servlet.dataIn.event.AbstractEventServlet;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UDPServlet extends AbstractEventServlet implements Thread.UncaughtExceptionHandler {
    private static final Log log = LogFactory.getLog(UDPServlet.class);

    private static final long serialVersionUID = 4991102150040996084L;

    /**
     * Shared by all workers, so a repeat that reaches a different thread is still detected.
     */
    private final Filter filter = new Filter();
    private final ThreadGroup threadGroup = new ThreadGroup("UDP worker threads");

    /**
     * Running worker threads of the UDP server
     *
     */
    private Collection<UDPWorkerThread> workerThreads = new ArrayList<UDPWorkerThread>();

    private InfomanEventInterfaceMBean config;
    private InfomanEventInterface infEventInt;
    /**
     * Stays null unless initUDPserver ran.
     */
    private DatagramSocket socket;

    /**
     * servlet init - reads the configuration and starts the UDP server threads if enabled
     *
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        log.trace("init()");
        // Must run first so the base class is initialised before the UDP setup.
        super.init(config);

        try {
            this.config =
                    (InfomanEventInterfaceMBean) ServiceFactory.getInstance().getService(InfomanEventInterfaceMBean.class);
            // Any failure here, including a socket that cannot be opened, is logged rather than
            // rethrown, so the servlet starts without UDP.
            if (new ConfigurationClient().getBoolean("infoman.event.udp")) {
                initUDPserver();
            }
        } catch (Exception ex) {
            log.error("runs during init Infoman UDP Event Protocol into", ex);
        }
    }

    /**
     * Workers use this counter to count received packets.
     */
    @Override
    protected MonitoringMBean createMonitoringMBean() throws Exception {
        return (MonitoringMBean) ServiceFactory.getInstance().getService(MonitoringMBean.class, "UDPEvents");
    }

    /**
     * servlet destroy - stops the worker threads and closes the UDP socket
     *
     */
    @Override
    public void destroy() {
        // Copying and clearing under the lock means threads that finish during shutdown are not
        // found by remove, so no replacements are started.
        Collection<UDPWorkerThread> stopping;
        synchronized (workerThreads) {
            stopping = new ArrayList<UDPWorkerThread>(workerThreads);
            workerThreads.clear();
        }
        Iterator<UDPWorkerThread> it = stopping.iterator();
        while (it.hasNext()) {
            it.next().getWorker().stop();
        }

        // Closing makes each blocked receive throw; since the workers are stopped, they end
        // quietly.
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Read for every packet, so changing the setting takes effect without a restart.
     */
    protected boolean isDisabled() {
        return config.isUDPEventsDisabled();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (log.isErrorEnabled()) {
            log.error("Thread " + t.getName() + " has stoped, runs into", e);
        }
        // refill the pool if it became too small
        synchronized (workerThreads) {
            if (workerThreads.remove(t)) {
                poolSizeUpdate();
            }
        }
    }

    /**
     * Starts as many threads as are missing. For example, with a size of 4 and 2 running, 2 are
     * created. A failed creation is logged and the loop continues.
     */
    protected void poolSizeUpdate() {
        synchronized (workerThreads) {
            int diff = config.getUDPThreadPoolSize() - workerThreads.size();
            if (diff > 0) {
                for (int index = 0; index < diff; index++) {
                    try {
                        createUDPWorkerThread();
                    } catch (Exception ex) {
                        log.error("runs during create a new UDPWorkerThread into", ex);
                    }
                }
            }
        }
    }

    /**
     * True when more threads run than configured; workers poll this through isStopped.
     */
    protected boolean isPoolTooLarge() {
        synchronized (workerThreads) {
            return config.getUDPThreadPoolSize() - workerThreads.size() < 0;
        }
    }

    /**
     * init UDP server - called once at server start
     *
     * @throws ServletException
     *
     */
    public void initUDPserver() throws ServletException {
        log.trace("initUDPserver()");

        try {
            // A failure to bind the port aborts startup with a ServletException.
            socket = new DatagramSocket(config.getUDPPort());
        } catch (Exception ex) {
            throw new ServletException(ex);
        }

        try {
            int workerThreadCount = config.getUDPThreadPoolSize();

            for (int index = 0; index < workerThreadCount; index++) {
                createUDPWorkerThread();
            }

            if (log.isInfoEnabled()) {
                log.info("Infoman UDP Event Server started. " + workerThreadCount
                        + " worker threads started.");
            }
        } catch (Exception ex) {
            throw new ServletException(ex);
        }
    }


    /**
     * Names the thread after the worker's instance number and installs this servlet as its
     * exception handler. It does not lock the pool itself; poolSizeUpdate calls it under the pool
     * lock.
     */
    protected void createUDPWorkerThread() {
        UDPEventWorker worker = new UDPEventWorker(socket, this, filter);
        UDPWorkerThread workerThread =
                new UDPWorkerThread(threadGroup, worker, "UDPworker"
                        + worker.getInstanceNumber());
        workerThread.setUncaughtExceptionHandler(this);
        workerThread.start();
        workerThreads.add(workerThread);
    }

    /**
     * Called from UDPWorkerThread.run after the worker returns normally.
     */
    protected void workerThreadStopped(UDPWorkerThread workerThread) {
        if (log.isTraceEnabled()) {
            log.trace("Thread " + workerThread.getName() + " has stoped");
        }
        // refill the pool if it became too small
        synchronized (workerThreads) {
            if (workerThreads.remove(workerThread)) {
                poolSizeUpdate();
            }
        }
    }
}
