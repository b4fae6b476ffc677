/*
 * Attaches datasync task announcements to the response of each non-test event. getTaskStatus finds
 * tasks by the first unit id or, for events without units, by serial number and device type.
 * handleEvent turns each qualifying task into a payload that holds a serialized Properties block.
 * initialize looks up the task and configuration facades by JNDI and replaces the default
 * intervals with configured values, so it must run before handleEvent.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.domain.values.datasync.DatasyncStatusValue;
import de.seldelia.eventbase.EventPayload;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DatasyncHandler implements IEventHandler {

    private static final Log log = LogFactory.getLog(DatasyncHandler.class);
    private ConfigurationLocal config = null;
    /**
     * Defaults in milliseconds: 5 * 60 * 1000 = 300000, five minutes, and 90 * 60 * 1000 =
     * 5400000, ninety minutes. initialize overwrites both.
     */
    private int announcementInterval = 5 * 60 * 1000;
    private int announcementIntervalMax = 90 * 60 * 1000;
    private TaskManagementFacadeLocal taskManagementFacade;

    @Override
    public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {
        // Do not create a datasync announcement for test events
        if (EventHandlerUtil.isTestEvent(event)) {
            return EventResult.SUCCESS;
        }

        List<DatasyncStatusValue> statusValues = getTaskStatus(eventInfo);
        if (statusValues != null && statusValues.size() > 0) {

            // payloadIndex counts only announced tasks, so names run DSYNC0, DSYNC1 and so on
            // without gaps, even when tasks in between are skipped.
            int payloadIndex = 0;
            for (DatasyncStatusValue datasyncStatusValue : statusValues) {
                // announce tasks with status 9001 or whose last retry is older than announcementIntervalMax
                if (datasyncStatusValue.getStatus() == 9001
                        || datasyncStatusValue.getLastRetryTime() < System.currentTimeMillis() - announcementIntervalMax) {
                    // A task is announced when its status is 9001 or its last retry is older than
                    // announcementIntervalMax. With the 5400000 ms default, a task last retried
                    // 100 minutes ago qualifies. One retried 60 minutes ago does not, unless its
                    // status is 9001.
                    EventPayload payload = new EventPayload();
                    payload.setName("DSYNC" + payloadIndex);
                    Properties props = new Properties();
                    datasyncStatusValue.getResourceIds();
                    props.setProperty("tid", String.valueOf(datasyncStatusValue.getTaskId()));
                    props.setProperty("to", String.valueOf(datasyncStatusValue.getIdentifier()));
                    props.setProperty("ti", String.valueOf(datasyncStatusValue.getTaskInfo()));
                    if (datasyncStatusValue.getResourceIds() != null) {
                        // Only the first resource id is sent, under the trid key. The key is left
                        // out when the list is null.
                        props.setProperty("trid", String.valueOf((Object) datasyncStatusValue.getResourceIds().get(0)));
                    }
                    payload.setPayload(getPayloadAsBytes(props));
                    eventResponse.addPayload(payload);
                    payloadIndex++;
                }
            }
            // The whole status list is logged, including tasks that were not announced.
            log.info(statusValues);
        } else {
            if (log.isTraceEnabled()) {
                log.trace("No task found for Unit: " + (eventInfo.unitIds.length > 0 ? eventInfo.unitIds[0] : eventInfo.serialNumber));
            }
        }

        return EventResult.SUCCESS;
    }

    /**
     * announcementInterval is passed unchanged to both facade queries. When several unit ids are
     * present, only the first is used.
     */
    protected List<DatasyncStatusValue> getTaskStatus(EventInfo eventInfo) {

        if (eventInfo.unitIds.length > 0) {
            long unitId = eventInfo.unitIds[0];
            return taskManagementFacade.findTasksStatusForEventResponse(unitId, announcementInterval);
        } else {
            return taskManagementFacade.getTasksByClientSNForEventResponse(eventInfo.serialNumber, eventInfo.deviceType, announcementInterval);
        }
    }

    private byte[] getPayloadAsBytes(Properties properties) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // store writes a date comment line and key=value lines in ISO 8859-1, so identical
            // properties give different bytes at different times. The checked IOException is
            // wrapped in an unchecked IllegalStateException.
            properties.store(out, "");
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        return out.toByteArray();
    }

    @Override
    public void initialize() {
        try {
            InitialContext ctx = new InitialContext();
            Object obj = ctx.lookup("datasync/TaskManagementFacade/local");
            taskManagementFacade = (TaskManagementFacadeLocal) obj;

            obj = ctx.lookup("rts/Configuration/local");
            config = (ConfigurationLocal) obj;

            announcementInterval = config.getInteger("datasync.announcement.interval");
            announcementIntervalMax = config.getInteger("datasync.announcement.interval_max");

        } catch (Exception e) {
            log.error("DatasyncHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }
}
