package de.seldelia.wwt.logic.ejb.dataIn.event.traffic;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * object counting traffic from and to device.
 */
public class TrafficCounter {

    /**
     * Header sizes are in bytes.
     */
    public static final int IP_HEADER_SIZE = 20;

    public static final int TCP_HEADER_SIZE = 32;

    public static final int TCP_IP_HEADER_SIZE = IP_HEADER_SIZE + TCP_HEADER_SIZE;

    /**
     * At connection start 8 bytes more are counted: 20 + 32 + 8 = 60.
     */
    public static final int TCP_IP_HEADER_SIZE_BEGIN_CONNECTION = TCP_IP_HEADER_SIZE + 8;

    private final AtomicInteger sendToDevice = new AtomicInteger();

    private final AtomicInteger receivedFromDevice = new AtomicInteger();

    /**
     * Set once at construction. Reset does not move it, so after a reset the counts cover less
     * time than beginTime suggests.
     */
    private final long beginTime = System.currentTimeMillis();

    /**
     * get object containing received from device traffic
     * 
     * @return not null
     */
    public AtomicInteger getReceivedFromDevice() {
        return receivedFromDevice;
    }

    /**
     * get object containing send to device traffic
     * 
     * @return not null
     */
    public AtomicInteger getSendToDevice() {
        return sendToDevice;
    }

    /**
     * get total traffic for begin time
     * 
     * @return byte count
     */
    public int getTotal() {
        // The int sum wraps negative past Integer.MAX_VALUE. The two reads are separate, so the
        // total may mix values from concurrent adds.
        return sendToDevice.get() + receivedFromDevice.get();
    }

    /**
     * return begin time of internal counting
     * 
     * @return time in ms
     * @see System#currentTimeMillis()
     */
    public long getBeginTime() {
        return beginTime;
    }

    /**
     * reset counter
     */
    public void reset() {
        sendToDevice.set(0);
        receivedFromDevice.set(0);
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("beginTime", beginTime);
        builder.append("sendToDevice", sendToDevice.get());
        builder.append("receivedFromDevice", receivedFromDevice.get());
        builder.append("total", getTotal());
        return builder.toString();
    }
}
