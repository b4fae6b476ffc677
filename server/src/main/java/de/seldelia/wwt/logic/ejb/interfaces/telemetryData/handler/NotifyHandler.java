package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.handler;

import de.seldelia.util.observable.wrapper.NotifyHistoryValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.MessageNotSentException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.UnknownNotifyException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Range;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.UnitHelper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.BeginStockPart;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.EndStockPart;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.TelemetryDataMessage;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.TelemetryDataMessages;
import de.seldelia.wwt.logic.web.data.fastlanereader.TelemetryFastLaneReader;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is responsible for forwarding new notify events to the external
 * system. This is a push to and not a pull from!
 * 
 */
public class NotifyHandler extends AbstractHandler {
	/** commons logging */
	private static final Log log = LogFactory.getLog(NotifyHandler.class);

	/** interface configuration */
	private TDIConfiguration config = TDIConfiguration.getInstance();

	/** singleton of notify handler */
	private static NotifyHandler notifyHandler = null;

	/** singleton class variables */
	private boolean discardOldMessages = false;
	private boolean synchronizing = false;
	/**
	 * Starts at -1; pushCache() sets it to the id of each message it adds.
	 */
	private long lastSentMessageId = -1;
	private NotifyFacadeLocal notifyFacade;

	/** fast lane reader for telemetry queries */
	private TelemetryFastLaneReader fastLaneTelemetry = new TelemetryFastLaneReader();

	/**
	 * private constructor, use getInstance()
	 */
	private NotifyHandler() {
		// lookup bean
		try {
			// If the lookup fails, the error is only logged and notifyFacade stays null.
			Context ctx = new InitialContext();
			notifyFacade = (NotifyFacadeLocal) ctx.lookup("rts/NotifyFacade/local");
		} catch (NamingException e) {
			log.error("runs into", e);
		}
	}

	/**
	 * ONLY WAY TO CREATE A NOTIFY HANDLER
	 * 
	 * singleton
	 * 
	 * @return
	 */
	public static synchronized NotifyHandler getInstance() {
		// Created on the first call; undeploy() resets it.
		if (notifyHandler == null) {
			notifyHandler = new NotifyHandler();
		}
		return notifyHandler;
	}

	/**
	 * HANDLE A SINGLE NOTIFY EVENT
	 * 
	 * This method takes a notify history event and uses parent class
	 * functionalities to push the notify event/status to the external system
	 * 
	 * @throws MessageNotSentException
	 */
	@Override
	public void handleEvent(final SerializableEventWrapper wrapper) throws MessageNotSentException {
		log.debug("handle event");
		NotifyHistoryValue notifyHistory = null;
		// get notify history, if unit is not excluded from sending (NotifyEventHandler sends a NotifyHistoryValue)
		if (wrapper.getNotifyHistoryValue() != null) {
			notifyHistory = wrapper.getNotifyHistoryValue();
		}
		if (notifyHistory != null) {
			// check if units of user ARE to be sent
			boolean sendData = UnitHelper.isSendData(notifyHistory.getUnitId());
			if (sendData) {
				try {
					// create xml message
					TelemetryDataMessage xmlMsg = new TelemetryDataMessage(notifyHistory);

					long messageID = notifyHistory.getId();

					if (log.isDebugEnabled()) {
						log.debug("handleEvent() - messageId: " + messageID + " unitId: "
								+ notifyHistory.getUnitId());
					}
					// send message to endpoint
					sendText(xmlMsg.toString());
				} catch (UnknownNotifyException e) {
					// Unknown notifies are dropped quietly. This catch must stay ahead of the
					// general one, which turns every other failure into MessageNotSentException.
					log.debug("don't send unknown notify:" + e.getNotifyMessageID());
				} catch (Exception e) {
					log.error("runs into", e);
					throw new MessageNotSentException();
				}
			} else {
				if (log.isTraceEnabled()) {
					log.trace("status event " + notifyHistory.getId() + " not sent for unit: "
							+ notifyHistory.getUnitId());
				}
			}
		} else {
			log.error("notifyHistoryValue is null");
		}
	}

