package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.geofencing.GeofUnitModel;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.general.geofencing.GeofencingUpdateFacadeLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * \~german Event-Handler: Geo-Fencing-Ereignisse
 *
 * \~english Event Handler: Geo-fencing events
 *
 * \~german  <span class="de">Class for Geofencing handling</span>.
 *
 */
public class GeofencingEventHandler implements IEventHandler
{
    private static final Log      log                         = LogFactory.getLog(GeofencingEventHandler.class);

    // My beans ...
    private GeofencingUpdateFacadeLocal geofencingUpdateFacade      = null;


    /**
     * \~german  <span class="de">Function to process geofencing requests and to announce geofencing area updates</span>.
     *
     * @see IEventHandler#handleEvent(Properties, EventResponse, EventInfo, ArrayList<SerializableEventWrapper>)
     */
    @Override
    public EventResult handleEvent(Properties p_event, EventResponse eventResponse, EventInfo p_eventInfo, ArrayList<SerializableEventWrapper> p_eventWrappers)
    {
        // Stays SUCCESS unless handleGEOFRequest returns false, which the implementation below
        // never does.
        EventResult result = EventResult.SUCCESS;
        // Fence request ?
        if (   p_event.containsKey("req")
            && p_event.getProperty("req").equals("gf")
           )
        { // a new geofencing request came in
            final int numUnits = p_eventInfo.unitIds.length;
            // Every unit of the event is refreshed with updateGeofUnitModel(unitId, true).
            for (int i = 0; i != numUnits; i++)
            {
              if (!handleGEOFRequest(p_eventInfo.unitIds[i]))
              {
                  result = EventResult.ERROR;
                  break;
              }
            }


           // Area updates are only announced for a "gf" request that is a test event, not server
           // generated, with at least one unit; only the first unit's model is checked.
           if (   numUnits != 0
               && EventHandlerUtil.isTestEvent(p_event)
               && p_eventInfo.serverGenerated == false )
           { // geofencing computing for test events
               // Mark Geofencing zones for update
               final GeofUnitModel geofUnitModel = p_eventInfo.unitModels[0].getGeofUnitModel();
                // Devices without a geofencing unit model get no payload, and the changed flag
                // stays untouched.
                if (geofUnitModel == null)
                { // no geofencing unit model for this device
                }
                else if (geofencingUpdateFacade.isGeofAreasUpdateNecessary(geofUnitModel))
                {
                    // Update geofencing zones
                    eventResponse.setGeoAreasChanged(true);
                    // The flag is already set when startGeofAreasUpdate runs, so it stays set if
                    // that call throws.
                    final EventPayload payload = geofencingUpdateFacade.startGeofAreasUpdate(geofUnitModel);
                    eventResponse.addPayload(payload);
                }
            }
        }
        return result; // we ignore the error directly;
    }


    /**
     * \~german Beantworte obj.-Anforderungen des M-Komm-Clients.
     *
     * \~english Response to m-comm client "get obj." requests.
     *
     * @param unitId
     *
     * @return always true, errors are only logged
     */
    protected boolean handleGEOFRequest(long unitId)
    {
        if (log.isTraceEnabled())
        { log.trace("handleGEOFRequest()"); }

        // Both catch blocks only log, so a missing unit or a facade failure never aborts the loop
        // in handleEvent.
        try
        {
            geofencingUpdateFacade.updateGeofUnitModel(unitId, true);
       }
        catch (final UnitNotFoundException ex)
        {
            log.error("handleGEOFRequest() runs into", ex);
        }
        catch (final Exception ex)
        { // Potential other errors
            log.error("handleGEOFRequest() runs into", ex);
        }

        return true;
    }

    /**
     * \~german Initialisiere die GeofencingEventHandler-Instanz.
     *
     * \~english Initializes the GeofencingEventHandler instance.
     *
     * \~german  <span class="de">Function to initialize all Facades for DB access</span>.
     *
     * @see IEventHandler#initialize()
     */
    @Override
    public void initialize()
    {
        // A failed lookup aborts initialization with EJBException instead of leaving
        // geofencingUpdateFacade null.
        try
        {
            final InitialContext context = new InitialContext();
            // Get GeofencingUpdateFacade
            geofencingUpdateFacade = (GeofencingUpdateFacadeLocal) (context.lookup("rts/GeofencingUpdateFacade/local")); //$NON-NLS-1$
        }
        catch (final Exception e)
        {
            log.error("GeofencingEventHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }

}
