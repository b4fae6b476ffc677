/*
 * Base class for handlers that serve one accepted device socket at a time. processConnection wraps
 * the socket streams in byte-counting and last-use layers, and may copy incoming bytes to a
 * forwarding host. It then runs the subclass's processData and ends in endConnection through a
 * finally block. Byte counts feed an estimated traffic tally that adds a fixed 52 bytes per TCP
 * segment to the payload differences. Setting an identification may register the handler with
 * SingleConnectionPerDeviceUtil, which closes an older handler for the same device. Unexpected
 * failures are logged and, when the event interface enables it, reported as red unit or system
 * monitoring signals.
 */
package de.seldelia.event.util.raw.tcp;

import de.seldelia.event.util.AbstractEventHandler;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.rts.configuration.interfaces.event.DeviceTemporarilyBlockedException;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.exception.ExceptionHelperUtil;
import de.seldelia.wwt.datamodel.monitoring.SignalState;
import de.seldelia.wwt.datamodel.monitoring.SystemSignalMonitoring;
import de.seldelia.wwt.datamodel.monitoring.UnitSignalMonitoring;
import de.seldelia.wwt.logic.ejb.general.monitoring.EFMMonitoringFacadeLocal;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;

public abstract class AbstractTCPConnectionHandler extends AbstractEventHandler implements StreamConnectionHandler {

    protected InputStream in;

    protected OutputStream out;

    private ProgressMonitorInputStream progressIn;

    private ProgressMonitorOutputStream progressOut;

    private LastUsedInputStream lastUsedIn;

    private LastUsedOutputStream lastUsedOut;

    private MonitoringMBean tcpBeginConnectionMonitoringMBean;

    private MonitoringMBean tcpEndConnectionMonitoringMBean;

    /**
     * Monitoring group id used by createSystemMonitoringSignal, when a failure cannot be tied to a
     * unit.
     */
    private static final int SCRIPT_FAILURE_GROUP_ID = 13;

    private static final int UNIT_SCRIPT_FAILURE_GROUP_ID = 12;

    private boolean preventDoubleConnection;

    private final SingleConnectionPerDeviceUtil singleConnectionPerDeviceUtil;

    private EFMMonitoringFacadeLocal efmMonitoringFacade;

    protected InfomanEventServiceMBean infomanEventService;

    private final Log log;

    /**
     * Raw received count already reported by getBytesRXAndReset; zero means nothing has been
     * reported since beginConnection.
     */
    private int rxbytesMark;

    private int txbytesMark;

    /**
     * Volatile so that close(), which SingleConnectionPerDeviceUtil calls from another handler's
     * thread, sees the current socket.
     */
    protected volatile Socket socket;

    private Socket forwarderSocket;

    protected AbstractTCPConnectionHandler(SingleConnectionPerDeviceUtil singleConnectionPerDeviceUtil, Log log) {
        super(log);
        this.singleConnectionPerDeviceUtil = singleConnectionPerDeviceUtil;
        this.log = log;
        // Must be set through setEFMMonitoringFacade before failures are reported, because both
        // signal builders dereference it.
        this.efmMonitoringFacade = null;
    }

    public void setTcpBeginConnectionMonitoringMBean(MonitoringMBean tcpBeginConnectionMonitoringMBean) {
        this.tcpBeginConnectionMonitoringMBean = tcpBeginConnectionMonitoringMBean;
    }

    public void setTcpEndConnectionMonitoringMBean(MonitoringMBean tcpEndConnectionMonitoringMBean) {
        this.tcpEndConnectionMonitoringMBean = tcpEndConnectionMonitoringMBean;
    }

    public boolean isPreventDoubleConnection() {
        return preventDoubleConnection;
    }

    public void setPreventDoubleConnection(boolean preventDoubleConnection) {
        this.preventDoubleConnection = preventDoubleConnection;
    }

    @Override
    public int getBytesRX() {
        // Returns -1 when no connection is open, that is, before beginConnection or after
        // endConnection has cleared progressIn.
        if (progressIn != null) {
            return progressIn.getBytesRead();
        } else {
            return -1;
        }
    }

    @Override
    public int getBytesTX() {
        if (progressOut != null) {
            return progressOut.getBytesWrite();
        } else {
            return -1;
        }
    }

