/*
 * Loop run by one thread that receives datagrams on the shared socket, parses them and sends
 * acknowledgements. When the servlet is disabled, it answers with one negative response. Otherwise
 * it consults the shared Filter, so a repeat is either ignored or answered from stored responses
 * instead of being processed twice; new events go to the servlet's processEvent. The loop ends
 * when stop is called, the servlet reports too many workers, or receive fails. Each worker owns
 * its buffer and payload format objects, which keep parse state.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event.udp;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.udp.servlet.EventWorkerStatus;
import de.seldelia.util.udp.servlet.UDPEventWorkerInt;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UDPEventWorker implements Runnable, UDPEventWorkerInt {

    private static final Log log = LogFactory.getLog(UDPEventWorker.class);

    private final int instanceNumber;
    private final DatagramSocket socket;
    private final Filter filter;
    /**
     * Only changed inside the synchronized static createInstanceNumber.
     */
    private static int instanceCounter;
    /**
     * Datagrams longer than this are cut to the buffer size by receive.
     */
    private static final int BUFFER_SIZE = 1500;

    /**
     * This counter is used to identify the instance in the log
     *
     */
    private synchronized static int createInstanceNumber() {
        int number = instanceCounter;
        instanceCounter++;
        return number;
    }

    /**
     * Per worker, because the format objects hold parse and reply state in fields.
     */
    private final RequestPayloadFormat requestPayloadFormat = new ASCIIRequestPayloadFormat();
    private final ResponsePayloadFormat responsePayloadFormat = new ASCIIResponsePayloadFormat();

    protected final UDPServlet udpServlet;
    private final MonitoringMBean udpEventCounter;

    private final MonitoringMBean udpDoubleTransmissionCounter;

    /**
     * Throws IllegalStateException when the double-transmission counter cannot be looked up.
     */
    public UDPEventWorker(DatagramSocket socket, UDPServlet udpServlet, Filter filter)
            throws IllegalStateException {
        super();
        this.instanceNumber = createInstanceNumber();
        this.socket = socket;
        this.udpServlet = udpServlet;
        this.filter = filter;
        udpEventCounter = udpServlet.getMonitoringMBean();
        try {
            udpDoubleTransmissionCounter =
                    (MonitoringMBean) ServiceFactory.getInstance().getService(MonitoringMBean.class,
                            "UDPDoubleTransmissions");
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public int getInstanceNumber() {
        return instanceNumber;
    }

    public EventWorkerStatus getStatus() {
        return status;
    }

    /**
     * Volatile because other threads read it through getStatus.
     */
    private volatile EventWorkerStatus status = EventWorkerStatus.WAITING_FOR_PACKETS;

    /**
     * Set by stop from another thread and read on each loop pass.
     */
    private volatile boolean stopped;

    /**
     * One packet object is reused both to receive and to send the reply.
     */
    @Override
    public void run() {
        long eventId;
        long unitId;
        byte[] buffer = new byte[BUFFER_SIZE];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

        try {
            do {
                if (log.isTraceEnabled()) {
                    log.trace(instanceNumber + ": wait for packet");
                }
                status = EventWorkerStatus.WAITING_FOR_PACKETS;
                // Blocks; once destroy closes the socket this throws, and the outer catch ends the
                // loop.
                socket.receive(packet);
                status = EventWorkerStatus.HANDLE_EVENT;

                // Taken right after receive and passed on to event handling.
                long receiveTime = System.currentTimeMillis();

                // Counts every received packet, including ones that fail to parse.
                udpEventCounter.increment();

                try {
                    requestPayloadFormat.parse(packet.getData(), packet.getLength());
                    eventId = requestPayloadFormat.getEventId();
                    unitId = requestPayloadFormat.getUnitId();

                    if (log.isTraceEnabled()) {
                        log.trace(instanceNumber + ": received: " + eventId + " unitId: " + unitId
                                + " from: " + packet.getSocketAddress());
                    }

                    // A disabled servlet answers with one response whose eventResponse is false,
                    // bypassing the filter and processing.
                    if (udpServlet.isDisabled()) {
                        EventResponse response = new EventResponse();
                        response.setEventResponse(false);
                        List<EventResponse> eventResponses = new ArrayList<EventResponse>(1);
                        eventResponses.add(response);

                        sendACKPacket(packet, eventId, eventResponses);
                    } else {
                        applyFilterAndHandleEvent(packet, eventId, unitId, receiveTime);
                    }
                } catch (IOException ex) {
                    if (log.isWarnEnabled()) {
                        log.warn(instanceNumber + ": failed to handle packet from: "
                                + packet.getSocketAddress(), ex);
                    }
                }
                // reset buffer capacity
                packet.setData(buffer);

            } while (!isStopped());
        } catch (IOException ex) {
            // After stop the exception is expected. Otherwise it is rethrown, so the servlet's
            // uncaught-exception handler replaces this thread.
            if (!stopped) {
                throw new IllegalStateException(ex);
            }
        }
    }

    /**
     * Decides per packet whether to process, stay silent or resend stored responses, then sends
     * the acknowledgement.
     */
    protected void applyFilterAndHandleEvent(DatagramPacket packet, long eventId, long unitId,
            long receiveTime) throws IOException {
        List<EventResponse> eventResponses = null;

        switch (filter.isDoubleTransmitted(eventId, unitId)) {
        case Filter.NO_DOUBLE_TRANSMISSION:
            // If handling throws, eventResponses is still null, so the unit's entry is dropped and
            // a retransmission is processed afresh.
            try {
                eventResponses =
                        handleEvents(receiveTime, requestPayloadFormat.getEvents(),
                                packet.getSocketAddress());
            } catch (Throwable e) {
                // reset filter if something completly wrong happens
                if (eventResponses != null) {
                    filter.setEventResponses(unitId, eventId, eventResponses);
                } else {
                    filter.reset(unitId);
                }
                throw e;
            }

            // reset filter if nothing was responded
            if (eventResponses != null) {
                filter.setEventResponses(unitId, eventId, eventResponses);
            } else {
                filter.reset(unitId);
            }
            break;

        // A repeat within 5 s is counted and gets no reply.
        case Filter.DOUBLE_TRANSMISSION_PREVENT_ANSWER:
            // send nothing because of last, double transmission is faster then processing
            if (log.isTraceEnabled()) {
                log.trace(instanceNumber + ": double transmission, no ack. eventId: "
                        + eventId);
            }
            udpDoubleTransmissionCounter.increment();
            return;

        // A repeat after the window falls through with eventResponses null to the lookup below.
        case Filter.DOUBLE_TRANSMISSION_SEND_ANSWER:
            break;

        default:
            if (log.isErrorEnabled()) {
                log.error("unkown filter result");
            }
            return;
        }

        if (eventResponses == null) {
            udpDoubleTransmissionCounter.increment();
            eventResponses = filter.getEventResponses(unitId, eventId);

            if (eventResponses == null) {
                // another worker is still handling this event
                if (log.isTraceEnabled()) {
                    log.trace(instanceNumber
                            + ": double transmission, no ack, eventhandling is inprogress by another worker instance. eventId: "
                            + eventId);
                }
                return;
            }

            if (log.isTraceEnabled()) {
                log.trace(instanceNumber + ": double transmission, send ack. eventId: "
                        + eventId);
            }
        }

        sendACKPacket(packet, eventId, eventResponses);
    }


    /**
     * Only sets the flag; a worker blocked in receive notices it after its next packet or when the
     * socket is closed.
     */
    public void stop() {
        stopped = true;
    }

    protected boolean isStopped() {
        // Latches true once the servlet reports more threads than configured, so this worker exits
        // after its current packet.
        stopped = stopped || udpServlet.isPoolTooLarge();
        return stopped;
    }

    /**
     * Replaces the packet's data with the reply and sends it back to the sender's address, which
     * receive left in the packet; run restores the receive buffer afterwards.
     */
    protected void sendACKPacket(DatagramPacket packet, long eventId,
            List<EventResponse> eventResponses) throws IOException {
        byte[] responsePayload = formatResponsePayload(eventId, eventResponses);
        packet.setData(responsePayload);
        if (log.isTraceEnabled()) {
            StringBuilder eventResponseStr = new StringBuilder("\n");
            Iterator<EventResponse> it = eventResponses.iterator();
            while (it.hasNext()) {
                eventResponseStr.append(it.next().toString());
                eventResponseStr.append("\n");
            }

            StringBuilder traceMsg = new StringBuilder(String.valueOf(instanceNumber));
            traceMsg.append(": send ack: ");
            traceMsg.append(eventId);
            traceMsg.append(eventResponseStr);

            log.trace(traceMsg.toString());
        }
        socket.send(packet);
    }

    protected byte[] formatResponsePayload(long eventId, List<EventResponse> responses)
            throws IOException {
        // Clears first so no state from the previous reply carries over.
        responsePayloadFormat.clear();
        responsePayloadFormat.setEventId(eventId);
        responsePayloadFormat.setEventResponses(responses);
        return responsePayloadFormat.getPayload();
    }

    /**
     * Processes events in order and stops after the first response whose isEventResponse is false,
     * which is still included. For example, with three events and the second rejected, two
     * responses are returned and the third event is not processed.
     */
    protected List<EventResponse> handleEvents(long receiveTime, List<Properties> events,
            SocketAddress socketAddress) {
        List<EventResponse> eventResponses = new ArrayList<EventResponse>();
        Iterator<Properties> it = events.iterator();
        EventResponse eventResponse = null;

        while (it.hasNext()
                && (eventResponse == null || eventResponse.isEventResponse())) {
            Properties event = it.next();
            eventResponse = udpServlet.processEvent(socketAddress.toString(), event);
            eventResponses.add(eventResponse);
            if (eventResponse.isVPN()) {
                udpServlet.resetFlags(eventResponse, event);
            }
        }
        return eventResponses;
    }

}
