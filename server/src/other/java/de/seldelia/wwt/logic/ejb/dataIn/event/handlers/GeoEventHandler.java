package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.geo.GPSPositionParseException;
import de.seldelia.util.math.PointImpl;
import de.seldelia.util.math.Polygon;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterResult;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for event type geo position
 * 
 */
public class GeoEventHandler implements IEventHandler
{

    /**
     * Logger
     */

    private static final Log log = LogFactory.getLog(GeoEventHandler.class);

    /**
     * Monitoring MBean for geo events.
     */

    private MonitoringMBean geoEventCounter;
    /*
     * bean references
     */

    private GdataFacadeLocal gdataFacade = null;
    private EventPersisterFacadeLocal eventPersisterFacade = null;
    private AreaInFacadeLocal areaInFacade = null;

    /**
     * Default max. reason string length
     */
    private static final int DEFAULT_MAX_REASON_LENGTH = 20;

    /**
     * Max. NMEA record length
     */
    private static final int DEFAULT_MAX_NMEA_RECORD_LENGTH = 254;

    /**
     * Max. reason string length
     */
    private int maxReasonLength = DEFAULT_MAX_REASON_LENGTH;

    /*
     * IEventHandler
     */

    public EventResult handleEvent(Properties event,
                                   EventResponse eventResponse,
                                   EventInfo eventInfo,
                                   ArrayList<SerializableEventWrapper> eventWrappers)
    {
        // Every unit listed in eventInfo gets its own history record built from the same records.
        // Events without "r" are not handled and still return SUCCESS.
        if (event.containsKey("r")) //r = RMC rec, g = GGA rec
        {
            int numUnits = eventInfo.unitIds.length;
            GdataHistory gdataHistory;

            // A parse failure for any unit ends the whole loop, so later units get no history.
            // eventInfo keeps whatever the first unit left in it.
            for (int i = 0; i != numUnits; i++)
            {
                gdataHistory = null;
                try
                {
                    gdataHistory = handleGeoEvent(event, eventInfo, eventInfo.unitIds[i], eventWrappers);
                }
                catch (GPSPositionParseException ex)
                {
                    log.error("handleEvent() runs into", ex);
                    // SUCCESS lets the queue item be deleted, so a record that cannot be parsed is
                    // dropped instead of being retried.
                    return EventResult.SUCCESS; // event was processed as much as possible
                }
                // Only the unit at index 0 supplies area, trust and history ID to eventInfo.
                // handleGeoEvent never returns null, so the null check does not fail here.
                if ((i == 0)&&(gdataHistory != null))
                {
                    eventInfo.areaId = gdataHistory.getAreaId();
                    eventInfo.areaTrusted = gdataHistory.getTrusted();
                    // When the persister reports no change, this ID comes from the unit's cache
                    // entry (see persistEvent).
                    eventInfo.gdataHistoryId = gdataHistory.getId();
                }
            }
        }
        return EventResult.SUCCESS;
    }
    /*
     * other methods
     */

    /**
     * Creates geo event structures and stores them to database.
     * 
     * @param event event object
     * @param eventInfo information about the event, including its receive time
     * @param unitId ID of unit, that produced event, that has to be processed
     * @param eventWrappers this list hold event, and will be send from Facade
     * to observers on method EJBBaseFacade.updateState()
     * @return the created GdataHistory object
     * @throws GPSPositionParseException if GPS data could not be parsed.
     */
    public GdataHistory handleGeoEvent(Properties event,
                                       EventInfo eventInfo,
                                       long unitId,
                                       ArrayList<SerializableEventWrapper> eventWrappers)
            throws GPSPositionParseException
    {
        log.debug("Handling GEO event...");
        // The counter also counts events that later fail to parse. initialize() must run before
        // this, or the counter and facades are null.
        geoEventCounter.increment();
        GdataHistory gdataHistory = createHistory(event, eventInfo, unitId);
        persistEvent(gdataHistory, eventWrappers);
        return gdataHistory;
    } // handleGeoEvent()

