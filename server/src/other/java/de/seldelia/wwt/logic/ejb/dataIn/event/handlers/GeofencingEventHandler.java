/*
 * Handles geofencing requests from units. When an event carries req=gf, handleEvent has
 * GeofencingUpdateFacade refresh the geofencing unit model of each unit ID. For events that
 * EventHandlerUtil.isTestEvent accepts, it may also attach a geofencing-area update payload to the
 * response. initialize must run first, because every call uses the facade it looks up over JNDI.
 */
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

public class GeofencingEventHandler implements IEventHandler
{
    private final static Log log = LogFactory.getLog(GeofencingEventHandler.class);
    private GeofencingUpdateFacadeLocal geofencingUpdateFacade = null;

    public EventResult handleEvent(Properties event,
                                   EventResponse eventResponse,
                                   EventInfo eventInfo,
                                   ArrayList<SerializableEventWrapper> eventWrappers)
    {
        EventResult result = EventResult.SUCCESS;

        // Events with no req key, or with any other req value, skip all processing and return
        // SUCCESS; containsKey keeps equals from running on a null property.
        if (event.containsKey("req") && event.getProperty("req").equals("gf"))
        {
            int numUnits = eventInfo.unitIds.length;
            for (int i = 0; i != numUnits; i++)
            {
                // A false result stops processing of the remaining units and turns the result into
                // ERROR, which under IEventHandler keeps the queue item.
                if (!handleGEOFRequest(eventInfo.unitIds[i]))
                {
                    result = EventResult.ERROR;
                    break;
                }
            }

            // check if a GEO! response is necessary
            if (numUnits != 0)
            {
                // The numUnits check keeps unitModels[0] from being read when the event names no
                // unit ID; only the first unit's model decides whether an area update is sent.
                if (EventHandlerUtil.isTestEvent(event))
                {
                    GeofUnitModel geofUnitModel = eventInfo.unitModels[0].getGeofUnitModel();
                    // A null model skips the facade calls; the flag and payload are added only
                    // when the facade reports that an update is needed.
                    if (geofUnitModel != null &&
                        geofencingUpdateFacade.isGeofAreasUpdateNecessary(geofUnitModel))
                    {
                        eventResponse.setGeoAreasChanged(true);
                        // get Payloads to send GEOFUnitModel
                        EventPayload payload = geofencingUpdateFacade.startGeofAreasUpdate(geofUnitModel);
                        eventResponse.addPayload(payload);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Handles a GEO! request and updates the unit information model taken from the cache.
     * 
     * @param unitIdInteger the unit ID
     * @return always true; errors during the update are only logged
     */
    protected boolean handleGEOFRequest(long unitIdInteger)
    {
        log.trace("handleGEOFRequest()");
        boolean result = true;
        try
        {
            // Any exception, UnitNotFoundException included, is logged and swallowed, so the
            // caller's loop goes on to the next unit.
            geofencingUpdateFacade.updateGeofUnitModel(unitIdInteger, true);
        }
        catch (UnitNotFoundException ex)
        {
            log.error("handleGEOFRequest() runs into", ex);
        }
        catch (Exception ex)
        {
            log.error("handleGEOFRequest() runs into", ex);
        }

        return result;
    } // handleGEOFRequest()

    public void initialize()
    {
        try
        {
            InitialContext context = new InitialContext();
            geofencingUpdateFacade =
                                     (GeofencingUpdateFacadeLocal) context.lookup("rts/GeofencingUpdateFacade/local");
        }
        catch (Exception e)
        {
            log.error("GeofencingEventHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }
}
