package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.handler;

import de.seldelia.util.observable.wrapper.GdataCacheValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.MessageNotSentException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.UnitHelper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.BeginStockPart;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.EndStockPart;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.TelemetryDataMessage;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.TelemetryDataMessages;
import de.seldelia.wwt.logic.web.data.fastlanereader.TelemetryFastLaneReader;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.FinderException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is responsible for forwarding new geo events to the external
 * system. This is a push to and not a pull from!
 * 
 */
public class GeoHandler extends AbstractHandler {
	/** commons logging */
	private static final Log log = LogFactory.getLog(GeoHandler.class);

	/** interface configuration */
	private TDIConfiguration config = TDIConfiguration.getInstance();

	/** singleton of geo handler */
	private static GeoHandler geoHandler = null;

	/** singleton class variables */
	private static long lastPkGdataHistory = 0;
	private boolean discardOldMessages = false;
	private boolean synchronizing = false;
	/**
	 * Starts at -1; pushCache() sets it to the id of the last sendable cache entry, or to 0 when
	 * there was none.
	 */
	private long lastSentMessageId = -1;
	private GdataFacadeLocal gdataFacadeLocal;

	/** fast lane reader for telemetry queries */
	private TelemetryFastLaneReader fastLaneTelemetry = new TelemetryFastLaneReader();

	/**
	 * private constructor, use getInstance()
	 */
	private GeoHandler() {
		// lookup bean
		InitialContext context;
		// If the lookup fails, the error is only logged and the facade stays null, so
		// getInstance() still returns a handler.
		try {
			context = new InitialContext();
			gdataFacadeLocal = (GdataFacadeLocal) context.lookup("rts/GdataFacade/local");
		} catch (NamingException e) {
			log.error("runs into", e);
		}
	}

	/**
	 * ONLY WAY TO CREATE A GEO HANDLER
	 * 
	 * singleton
	 * 
	 * @return
	 */
	public static synchronized GeoHandler getInstance() {
		// Created on the first call; after undeploy() the next call builds a new handler with a
		// fresh lookup.
		if (geoHandler == null) {
			geoHandler = new GeoHandler();
		}
		return geoHandler;
	}

	/**
	 * HANDLE A SINGLE GEO EVENT
	 * 
	 * This method takes a geo event and uses parent class functionalities to
	 * push the geo event to the external system
	 * 
	 * @throws MessageNotSentException
	 */
	@Override
	public void handleEvent(final SerializableEventWrapper wrapper) throws MessageNotSentException {
		log.debug("handle event");

		long startTime = System.currentTimeMillis();

		// check if it is a history or cache event
		if (wrapper.get_typeOfEvent().equals("GeoStructHistoryAndCache")) {
			// check if incoming history events are different from last
			// history event pk
			long pkGdataHistoryPre = wrapper.get_PkGdataHistoryPre();
			// A lower key only triggers a warning, and the event is still forwarded. The key is
			// stored every time, so the next check compares against the previous event, not the
			// highest key seen. Being static, it also outlives undeploy().
			if (pkGdataHistoryPre < GeoHandler.lastPkGdataHistory) {
				log.warn("new pk (" + pkGdataHistoryPre + ") is less than last pk (" + GeoHandler.lastPkGdataHistory
						+ ")");
			}
			GeoHandler.lastPkGdataHistory = pkGdataHistoryPre;
		}

		// get geo, if unit is not excluded from sending
		GdataCacheValue geo = null;
		// The program's geo events carry a GdataCacheValue (GeoEventHandler); without one geo stays
		// null and is only logged below, not thrown.
		if (wrapper.getGdataCacheValue() != null) {
			geo = wrapper.getGdataCacheValue();
		}

		if (geo != null) {
			// check if units of user ARE to be sent
			boolean sendData = UnitHelper.isSendData(geo.getUnitId());
			if (sendData) {
				try {
					// create xml message
					TelemetryDataMessage xmlMsg = new TelemetryDataMessage(geo);

					// Used only for the debug output.
					long messageID = geo.getHistoryId();

					if (log.isDebugEnabled()) {
						log.debug("handleEvent() - messageId: " + messageID + " unitId: " + geo.getUnitId());
					}
					// send message to endpoint
					sendText(xmlMsg.toString());
				} catch (Exception e) {
					// Any failure while building or sending is reported as
					// MessageNotSentException; the cause appears only in the log.
					log.error("runs into", e);
					throw new MessageNotSentException();
				}
			} else {
				if (log.isTraceEnabled()) {
					log.trace("geo event " + geo.getHistoryId() + " not sent for unit " + geo.getUnitId());
				}
			}
		} else {
			log.error("geoStruct is null");
		}

		long duration = System.currentTimeMillis() - startTime;
		log.trace("handle event finished after " + duration + " ms");
	}

