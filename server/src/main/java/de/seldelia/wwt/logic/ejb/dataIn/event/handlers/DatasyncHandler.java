/*
 * Announces a device's pending datasync tasks in the event response. Events that are neither test
 * nor server-generated trigger a fetch of the device's task statuses from the task management
 * facade. Tasks outside their validity window are dropped, and each remaining task that is
 * announceable is appended as a properties-encoded payload. initialize must run first: it looks up
 * both facades via JNDI and replaces the default announcement intervals with configured values.
 * handleEvent always returns SUCCESS.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.domain.values.datasync.DatasyncStatusValue;
import de.seldelia.eventbase.EventPayload;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.constants.internalStates.datasync.DataSyncTaskStatus;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * \~german Datasync handling of events.</br>
 * For the announceable datasync tasks of the device a "DSYNC" payload is added to the event response.
 *
 */
public class DatasyncHandler implements IEventHandler
{
    private static final Log                log            = LogFactory.getLog(DatasyncHandler.class);

    private TaskManagementFacadeLocal        taskManagementFacade;
    private ConfigurationLocal                config         = null;
    /**
     * Both intervals are in milliseconds; the defaults are 300000 (5 minutes) and 5400000 (90
     * minutes), and initialize overwrites them. The first is passed to the facade queries, the
     * second decides re-announcement below.
     */
    private int                               announcementInterval = 300000;
    private int                               announcementIntervalMax = 5400000;

    /**
     * \~german  <span class="de">Function to announce the pending datasync tasks of the device in the event response</span>.
     *
     * @see IEventHandler#handleEvent(Properties, EventResponse, EventInfo, ArrayList<SerializableEventWrapper>)
     */
    @Override
    public EventResult handleEvent(Properties p_event, EventResponse eventResponse, EventInfo p_eventInfo, ArrayList<SerializableEventWrapper> p_eventWrappers)
    {
        // Test events and server-generated events get no task announcements.
        if (EventHandlerUtil.isTestEvent(p_event) || p_eventInfo.serverGenerated)
        { /* do nothing */ }
        else
        {
            final List<DatasyncStatusValue> datasyncStatusValues = getTaskStatus(p_eventInfo);

            // filterTasks removes entries in place, so the facade must return a modifiable list; a
            // null list passes through and lands in the "no task" branch.
            filterTasks(datasyncStatusValues, p_eventInfo);

            if (   datasyncStatusValues != null
                && datasyncStatusValues.size() > 0 )
            {
                // Counts only announced tasks, so payload names run DSYNC0, DSYNC1, … without gaps
                // even when tasks are skipped.
                int index = 0;
                for(DatasyncStatusValue datasyncStatusValue : datasyncStatusValues)
                {
                    // initial tasks or tasks whose last retry lies before the maximum announcement interval
                    if (   datasyncStatusValue.getStatus() == DataSyncTaskStatus.INITIAL.ID
                        || datasyncStatusValue.getLastRetryTime() <  System.currentTimeMillis()-announcementIntervalMax )
                    {
                        // Reached for INITIAL tasks or tasks last retried more than
                        // announcementIntervalMax ms ago. With the default 5400000, a task last
                        // retried 100 minutes ago is announced and one retried 60 minutes ago is
                        // not.
                        final EventPayload payload = new EventPayload();
                        payload.setName("DSYNC" + index);
                        final Properties props = new Properties();
                        datasyncStatusValue.getResourceIds();
                        props.setProperty("tid",  String.valueOf(datasyncStatusValue.getTaskId()));
                        props.setProperty("to",  String.valueOf(datasyncStatusValue.getIdentifier()));
                        props.setProperty("ti",  String.valueOf(datasyncStatusValue.getTaskInfo()));
                        if (   datasyncStatusValue.getResourceIds() != null
                            && datasyncStatusValue.getResourceIds().isEmpty() == false  )
                        {
                            // Only the first resource id is sent as "trid"; the key is omitted
                            // entirely when the list is null or empty.
                            props.setProperty("trid", String.valueOf(datasyncStatusValue.getResourceIds().get(0)));
                        }
                        payload.setPayload(getPayloadAsBytes(props));
                        eventResponse.addPayload(payload);
                        index++;
                    }
                }
                if (log.isTraceEnabled())
                {
                    log.trace("handleEvent(): " + datasyncStatusValues);
                }
            }
            else
            {
                if(log.isTraceEnabled())
                {
                    // Unregistered devices have no unit id, so the serial number identifies them
                    // in the log.
                    log.trace("No task found for Unit: " + (p_eventInfo.unitIds.length >0 ? p_eventInfo.unitIds[0] : p_eventInfo.serialNumber));
                }
            }
        }
        return EventResult.SUCCESS;
    }

