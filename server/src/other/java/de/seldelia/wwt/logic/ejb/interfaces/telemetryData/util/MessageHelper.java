/*
 * Reads JMS object messages that carry a SerializableEventWrapper and branches on the wrapper's
 * event-type string to answer two questions. getMessageId returns the history id behind the event,
 * and isSendData asks UnitHelper whether the event's unit should be sent. Both first unwrap the
 * message through getSerializableEventWrapper. Three event types are recognised: geo, state and
 * notify.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for the telemetry data Interface
 */
public class MessageHelper {
    private static final Log log = LogFactory.getLog(MessageHelper.class);

    /**
     * Extract the SerializableEventWrapper from the given JMS Message
     *
     * @param msg the JMS Message
     * @return the SerializableObject or null if an error occur
     */
    public static SerializableEventWrapper getSerializableEventWrapper(Message msg) {
        try {
            // Only JMSException is caught and turned into null. A message that is not an
            // ObjectMessage, or a payload of another type, fails these casts instead.
            ObjectMessage objMsg = (ObjectMessage) msg;
            Object object = objMsg.getObject();
            SerializableEventWrapper wrapper = (SerializableEventWrapper) object;
            return wrapper;
        } catch (JMSException e) {
            log.error("runs into", e);
            return null;
        }
    }

    /**
     * Get the ID of the given message
     *
     * @param msg the JMS message
     * @return the ID of the message or 0 if an error occur
     */
    public static long getMessageId(Message msg) {
        SerializableEventWrapper wrapper = getSerializableEventWrapper(msg);
        if (wrapper == null) {
            return 0l;
        }

        Object history = wrapper.get_historyValue();
        Object cache = wrapper.get_cacheValue();

        // For geo events the id comes from the cache object's history id; for state and notify
        // events it is the history object's own id.
        if (wrapper.get_typeOfEvent().equals("GeoStructHistoryAndCache")
                && cache != null && cache instanceof GdataCache) {
            return ((GdataCache) cache).getHistoryId();
        } else if (wrapper.get_typeOfEvent().equals("StateEventHistoryAndCache")
                && history != null && history instanceof StateHistory) {
            return ((StateHistory) history).getId();
        } else if (wrapper.get_typeOfEvent().equals("InfomanNotifyMessages")
                && history != null && history instanceof NotifyHistory) {
            return ((NotifyHistory) history).getId();
        }

        // An unknown event type, or an object of the wrong class, yields 0, the same value as an
        // unreadable message.
        return 0l;
    }

    public static boolean isSendData(Message msg) {
        SerializableEventWrapper wrapper = getSerializableEventWrapper(msg);

        // Geo and state events take the unit from the cache value (state through its key object),
        // while notify events take it from the history value.
        if (wrapper.get_typeOfEvent().equals("GeoStructHistoryAndCache")) {
            GdataCache geo = (GdataCache) wrapper.get_cacheValue();

            return UnitHelper.isSendData(geo.getUnitId());
        } else if (wrapper.get_typeOfEvent().equals("StateEventHistoryAndCache")) {
            StateCache stateCache = (StateCache) wrapper.get_cacheValue();
            return UnitHelper.isSendData(stateCache.getPk().getUnitId());
        } else if (wrapper.get_typeOfEvent().equals("InfomanNotifyMessages")) {
            NotifyHistory stateHistory = (NotifyHistory) wrapper.get_historyValue();
            return UnitHelper.isSendData(stateHistory.getUnitId());
        } else {
            // Unrecognised event types are logged and fall through to false, so they are treated
            // as not to send.
            log.error("the message contains an invalid event type");
        }

        return false;
    }
}
