package de.seldelia.wwt.logic.ejb.dataIn.event.traffic;

import java.util.Map;

import javax.ejb.Remote;

/**
 * remote traffic monitoring EJB interface.
 */
@Remote
public interface TrafficMonitoringRemote {

    /** jndi name */
    public static final String JNDI_NAME = "rts/TrafficMonitoring/remote";

    /**
     * add traffic to counter
     * 
     * @param unitId unit id
     * @param sendToDevice bytes send to device
     * @param receivedFromDevice received from device
     */
    public void addTraffic(long unitId, int sendToDevice, int receivedFromDevice);

    /**
     * reset current map containing traffic information
     * 
     * @return traffic map before reset. Not null
     */
    public Map<Long, TrafficCounter> reset();

}
