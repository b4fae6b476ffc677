package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.geo.GPSPositionParseException;
import de.seldelia.util.math.PointImpl;
import de.seldelia.util.math.Polygon;
import de.seldelia.util.observable.wrapper.GdataCacheValue;
import de.seldelia.util.observable.wrapper.GdataHistoryValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.geo.GdataHistoryExt;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterResult;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * \~german Geo-Event-Handling
 *
 * \~english Geo-Event-Handling
 *
 */
public class GeoEventHandler implements IEventHandler
{
    private static final Log log = LogFactory.getLog(GeoEventHandler.class);

    private MonitoringMBean geoEventCounter;

	private GdataFacadeLocal gdataFacade = null;
	private EventPersisterFacadeLocal eventPersisterFacade = null;
	private AreaInFacadeLocal areaInFacade = null;

	private static final int DEFAULT_MAX_REASON_LENGTH = 20;
	private static final int DEFAULT_MAX_NMEA_RECORD_LENGTH = 254;

	// Limitation for length of reason
    private int maxReasonLength = DEFAULT_MAX_REASON_LENGTH;

	/**
	 * Read once when the class is loaded and shared by all instances; if the lookup fails,
	 * persistSpeed stays false and only a warning is logged.
	 */
	private static ConfigurationClient configurationClient = new ConfigurationClient();

	private static boolean persistSpeed = false;

	static
	{
		try
		{
			persistSpeed = configurationClient.getBoolean("infoman.geoEvents.persistSpeed");
		}
		catch (RemoteException e)
		{
			log.warn(e);
		}
		catch (ConfigurationParameterNotFoundException e)
		{
			log.warn(e);
		}
	}

    /**
     * \~german Verarbeitet die eingegangenen Geo-Daten.
     *
     * \~english Processes the incoming geo data.
	 *
     * @see IEventHandler#handleEvent(Properties, EventResponse, EventInfo, ArrayList<SerializableEventWrapper>)
     */
    @Override
    public EventResult handleEvent(Properties p_event, EventResponse eventResponse, EventInfo p_eventInfo, ArrayList<SerializableEventWrapper> p_eventWrappers)
    {
        // Retrieve event data
        // TODO: need to evaluate other meta data?
        if (p_event.containsKey("r"))
        { // Id, Time and other attributes are already set based on archive data.
          // Position information is available
            final int numUnits = p_eventInfo.unitIds.length;
            // Each unit of the event gets its own history entry built from the same properties.
            for (int i = 0; i != numUnits; i++)
            {
                // Error cause and fill message fields. New History entry with EndTime.
				GdataHistory GdataHistory = null;
				try
				{
					GdataHistory = this.handleGeoEvent(p_event, p_eventInfo, p_eventInfo.unitIds[i], p_eventWrappers);
				}
				catch (GPSPositionParseException ex)
				{
					if (log.isErrorEnabled())
					{
					    log.error("handleEvent() runs into", ex);
					}
					// Returning here also skips all remaining units of this event, not only the
					// current one, and the parse error is not reported to the client.
					return EventResult.SUCCESS;	// for this unit - next event will follow
				}

                if (i == 0 && GdataHistory != null) // event info gets the history and cache data of the first unit only
                {
            		p_eventInfo.areaId = GdataHistory.getAreaId();
            		p_eventInfo.areaTrusted = GdataHistory.getTrusted();
            		p_eventInfo.gdataHistoryId = GdataHistory.getId();
                }
            }
        }
        else
        { // nothing to do
        }
        return EventResult.SUCCESS;
    }

    /**
     * This method creates a Geo History entry.
     * It also persists the GdataCache entry, if the latitude or the
     * longitude has changed and sets the referenced cache in the GdataHistory
     * entry.
     * The GdataHistory is persisted and a reference to the originating history is set for the
     * cache.
     *
	 * @param p_event contains the extracted parameter map
	 * @param p_eventInfo
     * @param p_unitId the id of the unit which is handled in this method
     * @param p_eventWrappers
     *
	 * @return newly created History entry, which will be linked to the HandledEvent
	 *
	 * @throws GPSPositionParseException
     */
    public GdataHistory handleGeoEvent(Properties p_event, EventInfo p_eventInfo, long p_unitId, ArrayList<SerializableEventWrapper> p_eventWrappers) throws GPSPositionParseException
    {
        log.debug("Handling GEO event..."); //$NON-NLS-1$

        // Counted before parsing, so events whose position cannot be parsed are counted too.
        geoEventCounter.increment();

        final GdataHistory GdataHistory = createHistory(p_event, p_eventInfo, p_unitId);

        persistEvent(GdataHistory, p_eventWrappers);

        return GdataHistory;
    }

