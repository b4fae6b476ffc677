/*
 * Normalizes the "t" timestamp of an incoming event before later handlers read it. handleEvent
 * first fills a missing timestamp with the receive time, then asks isInsideTimeframe whether the
 * value lies in the configured window around the receive time. If not, fixTimestamp keeps the old
 * value under "oldTimestamp", overwrites "t" with the receive time and stores the event text as a
 * type 70 message history entry for the first unit through an InfomanMessageEventHandler.
 * initialize must run first, since it loads the enable flag and both window sizes from
 * configuration. handleEvent returns SUCCESS in every case.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Fix the timestamp of event if necessary
 */
public class TimestampEventHandler implements IEventHandler {

    /** Logger. */
    private static final Log log = LogFactory.getLog(TimestampEventHandler.class);
    /**
     * When false, isInsideTimeframe accepts every event and no timestamp is replaced.
     */
    protected boolean eventTimestampFix;
    /**
     * Exclusive upper bound on how far the timestamp may lie after the receive time, in the same
     * unit as both values.
     */
    protected long eventTimestampFixMaxFuture;
    /**
     * Exclusive upper bound on how far the timestamp may lie before the receive time.
     */
    protected long eventTimestampFixMaxPast;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public EventResult handleEvent(Properties event, EventResponse eventResponse,
                                                     EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {

        // allow timestamp-less events
        if (!event.containsKey("t")) {
            if (log.isDebugEnabled()) {
                log.debug("handleEvent() add timestamp for timeless (simulated) events");
            }
            // The filled-in value gives a timeDiff of zero, so such an event is not later treated
            // as out of frame unless both windows are zero.
            event.setProperty("t", Long.toString(eventInfo.receiveTime));
        }

        if (!isInsideTimeframe(event, eventInfo)) {
            fixTimestamp(event, eventInfo, eventWrappers);
            if (log.isTraceEnabled()) {
                log.trace("handleEvent() timestamp fixed. event: " + event);
            }
        }

        return EventResult.SUCCESS;
    }

    /**
     * @param event
     *            event
     * @param eventInfo
     *            processing information such as states and attributes of dependent units, to reduce calls to EJB facades
     * @return false when the timestamp is outside the accepted time frame.
     */
    protected boolean isInsideTimeframe(Properties event, EventInfo eventInfo) {
        if (eventTimestampFix) {
            String timestampString = event.getProperty("t");
            
            if (timestampString != null) {
                try {
                    long timestamp = Long.parseLong(timestampString);
                    
                    // Example: with receiveTime 10000, maxFuture 1000 and maxPast 5000, a
                    // timestamp of 10500 (diff 500) passes the first test, 12000 (diff 2000) is
                    // rejected below, and 7000 (diff -3000, abs 3000) passes the past window.
                    long timeDiff = timestamp - eventInfo.receiveTime;
                    
                    // accept events from future in specific time window
                    if (timeDiff >= 0L && timeDiff < eventTimestampFixMaxFuture) {
                        return true;
                    }
                    
                    if (timeDiff > 0L) {
                        // too far in the future
                        return false;
                    }
                    
                    // accept old events in specific time window
                    if (Math.abs(timeDiff) < eventTimestampFixMaxPast) {
                      return true;
                    }
                    
                    return false;
                }
                catch (NumberFormatException ex) {
                    if (log.isErrorEnabled()) {
                        log.error("isInsideTimeframe() timestamp is not a number" + event, ex);
                    }
                }
            }
            else if (log.isWarnEnabled()) {
                log.warn("isInsideTimeframe() cannot check timeframe. Event has no timeframe: " + event);
            }
        }

        return true;
    }

    protected void fixTimestamp(Properties event, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {
        // The original value must be copied before "t" is overwritten on the next line, or it
        // would be lost.
        event.setProperty("oldTimestamp", event.getProperty("t"));
        event.setProperty("t", Long.toString(eventInfo.receiveTime));
        // With no unit ids the timestamp is still replaced, but no history entry is written.
        if (eventInfo.unitIds.length > 0) {
            ScanmanMsgHistory scanmanMsgHistory = new ScanmanMsgHistory();
            scanmanMsgHistory.setUnitId(eventInfo.unitIds[0]);
            scanmanMsgHistory.setCreateTime(eventInfo.receiveTime);
            scanmanMsgHistory.setType(70);
            scanmanMsgHistory.setMessage(event.toString());
            
            InfomanMessageEventHandler imeh = new InfomanMessageEventHandler();
            imeh.initialize();
            imeh.persistEvent(scanmanMsgHistory, eventWrappers);
        }
    }

    @Override
    public void initialize() {
        ConfigurationLocal configuration;
        try {
            InitialContext context = new InitialContext();
            configuration = (ConfigurationLocal) context.lookup("rts/Configuration/local");
        }
        catch (NamingException e) {
            throw new EJBException("EJB reference problem", e);
        }
        
        // If either window parameter is missing or not a number, the catch turns the whole check
        // off rather than running with a zero window.
        try {
            this.eventTimestampFix = Boolean.parseBoolean(configuration
                    .getParameter("events.timestamp.fix"));
            if (eventTimestampFix) {
                eventTimestampFixMaxFuture = Long.parseLong(configuration
                        .getParameter("events.timestamp.fix.maxFuture"));
                eventTimestampFixMaxPast = Long.parseLong(configuration
                        .getParameter("events.timestamp.fix.maxPast"));
            }
        } catch (Exception ex) {
            eventTimestampFix = false;
            log.error("runs into", ex);
        }
    }
}
