/*
 * Attaches per-unit update and configuration-request payloads to the response for events that
 * EventHandlerUtil.isTestEvent rejects. InfomanSetupFacade supplies both payloads, one looked up
 * by unit ID and one by the unit model at the same index. initialize must run first to obtain that
 * facade over JNDI.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InfomanAdministrationEventHandler implements IEventHandler
{
    private static final Log log = LogFactory.getLog(InfomanAdministrationEventHandler.class);
    private InfomanSetupFacadeLocal infomanSetupFacade;

    public EventResult handleEvent(Properties event,
                                    EventResponse eventResponse,
                                    EventInfo eventInfo,
                                   ArrayList<SerializableEventWrapper> eventWrappers)
    {
        EventResult result = EventResult.SUCCESS;
        EventPayload payload;

        if (!EventHandlerUtil.isTestEvent(event))
        {
            int numUnits = eventInfo.unitIds.length;
            for (int i = 0; i != numUnits; i++)
            {
                // A non-null update payload sets both the configuration-update and the
                // software-update flags on the response; a null one leaves the flags as they were.
                payload = infomanSetupFacade.getUpdatePayload(eventInfo.unitIds[i]);
                if (payload != null)
                {
                    eventResponse.setConfigurationUpdateAvailable(true);
                    eventResponse.setSoftwareUpdateAvailable(true);
                    eventResponse.addPayload(payload);
                }
                
                // This is checked separately from the update payload, so each unit can add zero,
                // one or two payloads; unitModels is indexed with the same i as unitIds.
                payload = infomanSetupFacade.getRequestConfigurationPayload(eventInfo.unitModels[i]);
                if (payload != null)
                {
                    eventResponse.addPayload(payload);
                }
            }
        }
        // This is always SUCCESS, so the queue item can be deleted whether or not any payload was
        // found.
        return result;
    }

    public void initialize()
    {
        try
        {
            InitialContext context = new InitialContext();
            infomanSetupFacade =
                                 (InfomanSetupFacadeLocal) context.lookup("rts/InfomanSetupFacade/local");
        }
        catch (Exception e)
        {
            log.error("InfomanAdministrationEventHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }
}