    /**
     * Returns the bytes received since the previous call. Example: the counter reads 100, so the
     * mark becomes 100 and 100 is returned; a later read of 250 returns 150 and moves the mark to
     * 250. With no open connection it returns 0 and leaves the mark alone.
     */
    public int getBytesRXAndReset() {
        // consistence: read number of bytes
        int n = getBytesRX();
        if (n < 0) {
            return 0;
        }
        if (rxbytesMark == 0) {
            rxbytesMark = n;
            return n;
        }
        int diff = n - rxbytesMark;
        rxbytesMark = n;
        return diff;
    }

    /**
     * Same delta scheme as getBytesRXAndReset, applied to sent bytes with txbytesMark.
     */
    public int getBytesTXAndReset() {
        // consistence: read number of bytes
        int n = getBytesTX();
        if (n < 0) {
            return 0;
        }
        if (txbytesMark == 0) {
            txbytesMark = n;
            return n;
        }
        int diff = n - txbytesMark;
        txbytesMark = n;
        return diff;
    }

    @Override
    public long getLastUsedTimestamp() {
        // A missing stream counts as 0, so the result is the later of the read and write times, or
        // 0 when there is no connection.
        long lastUsedInTimestamp = lastUsedIn != null ? lastUsedIn.getLastUsedTimestamp() : 0;
        long lastUsedOutTimestamp = lastUsedOut != null ? lastUsedOut.getLastUsedTimestamp() : 0;
        long lastUsed;
        if (lastUsedInTimestamp > lastUsedOutTimestamp) {
            lastUsed = lastUsedInTimestamp;
        } else {
            lastUsed = lastUsedOutTimestamp;
        }
        return lastUsed;
    }

    protected void trafficCounterBeginConnection() {
        // Each traffic helper does nothing unless trafficMonitoring is set, so trafficCounter is
        // only touched while monitoring is active.
        if (trafficMonitoring == null) {
            return;
        }
        /*
         * three way handshake: Source Dest Flags SYN Dest Source SYN, ACK Source
         * Dest ACK
         */
        trafficCounter.getReceivedFromDevice().addAndGet(52 * 2); // SYN, ACK
        trafficCounter.getSendToDevice().addAndGet(52); // SYN
    }

    protected void trafficCounterEndConnection() {
        if (trafficMonitoring == null) {
            return;
        }
        /*
         * TCP Release: Source Dest Flags FIN Dest Source ACK Dest Source FIN Source
         * Dest ACK
         */
        trafficCounter.getReceivedFromDevice().addAndGet(52 * 2);
        trafficCounter.getSendToDevice().addAndGet(52);
    }

    /**
     * Adds one 52-byte header each way plus the payload since the last call. Example: 300 bytes
     * read and 40 written give +352 received and +92 sent. Because the deltas move the marks, an
     * immediate second call adds only the headers.
     */
    protected void trafficCounterAddPacket() {
        if (trafficMonitoring == null) {
            return;
        }
        trafficCounter.getReceivedFromDevice().addAndGet(52); // ACK
        trafficCounter.getReceivedFromDevice().addAndGet(getBytesRXAndReset());

        trafficCounter.getSendToDevice().addAndGet(52); // DATA
        trafficCounter.getSendToDevice().addAndGet(getBytesTXAndReset());
    }

    protected void trafficCounterAddAdditionalPacketOverhead(int amountOfPackets) {
        if (trafficMonitoring == null) {
            return;
        }
        // Example: 3 extra packets add 156 bytes in each direction.
        trafficCounter.getReceivedFromDevice().addAndGet(amountOfPackets * 52); // ACK
        trafficCounter.getSendToDevice().addAndGet(amountOfPackets * 52); // ACK
    }

    @Override
    public void processConnection(Socket socket) {
        this.socket = socket;
        // The counter is reset before beginConnection so that the handshake overhead belongs to
        // this connection alone.
        if (trafficMonitoring != null) {
            trafficCounter.reset();
        }
        try {
            beginConnection();
            processData();
        } catch (ConnectionClosedException ex) {
            // Closed connections, socket errors and timeouts count as normal ends and are only
            // logged at trace level. Other IOExceptions, including a strict forwarding failure,
            // reach handleMonitoring.
            logTimeoutException(ex);
        } catch (SocketException ex) {
            logTimeoutException(ex);
        } catch (SocketTimeoutException ex) {
            logTimeoutException(ex);
        } catch (DeviceTemporarilyBlockedException ex) {
            if (log.isWarnEnabled()) {
                log.warn(socket + " (" + getIdentification() + ") temporarily blocked");
            }
        } catch (Exception ex) {
            handleMonitoring(ex);
        } finally {
            // Runs even after a failure, so the stream fields, identification and unit ids are
            // cleared and the closing traffic is still reported.
            endConnection();
            clearUnitIds();
        }
    }

