package de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.UnknownNotifyException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.MaintServerMsg;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.ObjectFactory;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.UnitHelper;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The MessageHelper helps transform messages to {@link MaintServerMsg}.
 *
 */
public class MessageHelper { 

	private static final Log log = LogFactory.getLog(MessageHelper.class);	
	
	/**
	 * Read once at class load and shared by all static methods.
	 */
	private static MIConfiguration config = MIConfiguration.getInstance();
	
	/**
	 * Here a Java object is deserialized from the JMS message.
	 * 
	 * @param msg the received Jms Message (a Jms Object Message with serializable object included)
	 * @return some fields that describe the event producer data from a deserialized java object
	 */
	public static SerializableEventWrapper getSerializableEventWrapper(Message msg) {
		
		// Returns null only when getObject() throws JMSException. A message that is not an
		// ObjectMessage, or that carries another type, throws ClassCastException instead.
		try {
			Object object = ((ObjectMessage) msg).getObject();
			SerializableEventWrapper wrapper = (SerializableEventWrapper) object;
			
			return wrapper;
		} catch (final JMSException e) {
			log.error("runs into", e);
		}
		
		return null;
	}
	
	/**
	 * Get message id of given JMS message (if it is a NotifyHistory message, else return 0).
	 *
	 * @param msg a JMS message
	 * @return message id
	 */
	public static long getMessageId(final Message msg) {
		SerializableEventWrapper wrapper = getSerializableEventWrapper(msg);
		
		// Any other event type yields 0.
		if (wrapper != null && wrapper.get_typeOfEvent().equals("InfomanNotifyMessages")) {
			return wrapper.get_notifyHistoryId();
		}
		
		return 0;
	}
	
	/**
	 * Checks, if the data of the unit of the given NotifyHistory message has to be sent.
	 *
	 * @param msg a JMS message
	 * @return the information, if the appropriate data has to be sent
	 */
	public static boolean isSendData(Message msg) {
		SerializableEventWrapper wrapper = getSerializableEventWrapper(msg);
		
		if (wrapper != null && wrapper.get_typeOfEvent().equals("InfomanNotifyMessages")) {
			// For notify events the history value must be a NotifyHistory, otherwise the cast
			// throws.
			NotifyHistory stateHistory = (NotifyHistory) wrapper.get_historyValue();
			return UnitHelper.isSendData(stateHistory.getUnitId());
			
		} else {
			log.error("the message contains an invalid event type");
		}
		
		return false;
	}
	
	
	/**
	 * Creates a NotifyMessage with information from NotifyHistory and NotifyDescription
	 * 
	 * @param notifyHistory the cached values
	 * @return populated NotifyMessage
	 * @throws UnknownNotifyException in case of problems creating the notify message
	 */
	public static MaintServerMsg.NotifyMessage createNotifyMessage(final NotifyHistory notifyHistory) throws UnknownNotifyException {
		long historyId = notifyHistory.getId();
		long notifyTypeId = notifyHistory.getMessageId();
		MITimestamp timestamp = new MITimestamp(notifyHistory.getReceiveTime());
		String remark = notifyHistory.getRemark();
		long unitId = notifyHistory.getUnitId();

		return createNotifyMessage(historyId, unitId, notifyTypeId, timestamp, remark);
	}
	
	
	/**
	 * Creates a NotifyMessage with information from a NotificationDTO and NotifyDescription
	 * 
	 * @param notificationDTO the notification to convert
	 * @return populated NotifyMessage
	 * @throws UnknownNotifyException in case of problems creating the notify message
	 */
	public static MaintServerMsg.NotifyMessage createNotifyMessage(final NotificationDTO notificationDTO) throws UnknownNotifyException {
		long historyId = notificationDTO.getId();
		long notifyTypeId = notificationDTO.getMessageId();
		MITimestamp timestamp = new MITimestamp(notificationDTO.getReceiveTime());
		String remark = notificationDTO.getRemark();
		long unitId = notificationDTO.getUnitId();

		return createNotifyMessage(historyId, unitId, notifyTypeId, timestamp, remark);
	}
	
	/**
	 * Creates a NotifyMessage with information from NotifyHistory and NotifyDescription
	 * 
	 * @param historyId of cached notify
	 * @param unitId id of the unit
	 * @param notifyTypeId id to look up the notification text
	 * @param timestamp the time when NotifyHistory was received
	 * @param remark the infotext to sort that stuff out a little more
	 * @return populated NotifyMessage
	 * @throws UnknownNotifyException if the notify type id is not configured to be sent
	 */
	private static MaintServerMsg.NotifyMessage createNotifyMessage(long historyId, 
			long unitId, long notifyTypeId, MITimestamp timestamp, String remark) throws UnknownNotifyException {
		String customerUnitId = UnitHelper.getCustomerUnitId(unitId);
		String unitName = UnitHelper.getUnitName(unitId);
		
		// Lookup NotifyDescription
		NotifyFacadeLocal notifyFacade = null;
		// A failed lookup is only logged. The message is still built, but without a notification
		// text.
		Context ctx = null;
		try {
			ctx = new InitialContext();
			notifyFacade = (NotifyFacadeLocal) ctx.lookup("rts/NotifyFacade/local");
		} catch (final NamingException e) {
			log.error("runs into", e);
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (final NamingException e) {
					log.error("runs into", e);
				}
			}
		}
		
		ObjectFactory objFactory = new ObjectFactory();
		MaintServerMsg.NotifyMessage notifyMessage = objFactory.createMaintServerMsgNotifyMessage();
		
		// Populate NotifyMessage
		notifyMessage.setMessageID(historyId);		
		notifyMessage.setCustomerID(customerUnitId);
		notifyMessage.setSeldeliaID(unitId);
		notifyMessage.setUnitName(unitName);
		
		MaintServerMsg.NotifyMessage.NotifyField notifyField = objFactory.createMaintServerMsgNotifyMessageNotifyField();
		notifyField.setTimestamp(timestamp.toString());
		notifyField.setRemark(remark);
		
		// The notify type id is checked against notify.messageIdList. Filtered ids throw even
		// though the fields above are already filled.
		if ( sendNotifyWithId(notifyTypeId)) {
			
			if ( notifyFacade != null ) {
				String notificationText = notifyFacade.getNotificationTextById(notifyTypeId);
				if ( notificationText != null ) {
					notifyField.setNotificationText(notificationText);
				} else {
					// Fallback text is the configured unknown text, a space and the id, for
					// example "<notify.unknown.text> 17".
					notifyField.setNotificationText(config.getString("notify.unknown.text") + " " + notifyTypeId);
				}
			}
			
			notifyMessage.setNotifyField(notifyField);
			
			return notifyMessage;
			
		} else {
		
			throw new UnknownNotifyException(notifyTypeId);
		}
	}
	
	/**
	 * " -1" means disable all.
	 * " 0" means send all.
	 * Otherwise only the listed ids are sent, e.g. " 2, 3" means send 2 & 3.
	 * 
	 * @param id of the NotifyMessage
	 * @return if this id should be sent or not
	 */
	private static boolean sendNotifyWithId(long id) {
		
		// -1 and 0 are special only as the sole entry. A list [0, 5] matches only ids 0 and 5, and
		// an empty list sends nothing.
		long[] ids = config.getLongArray("notify.messageIdList");
		
		if (ids.length == 1) {
			if (ids[0] == -1) {
				return false;
			} else if (ids[0] == 0) {
				return true;
			}
		}
		
		for (long l : ids) {
			if (l == id) {			
				return true;
			}
		}
		
		return false;		
	}

}
