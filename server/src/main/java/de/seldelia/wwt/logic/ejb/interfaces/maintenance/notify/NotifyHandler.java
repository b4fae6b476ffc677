/*
 * Sends maintenance notifications as XML text messages to a JMS response queue and answers sync
 * queries over the notification history. One shared instance, created by getInstance, opens the
 * queue sender and looks up the notify facade. Event handling, the full stock sync in pushCache
 * and the ranged queries all build their messages through NotifyMessageWrapper and filter each
 * unit through UnitHelper.isSendData. pushCache records the highest history id it has sent in
 * lastSentMessageId, which callers can read or reset. A connection exception listener rebuilds the
 * session and sender by rerunning initializeQueue, and undeploy closes them and drops the shared
 * instance.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify;

import de.seldelia.util.observable.wrapper.NotifyHistoryValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.MessageNotSentException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.UnknownNotifyException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.MaintServerMsg;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.ObjectFactory;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.BeginStockPartWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.EndStockPartWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.NotifyMessageWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Range;
import de.seldelia.wwt.logic.web.data.fastlanereader.TelemetryFastLaneReader;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.FinderException;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.transaction.TransactionRolledbackException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NotifyHandler {
	private static final Log log = LogFactory.getLog(NotifyHandler.class);

	/**
	 * Source of the notify.maxMessageCount and telemetryDataMessage.maxMessageCount limits read
	 * below.
	 */
	private MIConfiguration config = MIConfiguration.getInstance(); 

	/**
	 * Shared instance, created lazily by getInstance and cleared by undeploy; both methods are
	 * synchronized on the class.
	 */
	private static NotifyHandler notifyHandler = null;

	private boolean discardOldMessages = false;

	private boolean synchronizing = false;

	/**
	 * Highest history id from the last stock batch that was actually sent, or -1 until pushCache
	 * sends a batch or a caller sets it.
	 */
	private long lastSentMessageId = -1;

	/**
	 * Set by the constructor's JNDI lookup; it stays null if that lookup fails.
	 */
	private NotifyFacadeLocal notifyFacade;
	private TelemetryFastLaneReader fastLaneTelemetry = new TelemetryFastLaneReader();

	/**
	 * response queue name
	 */
	public static final String QUEUE_NAME = "queue/MaintenanceResponseQueue";

	/** queue connection factory */
	private transient QueueConnectionFactory queueConnectionFactory;
	/**
	 * Owns the session and sender; closing it in shutDownQueue, closeConnection or the listener
	 * ends both of them.
	 */
	private transient QueueConnection queueConnection;

	/** queue sender */
	protected transient QueueSender queueSender;

	/** queue session */
	protected transient QueueSession queueSession;

	/**
	 * Queue setup runs first and its boolean result is ignored, so the instance is built and the
	 * facade lookup runs even when no sender could be created.
	 */
	private NotifyHandler() {
		initializeQueue();
		try {
			Context ctx = new InitialContext();
			notifyFacade = (NotifyFacadeLocal) ctx.lookup("rts/NotifyFacade/local");
		} catch (NamingException e) {
			log.error("runs into", e);
		}
	}

	/**
	 * Synchronized so that concurrent first calls build only one handler and open only one queue
	 * connection.
	 */
	public static synchronized NotifyHandler getInstance() {
		if (notifyHandler == null) {
			notifyHandler = new NotifyHandler();
		}
		return notifyHandler;
	}

	/**
	 * Builds the connection, a non-transacted auto-acknowledge session, the queue and the sender
	 * in that order, and returns whether the sender was created. It overwrites the existing
	 * fields, which is how the exception listener reconnects. A naming or JMS failure before the
	 * sender step closes the connection and returns false.
	 */
	protected boolean initializeQueue() {
		try {
			InitialContext ctx = new InitialContext();
			queueConnectionFactory = (QueueConnectionFactory) ctx
					.lookup("java:/ConnectionFactory");
			queueConnection = queueConnectionFactory
					.createQueueConnection();
			queueSession = queueConnection.createQueueSession(false,
					QueueSession.AUTO_ACKNOWLEDGE);

			Queue queue;
			// The queue is normally bound in JNDI; if it is not, it is created from the session
			// and bound under the same name so that later lookups find it.
			try {
				queue = (Queue) ctx.lookup(QUEUE_NAME);
			} catch (NameNotFoundException ex) {
				log.debug("queue not found, create new");
				queue = queueSession.createQueue(QUEUE_NAME);
				ctx.bind(QUEUE_NAME, queue);
			}

			try {
				// The listener is attached before the sender is created, so a connection failure
				// from here on triggers the retry logic.
				queueConnection.setExceptionListener(new ExceptionListenerImpl());
				queueSender = queueSession.createSender(queue);
				try {
					ctx.close();
				} catch (NamingException ignored) {
					// the sender is ready, a failed close does not matter
				}
				return true;
			} catch (Exception e) {
				log.error("runs into", e);
				try {
					queueConnection.close();
				} catch (JMSException ignored) {
					return false;
				} finally {
					ctx.close();
				}
				return false;
			}
		} catch (NamingException e) {
			log.error("runs into", e);
			closeConnection();
			return false;
		} catch (JMSException e) {
			log.error("runs into", e);
			closeConnection();
			return false;
		}
	}

	/**
	 * Only notifications whose unit has its send flag set are queued; the others are at most
	 * traced. An unknown notify type is dropped silently, while any other failure, including a
	 * send failure, surfaces as MessageNotSentException. A wrapper without a history value is
	 * logged and ignored.
	 */
	public void handleEvent(SerializableEventWrapper wrapper) throws MessageNotSentException {
		log.debug("handle event");
		NotifyHistoryValue notifyHistory = wrapper.getNotifyHistoryValue();
		if(notifyHistory != null){
			boolean sendData = UnitHelper.isSendData(notifyHistory.getUnitId());
			try {
				NotifyMessageWrapper notifyMsgWrapper = new NotifyMessageWrapper(notifyHistory);
				long messageID = notifyHistory.getId();
				if (log.isDebugEnabled()) {
					log.debug("handleEvent() - messageId: " + messageID + " unitId: " + notifyHistory.getUnitId());
				}
				if (sendData) {
					String xml = notifyMsgWrapper.toString();
					log.debug("pushNotify: " + xml);
					sendText(xml);
				} else if (log.isTraceEnabled()) {
					log.trace("status event " + messageID + " not sent: " + notifyMsgWrapper.toString());
				}
			} catch (UnknownNotifyException e) {
				log.debug("don't send unknown notify:" + e.getNotifyMessageID());
			} catch (Exception e) {
				log.error("runs into", e);
				throw new MessageNotSentException();
			}
		} else {
			log.error("notifyCacheValue is null");
		}
	}

	/**
	 * Full stock sync: a begin marker, then the cached entries in batches of at most
	 * notify.maxMessageCount, then an end marker with the id range. Any exception ends the sync
	 * without the end marker and is rethrown as TOWhileSyncException.
	 */
	public void pushCache(long minId) throws TOWhileSyncException {
		try {
			// The first pass over the cache computes the id range of sendable entries. minId is
			// only ever lowered: with minId 50 and sendable ids 40, 60 and 70 the range is 40 to
			// 70, while with minId 10 it stays 10 to 70. maxId starts at 0, so with no sendable
			// entries the end marker's upper bound is 0.
			long maxId = 0;
			Collection<NotifyCache> col = notifyFacade.getAllUnitEventsFromCacheSortedByHistoryId();
			ObjectFactory objFactory = new ObjectFactory();
			Iterator<NotifyCache> it = col.iterator();
			while (it.hasNext()) {
				NotifyCache notifyCacheValue =  it.next();
				Long pk = notifyCacheValue.getHistoryId();
				if (pk != null && pk > 0) { // real id
					boolean sendData = UnitHelper.isSendData(notifyCacheValue.getPk().getUnitId());
					if (sendData) { // if unit owned by customer!
						if (pk < minId) {
							minId = pk;
						}
						if (pk > maxId) {
							maxId = pk;
						}
					}
				}
			}

			Range includedData = new Range(minId, maxId);
			if (log.isDebugEnabled()) {
				log.debug("beginNotifyStock");
			}
			BeginStockPartWrapper beginStockPart = new BeginStockPartWrapper();
			sendText(beginStockPart.toString());

			// send all messages in stock - without notifyHistoryValue==null
			it = col.iterator();
			int maxMessageCount = config.getInt("notify.maxMessageCount");
			while (it.hasNext()) {
				NotifyMessageWrapper notifyMsgWrapper = new NotifyMessageWrapper();
				int count = 0;
				long batchLastId = lastSentMessageId;
				while(count < maxMessageCount && it.hasNext()){
					NotifyCache notifyCacheValue =  it.next();
					Long id = notifyCacheValue.getHistoryId();
					if (id != null && id > 0) { // real id
						NotifyHistory notifyHistoryValue = notifyFacade.getNotifyHistoryValue(id);
						if (notifyHistoryValue != null) {
							boolean sendData = UnitHelper.isSendData(notifyHistoryValue.getUnitId());
							if (sendData) { // if unit owned by customer!
								try {
									NotifyMessageWrapper notifyMessage = new NotifyMessageWrapper(notifyHistoryValue);
									notifyMsgWrapper.add(notifyMessage);
									count++;
									// Recorded when a message is packed and stored once its batch is sent.
									batchLastId = id.longValue();
								} catch (UnknownNotifyException e) {
									log.debug("don't send unknown notify:" + e.getNotifyMessageID());
								}
							}
						}
					} 
				}
				// A batch with nothing packed is not sent and leaves lastSentMessageId unchanged.
				if (!(notifyMsgWrapper.isEmpty())) {
					String xml = notifyMsgWrapper.toString(); 
					if (log.isDebugEnabled()) {
						log.debug("pushNotifyStockPart: " + xml);
					}
					sendText(xml);
					lastSentMessageId = batchLastId;
				}
			}

			// The flag is cleared after the last batch but before the end marker is sent; on an
			// exception it is left as it was.
			setSynchronizing(false);
			if (log.isDebugEnabled()) {
				log.debug("endNotifyStock: " + includedData);
			}
			EndStockPartWrapper endStockPart = new EndStockPartWrapper(includedData.getFrom(), includedData.getUntil());
			sendText(endStockPart.toString());
		} catch (Exception e) {
			log.error("runs into", e);
			// Timeouts are reported with a fixed message and without the cause; other failures
			// keep the cause.
			if (isTimeoutException(e)) {
				throw new TOWhileSyncException("Transaction timed out while synchronization. Synchronization aborted.");
			}
			throw new TOWhileSyncException("Synchronization aborted.", e);
		}
	}

	/**
	 * Check if the given Throwable or any child exception e.g. the cause is a
	 * RuntimException, or a ResourceException, and if it contains a timeout.
	 * 
	 * @param t
	 *            the exception to check
	 * @return true if it is a exception with containing timeout
	 */
	protected boolean isTimeoutException(Throwable t) {
		// The check starts at the cause, so t itself is never tested. Example: a wrapper whose
		// cause is a checked exception, which in turn has a RuntimeException cause saying
		// "timeout", walks two levels and returns true. A RuntimeException cause with any other
		// message ends the search with false.
		Throwable cause = t.getCause();
		if (cause == null) // nested cause
			return false;
		if (cause instanceof ResourceException
				|| cause instanceof RuntimeException
				|| cause instanceof TransactionRolledbackException) {
			log.debug("cause: " + cause.getMessage());
			String message = cause.getMessage();
			if (message != null
					&& (message.contains("Transaction is not active")
					|| message.contains("timeout")))
				return true;
			return false;
		} else // keep searching
		{
			return isTimeoutException(cause);
		}

	}
	
	/**
	 * A non-timeout failure returns -1 instead of throwing, so callers then see -1 as the maximum
	 * id.
	 */
	public long getMaxHistoryId() throws TOWhileSyncException {
		try {
			log.debug("try getMaxHistoryId...");
			return notifyFacade.findNotifyHistoryMaxHistoryId();
		} catch (Exception e) {
			if (isTimeoutException(e)) {
				throw new TOWhileSyncException("Transaction timed out while syncronize.Syncronize aborded.");
			}
			log.error("getMaxHistoryId runs into", e);
			return -1;
		}
	}

	public NotifyHistory getNotifyHistory(long id) throws TOWhileSyncException {
		return notifyFacade.findByPrimaryKey(id);
	}

	public NotifyMessageWrapper getStockPart(long from, long until) throws TOWhileSyncException {
		if (log.isDebugEnabled()) {
			log.debug("getNotifyStockPart from " + from + " until " + until);
		}
		long maxHistoryId = getMaxHistoryId();
		NotifyMessageWrapper notifyMsgWrapper = new NotifyMessageWrapper();
		int maxMessageCount = config.getInt("notify.maxMessageCount"); 
		// The requested range is cut to at most maxMessageCount ids past from, then to the highest
		// stored id. Example: from 100, until 500, a limit of 200 and a max id of 250 give until
		// 300, then 250.
		if (until > from + maxMessageCount) {
			until = from + maxMessageCount ; 
		}
		if (until > maxHistoryId) {
			until = maxHistoryId ;
		}
		List<NotificationDTO> list = fastLaneTelemetry.getNotifyHistory(from, until); 
		Iterator<NotificationDTO> it = list.iterator();
		while (it.hasNext()){
			NotificationDTO notificationDTO = it.next();
			if (notificationDTO != null)
				try {
					boolean sendData = UnitHelper.isSendData(notificationDTO.getUnitId());
					if (sendData) {
						NotifyMessageWrapper notifyMessage = new NotifyMessageWrapper(notificationDTO);
						notifyMsgWrapper.add(notifyMessage);
					}
				} catch (UnknownNotifyException e) {
					log.debug("don't send unknown notify:" + e.getNotifyMessageID());
				} catch (Exception e) {
					log.error("runs into", e);
					if (isTimeoutException(e)) {
						throw new TOWhileSyncException("Transaction timed out while syncronize.Syncronize aborded.");
					}
					log.error("runs into", e);
				}
		}
		// An empty result reports -1 for both bounds. Otherwise the clamped range is reported,
		// even if some ids in it were filtered out.
		if (notifyMsgWrapper.isEmpty()) {
			notifyMsgWrapper.setFrom(-1);
			notifyMsgWrapper.setUntil(-1);
		} else {
			notifyMsgWrapper.setFrom(from);
			notifyMsgWrapper.setUntil(until);
		}

		return notifyMsgWrapper;
	}
	
	/**
	 * Throws TooMuchDataException when the unit's history in the time window exceeds
	 * telemetryDataMessage.maxMessageCount; the count is taken before the send-flag filter.
	 * Messages are appended straight to the root element's notify list. A FinderException from the
	 * unit name or history lookup is logged, and an empty wrapper is returned.
	 */
	public NotifyMessageWrapper getNotifiesForUnit(String unitName, MITimestamp startTime, MITimestamp endTime) throws TOWhileSyncException, TooMuchDataException {
		if (log.isDebugEnabled()) {
			log.debug("getNotifiesForUnit for unit " + unitName + " from " + startTime.getTimestamp() + " until " + endTime.getTimestamp());
		}
		NotifyMessageWrapper notifyMsgWrapper = new NotifyMessageWrapper();
		MaintServerMsg serverMsg = notifyMsgWrapper.getRoot();
		try {
			long unitId = UnitHelper.getUnitId(unitName);
			log.debug("unitId: " + unitId);
			Collection<NotifyHistory> notifyHistoryCol = notifyFacade.findByUnitIdSorted(unitId, startTime.getTimestamp(), endTime.getTimestamp(), true);
			int size = notifyHistoryCol.size();
			log.debug("notifyHistoryCol.size: " + size);
			int maxMessageCount = config.getInt("telemetryDataMessage.maxMessageCount"); 
			if (size > maxMessageCount) {
				throw new TooMuchDataException(); 
			}
			Iterator<NotifyHistory> it = notifyHistoryCol.iterator();
			while (it.hasNext()){
				NotifyHistory notifyHistory = it.next();
				if (notifyHistory != null)
					try {
						if (notifyHistory != null) {
							boolean sendData = UnitHelper.isSendData(notifyHistory.getUnitId());
							if (sendData) {
								MaintServerMsg.NotifyMessage notifyMessage = MessageHelper.createNotifyMessage(notifyHistory);
								List<MaintServerMsg.NotifyMessage> notifyMessageList = serverMsg.getNotifyMessage();
								notifyMessageList.add(notifyMessage);
							}
						}
					} catch (Exception e) {
						log.error("runs into", e);
						if (isTimeoutException(e)) {
							throw new TOWhileSyncException("Transaction timed out while synchronization. Synchronization aborted.");
						}
						log.error("runs into", e);
					}
			}
		} catch (FinderException e) {
			log.error("runs into",e);
		}
		return notifyMsgWrapper;
	}

	/**
	 * Variant for callers that do not handle JMSException: failures are only logged, so the caller
	 * cannot tell whether the text was queued.
	 */
	public void sendTextMessage(String text) {
		try {
			sendText(text);
		} catch (JMSException e) {
			log.error("runs into", e);
		}
	}

	/**
	 * Relies on the queueSession and queueSender set by the latest successful initializeQueue.
	 */
	private void sendText(String text) throws JMSException {
		log.debug("send message to out queue: " + text);
		Message msg = queueSession.createTextMessage(text);
		queueSender.send(msg);
	}

	/**
	 * Used on setup failure; errors while closing are swallowed because the caller is already
	 * returning false.
	 */
	private void closeConnection() {
		if (queueConnection != null) {
			try {
				queueConnection.close();
			} catch (JMSException ignored) {
				// nothing more to do
			}
		}
	}

	public boolean isDiscardOldMessages() {
		return discardOldMessages;
	}

	public void setDiscardOldMessages(boolean discardOldMessages) {
		this.discardOldMessages = discardOldMessages;
	}

	public boolean isSynchronizing() {
		return synchronizing;
	}

	public void setSynchronizing(boolean synchronizing) {
		this.synchronizing = synchronizing;
	}

	public long getLastSentMessageId() {
		return lastSentMessageId;
	}

	public void setLastSentMessageId(long lastSentMessageId) {
		this.lastSentMessageId = lastSentMessageId;
	}

	/**
	 * Closes the queue and clears the instance, so the next getInstance call builds a fresh
	 * handler with a new connection and a new facade lookup.
	 */
	public static synchronized void undeploy() {
		if (notifyHandler != null) {
			notifyHandler.shutDownQueue();
			notifyHandler = null;
		}
	}

	/**
	 * The sender and the connection are closed in separate try blocks, so a failure closing the
	 * sender still lets the connection close. The listener is detached before the connection is
	 * closed.
	 */
	public void shutDownQueue() {
		try {
			if (queueSender != null) {
				queueSender.close();
			}
		} catch (JMSException e) {
			log.error("runs into", e);
		}
		try {
			if (queueConnection != null) {
				queueConnection.setExceptionListener(null);
				queueConnection.close();
			}
		} catch (JMSException e) {
			log.error("runs into", e);
		}
	}

	/**
	 * On a connection error it closes the current connection and reruns initializeQueue up to
	 * NUM_RETRIES times, back to back, stopping at the first success. Each successful run
	 * registers a new listener on the new connection. After three failures it only logs an error
	 * and makes no further attempts.
	 */
	private class ExceptionListenerImpl implements ExceptionListener {
		public static final int NUM_RETRIES = 3;

		public void onException(JMSException e) {
			for (int i = 0; i < NUM_RETRIES; i++) {
				log.warn("Connection has problems, trying to re-create it, attempt "
						+ (i + 1) + " ...");

				try {
					queueConnection.close();
				} catch (Exception e2) {
					// ignore
				}

				boolean setupOK = initializeQueue();

				if (setupOK) {
					log.info("Connection re-established");
					return;
				}

				// else try again
				log.warn("Re-creating connection failed, retrying ...");
			}

			// finally give up!
			log.error("Cannot re-establish connection, giving up ...");
		}
	}
	
}
