/*
 * Counts the bytes sent to and received from each unit in memory, with no database. Every call
 * goes to one static store, so all pooled bean instances add to the same counters; reset hands
 * back the map gathered so far, and later calls fill a fresh one.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.traffic;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;

import java.util.Collections;
import java.util.Map;

import javax.annotation.security.RunAs;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * transient bean monitoring traffic between server and devices
 */
@Stateless(name = "TrafficMonitoring")
@Remote(TrafficMonitoringRemote.class)
@Local(TrafficMonitoringLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/TrafficMonitoring")
@JndiRemoteBinding(remoteJndiBinding = "rts/TrafficMonitoring")
@RunAs("nobody")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class TrafficMonitoringBean implements TrafficMonitoringRemote, TrafficMonitoringLocal {

    /** log */
    private static final Log log = LogFactory.getLog(TrafficMonitoringBean.class);

    /**
     * Static because the container may give any call to any of up to 100 pooled instances; an
     * instance field would split one unit's count across them.
     */
    private static final TrafficStore trafficStore = new TrafficStore();

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void addTraffic(long unitId, int sendToDevice, int receivedFromDevice) {
        trafficStore.addTraffic(unitId, sendToDevice, receivedFromDevice);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public Map<Long, TrafficCounter> reset() {
        Map<Long, TrafficCounter> map = trafficStore.reset();
        if (map == null) {
            map = Collections.emptyMap();
        }
        return map;
    }

}