    /**
     * Tries to create a GdataHistory object from an arbitrary event.
     * 
     * @param event Event to process.
     * @param eventInfo Information about the event, including its receive time.
     * @param unitId ID of unit, that produced event, that has to be processed
     * @return Created GdataHistory object.
     * @throws GPSPositionParseException if GPS data could not parsed.
     */
    private GdataHistory createHistory(Properties event,
                                       EventInfo eventInfo,
                                       long unitId)
            throws GPSPositionParseException
    {

        String rmcRecord = event.getProperty("r");
        String ggaRecord = event.getProperty("g");
        String sValid = event.getProperty("v");
        // "v" must be present and an integer. Otherwise NumberFormatException propagates out of
        // handleEvent. Only the value 1 means trusted.
        boolean trusted = (Integer.parseInt(sValid) == 1);
        GPSPosition gpsPosition;
        GdataCache cachedGPS;
        int latMsec;
        int lonMsec;
        Integer areaId;
        // check that strings don't exceed max. length here !!!!
        rmcRecord = StringUtils.substring(rmcRecord, 0, DEFAULT_MAX_NMEA_RECORD_LENGTH);
        ggaRecord = StringUtils.substring(ggaRecord, 0, DEFAULT_MAX_NMEA_RECORD_LENGTH);

        gpsPosition = new GPSPosition(rmcRecord, ggaRecord);
        // The exception carries both records in brackets for the log.
        if (gpsPosition.isParseProblem())
        {
            // Generate a Parser Error Exception (PEE)
            throw new GPSPositionParseException("[" + rmcRecord + "] [" + ggaRecord + "]");
        }

        // If the position is not valid, ignore it.
        if ((trusted)&&(!gpsPosition.isValid()))
        {
            // The device's trust flag can only be lowered here, never raised.
            trusted = false;
        }
        if (!trusted)
        {
            // For an untrusted position the unit's last cached position, records and area are
            // stored again. The received RMC/GGA text is discarded.
            cachedGPS = gdataFacade.findCacheByUnitId(unitId);
            if (cachedGPS != null)
            {
                // Overwrite actual values with cached ones
                rmcRecord = cachedGPS.getRmcRec();
                ggaRecord = cachedGPS.getGgaRec();
                latMsec = cachedGPS.getLatMsec();
                lonMsec = cachedGPS.getLongMsec();
                areaId = cachedGPS.getAreaId();
            } // if Cached data available for this unitID
            else
            {
                // Without a cache entry the history holds empty records, coordinates 0/0, no area
                // and trusted false.
                rmcRecord = "";
                ggaRecord = "";
                latMsec = 0;
                lonMsec = 0;
                areaId = null;
            }
        } else
        {
            latMsec = gpsPosition.getLatitudeMSec();
            lonMsec = gpsPosition.getLongitudeMSec();
            // Areas are computed only for trusted positions.
            areaId = computeArea(latMsec, lonMsec);
        } // if Position is valid

        // "t" must be present and parse as a long. Otherwise NumberFormatException propagates.
        long beginTime = Long.parseLong(event.getProperty("t"));
        String reason = processReason(event);

        // Create GdataHistory from arguments

        GdataHistory gdataHistory = new GdataHistory();
        gdataHistory.setAreaId(areaId);
        // Receive time comes from eventInfo, while the begin time is the one reported in the
        // event.
        gdataHistory.setBeginReceiveTime(eventInfo.receiveTime);
        gdataHistory.setBeginTime(beginTime);
        gdataHistory.setGgaRec(ggaRecord);
        gdataHistory.setLatMsec(latMsec);
        gdataHistory.setLongMsec(lonMsec);
        gdataHistory.setReason(reason);
        gdataHistory.setRmcRec(rmcRecord);
        gdataHistory.setTrusted(trusted);
        gdataHistory.setUnitId(unitId);
        // Return structure
        return gdataHistory;

    } // createHistory()

    /**
     * Reads reason text from event and truncates it if necessary.
     * 
     * @param event Event containing reason text in key "x".
     * @return Reason string, that is not longer than maxReasonLength, or null if no reason is
     * contained in event.
     */
    private String processReason(Properties event)
    {
        String reason;
        String oldReason = event.getProperty("x");

        if (oldReason == null)
        {
            reason = null;
        } // if No reason
        else
        {
            // Null was handled above, so only a present reason reaches the truncation.
            reason = StringUtil.truncate(oldReason, maxReasonLength);
            // This compares references, so any instance truncate returns other than the original
            // triggers the warning.
            if ((oldReason != reason) && log.isWarnEnabled())
            {
                log.warn(
                         StringUtil.appendStrings("event() reason exceeded maximum"
                                                  + "length of ",
                                                  String.valueOf(maxReasonLength),
                                                  " cutted off. orignal: ",
                                                  oldReason,
                                                  " cutted to: ",
                                                  reason));
            }
        } // if Reason string available

        return reason;

    } // processReason()

    /**
     * Persists event.
     * 
     * @param gdataHistory GdataHistory to persist.
     * @param eventWrappers this list hold event, and will be send from Facade to observers on
     * method EJBBaseFacade.updateState()
     */
    private void persistEvent(GdataHistory gdataHistory,
                              ArrayList<SerializableEventWrapper> eventWrappers)
    {
        EventPersisterResult<GdataCache, GdataHistory> gpsStructs =
                                                                    eventPersisterFacade.<GdataCache, GdataHistory> persist(gdataHistory);
        // A null result means nothing was written, as explained in the else branch.
        if (gpsStructs != null)
        {
            try
            {
                // get cache and history
                SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
                // Observers receive both the cache and the history row the persister returned.
                eventWrapper.set_cacheValue(gpsStructs.cache);
                eventWrapper.set_historyValue(gpsStructs.history);
                eventWrapper.set_typeOfEvent("GeoStructHistoryAndCache");
                eventWrappers.add(eventWrapper);

            }
            catch (Exception ex)
            {
                // A failure while building the wrapper is only logged. The persisted data stays in
                // place.
                log.error("persistEvent() runs into Exception: ", ex);
            }
        }
        else
        {
            // history was not updated because it has not been modified.
            // Set the history ID manually because it is not set
            // by the persister.
            GdataCache cacheValue = gdataFacade.findCacheByUnitId(gdataHistory.getUnitId());
            // A cache entry must exist for the unit at this point. The history ID is copied from
            // it.
            gdataHistory.setId(cacheValue.getHistoryId());

        } // if  
    } // persistEvent()

