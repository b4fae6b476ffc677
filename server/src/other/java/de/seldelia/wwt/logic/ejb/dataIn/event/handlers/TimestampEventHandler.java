package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Check timestamp of event. Events without timestamp get the receive time; events too far in the
 * future get the receive time as timestamp and are added as marked events to the table ScanmanMsgHistory
 */
public class TimestampEventHandler implements IEventHandler
{
	// class variables
    /** log facility */
    private static final Log log = LogFactory.getLog(TimestampEventHandler.class);

	// instance variables
    
    /** fix timestamps of events which are too far in the future */
    private boolean eventTimestampFix;
    /** maximal number of ms an event may be in the future */
    private long eventTimestampFixMaxFuture;
	
	/** local interface reference to Configuration EJB */
	private ConfigurationLocal configuration;
	
	// ==================================================================================================
	// public methods

	/**
	 * proceed event information
	 * 
	 * @param event properties of the JMS event object
	 * @param eventResponse to add logging information <b>INOUT</b><br>
	 *                 may be null when not requested from sender
	 * @param eventInfo set of basic information from scanman event type and event time <b>IN</b>
	 * @param eventWrappers reference to process wide wrapper list <b>INOUT</b>
     * @return values SUCCESS, IGNORE or ERROR depending on the results of the operation
	 * @see de.seldelia.eventbase.EventResponse
	 */
	@Override
	public EventResult handleEvent(Properties event,
			                       EventResponse eventResponse,
			                       EventInfo eventInfo,
			                       ArrayList<SerializableEventWrapper> eventWrappers) 
	{
        // The event is changed in place, so later handlers see the filled-in "t". Because "t" is
        // set here, isInsideTimeframe always finds a timestamp.
        if( ! event.containsKey("t")) {
            if(log.isDebugEnabled()) {
                log.debug("handleEvent() add timestamp for timeless (simulated) events");
            }
            event.setProperty("t", Long.toString(eventInfo.receiveTime));
        }

        if( ! isInsideTimeframe(event, eventInfo)) {
			this.fixTimestamp(event, eventInfo, eventWrappers);
			
			if(log.isTraceEnabled()) {
				log.trace("handleEvent() timestamp fixed. event: " + event);
			}
		}
		return EventResult.SUCCESS;
	}

	@Override
	public void initialize() {
        try {
            InitialContext context = new InitialContext();
            this.configuration = (ConfigurationLocal)context.lookup("rts/Configuration/local");
        } catch (NamingException e) {
            // A lookup failure is only logged. The configuration stays null, the next call throws,
            // and the catch below then disables timestamp fixing.
            log.error("Runs into ", e);
        }
        try {
            this.eventTimestampFix = Boolean.parseBoolean(this.configuration.getParameter("events.timestamp.fix"));
            if(this.eventTimestampFix) {
                // The maximum future offset, in milliseconds, is read only when fixing is enabled.
                this.eventTimestampFixMaxFuture = Long.parseLong(this.configuration.getParameter("events.timestamp.fix.maxFuture"));
            }
        } catch (Exception ex) {
            this.eventTimestampFix = false;
            log.error("runs into", ex);
        }
	}

    /**
     * check event timestamp if time is inside the defined time frame.
     * 
     * @param event received JMS event
     * @param eventInfo basic information from scanman event type and event time <b>IN</b>
     * @return true if event is inside timeframe, else false
     */
    protected boolean isInsideTimeframe(final Properties event, EventInfo eventInfo) 
    {
        if(this.eventTimestampFix) {
            // check timestamp ...
            String timstampString = event.getProperty("t");
            if (timstampString == null) {
                if(log.isWarnEnabled()) {
                    log.warn("isInsideTimeframe() cannot check timeframe. Event has no timeframe: " + event);
                }
                // timestamp missing ... normally unreachable code
                return true;
            }
            try {
                long timestamp = Long.parseLong(timstampString);

                // Only timestamps in the future are limited; any past timestamp passes. With
                // maxFuture 60000 and receive time 1000000, a timestamp of 1060000 gives a
                // difference of 60000, which is not below the limit, so it gets fixed.
                long timeDiff = timestamp - eventInfo.receiveTime;
                return timeDiff < this.eventTimestampFixMaxFuture;
            } catch (NumberFormatException ex) {
                if(log.isErrorEnabled()) {
                    log.error("isInsideTimeframe() timestamp is not a number" + event, ex);
                }
            }
            // An unparseable timestamp is treated as inside the timeframe and left unchanged.
            return true;
        }
        return true;
    }
	
    /**
     * fix timestamp event ... replace timestamp in event but keep previous timestamp in oldTimestamp property
     * 
     * @param event received JMS event
     * @param eventInfo basic information from scanman event type and event time <b>IN</b>
     * @param eventWrappers reference to process wide wrapper list <b>INOUT</b>
     */
    protected void fixTimestamp(final Properties event, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {
        // The original timestamp is copied to oldTimestamp before "t" is overwritten; reversing
        // the two lines would lose it.
        event.setProperty("oldTimestamp", event.getProperty("t"));
        event.setProperty("t", Long.toString(eventInfo.receiveTime));

        // add the original event as an administrative event
        ScanmanMsgHistory scanmanMsgHistory = new ScanmanMsgHistory();
        // An event with no unit ids is stored without a unit id; otherwise only the first unit is
        // recorded.
        if(eventInfo.unitIds.length > 0) {
            scanmanMsgHistory.setUnitId(eventInfo.unitIds[0]);
        }
        scanmanMsgHistory.setCreateTime(eventInfo.receiveTime);
        scanmanMsgHistory.setType(70);
        // The stored message is the event after the rewrite, so it contains both oldTimestamp and
        // the replaced "t".
        scanmanMsgHistory.setMessage(event.toString());
        // A new InfomanMessageEventHandler is created and initialized for each fixed event.
        InfomanMessageEventHandler imeh = new InfomanMessageEventHandler();
        imeh.initialize();
        imeh.persistEvent(scanmanMsgHistory, eventWrappers);
    }
}
