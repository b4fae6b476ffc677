/*
 * Serves notify-message stock to a client as text messages through the maintenance message sender,
 * taking the data from the shared NotifyHandler singleton. The requestNotifyStock variants send
 * one id range, and requestNotifiesForUnit sends one unit's messages for a time window; both send
 * a SynchronizationTimeout error message instead of throwing when a timeout occurs.
 * synchronizeNotify is the catch-up path: it stops the MessageDistributor and flags the handler,
 * then for a positive last id sends a begin marker, the missing ids in chunks and an end marker,
 * while zero or negative ids only push the handler's cache.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceErrorLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceMessageSenderLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.BeginStockPartWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.EndStockPartWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.ErrorCodes;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.NotifyMessageWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Range;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.SAXDocument;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data maintenance stateless session bean java class
 * 
 */
@Stateless(name = "MaintenanceStock")
@Remote(MaintenanceStockRemote.class)
@Local(MaintenanceStockLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/MaintenanceStock")
@JndiRemoteBinding(remoteJndiBinding = "rts/MaintenanceStock")
public class MaintenanceStockBean implements MaintenanceStockLocal, MaintenanceStockRemote {

	/** The Constant log. */
	private static final Log log = LogFactory.getLog(MaintenanceStockBean.class);

	/** The config. */
	private MIConfiguration config = MIConfiguration.getInstance();

	/** The message sender. */
	@EJB
	private MaintenanceMessageSenderLocal messageSender = null;

	/** The maintenance error local. */
	@EJB
	private MaintenanceErrorLocal maintenanceErrorBean = null;

	/** The gdata facade local. */
	private GdataFacadeLocal gdataFacadeLocal;

	/**
	 * Ejb create.
	 * 
	 * @throws CreateException
	 *             the create exception
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException {

		InitialContext ctx;
		try {
			ctx = new InitialContext();
			// The lookup runs once per bean instance at construction; a NamingException is only
			// logged, so the field stays null and the bean is still created.
			gdataFacadeLocal = (GdataFacadeLocal) ctx.lookup("rts/GdataFacade/local");
		} catch (NamingException e) {
			log.error("runs into", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify.MaintenanceStockLocal#requestNotifyStock(java.lang.String)
	 */
	@Override
	@Business(viewType = "both")
	public void requestNotifyStock(String whichData) {
		// Range parses the string into a from/until pair and hands it to the numeric overload, so
		// both entry points share one send path and one error path.
		Range range = new Range(whichData);
		requestNotifyStock(range.getFrom(), range.getUntil());
	}

	/*
	 * (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify.MaintenanceStockLocal#requestNotifyStock(long, long)
	 */
	@Override
	@Business(viewType = "both")
	public void requestNotifyStock(long from, long until) {
		log.debug("requestNotifyStock " + from + "," + until);
		NotifyHandler notifyHandler = NotifyHandler.getInstance();
		try {
			// The whole range comes back as one wrapper and is sent as a single text message;
			// unlike synchronizeNotify, nothing is split into chunks here.
			NotifyMessageWrapper stockPart = notifyHandler.getStockPart(from, until);
			messageSender.sendTextMessage(stockPart.toString());
		} catch (TOWhileSyncException e) {
			log.error("runs into", e);
			// The timeout is swallowed here: the caller sees a normal return, and the client
			// learns of it only through this SynchronizationTimeout error message.
			maintenanceErrorBean.sendErrorMessage(ErrorCodes.SynchronizationTimeout, "%1s", new SAXDocument(""));
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify.MaintenanceStockLocal#requestNotifiesForUnit(java .lang.String,
	 * de.seldelia.wwt.logic.ejb.interfaces.maintenance.MITimestamp, de.seldelia.wwt.logic.ejb.interfaces.maintenance.MITimestamp)
	 */
	@Override
	@Business(viewType = "both")
	public void requestNotifiesForUnit(String unitName, MITimestamp startTime, MITimestamp endTime) throws TooMuchDataException { //NOSONAR
		log.debug("requestNotifiesForUnit for unit " + unitName + " from " + startTime.getTimestamp() + " until "
				+ endTime.getTimestamp());
		NotifyHandler notifyHandler = NotifyHandler.getInstance();		
		try {					
			// Only TOWhileSyncException is handled below; TooMuchDataException, declared by this
			// method, propagates to the caller unchanged.
			NotifyMessageWrapper stockPart = notifyHandler.getNotifiesForUnit(unitName, startTime, endTime);			
			messageSender.sendTextMessage(stockPart.toString());
		} catch (TOWhileSyncException e) {
			log.error("runs into", e);
			maintenanceErrorBean.sendErrorMessage(ErrorCodes.SynchronizationTimeout, "%1s", new SAXDocument(""));
		}
	}

	/**
	 * Stock for notify messages.
	 * 
	 * @param lastNotifyId
	 *            last transmitted notify message id
	 * @throws TOWhileSyncException
	 *             the tO while sync exception
	 */
	@Override
	@Business(viewType = "both")
	public void synchronizeNotify(long lastNotifyId) throws TOWhileSyncException {
		if (log.isInfoEnabled()) {
			log.info("synchronizeNotify(" + lastNotifyId + ")");
		}
		MessageDistributor messageDistributor = MessageDistributor.getInstance();
		NotifyHandler notifyHandler = NotifyHandler.getInstance();
		// stop regular distribution while synchronizing
		messageDistributor.stop();
		// Both flags are set on the shared handler before any branch, so they apply to the zero,
		// positive and negative cases alike.
		notifyHandler.setSynchronizing(true);
		notifyHandler.setDiscardOldMessages(true);
		String whichData = "";
		Range includedData;
		// The handler's highest history id is the upper bound of what is resent; everything above
		// lastNotifyId up to it goes out in chunks.
		long maxHistoryId = notifyHandler.getMaxHistoryId();
		log.debug("lastMessageId=" + lastNotifyId);
		log.debug("maxHistoryId=" + maxHistoryId);
		// Zero is logged as an error. No begin marker, end marker or chunk is sent; only the
		// handler's cache is pushed up to maxHistoryId, the same as for a negative id.
		if (lastNotifyId == 0) {
			log.error("lastMessageId = 0");
			notifyHandler.pushCache(maxHistoryId);
		} else if (lastNotifyId > -1) {
			if (lastNotifyId < maxHistoryId) {
				// includedData only feeds the end marker; for example, last 10 and max 25 report
				// 11 to 25 as included.
				includedData = new Range(lastNotifyId + 1, maxHistoryId);
			} else {
				includedData = new Range("-1");
			}
			// sending begin message
			if (log.isDebugEnabled()) {
				log.debug("beginNotifyStock");
			}
			BeginStockPartWrapper beginStockPart = new BeginStockPartWrapper();
			// The begin marker goes out before any chunk, so the client sees the sequence begin,
			// zero or more chunks, end.
			messageSender.sendTextMessage(beginStockPart.toString());
			// sending data
			int maxMessageCount = config.getInt("notify.maxMessageCount");
			// This sends ids from lastNotifyId+1 to maxHistoryId in steps of maxMessageCount.
			// Example: last 10, max 25, count 10 gives the calls (11, 20) and (21, 25).
			// notify.maxMessageCount must be positive, otherwise i never advances. The loop does
			// not run when lastNotifyId >= maxHistoryId.
			for (long i = lastNotifyId + 1; i <= maxHistoryId; i += maxMessageCount) {
				// until is min(i + count - 1, maxHistoryId), so the last chunk is clipped to the
				// top id and does not overrun it.
				long until = (i + maxMessageCount - 1 < maxHistoryId) ? (i + maxMessageCount - 1) : maxHistoryId;
				// A TOWhileSyncException here is not caught; it leaves the method after the begin
				// marker and any chunks already sent, without an end marker.
				NotifyMessageWrapper stockPart = notifyHandler.getStockPart(i, until);
				String xml = stockPart.toString();
				// An empty chunk, or one whose wrapper reports -1 for from or until, is skipped
				// and does not move the last-sent id.
				if ((xml.length() > 0) && (stockPart.getFrom() != -1) && (stockPart.getUntil() != -1)) {
					if (log.isDebugEnabled()) {
						log.debug("pushTeilBestandNotify: " + xml);
					}
					messageSender.sendTextMessage(xml);
					// The handler's last-sent id moves to the top of each chunk right after that
					// chunk is sent, so it tracks progress chunk by chunk.
					notifyHandler.setLastSentMessageId(stockPart.getUntil());
				} else {
					log.debug("TeilBestand is empty");
				}
			}
			notifyHandler.setSynchronizing(false);
			log.info("notify synchronization completed");
			if (log.isDebugEnabled()) {
				log.debug("endNotifyStock: " + whichData);
			}
			// sending end message
			EndStockPartWrapper endStockPart = new EndStockPartWrapper(includedData.getFrom(), includedData
					.getUntil());
			messageSender.sendTextMessage(endStockPart.toString());
		} else {

			// negative last message id
			notifyHandler.pushCache(maxHistoryId);
		}
	}

}
