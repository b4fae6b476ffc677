package de.seldelia.web.map.timer;

import de.seldelia.web.map.components.event.AbstractEventHandler;
import de.seldelia.web.map.components.event.MapProxyFactory;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class initializes a timer task, which will perform
 * the bulk update of a registered client.
 */
public class BulkUpdateTask implements Runnable {

    private static final Log log = LogFactory.getLog(BulkUpdateTask.class);
    private AbstractEventHandler eventHandler = null;

    public BulkUpdateTask(AbstractEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Sends the handler's bulk data. On any failure the client's proxy is removed from the
     * factory, unless there is no proxy or it is already shutting down. In that case the error is
     * not logged.
     */
    public void run() {
        if (this.eventHandler != null) {
            String clientName = eventHandler.getClientName();
            String method = "*[" + eventHandler.getName() + "]* ClientID='" + clientName + "' -> run(): ";
            // Here the bulk timer messages will be sent ...
            try {
                eventHandler.sendAllBulkDataToClient();
            } catch (IOException e) {
                // If connection ended and the client wasn't removed correctly
                // in the proxy list, we need to do this now.
                if (eventHandler.getMapProxy() != null && !eventHandler.getMapProxy().isShuttingDown()) {
                    log.error(method + "runs into IOException! Problems while sending scheduled bulk data for "
                            + eventHandler.getName() + "! Shutdown client ...", e);
                    // remove all connection data for the airport map for this client
                    MapProxyFactory.getInstance().removeProxy(eventHandler.getMapProxy());
                }
            } catch (Throwable e) {
                if (eventHandler.getMapProxy() != null && !eventHandler.getMapProxy().isShuttingDown()) {
                    log.error(method + "sending scheduled bulk data for "
                            + eventHandler.getName() + " runs into unknown exception! Shutdown client ...", e);
                    // remove all connection data for the airport map for this client
                    MapProxyFactory.getInstance().removeProxy(eventHandler.getMapProxy());
                }
            }

            // This is also written after a failed send.
            if (log.isDebugEnabled()) {
                log.debug(method + "Timer sent bulk to the client!");
            }
        }
    }
}
