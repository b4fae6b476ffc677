package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @defgroup ACLHandler General event handling
 * @ingroup EventHandler
 * @{
 *  \~german Ereignisse von allgemeinen Ereignissen, die zur Aktualisierung von Zugriffsrechten
 *  der Geräte führen.
 */
public class ACLUpdateHandler implements IEventHandler
{
    /**
     * The logger is registered under ACLEventHandler, so this handler's messages appear under that
     * category.
     */
    private static final Log log                        = LogFactory.getLog(ACLEventHandler.class);

    // Beans
    private UnitUserLocal unitUserFacade;


    /**
     * \~german Tritt bei einem Gerät ein allgemeines Ereignis ein, wird entsprechend die Zugriffsrechte überprüft.
     *
     * @see IEventHandler#handleEvent(Properties, EventResponse, EventInfo, ArrayList<SerializableEventWrapper>)
     */
    @Override
    public EventResult handleEvent(Properties p_event, EventResponse eventResponse, EventInfo p_eventInfo, ArrayList<SerializableEventWrapper> p_eventWrappers)
    {
        // only for existing and non-temp devices
        if (   p_eventInfo.unitIds.length == 0
            || EventHandlerUtil.isTestEvent(p_event)
            || p_eventInfo.serverGenerated )
        { }
        else
        {
            // Prüfe, ob ACL-Update notwendig ist - dann führe diesen durch UND setze setUserACLChanged
            final boolean task = this.unitUserFacade.isACLUpdateNecessary(p_eventInfo.unitModels[0]);
            // Both the check and the update use only unitModels[0]; further units of the event are
            // not checked here.
            if (task)
            {
                // Markiere ACL-Update
                eventResponse.setUserACLChanged(true);
                // The changed flag is set before startACLUpdate runs, so it stays set in the
                // response if that call throws.
                final EventPayload payload = unitUserFacade.startACLUpdate(p_eventInfo.unitModels[0]);
                eventResponse.addPayload(payload);
            }
        }
        // Every outcome of the ACL check maps to SUCCESS; only an exception from the facade leaves
        // this method abnormally.
        return EventResult.SUCCESS; // we don't transfer the error for acl update to the client
    }


    /**
     * \~german Initialisiere die ACLUpdateHandler-Instanz.
     *
     * @see IEventHandler#initialize()
     */
    @Override
    public void initialize()
    {
        // A failed lookup aborts initialization with EJBException instead of leaving
        // unitUserFacade null.
        try
        {
            final InitialContext context = new InitialContext();
            // Get UnitUserFacade
            unitUserFacade = (UnitUserLocal) context.lookup("rts/UnitUser/local");
        }
        catch (final Exception e)
        {
            ACLUpdateHandler.log.error("ACLUpdateHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }

}

/** \} */
