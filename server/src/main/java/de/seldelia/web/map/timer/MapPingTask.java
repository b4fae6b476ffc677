package de.seldelia.web.map.timer;

import de.seldelia.util.observable.interfaces.PingThreadListener;

/**
 * This class initializes a timer task, which will perform a ping
 * to the registered client by using the <code>ping()</code> method
 * of the <code>PingThreadListener</code> of the corresponding proxy.
 */
public class MapPingTask implements Runnable {

    private PingThreadListener listener = null;

    public MapPingTask(PingThreadListener listener) {
        this.listener = listener;
    }

    /**
     * A task built with a null listener does nothing on each run.
     */
    public void run() {
        if (this.listener != null) {
            listener.ping();
        }
    }
}
