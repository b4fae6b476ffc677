package de.seldelia.web.map.timer;

import de.seldelia.util.observable.interfaces.StandsBulkDataUpdateListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class initializes a timer task, which will perform the
 * bulk update of all stand of the cache by using the
 * <code>updateStandsBulkData()</code> method of the listener.
 */
public class StandCacheUpdateTask implements Runnable {

    private static final Log log = LogFactory.getLog(StandCacheUpdateTask.class);

    private StandsBulkDataUpdateListener listener = null;

    public StandCacheUpdateTask(StandsBulkDataUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * There is no null check here, unlike the ping tasks. A null listener makes every run throw a
     * NullPointerException.
     */
    public void run() {
        listener.updateStandsBulkData();
    }
}
