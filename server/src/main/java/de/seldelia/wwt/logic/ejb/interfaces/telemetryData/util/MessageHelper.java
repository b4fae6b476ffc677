package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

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
			// Only JMSException is caught; a message that is not an ObjectMessage, or a payload of
			// another type, throws ClassCastException instead of returning null.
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
	 * Get the id of the history entry carried by the event (geo history, state history or notify message)
	 * 
	 * @param obj
	 * @return id of the history in the event, 0 if there is none
	 */
	public static long getMessageId(SerializableEventWrapper obj) {
		if (obj == null)
			return 0;
		// get_typeOfEvent() must not be null, since equals is called on it. Each event type reads
		// the id from its own cache value.
		if (obj.get_typeOfEvent().equals("GeoStructHistoryAndCache")) {
			return obj.getGdataCacheValue().getHistoryId();
		} else if (obj.get_typeOfEvent().equals("StateEventHistoryAndCache")) {
			return obj.getStateCacheValue().getHistoryId();
		} else if (obj.get_typeOfEvent().equals("InfomanNotifyMessages")) {
			return obj.getNotifyCacheValue().getHistoryId();
		} else
			return 0;
	}

	/**
	 * Returns true if the data of the unit the message belongs to should be sent
	 * 
	 * @param obj
	 * @return false for a null message or an unknown event type
	 */
	public static boolean isSendData(SerializableEventWrapper obj) {
		if (obj == null)
			return false;
		if (obj.get_typeOfEvent().equals("GeoStructHistoryAndCache")) {
			return UnitHelper.isSendData(obj.getGdataCacheValue().getUnitId());
		} else if (obj.get_typeOfEvent().equals("StateEventHistoryAndCache")) {
			return UnitHelper.isSendData(obj.getStateCacheValue().getUnitId());
		} else if (obj.get_typeOfEvent().equals("InfomanNotifyMessages")) {
			return UnitHelper.isSendData(obj.getNotifyCacheValue().getUnitId());
		} else
			log.error("the message contains an invalid event type");
		return false;
	}

}
