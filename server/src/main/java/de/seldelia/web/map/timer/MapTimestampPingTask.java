package de.seldelia.web.map.timer;

import de.seldelia.util.observable.interfaces.TimestampListener;

/**
 * This class initializes a timer task, which will perform a ping onto the client and passes a time stamp of
 * the server's current time by using the <code>pingServerTime(long)</code> method
 * of the <code>TimestampListener</code> of the corresponding proxy.
 * The current system time will be passed.
 */
public class MapTimestampPingTask implements Runnable {

    private TimestampListener listener = null;

    public MapTimestampPingTask(TimestampListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (this.listener != null) {
            // The time is read when the task runs, not when it was created, in milliseconds since
            // the epoch.
            listener.pingServerTime(System.currentTimeMillis());
        }
    }
}