    /**
     * Checks for all areas near the position given by longitude and latitude, if the position is
     * within an area or not. If the position lies in several areas, the first matching area is
     * returned.
     * 
     * @param positionLatMsec Latitude in integer number format.
     * @param positionLongMsec Longitude in integer number format.
     * @return The ID of the area given position lies in or null if no area contains the position.
     */
    public Integer computeArea(int positionLatMsec, int positionLongMsec)
    {
        String sMethodName = "computeArea()";

        if (log.isDebugEnabled())
        {
            log.debug(sMethodName + " try to find areas by extremal values "
                      + "for position " + positionLongMsec + "/" + positionLatMsec
                      + " (longitude/latitude).");
        }

        Area area;
        Collection<Area> areas;
        Collection<AreaPoints> areaPoints;
        String areaName = "";
        Polygon p;

        int i = 0;

        Integer areaId = null;

        // This call takes longitude first and latitude second, the reverse of this method's
        // parameters.
        areas = areaInFacade.findAreaByVicinity(positionLongMsec, positionLatMsec);

        int suitableAreas = areas.size();
        if (suitableAreas == 0)
        {

            log.warn(sMethodName + "   found no suitable area for given position by extremal values!");

        } // if No suitable area found
        else
        {

            if (log.isDebugEnabled())
            {
                log.debug(sMethodName + "   found " + suitableAreas + " suitable areas for given position.");
            }

            // The first area whose polygon contains the point wins, so the iteration order of the
            // returned collection decides between overlapping areas.
            for (Iterator<Area> areaIterator = areas.iterator(); areaIterator.hasNext();)
            {
                
                // i counts areas examined up to the match, not all suitable areas. With 5
                // candidates and a hit on the third, the end log shows 3.
                i++;
                area = areaIterator.next();
                areaName = area.getArea();

                if (log.isDebugEnabled())
                {
                    log.debug(sMethodName + "   found, that area '" + areaName + "/" + area.getDescription() +
                              "' is suitable for final AREA algorithm ...");
                }
                areaPoints = area.getAreaPoints();

                // A polygon needs at least 3 points. Smaller areas are skipped instead of aborting
                // the search.
                if (areaPoints.size() < 3) // bug in query or bad data ...
                {
                    log.error(sMethodName + "   this area has " + areaPoints.size() + " points only ! " +
                              "(or JDBC bug) Check it !!");
                    continue;
                } // if missing or not enough area points

                p = new Polygon(areaPoints);
                // The point uses longitude as its first coordinate and latitude as its second,
                // matching the vicinity query.
                if (!p.isPointInside(new PointImpl(positionLongMsec, positionLatMsec)))
                {
                    if (log.isDebugEnabled())
                    {
                        log.debug(sMethodName + "   area '" + areaName + "' doesn't have the point inside.");
                    }
                    continue;
                } // if area doesn't have our point inside
                else
                {
                    if (log.isDebugEnabled())
                    {
                        log.debug(sMethodName + "   area '" + areaName + "' has the point inside. Priority is " +
                                  area.getPriority() + ". Break.");
                    }
                    areaId = area.getAreaId();
                    break; // from for() loop
                } // if we found a suitable area

            }
            if (areaId == null)
            {
                log.warn(sMethodName + " END, " + i + " suitable areas found, but none of them has the point inside!");
            } // if our point not inside any of suitable areas (perhaps inside ocean ...?)
            else
            {
                if (log.isDebugEnabled())
                {
                    log.debug(sMethodName + " END, " + i + " suitable areas found, position lies inside area '" +
                              areaName + "'.");
                }
            } // if point inside suitable area

        } // if we found suitable areas by extremal values

        return areaId;

    } // computeArea()

    /**
     * Service method for initialization.
     */
    public void initialize()
    {
        try
        {
            // Any failed lookup becomes an EJBException, so the handler is never left half
            // initialized.
            geoEventCounter = (MonitoringMBean) ServiceFactory.getInstance().getService(MonitoringMBean.class, "GeoEvents");
            InitialContext context = new InitialContext();
            gdataFacade = (GdataFacadeLocal) context.lookup("rts/GdataFacade/local");
            eventPersisterFacade =
                                   (EventPersisterFacadeLocal) context.lookup("rts/EventPersisterFacade/local");
            areaInFacade = (AreaInFacadeLocal) context.lookup("rts/AreaInFacade/local");
        }
        catch (Exception e)
        {
            log.error("GeoEventHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }
}