    /**
     * This method creates the GdataHistory entry.
     * If the trusted flag is set and the position is valid, the position is
     * taken from the incoming event and the area is computed for it.
     * Otherwise the position and the area are taken from the cache entry of the unit.
     * If no cache entry is found, these entries are set empty in the created
     * GdataHistory object:
     * - area
     * - latMsec
     * - longMsec
     * - ggaRec
     * - rmcRec
     *
     * @param p_event contains the extracted parameter map
     * @param p_eventInfo
     * @param p_unitId the id of the unit which is handled in this method
     *
     * @return the created history
     *
     * @throws GPSPositionParseException
     */
    private GdataHistory createHistory(Properties p_event, EventInfo p_eventInfo, long p_unitId) throws GPSPositionParseException
    {
        Area	area;
	    String sRmcRec = p_event.getProperty("r");
	    String sGgaRec = p_event.getProperty("g");

		// "v" must be present and numeric: Integer.parseInt throws NumberFormatException for null
		// or other text, which is not caught in this class. Only the value 1 means trusted.
		boolean trusted = Integer.parseInt(p_event.getProperty("v")) == 1;

		// Limit length of strings argument (max length of stored data is 254 chars)
		sRmcRec = StringUtils.substring(sRmcRec, 0, GeoEventHandler.DEFAULT_MAX_NMEA_RECORD_LENGTH);
		sGgaRec = StringUtils.substring(sGgaRec, 0, GeoEventHandler.DEFAULT_MAX_NMEA_RECORD_LENGTH);

	    // StringUtils.substring keeps null as null, so a missing "r" or "g" reaches GPSPosition as
	    // null. Truncation happens before parsing, so the parser and the exception message see at
	    // most 254 characters of each record.
	    final GPSPosition position = new GPSPosition(sRmcRec, sGgaRec);

        // Error condition ?
		if (position.isParseProblem())
		{ // position cannot be stored, because it's invalid.
            throw new GPSPositionParseException("[" + sRmcRec + "] [" + sGgaRec + "]"); //$NON-NLS-1$ //$NON-NLS-2$
	    }

        // A record that parsed but is not valid downgrades the event to untrusted, which switches
        // to the cached position below.
        if (trusted && !position.isValid())
		{ // event says, it's trusted, GPS-Position says, it's bad
		    trusted = false;
		}

		int latMSec, longMSec;

        // is data synchronous ?
		if (trusted == false)
		{ // untrusted information, use the cached position
            // Note, that we have already in this case :
            // - GdataHistory/trusted is set to false,
            // - Everything, coming from event (sRmcRec, sGgaRec, area) is replaced by
            //   values from existing object, or by empty values, if such is missing ...

			final GdataCache cache = gdataFacade.findCacheByUnitId(p_unitId);

            // ===================
            // ### Cache exists, drop incoming event position
            // ===================
			if (cache != null)
			{
                // override the rmc and gga which come with the event because in this case
                // they are already outdated
                sRmcRec = cache.getRmcRec();
                sGgaRec = cache.getGgaRec();

                // override position with what we already have in the cache
                latMSec = cache.getLatMsec();
                longMSec = cache.getLongMsec();

                area = cache.getArea();
			}
            // ===================
            // ### Cache doesn't exist, so there is no usable position
            // ===================
			else
			{
                // reset everything
                sRmcRec = "";
                sGgaRec = "";
                // Without a cache, the history entry is stored with empty records, 0/0 as
                // coordinates and no area.
                latMSec = 0;
                longMSec = 0;
                area = null;
			}
		}
		else
		{ // seems to be valid synch. data.
          // Store also reference to the actual area for this point.
			area = null;

			latMSec = position.getLatitudeMSec();
			longMSec = position.getLongitudeMSec();

			// The area is computed only for trusted positions; untrusted ones take the cached area
			// unchanged.
			area = computeArea(latMSec, longMSec, p_eventInfo);
		}
		
		// "t" is required: Long.parseLong throws NumberFormatException when it is missing or not
		// numeric.
		final long lBeginTime = Long.parseLong(p_event.getProperty("t"));

		final String processedReason = this.processReason(p_event);

		final GdataHistory gdataHistory = new GdataHistory();
		gdataHistory.setArea(area);
		gdataHistory.setBeginReceiveTime(p_eventInfo.receiveTime);
		gdataHistory.setBeginTime(lBeginTime);
		gdataHistory.setGgaRec(sGgaRec);
		gdataHistory.setLatMsec(latMSec);
		gdataHistory.setLongMsec(longMSec);
		gdataHistory.setReason(processedReason);
		gdataHistory.setRmcRec(sRmcRec);
		gdataHistory.setTrusted(trusted);
		gdataHistory.setUnitId(p_unitId);

    	return gdataHistory;
	}

