/*
 * Keeps one lazily created, process-wide executor whose 20 core threads start up front, handed out
 * by getInstance() under a static lock. shutdown() stops the executor and clears the singleton, so
 * a later getInstance() builds a fresh pool.
 */
package de.seldelia.idm.core.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ThreadPool {
    private static final Logger log = Logger.getLogger(ThreadPool.class.getName());
    private static final Object lock = new Object();

    private static ThreadPool instance = null;

    /**
     * With an unbounded queue, tasks wait once all 20 core threads are busy; threads beyond 20 are
     * added only when the queue refuses a task.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(20, 100, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());

    private ThreadPool() {
        int threadsStarted = executor.prestartAllCoreThreads();

        log.log(Level.INFO, "Started {0} thread(s) for ThreadPool.", threadsStarted);
    }

    public static ThreadPool getInstance() {
        synchronized(lock) {    // like class level lock
            if (instance == null) {
                instance = new ThreadPool();
            }

            return instance;
        }
    }

    public void execute(Runnable run) {
        try {
            executor.execute(run);
        } catch(Exception ex) {
            log.log(Level.INFO, "executing Runnable runs into", ex);
        }
    }

    public void shutdown() {
        synchronized(lock) {
            executor.shutdownNow();
            // Clears the singleton only if it is still this pool, so shutting down an older pool
            // leaves a newer one in place.
            if (instance == this) {
                instance = null;
            }
        }

        log.info("ThreadPool was shut down.");
    }
}
