package de.seldelia.web.map.timer;

import de.seldelia.util.observable.interfaces.UnitBulkDataUpdateListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class initializes a timer task, which will perform the
 * bulk update  of all units of the cache by using the
 * <code>updateUnitBulkData()</code> method of the listener.
 */
public class UnitCacheUpdateTask implements Runnable {

    private static final Log log = LogFactory.getLog(UnitCacheUpdateTask.class);

    private UnitBulkDataUpdateListener listener = null;

    public UnitCacheUpdateTask(UnitBulkDataUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * There is no null check, so a null listener makes every run throw a NullPointerException.
     */
    public void run() {
        listener.updateUnitBulkData();
    }
}