    /**
     * \~german Verkürze das Event-Property "reason", wenn es die Maximallänge überschreitet.
     *
     * \~english If the event property "reason" exceeds maxReasonLength, then truncate it.
     *
     * If the event property "reason" exceeds maxReasonLength, then truncate it.
     *
     * @param p_event
     *
     * @return (different string) truncated reason
     */
    private String processReason(Properties p_event)
    {
		// Limitation for length of reason
		final String oldReason = p_event.getProperty("x");

		String reason;

        // Take reason from event properties
        // and take care that GdataHistory/Reason from event does not exceed the maximum length
		if (oldReason == null)
		{
			reason = null;
		}
		else
		{ // shorten the cause text, it is too long
			reason = StringUtil.truncate(oldReason, this.maxReasonLength);

			if (oldReason != reason && log.isWarnEnabled()) // pointer comparison !
			{
				log.warn(StringUtil.appendStrings(new String[] {"event() reason exceeded maximumlength of ", //$NON-NLS-1$
								                  String.valueOf(this.maxReasonLength),
												  " cutted off. orignal: ", //$NON-NLS-1$
												  oldReason,
												  " cutted to: " , //$NON-NLS-1$
												  reason}));
			}
		}
		return reason;
	}

    /**
     * \~german Speichert die Geo-Daten in persistenter Form.
     *
     * \~english Stores the geo data.
     *
     * @param GdataHistory
     * @param p_eventWrappers
     */
    private void persistEvent(GdataHistory GdataHistory, ArrayList<SerializableEventWrapper> p_eventWrappers)
    {
        // persist GdataHistory and GdataCache (if available) if referenced GdataCache
        // changed in DB or is non existent ...
		final EventPersisterResult<GdataCache, GdataHistory> result = eventPersisterFacade.persist(GdataHistory);


        if (result != null)
        {
		    // GdataHistoryExt is built from the persisted cache, not from the history.
		    if(persistSpeed){
			    // persist Record in GdataHistoryExt- Entity
			    final GdataHistoryExt gdataHistoryExt = new GdataHistoryExt(result.cache);
			    eventPersisterFacade.persistEntityBase(gdataHistoryExt);
		    }
			// Failures while building the wrapper are only logged; the persisted history and cache
			// stay in place and no wrapper is added.
			try
			{
				final SerializableEventWrapper wrapper = new SerializableEventWrapper();
				wrapper.setGdataCacheValue(this.getGdataCacheValue(result.cache));
				wrapper.setGdataHistoryValue(this.getGdataHistoryValue(result.history));
				wrapper.set_typeOfEvent("GeoStructHistoryAndCache");

				p_eventWrappers.add(wrapper);

			}
			catch (Exception ex)
			{
				log.error("persistEvent() runs into Exception: ", ex);
			}
        }
        else
        { // we miss the history reference, which is cached.
            // load cache for unit and set historyId
			final GdataCache cache = gdataFacade.findCacheByUnitId(GdataHistory.getUnitId());
			// Relies on a cache row existing for the unit whenever persist returns null; the
			// history id is then taken from it.
			GdataHistory.setId(cache.getHistoryId());
        }
	}
    /**
     * \~german Findet die zu den gegebenen Koordinaten passende Area (extremal values).
     *
     * @param positionLatMsec latitude in mills
     * @param positionLongMsec longitude in mills
     * @param p_eventInfo only used for logging
     * @return corresponding area or null
     */
    public Area computeArea(int positionLatMsec, int positionLongMsec, EventInfo p_eventInfo)
    {
    	String sMethodName = "computeArea()";
    	Area area = null;

	    if (log.isDebugEnabled())
        { log.debug(sMethodName + " try to find areas by extremal values for position " +
				                  positionLongMsec + "/" + positionLatMsec + " (longitude/latitude)."); }

		boolean fFound = false;
		// Both this lookup and the PointImpl below take longitude before latitude.
		final Collection<Area> areas = areaInFacade.findAreaByVicinity(positionLongMsec, positionLatMsec);
		final int suitableAreas = areas.size();

		String sDevId;	// is not important to build 'real' name, its just to identify the device in the log.

	    if (suitableAreas != 0)
	    {
	        if (log.isDebugEnabled())
	        { log.debug(sMethodName + "   found " + suitableAreas + " suitable areas for given position."); }

		    int i = 0;

		    // The first area in iteration order that contains the point wins, so the order
		    // returned by findAreaByVicinity decides between overlapping areas.
		    final Iterator<Area> areaIterator = areas.iterator();

		    while (areaIterator.hasNext())
		    {
				// i counts every area examined, including those skipped for too few points; it is
				// used only in log output.
				i++;
				area = areaIterator.next();

		        if (log.isDebugEnabled())
		        { log.debug(sMethodName + "   found, that area '" + area.getArea() + "/" + area.getDescription() +
				            "' is suitable for final AREA algorithm ..."); }

				final Collection<AreaPoints> points = area.getAreaPoints();
				// Fewer than 3 points cannot form a polygon; such an area is skipped, not treated
				// as a match.
				if (points.size() < 3)
				{ // Geometric area does not have 3 corner points, one of the basic requirements
				  // of geometric algorithms.
				  log.error(sMethodName + "   the area " + area.getArea() + ", with the id: " + area.getAreaId() +
						    ", has " + points.size() + " points only ! (or JDBC bug) Check it !!");
				  continue;
				}

				final Polygon p = new Polygon(points);
				// check whether the position lies inside the area ...
			    if (p.isPointInside(new PointImpl(positionLongMsec, positionLatMsec)))
			    { // inside
				    if (log.isDebugEnabled())
				    { log.debug(sMethodName + "   area '" + area.getArea() +
						        "' has the point inside. Priority is " +
				            area.getPriority() + ". Break."); }

				    fFound = true;

				    break; // if found, break.
				}
				// outside ...
			    if (log.isDebugEnabled())
			    { log.debug(sMethodName + "   area '" + area.getArea() + "' doesn't have the point inside."); }
			}

			if (!fFound)
			{
	            if (log.isWarnEnabled())
	            { log.warn(sMethodName + " END, " + i + " suitable areas found, but none of them has the point inside!"); }
	            // area still holds the last examined candidate here and must be cleared.
	            area = null;
	        }
	        else
	        {
	            if (log.isDebugEnabled())
	            { log.debug(sMethodName + " END, " + i + " suitable areas found, position lies inside area '" + area.getArea() + "'."); }
			}
        }
		else
		{ // DatenInfo out of range, there is just nothing to found.
	        if (log.isWarnEnabled())
	        {
	            // Serial number preferred, unit ids as fallback, empty when no event info was
	            // passed.
	            sDevId = (p_eventInfo != null) //
				            ? ((p_eventInfo.serialNumber != null)
	                    	  ? p_eventInfo.serialNumber
	                    	  : Arrays.toString(p_eventInfo.unitIds))
	                    	: ""; //$NON-NLS-1$

	            log.warn(sMethodName + " " + sDevId + " found no suitable area for given position by extremal values!");
	        }
	        // leave area null
        }

        return area;
    }

