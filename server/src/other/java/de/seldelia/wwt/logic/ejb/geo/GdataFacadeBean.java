/*
 * Stateless facade over geo data: current cache rows per unit (GdataCache) and their history rows
 * (GdataHistory). Two DAOs are built from the injected EntityManager in the post-construct
 * callback and share its persistence context. Most methods pass straight through to one of them.
 * getCurrentArea reads a unit's cache row to name its area. The begin-time lookups return the
 * first matching history row. deleteCache closes the unit's history row through
 * EventPersisterFacadeLocal and then removes the cache row.
 */
package de.seldelia.wwt.logic.ejb.geo;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "GdataFacade")
@Remote({GdataFacadeRemote.class})
@Local({GdataFacadeLocal.class})
@JndiLocalBinding(localJndiBinding = "rts/GdataFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/GdataFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class GdataFacadeBean implements GdataFacadeLocal,GdataFacadeRemote {

	// log 
	private static final Log log = LogFactory.getLog(GdataFacadeBean.class);
	
	// em
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	// dao
	private CurrentGdataCacheDAO gdataCacheDAO = null;
	private GdataHistoryDAO gdataHistoryDAO = null;
	
	// ejb
	@EJB
	private EventPersisterFacadeLocal eventPersisterFacade;
	
	@PostConstruct
	public void ejbCreate() {
		// Built here because the injected EntityManager is only available after construction. Both
		// DAOs share it.
		this.gdataCacheDAO = CurrentGdataCacheDAO.newInstance(this.entityManager);
		this.gdataHistoryDAO = GdataHistoryDAO.newInstance(this.entityManager);
	}
	
	// Current Area
	@Business(viewType = "both")
	public String getCurrentArea(long iUnitId) {

		// An empty string, not null, is returned when the unit has no cache row or its row has no
		// area.
		String strCurrentArea = "";

		// Zugriff auf den Geodatencache, um das von der Unit aktuell befahrene
		// Gebiet zu ermitteln.
		GdataCache currentGdataCache = this.gdataCacheDAO
				.findByUnitId(iUnitId);

		// Es wurden Geodaten gefunden.
		if (currentGdataCache != null) {

			// Prüfen, ob die Gebietsreferenz vorhanden ist.
			Area currentArea = currentGdataCache.getArea();
			if (currentArea != null) {
				strCurrentArea = currentArea.getName();
			}
		}

		return strCurrentArea;
	}

	@Business(viewType = "both") @Deprecated
	public GeoStruct findGeoStructByUnitIdAndBeginTime(long unitId,long beginTime) {
		// Only the first of possibly several matches is used; an empty result gives null.
		// findGdataHistoryByUnitIdAndBeginTime does the same lookup but returns the whole history
		// row instead of its struct.
		List<GdataHistory> list = gdataHistoryDAO.findByUnitIdBegintime(unitId, beginTime);
		if ( list.size() > 0 ) {
			return list.get(0).getStruct();
		} else {
			return null;
		}
	}
	
	@Business(viewType = "both")
	public GdataHistory findGdataHistoryByUnitIdAndBeginTime(long unitId,long beginTime) {
		List<GdataHistory> list = gdataHistoryDAO.findByUnitIdBegintime(unitId, beginTime);
		if ( list.size() > 0 ) {
			return list.get(0);
		} else {
			return null;
		}
	}

	@Business(viewType = "both")
	@Override
	public void deleteCache(UnitModel unitModel) {
		
		// Does nothing when the unit has no cache row.
		GdataCache gdataCache = gdataCacheDAO.findByUnitId(unitModel.getUnitId());
		if ( gdataCache != null ) {
			// One timestamp fills both end fields, so end time and end receive time are exactly
			// equal.
			long endtime = System.currentTimeMillis();
			GdataHistory gdh = gdataCache.getHistory();
			// setze endtime
			// erstelle history-helper-eintraege
			// nulle cache-referenz der history
			// entferne cacheeintrag
			
			gdh.setEndTime(endtime);
			gdh.setEndReceiveTime(endtime);
			// Runs after the end times are set, so the history passed in already carries the
			// closed interval.
			this.eventPersisterFacade.writeHistoryHelperEntries(gdh);
			// The history's cache link is cleared before the cache row is removed, so the history
			// row no longer points at the removed entity.
			gdh.setCache(null);
			gdataCacheDAO.removeEntity(gdataCache);
		}
	}

	@Business(viewType = "both")
	public List<GdataCache> findCacheAll() {
		return gdataCacheDAO.findAll();
	}

	@Business(viewType = "both")
	public List<GdataCache> findCacheByUnitGroupId(long unitGroupId) {
		return gdataCacheDAO.findByUnitGroupId(unitGroupId);
	}

	@Business(viewType = "both")
	public GdataCache findCacheByUnitId(long unitId) {
		return gdataCacheDAO.findByUnitId(unitId);
	}

	@Business(viewType = "both")
	public void removeCurrentGdataCache(GdataCache entity) {
		// Removes the given row directly. Unlike deleteCache, it sets no end times and leaves the
		// linked history row as it is.
		gdataCacheDAO.removeEntity(entity);
	}

	@Business(viewType = "both")
	public List<GdataCache> findCacheAllByCreateTime(long endTime) {
		return gdataCacheDAO.findAllByCreateTime(endTime);
	}

	@Business(viewType = "both")
	public List<GdataHistory> findByUnitBeginEnd(long unitId, long since,
			long until) {
		// Argument order differs here: the DAO takes since, until and then unitId, bound by name
		// to begin, end and unitId.
		return gdataHistoryDAO.findByUnit(since, until, unitId);
	}

	@Business(viewType = "both")
	public long getMaxId() {
		// Returns the single value from the gdataHistory.findMaxId query, not entities.
		return gdataHistoryDAO.findMaxId();
	}

	@Business(viewType = "both")
	public List<GdataCache> findCacheByUnitGroupIdCreateTime(long unitGroupId,
			long endTime) {
		return gdataCacheDAO.findByUnitGroupIdCreateTime(unitGroupId, endTime);
	}

	@Business(viewType = "both")
	public List<GdataCache> findCacheByUnitIdCreatedTime(long unitId,
			long endTime) {
		return gdataCacheDAO.findByUnitIdCreatedTime(unitId, endTime);
	}
}