	/**
	 * pushes current cache via JMS
	 * 
	 * @param minId
	 * @throws TOWhileSyncException
	 */
	public void pushCache(long minId) throws TOWhileSyncException {
		if (log.isDebugEnabled()) {
			log.debug("pushCache()");
		}

		if (log.isDebugEnabled()) {
			log.debug("beginGeoStock");
		}
		// Stock order is begin part, then one message holding every sendable cache entry, then end
		// part. A timeout while building throws before the end part is sent and before
		// synchronizing is cleared.
		BeginStockPart beginStockPart = new BeginStockPart(Enums.EventType.GEO);
		sendTextMessage(beginStockPart.toString());

		TelemetryDataMessages xmlMsgs = new TelemetryDataMessages(Enums.EventType.GEO);

		// get internal cache
		long maxId = 0;

		List<PositionDTO> list = fastLaneTelemetry.getCurrentGeoCache();

		Iterator<PositionDTO> it = list.iterator();
		while (it.hasNext()) {
			PositionDTO positionDTO = it.next();
			if (positionDTO == null) {
				// skip empty object
				continue;
			}
			try {
				boolean sendData = UnitHelper.isSendData(positionDTO.getUnitId());
				if (sendData) {
					// Overwritten for each entry, so this ends as the id of the last sendable
					// entry in list order, not necessarily the largest; it stays 0 if there are
					// none.
					maxId = positionDTO.getId();
					TelemetryDataMessage xmlMsg = new TelemetryDataMessage(positionDTO);
					xmlMsgs.add(xmlMsg);
				}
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

		// An empty batch is not sent, but the begin and end parts always are.
		if (!xmlMsgs.isEmpty()) {
			sendTextMessage(xmlMsgs.toString());
		}

		// save last sent id
		if (log.isDebugEnabled()) {
			log.debug("setLastSentMessageId('" + maxId + "')");
		}
		setLastSentMessageId(maxId);

		setSynchronizing(false);

		// endGeoStock
		if (log.isDebugEnabled()) {
			log.debug("endGeoStock: ");
		}

		EndStockPart endStockPart = new EndStockPart(Enums.EventType.GEO);
		sendTextMessage(endStockPart.toString());
	}

	/**
	 * Returns the highest geo history id, or -1 if it cannot be determined.
	 */
	public long getMaxHistoryId() throws TOWhileSyncException {
		try {
			log.debug("try getMaxHistoryId...");

			return gdataFacadeLocal.getMaxId();
		} catch (Exception e) {
			if (isTimeoutException(e)) {
				throw new TOWhileSyncException("Transaction timed out while syncronize." + "Syncronize aborded.");
			} else {
				log.error("getMaxHistoryId runs into", e);
			}

		}
		// Reached only for non-timeout failures; a timeout is rethrown as TOWhileSyncException.
		return -1;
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
			log.debug("getGeoStockPart from " + from + " until " + until);
		}

		// upper bound of available history
		long maxHistoryId = getMaxHistoryId();

		TelemetryDataMessages xmlMsgs = new TelemetryDataMessages(Enums.EventType.GEO);

		// max message count is a configuration property
		int maxMessageCount = config.getInt("telemetryDataMessage.maxMessageCount");

		until = requestedUntil;
		// Clamp to at most maxMessageCount ids and to the highest existing id, both ends
		// inclusive. Example: from 100, until 500, maxMessageCount 50 and maxHistoryId 120 give
		// 100..149, then 100..120. If the maximum is -1, until falls below from.
		if (until > from + maxMessageCount - 1) {
			until = from + maxMessageCount - 1;
		}
		if (until > maxHistoryId) {
			until = maxHistoryId;
		}

		// query geo history for all ids from (included) to until (included)

		List<PositionDTO> list = fastLaneTelemetry.getGdataHistory(from, until);

		Iterator<PositionDTO> it = list.iterator();

		while (it.hasNext()) {
			PositionDTO positionDTO = it.next();
			if (positionDTO == null) {
				// skip empty object
				continue;
			}
			try {
				boolean sendData = UnitHelper.isSendData(positionDTO.getUnitId());
				if (sendData) {
					TelemetryDataMessage xmlMsg = new TelemetryDataMessage(positionDTO);
					xmlMsgs.add(xmlMsg);
				} else {
					if (log.isTraceEnabled()) {
						log.trace("geo event " + positionDTO.getId() + " not sent for unit: "
								+ positionDTO.getUnitId());
					}
				}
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

		// The reply carries the clamped range, not the requested one, so it states which ids were
		// covered.
		xmlMsgs.setFrom(from);
		xmlMsgs.setUntil(until);
		return xmlMsgs;
	}

	/**
	 * Responsible for returning geos for a given unit within a certain period
	 * 
	 * @param unitName
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws TOWhileSyncException
	 * @throws TooMuchDataException
	 */
	public TelemetryDataMessages getGeosForUnit(String unitName, TDITimestamp startTime, TDITimestamp endTime)
			throws TOWhileSyncException, TooMuchDataException {

		if (log.isDebugEnabled()) {
			log.debug("getGeosForUnit for unit " + unitName + " from " + startTime.getTimestamp() + " until "
					+ endTime.getTimestamp());
		}

		TelemetryDataMessages xmlMsgs = new TelemetryDataMessages(Enums.EventType.GEO);

		try {

			long unitId = UnitHelper.getUnitId(unitName);

			log.debug("unitId: " + unitId);

			Collection gdataHistoryCol = gdataFacadeLocal.findByUnitBeginEnd(unitId, startTime.getTimestamp(),
					endTime.getTimestamp());

			int size = gdataHistoryCol.size();

			log.debug("gdataHistoryCol.size: " + size);

			// max message count is a configuration property
			int maxMessageCount = config.getInt("telemetryDataMessage.maxMessageCount");

			// An oversized result is rejected whole before any message is built.
			if (size > maxMessageCount) {
				throw new TooMuchDataException();
			}

			Iterator<GdataHistory> it = gdataHistoryCol.iterator();
			while (it.hasNext()) {
				GdataHistory gdataHistory = it.next();
				if (gdataHistory == null) {
					// skip empty object
					continue;
				}

				try {

					GdataHistory geoEvent = gdataHistory;

					GeoStruct geoStruct = gdataHistory.getStruct();

					if (geoEvent != null) {
						// Filtering uses the history row's unit id, while the message is built
						// from its struct.
						boolean sendData = UnitHelper.isSendData(geoEvent.getUnitId());
						if (sendData) {
							TelemetryDataMessage xmlMsg = new TelemetryDataMessage(geoStruct);
							xmlMsgs.add(xmlMsg);
						}
					}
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
		} catch (FinderException e) {
			// A failed unit or finder lookup is only logged, and the caller then gets an empty
			// message list.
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
		if (geoHandler != null) {
			// The queue is shut down before the reference is dropped; the next getInstance()
			// creates a new handler.
			geoHandler.shutDownQueue();
			geoHandler = null;
		}
	}
}