    /**
     * \~german Erstellt ein GdataCacheValue-Objekt aus dem übergebenen GdataCache-Objekt.
     *
     * @param p_cache fill the properties with
     * @return initialized GdataCacheValue copy
     */
    private GdataCacheValue getGdataCacheValue(GdataCache p_cache)
    {
		final GdataCacheValue gdataCacheValue = new GdataCacheValue();
		gdataCacheValue.setUnitId(p_cache.getUnitId());
		gdataCacheValue.setBeginTime(p_cache.getBeginTime());
		gdataCacheValue.setBeginReceiveTime(p_cache.getBeginReceiveTime());
		gdataCacheValue.setAreaId(p_cache.getAreaId());
		// The area name is left unset when there is no area; areaId is copied regardless.
		final Area area = p_cache.getArea();
		if (area != null)
		{ gdataCacheValue.setArea(area.getArea()); }
		gdataCacheValue.setLatMsec(p_cache.getLatMsec());
		gdataCacheValue.setLongMsec(p_cache.getLongMsec());
		gdataCacheValue.setGgaRec(p_cache.getGgaRec());
		gdataCacheValue.setRmcRec(p_cache.getRmcRec());
		gdataCacheValue.setTrusted(p_cache.getTrusted());
		gdataCacheValue.setReason(p_cache.getReason());
		gdataCacheValue.setHistoryId(p_cache.getHistoryId());

		return gdataCacheValue;
	}

