/*
 * Local business view of the geo facade: area lookup by unit, history lookups by unit and time,
 * and reads and removal of current cache rows. JNDI_NAME gives the local lookup path.
 */
package de.seldelia.wwt.logic.ejb.geo;

import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.util.List;

import javax.ejb.Local;

@Local
public interface GdataFacadeLocal {

	public static final String JNDI_NAME = "rts/GdataFacade/local";

	// Current Area abfragen
	public String getCurrentArea(long unitId);

	// deprecated
	public GeoStruct findGeoStructByUnitIdAndBeginTime(long unitId,long beginTime);
	
	/**
	 * Returns the first history row for the unit and begin time, or null if there is none.
	 */
	public GdataHistory findGdataHistoryByUnitIdAndBeginTime(long unitId,long beginTime);
	
	/**
	 * Closes the unit's history row and removes its cache row. There is no effect if the unit has
	 * no cache row.
	 */
	public void deleteCache(UnitModel unitModel);
	
	// cache
	public List<GdataCache> findCacheAll();

	public List<GdataCache> findCacheByUnitGroupId(long unitGroupId);

	public GdataCache findCacheByUnitId(long unitId);

	public void removeCurrentGdataCache(GdataCache entity);

	public List<GdataCache> findCacheAllByCreateTime(long endtime);

	/**
	 * The bounds are passed to the history query as begin and end, with the unit id last.
	 */
	public List<GdataHistory> findByUnitBeginEnd(long unitId, long beginTime,
			long endTime);

	public long getMaxId();

	public List<GdataCache> findCacheByUnitGroupIdCreateTime(long unitGroupId,
			long endTime);

	public List<GdataCache> findCacheByUnitIdCreatedTime(long unitId,
			long endTime);

}
