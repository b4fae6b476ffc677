/*
 * Carries out maintenance commands received as JMS text messages against the map's server-side
 * state. onMessage unwraps the text and handleMsg picks an action by the leading keyword.
 * Single-client commands take the client ID from the rest of the text and look up its MapProxy
 * through the MapProxyFactory singleton. Close commands hand proxies to the factory's removeProxy,
 * update commands ask proxies to schedule their next bulk update, and the cache command refreshes
 * the DataCache singleton's bulk data.
 */
package de.seldelia.web.map.management;

import de.seldelia.web.map.components.cache.DataCache;
import de.seldelia.web.map.components.event.MapProxy;
import de.seldelia.web.map.components.event.MapProxyFactory;
import de.seldelia.wwt.logic.ejb.general.jms.JMSClient;
import de.seldelia.wwt.logic.ejb.general.jms.JMSMessageListener;

import java.util.Iterator;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MapManagement extends JMSMessageListener {

    private static final Log log = LogFactory.getLog(MapManagement.class);

    public MapManagement() {
        super();
    }

    /**
     * Only a TextMessage with non-null text reaches handleMsg. Other message types or null text
     * are logged and dropped, and a JMSException from getText is logged rather than rethrown, so
     * nothing propagates out of the listener.
     */
    public void onMessage(Message message) {
        try {
            if (message instanceof TextMessage) {
                TextMessage tMessage = (TextMessage) message;
                String maintenanceMsg = tMessage.getText();

                if (maintenanceMsg != null) {
                    log.debug("Message received!");
                    handleMsg(maintenanceMsg);
                } else {
                    log.error("Could not handle message. Text of TextMessage was null.");
                }
            } else {
                log.error("Could not handle message. Message isn't an instance of TextMessage. Message=" + message);
            }
        } catch (JMSException e) {
            log.error("onMessage runs into: ", e);
        } finally {
            message = null;
        }
    }

    public void setJMSClient(JMSClient client) {
        // not used
    }

    private void handleMsg(String maintenanceMsg) {
        // Keywords are tested with startsWith, and none of the five is a prefix of another, so the
        // order of checks does not change the branch taken. replace strips every occurrence of the
        // keyword, so "UpdateSingleClientA7" yields client ID "A7".
        if (maintenanceMsg.startsWith("CloseSingleConnection")) {
            // close single connection / Map proxy -> the whole client will be finished!
            String clientID = maintenanceMsg.replace("CloseSingleConnection", "");
            // closeConnection skips a null lookup result, so an ID with no proxy does nothing
            // here.
            closeConnection(MapProxyFactory.getInstance().getMapProxyByID(clientID));
        } else if (maintenanceMsg.startsWith("UpdateSingleClient")) {
            // update single client
            String clientID = maintenanceMsg.replace("UpdateSingleClient", "");
            updateClient(clientID);
        } else if (maintenanceMsg.startsWith("CloseAllConnections")) {
            // close all connections
            closeAllConnections();
        } else if (maintenanceMsg.startsWith("UpdateAllClients")) {
            // update all clients
            updateAllClients();
        } else if (maintenanceMsg.startsWith("UpdateServerCache")) {
            // update server cache
            updateServerCache();
        } else {
            log.error("JMS Message unknown: " + maintenanceMsg);
        }
    }

    private void updateServerCache() {
        log.debug("AirportMapMaintenance: Server cache will be updated!");
        DataCache.getInstance().updateBulkData();
    }

    private void updateAllClients() {
        log.debug("AirportMapMaintenance: All clients will be updated!");
        Map<String, MapProxy> clientPool = MapProxyFactory.getInstance().getMapProxyPool();
        // Every proxy currently in the pool is asked to schedule its next bulk update; the raw
        // iterator is why the cast is needed.
        for (Iterator it = clientPool.values().iterator(); it.hasNext(); ) {
            ((MapProxy) it.next()).scheduleNextBulkUpdate();
        }
    }

    private void closeAllConnections() {
        log.debug("AirportMapMaintenance: All airport map connections will be closed!");
        Map<String, MapProxy> clientPool = MapProxyFactory.getInstance().getMapProxyPool();
        for (Iterator<MapProxy> it = clientPool.values().iterator(); it.hasNext(); ) {
            closeConnection(it.next());
        }
    }

    private void updateClient(String clientID) {
        if (log.isDebugEnabled()) {
            log.debug("AirportMapMaintenance: Client " + clientID + " will be updated!");
        }
        try {
            // If the lookup yields null, the resulting NullPointerException is caught below, as is
            // any throwable from scheduleNextBulkUpdate; both are logged as an unknown client ID.
            MapProxyFactory.getInstance().getMapProxyByID(clientID).scheduleNextBulkUpdate();
        } catch (Throwable e) {
            log.error("ClientID '" + clientID + "' doesn't exist!", e);
        }
    }

    private void closeConnection(MapProxy mapProxy) {
        // Null is skipped so callers can pass a lookup result unchecked.
        if (mapProxy != null) {
            if (log.isDebugEnabled()) {
                log.debug("AirportMapMaintenance: Client " + mapProxy.getClientName() + " will be closed!");
            }
            MapProxyFactory.getInstance().removeProxy(mapProxy);
        }
    }
}
