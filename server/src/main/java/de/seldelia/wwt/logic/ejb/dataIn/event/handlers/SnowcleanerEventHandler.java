/*
 * Turns "snow_msg" events into SnowcleanerReport records, one for each unit id in the event info.
 * handleEvent wraps each unit's work in its own try, so a failing unit is logged and the rest are
 * still processed, and it returns SUCCESS in every case. For each unit, handleSnowcleanerEvent
 * reads the create time and GPS position from the event, asks computeArea for the area, and saves
 * the report. computeArea narrows candidates with a vicinity query and then runs a polygon
 * containment test. initialize must run first, because it looks up the three facades that the
 * other methods use without null checks.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.math.PointImpl;
import de.seldelia.util.math.Polygon;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.datamodel.snowcleaner.SnowcleanerReport;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.snowcleaner.SnowcleanerReportFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles events of type "snow_msg".
 *
 */
public class SnowcleanerEventHandler implements IEventHandler {

	/** Logger */
	private static final Log log = LogFactory.getLog(SnowcleanerEventHandler.class);
	
	private AreaInFacadeLocal areaInFacade;
	
	private SnowcleanerReportFacadeLocal snowcleanerReportFacade;
	
	private UnitFacadeLocal unitFacade;
	
	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {
		
		EventResult result = EventResult.SUCCESS;
		
		// Events without this key pass through untouched and still count as SUCCESS.
		if (event.containsKey("snow_msg")) {
			int numUnits = eventInfo.unitIds.length;
			for(int i = 0; i != numUnits; i++) {
				// A parse error or facade failure for one unit is only logged here, so the
				// remaining units still get their reports.
				try
				{
					handleSnowcleanerEvent(event, eventInfo, eventInfo.unitIds[i], eventWrappers);
				}
				catch (Exception ex)
				{
					log.error("handleSnowcleanerEvent runs into", ex);
				}
			}
		}
		return result;
	}
	
	private void handleSnowcleanerEvent(Properties event, EventInfo eventInfo, long unitId, ArrayList<SerializableEventWrapper> eventWrappers) {
		SnowcleanerReport snowcleanerReport = new SnowcleanerReport();
		
		snowcleanerReport.setSnowRecord(event.getProperty("snow_msg"));
		// A missing or non-numeric "t" throws NumberFormatException, and that unit then gets no
		// report.
		snowcleanerReport.setCreateTime(Long.parseLong(event.getProperty("t")));
		snowcleanerReport.setReceiveTime(eventInfo.receiveTime);
		unitFacade.getUnitModel(unitId);
		snowcleanerReport.setUnitId(unitId);
		
		GPSPosition position = new GPSPosition(event.getProperty("r"),	event.getProperty("g"));
		// The argument order is latitude first and longitude second, which is the reverse of the
		// order used inside computeArea's queries.
		Integer areaId = computeArea(position.getLatitudeMSec(), position.getLongitudeMSec());
		snowcleanerReport.setAreaId(areaId);
		
		try
		{
			// Only DuplicateKeyException is absorbed here as a repeated transmission. Any other
			// failure propagates to the per-unit catch in handleEvent.
			snowcleanerReportFacade.saveSnowcleanerReport(snowcleanerReport);
		}
		catch (DuplicateKeyException ex)
		{
			if(log.isWarnEnabled())
				log.warn("handleSnowcleanerEvent duplicate transmission " + event, ex);
		}
	}
	
	/**
	 * Compute area for unit.
	 * 
	 * @param positionLatMsec -
	 *            latitude in integer
	 * @param positionLongMsec -
	 *            longitude in integer
	 * @return area ID or null
	 */
	public Integer computeArea(int positionLatMsec, int positionLongMsec) {

		String sMethodName = "computeArea()";
		if(log.isDebugEnabled())
			log.debug(sMethodName + " try to find areas by extremal values for position " + positionLongMsec
					+ "/" + positionLatMsec + " (longitude/latitude).");

		// This stays null when there are no candidates, or when no candidate polygon contains the
		// point.
		Integer areaId = null;

		// get all areas that are in the vicinity (rectangle of exterior
		// border points) of this point
		Collection<Area> areas = areaInFacade.findAreaByVicinity(positionLongMsec, positionLatMsec);

		int suitableAreas = areas.size();
		if (0 == suitableAreas) {
			// this point seems to be outside every area
			log.warn(sMethodName + "   found no suitable area for given position by extremal values!");
		} else {
			if(log.isDebugEnabled())
				log.debug(sMethodName + "   found " + suitableAreas + " suitable areas for given position.");
			int i = 0;
			Iterator<Area> areaIterator = areas.iterator();
			String areaName = "";
			while (areaIterator.hasNext()) {
				i++;

				Area area = areaIterator.next();
				areaName = area.getArea();
				if(log.isDebugEnabled())
					log.debug(sMethodName + "   found, that area '" + areaName + "/" + area.getDescription()
						+ "' is suitable for final AREA algorithm ...");

				// check whether given point is inside the border of this area
				Collection<AreaPoints> points = area.getAreaPoints();
				// Fewer than three points cannot enclose a region, so such an area is skipped and
				// never matches.
				if (points.size() < 3) {
					// this can be normally not.
					log.error(sMethodName + "   this area has " + points.size() + " points only ! (or JDBC bug) Check it !!");
				} else {
					Polygon p = new Polygon(points);

					// The point is built as (longitude, latitude), matching the order passed to
					// findAreaByVicinity.
					if (p.isPointInside(new PointImpl(positionLongMsec, positionLatMsec))) {
						// point is inside this area
						if(log.isDebugEnabled())
							log.debug(sMethodName + "   area '" + areaName + "' has the point inside. Priority is "
								+ area.getPriority() + ". Break.");
						// The first containing area in the collection's iteration order wins.
						// Priority is only logged and plays no part in the choice.
						areaId = area.getAreaId();
						break; // stop the while loop
					} else {
						if(log.isDebugEnabled())
							log.debug(sMethodName + "   area '" + areaName + "' doesn't have the point inside.");
					}
				}
			}
			// i counts the areas examined up to the break, not all candidates. For example, with 3
			// candidates and a match on the second, the message reports 2.
			if (areaId == null) {
				log.warn(sMethodName + " END, " + i + " suitable areas found, but none of them has the point inside!");
			} else {
				if(log.isDebugEnabled())
					log.debug(sMethodName + " END, " + i + " suitable areas found, position lies inside area '" + areaName + "'.");
			}
		}
		return areaId;
	}

	@Override
	public void initialize() {

		try {
			
			InitialContext context = new InitialContext();
			areaInFacade = (AreaInFacadeLocal)context.lookup("rts/AreaInFacade/local");
			unitFacade = (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");
			snowcleanerReportFacade = (SnowcleanerReportFacadeLocal) context.lookup("rts/SnowcleanerReportFacade/local");
		} 
		catch(Exception e) {
			log.error("SnowCleanerEventHandler() initialize runs into", e);
			// A failed lookup is rethrown wrapped, so the handler never runs with unset facades
			// after initialize returns.
			throw new EJBException("EJB reference problem", e);
		} 

	}
}
