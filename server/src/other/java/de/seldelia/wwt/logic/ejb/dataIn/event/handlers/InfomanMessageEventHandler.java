/*
 * Turns device status-message events into ScanmanMsgHistory records, one per unit, and stores
 * them. handleEvent only acts on events that carry an "st" key. For each unit in EventInfo it
 * builds a history record and lets some message types update other facades. It then rewrites and
 * truncates the message text and hands the record to persistEvent. If persisting yields a result,
 * persistEvent appends an "InfomanMessages" wrapper to the caller's list. initialize must run
 * first, because it fills the counter and facade fields that every handling path dereferences.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterResult;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserLocal;
import de.seldelia.wwt.logic.ejb.general.geofencing.GeofencingUpdateFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InfomanMessageEventHandler implements IEventHandler {

    private static final Log log = LogFactory.getLog(InfomanMessageEventHandler.class);

    /**
     * Incremented once per unit per handled event, so an event addressed to three units adds
     * three.
     */
    private MonitoringMBean scanmanMsgEventCounter;

    private EventPersisterFacadeLocal eventPersisterFacade = null;
    private InfomanSetupFacadeLocal infomanSetupFacade = null;
    private TaskManagementFacadeLocal taskManagementFacade = null;
    private UnitFacadeLocal unitFacade = null;
    private UnitUserLocal unitUser = null;
    private GeofencingUpdateFacadeLocal geofUpdateFacade = null;

    /**
     * Upper bound on the stored message text; longer text is cut to this many characters just
     * before persisting.
     */
    private static final int DEFAULT_MAX_MESSAGE_LENGTH = 254;
    private int maxMessageLength = DEFAULT_MAX_MESSAGE_LENGTH;

    /**
     * Checks the event properties for an infoman message event and handles it.
     * 
     * @param event The {@link java.util.Properties} object of the event.
     * @param eventResponse The {@link EventResponse} of the event executor thread.
     * @param eventInfo The {@link EventInfo}.
     */
    @Override
    public EventResult handleEvent(
            final Properties event, final EventResponse eventResponse,
            final EventInfo eventInfo,
            final ArrayList<SerializableEventWrapper> eventWrappers) 
    {
        // Result is never changed, so SUCCESS is returned even when no "st" key is present or
        // handling of a unit fails.
        EventResult result = EventResult.SUCCESS;
        if (event.containsKey("st"))
        {
            int numUnits = eventInfo.unitIds.length;
            // Each unit gets its own record built from the same event properties, so the
            // type-specific facade calls also run once per unit.
            for (int i = 0; i != numUnits; i++)
            {
                handleInfomanMessageEvent(event, eventInfo, eventInfo.unitIds[i], eventInfo.gdataHistoryId, eventWrappers);
            }
        }
        return result;
    }

    /**
     * Handles an infoman message event.
     * 
     * @param event The {@link java.util.Properties} object of the event.
     * @param eventInfo The {@link EventInfo}.
     * @param unitId The ID of the unit that sent the event.
     * @param gdataHistoryId The ID of the GDataHistory object associated with this event.
     */
    private void handleInfomanMessageEvent(
            final Properties event, final EventInfo eventInfo,
            final long unitId, final Long gdataHistoryId,
            final ArrayList<SerializableEventWrapper> eventWrappers) 
    {
        log.debug("handleInfomanMessageEvent() new event of type 'scanman message' ");
        
        scanmanMsgEventCounter.increment();

        // A missing or non-numeric "st" or "t" value throws here, before anything is persisted for
        // this unit.
        int infomanMessageType = Integer.parseInt(event.getProperty("st"));
        long createTime = Long.parseLong(event.getProperty("t"));
        // The text is read once and reused both as the stored message and as input to the
        // type-specific branches below.
        String infomanMessageInfo = getMessageInfo(event);

        ScanmanMsgHistory scanmanMsgHistory = new ScanmanMsgHistory();

        scanmanMsgHistory.setUnitId(unitId);
        scanmanMsgHistory.setCreateTime(createTime);
        scanmanMsgHistory.setType(infomanMessageType);
        scanmanMsgHistory.setReceiveTime(eventInfo.receiveTime);
        scanmanMsgHistory.setMessage(infomanMessageInfo);
        scanmanMsgHistory.setGdataHistoryId(gdataHistoryId);

        // Decided before the switch, from the raw text: a type 25 message counts as new style only
        // when it contains "=".
        boolean newStyleBootMessage = false;
        if ((infomanMessageType == 25) && scanmanMsgHistory.getMessage().contains("=")) {
            newStyleBootMessage = true;
        }

        /* Attach the binary payload if the event carries one. */
        if (event.containsKey("binary")) {
            scanmanMsgHistory.setBinaryPayload( (byte[]) event.get("binary") );
        }

        // Starts as the raw text, so cases that do not assign it, such as 31, 32, 33, 35, 300 and
        // old-style 25, store the text unchanged.
        String message = infomanMessageInfo;
        switch (infomanMessageType) {
        
            case 8:
                message = "end event failed";
                break;
            case 9:
                // Produces the prefix, a space and the text, assuming appendStrings concatenates
                // its array in order.
                message = StringUtil.appendStrings(new String[] { "begin event failed: ", " ", infomanMessageInfo });
                break;
            case 10:
                message = "current IP: " + infomanMessageInfo;
                break;
            case 11:
                message = "disconnect VPN";
                break;
            case 20:
                message = StringUtil.appendStrings(new String[] { "reboot", " ", infomanMessageInfo });
                break;
            case 25:
                // New-style boot messages go to infomanBoot unless the event has a "noD" key. The
                // stored text is then replaced by the facade's old-style rendering of the same
                // text.
                if (newStyleBootMessage) {
                    scanmanMsgHistory.setMessage(infomanMessageInfo);
                    if (!event.containsKey("noD")) {
                        infomanSetupFacade.infomanBoot(scanmanMsgHistory);
                    }
                    message = infomanSetupFacade.getOldStyleBootMessage(infomanMessageInfo);
                }
                break;
            case 30:
                message = infomanMessageInfo;
                // The facade receives the record before its message is overwritten and truncated
                // below, so it sees the full untruncated text.
                infomanSetupFacade.updateConfiguration(scanmanMsgHistory);
                break;
            case 31:
                //Konfigurationsreport vom Scanman
                infomanSetupFacade.updateReport(scanmanMsgHistory.getCreateTime(), scanmanMsgHistory.getMessage());
                break;
            case 32:
                //Dieser Report vom Scanman führt update der userliste aus
                unitUser.updateReport(scanmanMsgHistory.getUnitId(), scanmanMsgHistory.getCreateTime(), scanmanMsgHistory.getMessage());
                break;
            case 33:
                //Dieser Report vom Scanman führt update des Geofencing cache aus
                geofUpdateFacade.updateGeofReport(scanmanMsgHistory.getUnitId(), scanmanMsgHistory.getCreateTime(), scanmanMsgHistory.getMessage());
                break;
            case 35:
                //Task finished for that report id
                try {
                    this.taskManagementFacade.finishTask(scanmanMsgHistory.getCreateTime(), scanmanMsgHistory.getMessage());
                } catch (Exception ex) {
                    log.error("handleInfomanMessageEvent() runs into", ex);
                }
                break;
            case 300:
                //Der Report ist von der SCL-APP
                unitFacade.updateSCLReport(scanmanMsgHistory.getUnitId(), scanmanMsgHistory.getCreateTime(), scanmanMsgHistory.getMessage());
                break;
            default:
                message = infomanMessageInfo;
        }
        
        // Every branch ends here, so the record's message is always the derived text, even where a
        // branch set it earlier.
        scanmanMsgHistory.setMessage(message);

        //Catch and cut too long Scanman message strings
        if(scanmanMsgHistory.getMessage().length() > maxMessageLength)  {
            String oldMsg = scanmanMsgHistory.getMessage();
            scanmanMsgHistory.setMessage( oldMsg.substring(0, maxMessageLength));
            if(log.isWarnEnabled()) {
               log.warn("event() msg exceeded maximumlenth of "+maxMessageLength+" cutted off. orignal: " + oldMsg + " cutted to: " + scanmanMsgHistory.getMessage());
            }
        }
        this.persistEvent(scanmanMsgHistory, eventWrappers);
    }

    /**
     * Persists the event in the scanmanMsg-{@link de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache}.
     * @param scanmanMsgHistory The {@link de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory} to persist.
     * @param eventWrappers The {@link ArrayList} with the {@link SerializableEventWrapper}.
     */
    public void persistEvent(ScanmanMsgHistory scanmanMsgHistory,
            final ArrayList<SerializableEventWrapper> eventWrappers) 
    {
        /* -- PERSIST MESSAGE TO DATABASE -- */
        EventPersisterResult<ScanmanMsgCache, ScanmanMsgHistory> result = eventPersisterFacade.persist(scanmanMsgHistory);
        // A null result means no wrapper is published. A failure while building the wrapper is
        // only logged, so the stored record stays in place.
        if (result != null) {
            try {
                SerializableEventWrapper eventWrapper = new SerializableEventWrapper(
                    scanmanMsgHistory);
                // This type label is set on every wrapper published here, whatever the message
                // type.
                eventWrapper.set_typeOfEvent("InfomanMessages");
                eventWrappers.add(eventWrapper);
            } catch (Exception e) {
                log.error("handleInfomanMessageEvent() runs into: " , e);
            };
        }
    }

    /**
     * Reconstruct the text of the message
     * 
     * @param event
     *            status message as send by the devices
     * @return textual message
     */
    private String getMessageInfo(final Properties event) {
        // A single "si" key takes precedence over numbered keys, and its value is returned without
        // a trailing separator.
        if (event.containsKey("si")) {
            return event.getProperty("si");
        }

        StringBuilder buffer = new StringBuilder();
        int index = 1;
        // The loop stops at the first missing index. With si1="a", si2="b" and si4="d" the result
        // is "a;b;", since each part gets a trailing ';' and si4 is never read. With no text keys
        // at all, the result is empty.
        while (event.containsKey("si" + index)) {
            buffer.append(event.getProperty("si" + index));
            buffer.append(';');
            index = index + 1;
        }
        return buffer.toString();
    }
    
    /**
     * Initializes the handler. This method needs to be called before the usage of the handler.
     */
    @Override
    public void initialize() {
        try {
            // The counter is fetched by name from the service registry, not through JNDI like the
            // facades.
            this.scanmanMsgEventCounter = ServiceFactory.getInstance().getService(MonitoringMBean.class, "ScanmanMsgEvents");

            InitialContext context = new InitialContext();
            eventPersisterFacade =
                    (EventPersisterFacadeLocal) context.lookup("rts/EventPersisterFacade/local");
            infomanSetupFacade =
                    (InfomanSetupFacadeLocal) context.lookup("rts/InfomanSetupFacade/local");
            unitFacade =
                    (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");
            unitUser = 
                    (UnitUserLocal) context.lookup("rts/UnitUser/local");
            geofUpdateFacade =
                    (GeofencingUpdateFacadeLocal) context.lookup("rts/GeofencingUpdateFacade/local");

            // Resetting here means each initialize call restores the default length limit.
            this.maxMessageLength = DEFAULT_MAX_MESSAGE_LENGTH;

            // This lookup uses the datasync prefix, unlike the rts lookups above. Any failed
            // lookup ends initialization with an EJBException, leaving later fields unset.
            taskManagementFacade = (TaskManagementFacadeLocal) context.lookup("datasync/TaskManagementFacade/local");

        } catch (Exception e) {
            log.error("InfomanMessageEventHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }
}