    /**
     * \~german Erstellt Objekt aus dem übergebenen GdataHistory-Objekt.
     *
     * @param p_history fill the properties with
     * @return initialized GdataHistoryValue copy
     */
    private GdataHistoryValue getGdataHistoryValue(GdataHistory p_history)
    {
		final GdataHistoryValue gdataHistoryValue = new GdataHistoryValue();
		gdataHistoryValue.setUnitId(p_history.getUnitId());
		gdataHistoryValue.setBeginTime(p_history.getBeginTime());
		gdataHistoryValue.setBeginReceiveTime(p_history.getBeginReceiveTime());
		gdataHistoryValue.setEndTime(p_history.getEndTime());
		gdataHistoryValue.setEndReceiveTime(p_history.getEndReceiveTime());
		gdataHistoryValue.setAreaId(p_history.getAreaId());
		final Area area = p_history.getArea();
		if (area != null)
		{ gdataHistoryValue.setArea(area.getArea()); }
		gdataHistoryValue.setLatMsec(p_history.getLatMsec());
		gdataHistoryValue.setLongMsec(p_history.getLongMsec());
		gdataHistoryValue.setGgaRec(p_history.getGgaRec());
		gdataHistoryValue.setRmcRec(p_history.getRmcRec());
		gdataHistoryValue.setTrusted(p_history.getTrusted());
		gdataHistoryValue.setReason(p_history.getReason());
		gdataHistoryValue.setId(p_history.getId());

		return gdataHistoryValue;
	}

    /**
     * \~german Initialisiere die GeoEventHandler-Instanz.
     *
     * \~english Initializes the GeoEventHandler instance.
     *
     * \~german  <span class="de">Function to initialize all Facades for DB access</span>.
     *
     * @see IEventHandler#initialize()
     */
    @Override
    public void initialize()
    {
        // The monitoring counter is fetched first; a failure there or in any lookup ends in
        // EJBException and leaves the later facades null.
        try
        {
            // Get Monitor Counter
            geoEventCounter = ServiceFactory.getInstance().getService(MonitoringMBean.class, "GeoEvents"); //$NON-NLS-1$

            final InitialContext context = new InitialContext();

	        // Get GdataFacade
		    gdataFacade = (GdataFacadeLocal) (context.lookup("rts/GdataFacade/local")); //$NON-NLS-1$

		    // Get EventPersisterFacade
		    eventPersisterFacade = (EventPersisterFacadeLocal) (context.lookup("rts/EventPersisterFacade/local")); //$NON-NLS-1$

		    areaInFacade = (AreaInFacadeLocal) (context.lookup("rts/AreaInFacade/local")); //$NON-NLS-1$
        }
        catch (final Exception e)
        {
            log.error("GeoEventHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }

}