    /**
     * Always logs the error. A signal is sent only when eventInterfaceMBean is set and failure
     * reporting is on. A unit signal for the first unit id is preferred; with a null or empty list
     * a system signal is sent instead.
     */
    private void handleMonitoring(Exception ex) {
        if (log.isErrorEnabled()) {
            log.error(socket + " (" + getIdentification() + ") runs into", ex);
        }
        if ((eventInterfaceMBean != null) && eventInterfaceMBean.isReportFailuresToMonitoring()) {
            if ((getUnitIDs() != null) && (!getUnitIDs().isEmpty())) {
                createUnitMonitoringSignal(getUnitIDs().get(0), ex);
            } else {
                createSystemMonitoringSignal(ex);
            }
        }
    }

    protected void createUnitMonitoringSignal(long unitId, Exception ex) {
        // Records a RED signal with the exception message as its value and the stack trace as its
        // description.
        UnitSignalMonitoring value = new UnitSignalMonitoring();
        value.setMonitoringGroupDefnId(UNIT_SCRIPT_FAILURE_GROUP_ID);
        value.setTimestamp(System.currentTimeMillis());
        value.setUnitId(unitId);
        value.setValue(ExceptionHelperUtil.getMessage(ex));
        value.setValueState(SignalState.RED);
        value.setDescription(ExceptionHelperUtil.getStacktraceAsBytes(ex));
        efmMonitoringFacade.createUnitSignalMonitoring(value);
    }

    protected void createSystemMonitoringSignal(Exception ex) {
        SystemSignalMonitoring value = new SystemSignalMonitoring();
        value.setMonitoringGroupDefnId(SCRIPT_FAILURE_GROUP_ID);
        value.setTimestamp(System.currentTimeMillis());
        value.setValue(ExceptionHelperUtil.getMessage(ex));
        value.setValueState(SignalState.RED);
        value.setDescription(ExceptionHelperUtil.getStacktraceAsBytes(ex));
        efmMonitoringFacade.createSystemSignalMonitoring(value);
    }

    public void setEFMMonitoringFacade(EFMMonitoringFacadeLocal efmMonitoringFacade) {
        this.efmMonitoringFacade = efmMonitoringFacade;
    }

    @Override
    public void setIdentification(String identification) {
        // The change is computed before super.setIdentification, which overwrites the old value.
        // Null to null is no change; null to "X" is a change.
        boolean changed;
        if (getIdentification() == null) {
            changed = (identification != null);
        } else {
            changed = !getIdentification().equals(identification);
        }
        super.setIdentification(identification);
        if (changed) {
            if (getLog().isTraceEnabled()) {
                getLog().trace("connection from: " + socket + " identified: " + getIdentification());
            }
        }
        // Runs on every call, even when nothing changed. With the feature disabled it empties the
        // shared registry, which also drops other handlers' entries.
        if (singleConnectionPerDeviceUtil != null) {
            if (isPreventDoubleConnectionEnabled()) {
                singleConnectionPerDeviceUtil.registerAliveConnection(this);
            } else {
                singleConnectionPerDeviceUtil.clear();
            }
        }
    }

    /**
     * is prevent double connection per device identification? If disable is
     * singleConnectionPerDeviceUtil always clear()
     *
     * @return isPreventDoubleConnection
     */
    protected boolean isPreventDoubleConnectionEnabled() {
        // A non-null MBean setting overrides the local flag, which applies only when the MBean
        // returns null. eventInterfaceMBean must be set here.
        Boolean mBeanOption = eventInterfaceMBean.getPreventDoubleConnections();
        if (mBeanOption != null) {
            return mBeanOption.booleanValue();
        }
        return preventDoubleConnection;
    }

    /**
     * get identification and IP address for logging
     *
     * @return identification : socket
     */
    protected String getLogIdentification() {
        return getIdentification() + ": " + socket;
    }

