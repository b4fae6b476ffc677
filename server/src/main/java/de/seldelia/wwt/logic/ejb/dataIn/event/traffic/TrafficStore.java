package de.seldelia.wwt.logic.ejb.dataIn.event.traffic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * storage class keeping traffic information of units
 */
public class TrafficStore {

    /**
     * Volatile so that a map swapped in by reset is seen by all threads.
     */
    private volatile ConcurrentMap<Long, TrafficCounter> traffic = createTrafficMap();

    /**
     * create new map
     * 
     * @return create map
     */
    private ConcurrentMap<Long, TrafficCounter> createTrafficMap() {
        return new ConcurrentHashMap<Long, TrafficCounter>();
    }

    /**
     * add traffic from device and send to device
     * 
     * @param unitId unit id to search
     * @param sendToDevice send to device
     * @param receivedFromDevice received from device
     */
    public synchronized void addTraffic(long unitId, int sendToDevice, int receivedFromDevice) {
        // Checking first avoids allocating a counter on every call for known units.
        TrafficCounter trafficCounter = traffic.get(unitId);
        if (trafficCounter == null) {
            trafficCounter = new TrafficCounter();
            // another thread may have registered a counter in the meantime
            TrafficCounter existingCounter = traffic.putIfAbsent(unitId, trafficCounter);
            if (existingCounter != null) {
                trafficCounter = existingCounter;
            }
        }
        // Synchronized with reset, so these bytes never land in a map that reset has already
        // returned.
        trafficCounter.getSendToDevice().addAndGet(sendToDevice);
        trafficCounter.getReceivedFromDevice().addAndGet(receivedFromDevice);
    }

    /**
     * get counter for unit if exists
     * 
     * @param unitId unit id to search
     * @return counter object or <code>null</code>
     */
    public TrafficCounter getTrafficCounter(long unitId) {
        return traffic.get(unitId);
    }

    /**
     * @return map of current traffic objects
     */
    public Map<Long, TrafficCounter> getAll() {
        // Returns the live map, not a copy, and only until the next reset replaces it.
        return traffic;
    }

    /**
     * reset counter
     * 
     * @return old traffic counters
     */
    public synchronized Map<Long, TrafficCounter> reset() {
        // Swapping instead of clearing hands the caller the counters intact, while new traffic
        // goes to a fresh map.
        Map<Long, TrafficCounter> oldTrafficMap = traffic;
        traffic = createTrafficMap();
        return oldTrafficMap;
    }

}
