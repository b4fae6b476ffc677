/*
 * Builds and sends telemetry stock messages for three event types, GEO, STATE and NOTIFY, each
 * served by its own handler singleton. The request methods fetch one stock part, either for an id
 * range or for a unit between two timestamps, and send it through the message sender. A
 * TOWhileSyncException there becomes a TIMEOUT error message sent through the error bean instead
 * of an exception. The synchronize methods, called from registration, stop the MessageDistributor,
 * switch the handler into synchronizing mode, and either replay everything after the client's last
 * id in chunks framed by begin and end stock messages, or push the handler's cache. Restarting the
 * distributor is left to the caller, as register() does.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.handler.GeoHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.handler.NotifyHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.handler.StateHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Range;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.BeginStockPart;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.EndStockPart;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.ErrorMessage;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.SAXDocument;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.TelemetryDataMessages;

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
 * Gets called by a client within the init phase to get all current data from the
 * telemetrie-Interface and within the runtime through the client to get all data between two
 * times. If the Message may have to be split out into several messages, if it becomes too big.
 * (e.g. exception)
 */
@Stateless(name = "TelemetryDataStock")
@Remote(TelemetryDataStockRemote.class)
@Local(TelemetryDataStockLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/TelemetryDataStock")
@JndiRemoteBinding(remoteJndiBinding = "rts/TelemetryDataStock")
public class TelemetryDataStockBean implements TelemetryDataStockLocal,
                TelemetryDataStockRemote {
        /**
         * Shared logger. Stock parts are written to it at debug level only when debug is enabled,
         * because whole XML parts can be large.
         */
        private static final Log log = LogFactory.getLog(TelemetryDataStockBean.class);
        /**
         * Supplies telemetryDataMessage.maxMessageCount, which is the chunk size used by the
         * synchronize loops.
         */
        private TDIConfiguration config = TDIConfiguration.getInstance();

        @EJB
        private TelemetryDataMessageSenderLocal messageSender = null;
        @EJB
        private TelemetryDataErrorLocal telemetryDataErrorBean = null;

        /**
         * Obtained through a JNDI lookup in ejbCreate() instead of injection.
         */
        private GdataFacadeLocal gdataFacadeLocal;

        /**
         * {@link PostConstruct}: This method is called automatically by the EJB container before
         * you get access to the bean methods.
         * 
         * @throws CreateException Error which happen during the creation of the bean in the EJB
         *             container
         */
        @PostConstruct
        public void ejbCreate() throws CreateException {
                // A failed lookup is only logged. Bean creation still succeeds and the field stays
                // null.
                try {
                        InitialContext context = new InitialContext();
                        gdataFacadeLocal = (GdataFacadeLocal) context
                                        .lookup("rts/GdataFacade/local");
                } catch (NamingException e) {
                        log.error("runs into", e);
                }
        }

        @Override
        @Business(viewType = "both")
        public void requestStateStock(String whichData) {
                // Range parses the string, which the interface documents as "x-y", into from and
                // until. The long overload then does the work.
                Range range = new Range(whichData);
                requestStateStock(range.getFrom(), range.getUntil());
        }

        /**
         * Stock Message for the states from the GDATA tabel belonging to the time span between
         * the desired start time and end time
         * 
         * @param from as long
         * @param until as long
         */
        @Override
        @Business(viewType = "both")
        public void requestStateStock(long from, long until) {
                log.debug("requestStateStock " + from + "," + until);
                StateHandler stateHandler = StateHandler.getInstance();
                // The whole range is fetched as one stock part and sent as one text message, with
                // no chunking. Only TOWhileSyncException is caught; any other exception reaches
                // the caller.
                try {
                        TelemetryDataMessages stockPart = stateHandler
                                        .getStockPart(from, until);
                        messageSender.sendTextMessage(stockPart.toString());
                } catch (TOWhileSyncException e) {
                        log.error("runs into", e);

                        // On a timeout the client receives a TIMEOUT error that carries the STATE
                        // event type and the requested range as text. The caller of this method
                        // sees a normal return.
                        ErrorMessage errMsg = new ErrorMessage(Enums.ErrorCode.TIMEOUT, "%1s",
                                        new SAXDocument(""));
                        Range whichData = new Range(from, until);
                        errMsg.setSynchronizationDetails(Enums.EventType.STATE, whichData
                                        .toString());
                        telemetryDataErrorBean.sendErrorMessage(errMsg);
                }
        }

        @Override
        @Business(viewType = "both")
        public void requestStatesForUnit(String unitName, TDITimestamp startTime,
                        TDITimestamp endTime) throws TooMuchDataException {
                // startTime and endTime are dereferenced while building the log line, so a null
                // timestamp fails here before the handler is called.
                log.debug("requestStatesForUnit for unit " + unitName + " from "
                                + startTime.getTimestamp() + " until "
                                + endTime.getTimestamp());
                StateHandler stateHandler = StateHandler.getInstance();
                // TooMuchDataException is not caught and goes to the caller. A timeout is turned
                // into an error message that names the unit and both timestamps instead of a
                // range.
                try {
                        TelemetryDataMessages stockPart = stateHandler.getStatesForUnit(
                                        unitName, startTime, endTime);
                        messageSender.sendTextMessage(stockPart.toString());
                } catch (TOWhileSyncException e) {
                        log.error("runs into", e);

                        ErrorMessage errMsg = new ErrorMessage(Enums.ErrorCode.TIMEOUT, "%1s",
                                        new SAXDocument(""));
                        errMsg.setSynchronizationDetails(Enums.EventType.STATE, unitName,
                                        startTime, endTime);
                        telemetryDataErrorBean.sendErrorMessage(errMsg);
                }
        }

        @Override
        @Business(viewType = "both")
        public void requestGeoStock(String whichData) {
                // Same parsing as requestStateStock(String), delegating to the GEO overload.
                Range range = new Range(whichData);
                requestGeoStock(range.getFrom(), range.getUntil());
        }

        /**
         * Stock Message for the geographies from the GDATA tabel belonging to the time span
         * between the desired start time and end time
         * 
         * @param from as long
         * @param until as long
         */
        @Override
        @Business(viewType = "both")
        public void requestGeoStock(long from, long until) {
                log.debug("requestGeoStock " + from + "," + until);
                // Same handling as requestStateStock(long, long), but through GeoHandler, with GEO
                // as the event type on a timeout.
                try {
                        TelemetryDataMessages stockPart = GeoHandler.getInstance()
                                        .getStockPart(from, until);
                        messageSender.sendTextMessage(stockPart.toString());
                } catch (TOWhileSyncException e) {
                        log.error("runs into", e);

                        ErrorMessage errMsg = new ErrorMessage(Enums.ErrorCode.TIMEOUT, "%1s",
                                        new SAXDocument(""));
                        Range whichData = new Range(from, until);
                        errMsg.setSynchronizationDetails(Enums.EventType.GEO, whichData
                                        .toString());
                        telemetryDataErrorBean.sendErrorMessage(errMsg);
                }
        }

        @Override
        @Business(viewType = "both")
        public void requestGeosForUnit(String unitName, TDITimestamp startTime,
                        TDITimestamp endTime) throws TooMuchDataException {
                log.debug("requestGeosForUnit for unit " + unitName + " from "
                                + startTime.getTimestamp() + " until "
                                + endTime.getTimestamp());
                GeoHandler geoHandler = GeoHandler.getInstance();
                // Same as requestStatesForUnit, but the part comes from GeoHandler and a timeout
                // is reported with the GEO event type.
                try {
                        TelemetryDataMessages stockPart = geoHandler.getGeosForUnit(
                                        unitName, startTime, endTime);
                        messageSender.sendTextMessage(stockPart.toString());
                } catch (TOWhileSyncException e) {
                        log.error("runs into", e);

                        ErrorMessage errMsg = new ErrorMessage(Enums.ErrorCode.TIMEOUT, "%1s",
                                        new SAXDocument(""));
                        errMsg.setSynchronizationDetails(Enums.EventType.GEO, unitName,
                                        startTime, endTime);
                        telemetryDataErrorBean.sendErrorMessage(errMsg);
                }
        }

        @Override
        @Business(viewType = "both")
        public void requestNotifyStock(String whichData) {
                // Same parsing as the other string overloads, delegating to the NOTIFY overload.
                Range range = new Range(whichData);
                requestNotifyStock(range.getFrom(), range.getUntil());
        }

        /**
         * Stock Message for the notification instructions from the GDATA tabel belonging to the
         * time span between the desired start time and end time
         * 
         * @param from as long
         * @param until as long
         */
        @Override
        @Business(viewType = "both")
        public void requestNotifyStock(long from, long until) {
                log.debug("requestNotifyStock " + from + "," + until);
                NotifyHandler notifyHandler = NotifyHandler.getInstance();
                // One part for the whole range, as in the STATE and GEO variants. A timeout is
                // reported with the NOTIFY event type.
                try {
                        TelemetryDataMessages stockPart = notifyHandler.getStockPart(
                                        from, until);
                        messageSender.sendTextMessage(stockPart.toString());
                } catch (TOWhileSyncException e) {
                        log.error("runs into", e);

                        ErrorMessage errMsg = new ErrorMessage(Enums.ErrorCode.TIMEOUT, "%1s",
                                        new SAXDocument(""));
                        Range whichData = new Range(from, until);
                        errMsg.setSynchronizationDetails(Enums.EventType.NOTIFY, whichData
                                        .toString());
                        telemetryDataErrorBean.sendErrorMessage(errMsg);
                }
        }

        @Override
        @Business(viewType = "both")
        public void requestNotifiesForUnit(String unitName, TDITimestamp startTime,
                        TDITimestamp endTime) throws TooMuchDataException {
                log.debug("requestNotifiesForUnit for unit " + unitName + " from "
                                + startTime.getTimestamp() + " until "
                                + endTime.getTimestamp());
                NotifyHandler notifyHandler = NotifyHandler.getInstance();
                // TooMuchDataException goes to the caller. A timeout becomes a NOTIFY error
                // message carrying the unit name and both timestamps.
                try {
                        TelemetryDataMessages stockPart = notifyHandler.getNotifiesForUnit(
                                        unitName, startTime, endTime);
                        messageSender.sendTextMessage(stockPart.toString());
                } catch (TOWhileSyncException e) {
                        log.error("runs into", e);

                        ErrorMessage errMsg = new ErrorMessage(Enums.ErrorCode.TIMEOUT, "%1s",
                                        new SAXDocument(""));
                        errMsg.setSynchronizationDetails(Enums.EventType.NOTIFY, unitName,
                                        startTime, endTime);
                        telemetryDataErrorBean.sendErrorMessage(errMsg);
                }
        }

        @Override
        @Business(viewType = "both")
        public void synchronizeState(long lastStateId) throws TOWhileSyncException {
                if (log.isInfoEnabled())
                        log.info("synchronizeState(" + lastStateId + ")");

                // arbeiten, solange kein MessageDistributor aktiv ist
                MessageDistributor messageDistributor = MessageDistributor.getInstance();
                StateHandler stateHandler = StateHandler.getInstance();

                // The distributor is stopped before the handler enters synchronizing mode, so
                // nothing is distributed while the stock is replayed. register() starts it again
                // once all types are done.
                messageDistributor.stop();

                stateHandler.setSynchronizing(true);
                stateHandler.setDiscardOldMessages(true);

                // Read once as the upper bound of the replay. Ids added after this read are not
                // part of this stock.
                long maxHistoryId = stateHandler.getMaxHistoryId();
                log.debug("lastMessageId=" + lastStateId);
                log.debug("maxHistoryId=" + maxHistoryId);
                // Three cases by the client's last id. An id of 0 pushes the handler cache up to
                // maxHistoryId and is logged as an error. A positive id replays the gap as stock
                // parts. Any negative id, such as -1, also pushes the cache. Begin and end
                // messages, and setSynchronizing(false), occur only on the replay path.
                if (lastStateId == 0) {
                        log.error("lastMessageId = 0");
                        stateHandler.pushCache(maxHistoryId);
                } else if (lastStateId > -1) {
                        Range includedData;
                        // includedData is the range announced in the end message. For example,
                        // lastStateId=100 and maxHistoryId=250 give 101 to 250. If the client is
                        // already at or past maxHistoryId, the loop sends nothing and the range is
                        // built from the string "-1".
                        if (lastStateId < maxHistoryId)
                                includedData = new Range(lastStateId + 1, maxHistoryId);
                        else
                                includedData = new Range("-1");

                        if (log.isDebugEnabled())
                                log.debug("beginStateStock");
                        BeginStockPart beginStockPart = new BeginStockPart(Enums.EventType.STATE);
                        // The begin message goes out before any part, even when the loop will send
                        // none. On this path the client therefore always gets a begin and end
                        // pair.
                        messageSender.sendTextMessage(beginStockPart.toString());

                        TelemetryDataMessages stockPart;
                        String xml;
                        int maxMessageCount = config
                                        .getInt("telemetryDataMessage.maxMessageCount");
                        long until;
                        // Walks the ids in steps of maxMessageCount and clamps the last chunk to
                        // maxHistoryId. For example, lastStateId=100, maxHistoryId=250 and
                        // maxMessageCount=100 query 101–200, then 201–250, and stop at i=301.
                        // maxMessageCount must be positive for i to advance.
                        for (long i = lastStateId + 1; i <= maxHistoryId; i += maxMessageCount) {
                                until = (i + maxMessageCount - 1 < maxHistoryId) ? i
                                                + maxMessageCount - 1 : maxHistoryId;
                                stockPart = stateHandler.getStockPart(i, until);
                                xml = stockPart.toString();

                                // Fall muss abgefangen werden, wenn
                                // DF=0
                                if (xml.length() > 0 && !stockPart.getIncludedData().equals("-1")) {
                                        if (log.isDebugEnabled())
                                                log.debug("pushTeilBestandState: " + xml);

                                        messageSender.sendTextMessage(xml);
                                        stateHandler.setLastSentMessageId(stockPart
                                                        .getUntil());
                                } else {
                                        log.debug("TeilBestand is empty");
                                }
                        }

                        // Leaves synchronizing mode only after all chunks have been sent. A
                        // TOWhileSyncException from getStockPart propagates to register() before
                        // this point is reached.
                        stateHandler.setSynchronizing(false);

                        log.info("state synchronization completed");
                        if (log.isDebugEnabled())
                                log.debug("endStateStock: " + includedData);

                        // The end message carries the from and until of includedData, so the
                        // client learns which ids the replay covered.
                        EndStockPart endStockPart = new EndStockPart(Enums.EventType.STATE,
                                        includedData.getFrom(), includedData.getUntil());
                        messageSender.sendTextMessage(endStockPart.toString());
                } else {
                        // Negative ids land here. register() never passes -2, but a direct caller
                        // could, and it would push the cache as well.
                        stateHandler.pushCache(maxHistoryId);
                }
        }

        @Override
        @Business(viewType = "both")
        public void synchronizeGeo(long lastGeoId) throws TOWhileSyncException {
                if (log.isInfoEnabled())
                        log.info("synchronizeGeo(" + lastGeoId + ")");
                // arbeiten, solange kein MessageDistributor aktiv ist
                MessageDistributor messageDistributor = MessageDistributor.getInstance();
                GeoHandler geoHandler = GeoHandler.getInstance();

                // The distributor is stopped again even if register() already stopped it, so this
                // method also works when called on its own.
                messageDistributor.stop();

                geoHandler.setSynchronizing(true);
                geoHandler.setDiscardOldMessages(true);

                String whichData = "";
                long maxHistoryId = geoHandler.getMaxHistoryId();
                log.debug("lastMessageId=" + lastGeoId);
                log.debug("maxHistoryId=" + maxHistoryId);
                if (lastGeoId == 0) {
                        log.error("lastMessageId = 0");
                        geoHandler.pushCache(maxHistoryId);
                } else if (lastGeoId > -1) {
                        Range includedData;
                        // For example, lastGeoId=5 and maxHistoryId=5 give the "-1" range. The
                        // loop starts at i=6, which is past 5, so it runs zero times, but the
                        // begin and end messages are still sent.
                        if (lastGeoId < maxHistoryId)
                                includedData = new Range(lastGeoId + 1, maxHistoryId);
                        else
                                includedData = new Range("-1");

                        if (log.isDebugEnabled())
                                log.debug("beginGeoStock");
                        BeginStockPart beginStockPart = new BeginStockPart(Enums.EventType.GEO);
                        messageSender.sendTextMessage(beginStockPart.toString());

                        TelemetryDataMessages stockPart;
                        String xml;
                        int maxMessageCount = config
                                        .getInt("telemetryDataMessage.maxMessageCount");
                        long until;
                        // Same chunking as the STATE loop, including the clamp of the last chunk
                        // to maxHistoryId.
                        for (long i = lastGeoId + 1; i <= maxHistoryId; i += maxMessageCount) {
                                until = (i + maxMessageCount - 1 < maxHistoryId) ? i
                                                + maxMessageCount - 1 : maxHistoryId;

                                stockPart = geoHandler.getStockPart(i, until);
                                xml = stockPart.toString();

                                // Fall muss abgefangen werden, wenn
                                // DF=0
                                if (xml.length() > 0 && !stockPart.getIncludedData().equals("-1")) {
                                        if (log.isDebugEnabled())
                                                log.debug("pushTeilBestandGeo: " + xml);

                                        messageSender.sendTextMessage(xml);
                                        // Progress is recorded per sent chunk, so the handler's
                                        // last-sent id tracks the highest GEO part actually sent.
                                        geoHandler.setLastSentMessageId(stockPart
                                                        .getUntil());
                                } else {
                                        log.debug("TeilBestand is empty");
                                }
                        }

                        geoHandler.setSynchronizing(false);

                        log.info("geo synchronization completed");
                        if (log.isDebugEnabled())
                                log.debug("endGeoStock: " + whichData);
                        EndStockPart endStockPart = new EndStockPart(Enums.EventType.GEO,
                                        includedData.getFrom(), includedData.getUntil());
                        messageSender.sendTextMessage(endStockPart.toString());
                } else {
                        geoHandler.pushCache(maxHistoryId);
                }
        }

        @Override
        @Business(viewType = "both")
        public void synchronizeNotify(long lastNotifyId) throws TOWhileSyncException {
                if (log.isInfoEnabled())
                        log.info("synchronizeNotify(" + lastNotifyId + ")");
                // arbeiten, solange kein MessageDistributor aktiv ist
                MessageDistributor messageDistributor = MessageDistributor.getInstance();
                NotifyHandler notifyHandler = NotifyHandler.getInstance();

                messageDistributor.stop();

                notifyHandler.setSynchronizing(true);
                notifyHandler.setDiscardOldMessages(true);

                String whichData = "";
                long maxHistoryId = notifyHandler.getMaxHistoryId();
                log.debug("lastMessageId=" + lastNotifyId);
                log.debug("maxHistoryId=" + maxHistoryId);
                // An id of 0 pushes the cache, a positive id replays the gap, and a negative id
                // pushes the cache, as for the other types.
                if (lastNotifyId == 0) {
                        log.error("lastMessageId = 0");
                        notifyHandler.pushCache(maxHistoryId);
                } else if (lastNotifyId > -1) {
                        Range includedData;
                        if (lastNotifyId < maxHistoryId)
                                includedData = new Range(lastNotifyId + 1, maxHistoryId);
                        else
                                includedData = new Range("-1");

                        if (log.isDebugEnabled())
                                log.debug("beginNotifyStock");
                        BeginStockPart beginStockPart = new BeginStockPart(Enums.EventType.NOTIFY);
                        messageSender.sendTextMessage(beginStockPart.toString());

                        TelemetryDataMessages stockPart;
                        String xml;
                        int maxMessageCount = config
                                        .getInt("telemetryDataMessage.maxMessageCount");
                        long until;
                        // For example, lastNotifyId=1, maxHistoryId=3 and maxMessageCount=2 start
                        // at i=2. Since 2+2-1=3 is not below 3, until is clamped to 3, giving a
                        // single chunk 2–3, and the loop stops at i=4.
                        for (long i = lastNotifyId + 1; i <= maxHistoryId; i += maxMessageCount) {
                                until = (i + maxMessageCount - 1 < maxHistoryId) ? i
                                                + maxMessageCount - 1 : maxHistoryId;
                                stockPart = notifyHandler.getStockPart(i, until);
                                xml = stockPart.toString();

                                // Fall muss abgefangen werden, wenn
                                // DF=0
                                if (xml.length() > 0 && !stockPart.getIncludedData().equals("-1")) {
                                        if (log.isDebugEnabled())
                                                log.debug("pushTeilBestandNotify: " + xml);

                                        messageSender.sendTextMessage(xml);
                                        notifyHandler.setLastSentMessageId(stockPart
                                                        .getUntil());
                                } else {
                                        log.debug("TeilBestand is empty");
                                }
                        }

                        // Synchronizing mode ends here, before the end message announces the
                        // NOTIFY range.
                        notifyHandler.setSynchronizing(false);

                        log.info("notify synchronization completed");
                        if (log.isDebugEnabled())
                                log.debug("endNotifyStock: " + whichData);
                        EndStockPart endStockPart = new EndStockPart(Enums.EventType.NOTIFY,
                                        includedData.getFrom(), includedData.getUntil());
                        messageSender.sendTextMessage(endStockPart.toString());

                } else {
                        notifyHandler.pushCache(maxHistoryId);
                }
        }
}