	/**
	 * pushes current cache via JMS
	 * 
	 * @param minId
	 * @throws TOWhileSyncException
	 */
	public void pushCache(long minId) throws TOWhileSyncException {
		try {

			// get entire cache table
			Collection<NotifyCache> col = notifyFacade.getAllUnitEventsFromCacheSortedByHistoryId();

			// determine the range of history ids to be sent
			Iterator<NotifyCache> it = col.iterator();
			// First pass widens the range over sendable entries with a positive history id. minId
			// can only go down from the caller's value, and maxId starts at 0. Example: minId 1000
			// with sendable ids 40 and 75 gives 40..75; with none sendable the range is minId..0.
			long maxId = 0;
			while (it.hasNext()) {
				NotifyCache notifyCacheValue = it.next();
				// skip if id is null
				Long pk = notifyCacheValue.getHistoryId();
				if (pk != null && pk > 0) {
					boolean sendData = UnitHelper.isSendData(notifyCacheValue.getPk().getUnitId());
					if (sendData) {
						if (pk < minId) {
							minId = pk;
						}
						if (pk > maxId) {
							maxId = pk;
						}
					}
				}
			}

			// The range reported in the end part comes from this pass, so entries skipped later,
			// such as unknown notifies, still fall inside it.
			Range includedData = new Range(minId, maxId);

			// beginNotifyStock
			if (log.isDebugEnabled()) {
				log.debug("beginNotifyStock");
			}

			BeginStockPart beginStockPart = new BeginStockPart(Enums.EventType.NOTIFY);
			sendText(beginStockPart.toString());

			// send messages in chunks of at most maxMessageCount
			it = col.iterator();
			int maxMessageCount = config.getInt("telemetryDataMessage.maxMessageCount");
			while (it.hasNext()) {
				TelemetryDataMessages xmlMsgs = new TelemetryDataMessages(Enums.EventType.NOTIFY);
				int count = 0;
				long batchLastId = lastSentMessageId;
				while (count < maxMessageCount && it.hasNext()) {

					NotifyCache notifyCacheValue = it.next();
					boolean sendData = UnitHelper.isSendData(notifyCacheValue.getUnitId());
					if (sendData) {
						Long id = notifyCacheValue.getHistoryId();
						if (id != null && id > 0) {
							NotifyHistory notifyHistoryValue = notifyFacade
									.getNotifyHistoryValue(id);
							// skip empty objects
							if (notifyHistoryValue != null) {
								try {
									TelemetryDataMessage basicDataMessage = new TelemetryDataMessage(notifyHistoryValue);
									xmlMsgs.add(basicDataMessage);
									count++;
									// Recorded for each added message and stored once its chunk
									// is sent, so it ends as the id of the last message sent.
									batchLastId = id;
								} catch (UnknownNotifyException e) {
									log.debug("don't send unknown notify:" + e.getNotifyMessageID());
								}
							}
						}
					} else {
						if (log.isTraceEnabled()) {
							log.trace("notify event " + notifyCacheValue.getHistoryId()
									+ " not sent for unit: " + notifyCacheValue.getUnitId());
						}
					}
				}

				// A chunk with nothing added is not sent.
				if (!xmlMsgs.isEmpty()) {
					sendText(xmlMsgs.toString());
					lastSentMessageId = batchLastId;
				}
			}

			// synchronizing is cleared only when both passes ran through; on any exception it is
			// left as it was.
			setSynchronizing(false);

			if (log.isDebugEnabled()) {
				log.debug("endNotifyStock: " + includedData);
			}

			EndStockPart endStockPart = new EndStockPart(Enums.EventType.NOTIFY ,
					includedData.getFrom(), includedData.getUntil());
			sendText(endStockPart.toString());

		} catch (Exception e) {
			log.error("runs into", e);
			// Every failure ends the synchronization with TOWhileSyncException, so the caller does
			// not take a push whose end part was never sent as done.
			if (isTimeoutException(e)) {
				throw new TOWhileSyncException("Transaction timed out while synchronization. "
						+ "Synchronization aborted.");
			}
			throw new TOWhileSyncException("Synchronization aborted.", e);
		}
	}

	/**
	 * Returns the highest notify history id, or -1 if it cannot be determined.
	 */
	public long getMaxHistoryId() throws TOWhileSyncException {
		try {
			log.debug("try getMaxHistoryId...");
			// -1 is returned below for any non-timeout failure.
			return notifyFacade.findNotifyHistoryMaxHistoryId();
		} catch (Exception e) {
			if (isTimeoutException(e)) {
				throw new TOWhileSyncException("Transaction timed out while syncronize."
						+ "Syncronize aborded.");
			} else {
				log.error("getMaxHistoryId runs into", e);
			}

		}
		return -1;
	}

	/**
	 * SINGLE EVENT GET
	 * 
	 * @param id
	 * @return
	 * @throws TOWhileSyncException
	 */
	public NotifyHistory getNotifyHistory(long id) throws TOWhileSyncException {

		return notifyFacade.findByPrimaryKey(id);
	}