    protected List<DatasyncStatusValue> getTaskStatus(EventInfo p_eventInfo)
    {
        // A known unit is queried by its first unit id; otherwise the device is looked up by
        // serial number and device type.
        if (p_eventInfo.unitIds.length > 0)
        {
            final long unitId = p_eventInfo.unitIds[0];
            return taskManagementFacade.findTasksStatusForEventResponse(unitId, this.announcementInterval);
        }
        else
        {
            return taskManagementFacade.getTasksByClientSNForEventResponse(p_eventInfo.serialNumber, p_eventInfo.deviceType, this.announcementInterval);
        }
    }

    private byte[] getPayloadAsBytes(Properties properties)
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            // Properties.store writes a comment line for the empty header and a timestamp line,
            // then escaped key=value lines in ISO 8859-1.
            properties.store(out, ""); //$NON-NLS-1$
        }
        catch (IOException ex)
        {
            // Rethrown unchecked so handleEvent needs no checked exception.
            throw new IllegalStateException(ex);
        }
        return out.toByteArray();
    }

    /**
     * \~german  <span class="de">Function to initialize all Facades for DB access</span>.
     *
     * @see IEventHandler#initialize()
     */
    @Override
    public void initialize()
    {
        try
        {
            Object obj;
            final InitialContext context = new InitialContext();

            obj = context.lookup("datasync/TaskManagementFacade/local");
            taskManagementFacade = (TaskManagementFacadeLocal)obj;

            obj = context.lookup("rts/Configuration/local");
            config  = (ConfigurationLocal)obj;
            // These config values replace the field defaults, so the configured keys govern both
            // the query window and the re-announcement age.
            announcementInterval = config.getInteger("datasync.announcement.interval");
            announcementIntervalMax = config.getInteger("datasync.announcement.interval_max");

        }
        catch (final Exception e)
        {
            // Any lookup or configuration failure is logged and turned into an EJBException,
            // leaving the handler unusable.
            log.error("DatasyncHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }

    /**
     * Filters the given tasks and remove non announcable tasks from the list
     *
     * @param p_datasyncStatusValues
     * @param p_eventInfo
     */
    protected void filterTasks(List<DatasyncStatusValue> p_datasyncStatusValues, EventInfo p_eventInfo)
    {
        if (p_datasyncStatusValues == null || p_datasyncStatusValues.isEmpty() )
        {
            return;
        }
        // Read once so that every task is compared against the same instant.
        long currentTime = System.currentTimeMillis();
        for ( final Iterator<DatasyncStatusValue> it = p_datasyncStatusValues.iterator(); it.hasNext(); )
        {
            final DatasyncStatusValue datasyncStatus = it.next();
            // A validFrom of 0 means no lower bound; tasks whose window has not started yet are
            // removed.
            if (   datasyncStatus.getValidFrom() != 0
                && currentTime < datasyncStatus.getValidFrom() )
            { it.remove(); continue; }

            // A validTill of 0 means no upper bound; for example, validTill 1000 with currentTime
            // 2000 removes the task as expired.
            if (   datasyncStatus.getValidTill() != 0
                && datasyncStatus.getValidTill() < currentTime )
            { it.remove(); continue;}

        }
    }

}
