package de.seldelia.event.util.raw;

import java.net.SocketAddress;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Simple POJO holding basic {@link Worker} informations about his status
 */
public class WorkerStatusInfo {

    /**
     * Immutable snapshot: all fields are final. The connectTime Date object is stored and returned
     * as given.
     */
    private final Date connectTime;
    private final SocketAddress remoteSocketAddress;
    /**
     * Byte counts are ints, so totals above Integer.MAX_VALUE do not fit.
     */
    private final int rxBytes;
    private final int txBytes;
    private final String identification;
    private final WorkerMonitoring.TransportLayerStatus status;
    /**
     * Only the formatted string is kept, never the list itself.
     */
    private final String unitIDs;
    private final long duration;
    private final long idleDuration;
    private final String applicationLayerStatus;
    private final String threadName;

    /**
     * @param status current {@link WorkerMonitoring.TransportLayerStatus}
     * @param connectTime {@link Date} with last connect time or {@link Date} of a thread start for WAITING thread
     * @param remoteSocketAddress {@link SocketAddress} remote host address and port or null, if
     *            {@link WorkerMonitoring.TransportLayerStatus} == WAITING
     * @param rxBytes {@link Integer} count of received bytes through current socket or 0 by WAITING socket
     * @param txBytes {@link Integer} count of transmitted bytes through current socket or 0 by WAITING socket
     * @param identification {@link String} identifying transmitting device or null, if not yet identified
     * @param unitIDList {@link List} of {@link Long} devices added to current {@link WorkerStatusInfo} or empty {@link List},
     *            if not yet assigned to {@link WorkerStatusInfo}
     * @param duration {@link Long} - how long was alive this socket or 0 by WAITING socket
     * @param idleDuration {@link Long} - how long doesn't receive a data on this socket or 0 by WAITING socket
     * @param applicationLayerStatus {@link String} -for example traffic monitoring
     * @param threadName {@link String} name of thread
     */
    public WorkerStatusInfo(WorkerMonitoring.TransportLayerStatus status, Date connectTime, SocketAddress remoteSocketAddress, int rxBytes,
            int txBytes, String identification, List<Long> unitIDList, long duration, long idleDuration,
            String applicationLayerStatus, String threadName) {

        super();
        this.status = status;
        this.connectTime = connectTime;
        this.remoteSocketAddress = remoteSocketAddress;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
        this.identification = identification;
        // Formatted once here, so later changes to unitIDList do not affect this object.
        this.unitIDs = formatUnitIDs(unitIDList);
        this.duration = duration;
        this.idleDuration = idleDuration;
        this.applicationLayerStatus = applicationLayerStatus;
        this.threadName = threadName;
    }

    public String getThreadName() {
        return threadName;
    }

    public Date getConnectTime() {
        return connectTime;
    }

    public SocketAddress getRemoteSocketAddress() {
        return remoteSocketAddress;
    }

    public int getRxBytes() {
        return rxBytes;
    }

    public WorkerMonitoring.TransportLayerStatus getStatus() {
        return status;
    }

    public int getTxBytes() {
        return txBytes;
    }

    public String getIdentification() {
        return identification;
    }

    public String getUnitIDs() {
        return unitIDs;
    }

    public long getDuration() {
        return duration;
    }

    public long getIdleDuration() {
        return idleDuration;
    }

    public String getApplicationLayerStatus() {
        return applicationLayerStatus;
    }

    private String formatUnitIDs(List<Long> unitIDList) {

        // A null list and an empty list both give "".
        if (unitIDList == null || unitIDList.isEmpty())
            return "";
        else {
            final Iterator<Long> iterator = unitIDList.iterator();
            final StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                final Long id = iterator.next();
                // IDs are separated by ", ", e.g. [12, 3] gives "12, 3" and [1, 23] gives
                // "1, 23".
                builder.append(id);
                if (iterator.hasNext())
                    builder.append(", ");
            }

            return builder.toString();
        }
    }
}