    /**
     * may be overwritten if communication protocols greetings back
     *
     * @throws IOException
     */
    protected void beginConnection() throws IOException {
        if (getLog().isTraceEnabled()) {
            getLog().trace("new connection from: " + socket);
        }
        // Calls the super method so that resetting the identification skips this class's
        // registration and clear logic.
        super.setIdentification(null);
        if (tcpBeginConnectionMonitoringMBean != null) {
            tcpBeginConnectionMonitoringMBean.increment();
        }

        // Zeroed so the first delta of the new connection reports its full count.
        rxbytesMark = 0;
        txbytesMark = 0;

        // The counting and last-use layers sit beneath the buffer. Received bytes are therefore
        // counted when the buffer pulls them from the socket, which can be ahead of what
        // processData has consumed.
        progressIn = new ProgressMonitorInputStream(socket.getInputStream());
        lastUsedIn = new LastUsedInputStream(progressIn);
        in = new BufferedInputStream(lastUsedIn);

        progressOut = new ProgressMonitorOutputStream(socket.getOutputStream());
        lastUsedOut = new LastUsedOutputStream(progressOut);
        // Likewise, sent bytes are counted only when the buffer flushes them to the socket.
        out = new BufferedOutputStream(lastUsedOut);
        // The forwarder wraps the buffered stream, so it copies exactly the bytes that processData
        // reads.
        if (getEventInterfaceMBean().isForwardingEnabled()) {
            try {
                forwarderSocket = new Socket(getEventInterfaceMBean().getForwardingHost(),
                        getEventInterfaceMBean().getForwardingPort());
                in = new ForwarderInputStream(in, forwarderSocket.getOutputStream(),
                        getEventInterfaceMBean().isForwardingStrict());
            } catch (IOException ex) {
                // In strict mode the failure ends the connection through processConnection.
                // Otherwise the connection goes on without forwarding.
                if (getEventInterfaceMBean().isForwardingStrict()) {
                    throw ex;
                } else {
                    if (log.isDebugEnabled()) {
                        log.debug(getLogIdentification() + " beginConnection() forward", ex);
                    }
                }
            }
        }

        trafficCounterBeginConnection();
    }

    protected void endConnection() {
        if (getLog().isTraceEnabled()) {
            // Logs the counts before the streams are cleared; afterwards getBytesRX and getBytesTX
            // would return -1.
            getLog().trace(
                    "end connection with: " + socket + " RX:" + getBytesRX() + " TX:" + getBytesTX() + " Id:" + getIdentification());
        }
        // The teardown overhead is charged before reportTraffic so it is included in the reported
        // totals.
        trafficCounterEndConnection();

        reportTraffic();

        if (tcpEndConnectionMonitoringMBean != null) {
            tcpEndConnectionMonitoringMBean.increment();
        }
        // Clears the identification through the super method, so no registration or clear is
        // triggered.
        super.setIdentification(null);
        if (forwarderSocket != null) {
            try {
                forwarderSocket.close();
            } catch (IOException ex) {
                log.trace("runs during forwarder socket closed into " + ex.getMessage());
            }
            forwarderSocket = null;
        }
        // Once these are null, getBytesRX and getBytesTX return -1 and getLastUsedTimestamp
        // returns 0 until the next beginConnection.
        socket = null;
        in = null;
        progressIn = null;
        lastUsedIn = null;
        out = null;
        progressOut = null;
        lastUsedOut = null;
    }

    protected abstract void processData() throws IOException;

    @Override
    protected void fillMetaInfo(Map<String, Object> metaInfo, List<Long> efmUnitIds, long eventReceiveTime) {
        super.fillMetaInfo(metaInfo, efmUnitIds, eventReceiveTime);
        // Uses the socket, so this is valid only while a connection is being processed;
        // endConnection sets socket to null.
        metaInfo.put("remoteAddr", socket.getInetAddress().toString());
    }

    @Override
    public String getApplicationLayerStatus() {
        return null;
    }

    public void setInfomanEventService(InfomanEventServiceMBean infomanEventService) {
        this.infomanEventService = infomanEventService;
    }

    protected void logTimeoutException(Exception ex) {
        if (log.isTraceEnabled()) {
            log.trace(getIdentification() + ": end connection by " + ex.getClass().getName() + ": " + ex.getMessage());
        }
    }

    public void close() {
        // May be called from another thread by SingleConnectionPerDeviceUtil. Closing the socket
        // makes a blocked read in processData throw, which ends processConnection through its
        // catch blocks and finally. Close errors are only traced.
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ex) {
                log.trace("runs during socket closed into " + ex.getMessage());
            }
        }
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("identification", getIdentification());
        builder.append("socket", socket);
        return builder.toString();
    }

}
