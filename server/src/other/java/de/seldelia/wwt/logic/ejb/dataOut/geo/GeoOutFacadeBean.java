/*
 * Serves geo data from the current geo cache and the geo history, enriched with area and unit
 * identity. The public methods return the cache structs as they are, either all entries in one of
 * two finder orders or the single entry of one unit. The protected methods build GeoStamps for a
 * unit and a period, from its cache entry or from each history record, and look up area and
 * identity through getArea and getUnitIdentity. Those two lookups fall back to placeholder values
 * instead of throwing. Only a failing cache or history finder ends a stamp query, and it does so
 * as NoGeoFoundException.
 */
package de.seldelia.wwt.logic.ejb.dataOut.geo;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.app.geo.GeoStruct;
import de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCachePK;
import de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryUtil;
import de.seldelia.wwt.logic.ejb.dataOut.raw.GeoStamp;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocalHome;
import de.seldelia.wwt.logic.ejb.general.area.AreaPK;
import de.seldelia.wwt.logic.ejb.general.area.AreaUtil;
import de.seldelia.wwt.logic.ejb.general.area.AreaValue;
import de.seldelia.wwt.logic.ejb.general.geo.exception.NoGeoFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityPK;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

//----------------------------------------------------------------------- geoOutFacade

public abstract class GeoOutFacadeBean extends BaseSessionBean implements SessionBean
{

//----------------------------------------------------------------------- static

private static final Log log = LogFactory.getLog( GeoOutFacadeBean.class );

//----------------------------------------------------------------------- members

private CurrentGdataCacheLocalHome gdataCacheHome;
private GdataHistoryLocalHome gdataHistoryHome;
private AreaLocalHome areaHome;
private UnitIdentityLocalHome unitIdentityHome;

//----------------------------------------------------------------------- ejbCreate

@Override
public void ejbCreate() throws CreateException
{
	// Any lookup failure is logged and turned into a CreateException, so creation fails rather
	// than leaving a home null.
	try
	{
		// cache for geo messages
		gdataCacheHome = CurrentGdataCacheUtil.getLocalHome();
		// geo message history
		gdataHistoryHome = GdataHistoryUtil.getLocalHome();
		// areas
		areaHome = AreaUtil.getLocalHome();
		// unit identity
		unitIdentityHome = UnitIdentityUtil.getLocalHome();
	}
	catch ( Exception ex )
	{
		log.error( "runs during lookup ejb refs into", ex );
		throw new CreateException( "runs during lookup ejb refs into " + ex.getMessage() );
	}
}

//----------------------------------------------------------------------- getAllUnitEventsFromCacheSortedByPreviousPk

public ArrayList getAllUnitEventsFromCacheSortedByPreviousPk()
{
	ArrayList<GeoStruct> values = new ArrayList<GeoStruct>();
	try
	{
		// Entries keep the order of findAllSortedByPk; a FinderException from the finder is logged
		// and the list comes back empty instead of the exception propagating.
		Collection col = gdataCacheHome.findAllSortedByPk();
		for( Iterator it = col.iterator(); it.hasNext(); )
		{
			CurrentGdataCacheLocal cache = (CurrentGdataCacheLocal)it.next();
			GeoStruct value = cache.getStruct();
			values.add( value );

		}
	}
	catch ( javax.ejb.FinderException e )
	{
		log.error( "runs into", e );
	}
	return values;
}
	
//----------------------------------------------------------------------- getAllGeoEventsFromCacheSortedbyUnitID

/**
 * all events we have for all units in our cache
 */
public ArrayList<GeoStruct> getAllGeoEventsFromCacheSortedbyUnitID()
{
	ArrayList<GeoStruct> values = new ArrayList<GeoStruct>();
	try
	{
		// Same as the method above, but the entries are ordered by findAllSortedByUnitID; a
		// failing finder likewise gives an empty list.
		final Collection<CurrentGdataCacheLocal> col = this.gdataCacheHome.findAllSortedByUnitID();
		for (CurrentGdataCacheLocal currentGdataCache : col)
		{
			final GeoStruct data = currentGdataCache.getStruct();
			values.add(data);
		}
	}
	catch (javax.ejb.FinderException e)
	{
		log.error(".", e);
	}
	return values;
}

//----------------------------------------------------------------------- getNewestGeoEventFromCache

/**
 * the most recent event (no time period involved)
 */
public GeoStruct getNewestGeoEventFromCache(final long unitID)
{
	GeoStruct geoStruct=null;
	try
	{
		// Returns null when the unit has no cache entry, so callers must check for it.
		final CurrentGdataCacheLocal geoCache = this.gdataCacheHome.findByPrimaryKey(new CurrentGdataCachePK(unitID));
		geoStruct = geoCache.getStruct();
	}
	catch ( FinderException e )
	{
		log.error( "Found no data in cache!", e);
	}
	return geoStruct;
}

//----------------------------------------------------------------------- getUnitEventsFromCache

/**
 * with time period
 */
protected GeoStamp getUnitEventsFromCache(final long basicUnitId, final long requestedBeginTime, final long requestedEndTime) throws NoGeoFoundException
{
	final String sMethodName = "getUnitEventsFromCache()";
	final GeoStruct geoStruct;
	final AreaValue areaStruct;
	final UnitIdentityValue unitIdentityData;

	try
	{
		// Only this finder's failure becomes NoGeoFoundException; getArea and getUnitIdentity
		// catch their own errors and return placeholders.
		CurrentGdataCacheLocal geoCache = this.gdataCacheHome.findByPrimaryKey(new CurrentGdataCachePK(basicUnitId));
		geoStruct = geoCache.getStruct();
		areaStruct = getArea(geoStruct.getArea());
		unitIdentityData = getUnitIdentity(geoStruct.getUnitId());
	}
	catch (FinderException ex)
	{
		throw new NoGeoFoundException(basicUnitId, "nothing found in cache");
	}

	// The requested bounds pass unchanged into the stamp; this method itself does not filter by
	// time.
	return new GeoStamp(geoStruct, areaStruct, unitIdentityData, requestedBeginTime, requestedEndTime);
}

//----------------------------------------------------------------------- getUnitEventsFromHistory

protected HashSet getUnitEventsFromHistory(final long basicUnitId, final long requestedBeginTime, final long requestedEndTime) throws NoGeoFoundException
{
	final String sMethodName = "getUnitEventsFromHistory()";
	final Collection entries;
	final HashSet geoStamps;
	
	try
	{
		// The finder takes begin, end and then the unit id, which differs from this method's own
		// parameter order.
		entries = this.gdataHistoryHome.findByUnit(requestedBeginTime, requestedEndTime, basicUnitId);
	}
	catch (FinderException ex)
	{
		throw new NoGeoFoundException(basicUnitId, "nothing found");
	}

	geoStamps = new HashSet();
	for(Iterator it = entries.iterator(); it.hasNext();)
	{
		final GeoStruct geoStruct;
		final AreaValue areaStruct;
		final UnitIdentityValue unitIdentityData;
		final GeoStamp stamp;
		final GdataHistoryLocal geoHistory = (GdataHistoryLocal)it.next();
		geoStruct = geoHistory.getStruct();
		// Area and identity are looked up once for each history record, even when consecutive
		// records share them.
		areaStruct = getArea(geoStruct.getArea());
		unitIdentityData = getUnitIdentity(geoStruct.getUnitId());
		stamp = new GeoStamp(geoStruct, areaStruct, unitIdentityData, requestedBeginTime, requestedEndTime);
		// Stamps are gathered in a HashSet, so duplicates collapse according to GeoStamp's equals
		// and hashCode.
		geoStamps.add(stamp);
	}
	return geoStamps;
}

//----------------------------------------------------------------------- getArea

protected AreaValue getArea(final String area)
{
	// A null or empty area name skips the lookup and returns a value with blank strings and zero
	// numbers.
	if( area == null || area.length() < 1)
	{
		return new AreaValue("", "", 0, 0, 0, 0, 0);
	}

	try
	{
		final AreaLocal areaLocal = this.areaHome.findByPrimaryKey( new AreaPK(area) );
		return areaLocal.getAreaValue();
	}
	catch ( Exception ex )
	{
		final String msg = "getArea() for area '" + area + "' runs into '" + ex.getMessage() + "'";
		log.error(msg, ex);
		// Any lookup error is logged and replaced by a value holding the given area and
		// "[unknown]" as its second field, so the caller still gets a value.
		return new AreaValue(area,"[unknown]",0,0,0,0,0);
	}
}

//----------------------------------------------------------------------------- getUnitIdentity()

protected UnitIdentityValue getUnitIdentity( long unitId )
{
	final UnitIdentityPK pk = new UnitIdentityPK( unitId );
	UnitIdentityValue value;
	// Any exception yields a placeholder with the requested id and "(n/a)" as name and kind, so
	// stamp building continues for unknown units.
	try
	{
		final UnitIdentityLocal unit = unitIdentityHome.findByPrimaryKey( pk );
		value = unit.getUnitIdentityValue();
	}
	catch ( Exception ex )
	{
		log.error( "getUnitIdentity(): unit for ID '" + unitId + "' not found !" );
		value = new UnitIdentityValue();
		value.setUnitId( unitId );
		value.setName( "(n/a)" );
		value.setUnitKind( "(n/a)" );
	}
	return value;
}
}
//----------------------------------------------------------------------- geoOutFacade