	/**
	 * GET STOCK PART OF CERTAIN SIZE
	 * 
	 * In the moment the method does not take care if the selection starts on
	 * certain valid boundaries
	 * 
	 * @param from
	 * @param until
	 * @return
	 * @throws TOWhileSyncException
	 */
	public TelemetryDataMessages getStockPart(long from, long until) throws TOWhileSyncException {
		long requestedUntil = until;

		if (log.isDebugEnabled()) {
			log.debug("getNotifyStockPart from " + from + " until " + until);
		}

		// upper bound of available history
		long maxHistoryId = getMaxHistoryId();

		TelemetryDataMessages xmlMsgs = new TelemetryDataMessages(Enums.EventType.NOTIFY);

		// max message count is a configuration property
		int maxMessageCount = config.getInt("telemetryDataMessage.maxMessageCount");

		until = requestedUntil;
		// Same clamping as in the geo handler: at most maxMessageCount ids, never past the highest
		// history id, both ends inclusive. Example: from 10, until 9999 and maxMessageCount 200
		// give 10..209.
		if (until > from + maxMessageCount - 1) {
			until = from + maxMessageCount - 1;
		}
		if (until > maxHistoryId) {
			until = maxHistoryId;
		}

		// query notify history for all ids from (included) to until (included)

		List<NotificationDTO> list = fastLaneTelemetry.getNotifyHistory(from, until);

		Iterator<NotificationDTO> it = list.iterator();

		while (it.hasNext()) {
			NotificationDTO notificationDTO = it.next();
			if (notificationDTO == null) {
				// skip empty object
				continue;
			}
			try {
				boolean sendData = UnitHelper.isSendData(notificationDTO.getUnitId());
				if (sendData) {
					TelemetryDataMessage xmlMsg = new TelemetryDataMessage(notificationDTO);
					xmlMsgs.add(xmlMsg);
				} else {
					if (log.isTraceEnabled()) {
						log.trace("notify event " + notificationDTO.getId() + " not sent for unit: "
								+ notificationDTO.getUnitId());
					}
				}
			} catch (UnknownNotifyException e) {
				// Unknown notifies are skipped without ending the loop; among other failures only
				// a timeout aborts the whole part.
				log.debug("don't send unknown notify:" + e.getNotifyMessageID());
			} catch (Exception e) {
				log.error("runs into", e);
				if (isTimeoutException(e)) {
					throw new TOWhileSyncException("Transaction timed out while syncronize."
							+ "Syncronize aborded.");
				} else {
					log.error("runs into", e);
				}
			}
		}

		// The reply reports the clamped range so the caller sees which ids it covered.
		xmlMsgs.setFrom(from);
		xmlMsgs.setUntil(until);
		return xmlMsgs;
	}

	/**
	 * Responsible for returning notifies for a given unit within a certain
	 * period
	 * 
	 * @param unitName
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws TOWhileSyncException
	 * @throws TooMuchDataException
	 */
	public TelemetryDataMessages getNotifiesForUnit(String unitName, TDITimestamp startTime,
			TDITimestamp endTime) throws TOWhileSyncException, TooMuchDataException {

		if (log.isDebugEnabled()) {
			log.debug("getNotifiesForUnit for unit " + unitName + " from "
					+ startTime.getTimestamp() + " until " + endTime.getTimestamp());
		}

		TelemetryDataMessages xmlMsgs = new TelemetryDataMessages(Enums.EventType.NOTIFY);

		try {

			long unitId = UnitHelper.getUnitId(unitName);

			log.debug("unitId: " + unitId);

			Collection<NotifyHistory> notifyHistoryCol = notifyFacade.findByUnitIdSorted(unitId, startTime.getTimestamp(), endTime
					.getTimestamp(), true);

			int size = notifyHistoryCol.size();

			log.debug("notifyHistoryCol.size: " + size);

			// max message count is a configuration property
			int maxMessageCount = config.getInt("telemetryDataMessage.maxMessageCount");

			// The whole result is rejected if it exceeds maxMessageCount, before any message is
			// built.
			if (size > maxMessageCount) {
				throw new TooMuchDataException();
			}

			Iterator<NotifyHistory> it = notifyHistoryCol.iterator();
			while (it.hasNext()) {
				NotifyHistory notifyHistory = it.next();
				if (notifyHistory == null) {
					// skip empty object
					continue;
				}
				try {
					if (notifyHistory != null) {
						boolean sendData = UnitHelper.isSendData(notifyHistory.getUnitId());
						if (sendData) {
							TelemetryDataMessage xmlMsg = new TelemetryDataMessage(notifyHistory);
							xmlMsgs.add(xmlMsg);
						}
					}
				} catch (Exception e) {
					log.error("runs into", e);
					if (isTimeoutException(e)) {
						throw new TOWhileSyncException("Transaction timed out while synchronization. "
								+ "Synchronization aborted.");
					} else {
						log.error("runs into", e);
					}
				}
			}
		} catch (FinderException e) {
			// A failed unit or finder lookup is only logged and yields an empty message list.
			log.error("runs into", e);
		}

		return xmlMsgs;
	}

	/**
	 * GENERIC GETS AND SETS
	 * 
	 * @return
	 */
	@Override
	public boolean isDiscardOldMessages() {
		return discardOldMessages;
	}

	@Override
	public void setDiscardOldMessages(boolean discardOldMessages) {
		this.discardOldMessages = discardOldMessages;
	}

	public boolean isSynchronizing() {
		return synchronizing;
	}

	public void setSynchronizing(boolean synchronizing) {
		this.synchronizing = synchronizing;
	}

	@Override
	public long getLastSentMessageId() {
		return lastSentMessageId;
	}

	public void setLastSentMessageId(long lastSentMessageId) {
		this.lastSentMessageId = lastSentMessageId;
	}

	/**
	 * shuts down the queue and drops the singleton on undeploy
	 */
	public static void undeploy() {
		if (notifyHandler != null) {
			// The queue is shut down first, then the singleton is dropped so getInstance() builds
			// a new one.
			notifyHandler.shutDownQueue();
			notifyHandler = null;
		}
	}
}
