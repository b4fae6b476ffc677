/*
 * Stateless EJB serving current position cache rows and position history rows for units, through
 * both a local and a remote view. ejbCreate builds the three DAOs from the injected entity
 * manager, and every business method relies on that having run. Most methods hand their arguments
 * to one DAO finder unchanged. The few with their own logic: getCurrentArea turns a missing row or
 * area into an empty name, the begin-time lookups keep the first match, deleteCache closes the
 * history before dropping the cache row, and the speed lookup rescales the stored value.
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

/**
 * The Class GdataFacadeBean.
 */
@Stateless(name = "GdataFacade")
@Remote(value = GdataFacadeRemote.class)
@Local(value = GdataFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/GdataFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/GdataFacade")

@PoolClass(value = StrictMaxPool.class, maxSize = 30 // Max number of allowed instances in the pool.
, timeout = 10000L)
public class GdataFacadeBean implements GdataFacadeLocal, GdataFacadeRemote {

	/** The Constant log. */
	private static final Log log = LogFactory.getLog(GdataFacadeBean.class);

    /** The entity manager. */
    // The Entity Manager
	@PersistenceContext(unitName = "rts")
    private EntityManager entityManager =  null;

	/** The GdataCacheDAO. */
    // the GdataCacheDAO
    private CurrentGdataCacheDAO gdataCacheDAO = null;

	/** The Gdata history DAO. */
	private GdataHistoryDAO gdataHistoryDAO = null;

	/** The gdata history ext DAO. */
	private GdataHistoryExtDAO gdataHistoryExtDAO = null;

    /*
     * the initializations of beans
     */
    /** The event persister facade. */
    @EJB
    private EventPersisterFacadeLocal eventPersisterFacade;

    /**
     * Initializes the DAOs.
     */
    @PostConstruct
    public void ejbCreate()  {
        // The DAOs are built here and not in field initializers because the entity manager is
        // injected only after construction; until this callback runs, all three DAO fields are
        // null.
        gdataCacheDAO = CurrentGdataCacheDAO.newInstance(entityManager);
        gdataHistoryDAO = GdataHistoryDAO.newInstance(entityManager);
        gdataHistoryExtDAO = GdataHistoryExtDAO.newInstance(entityManager);
    }

	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal#getCurrentArea(long)
	 */
	@Override
    @Business(viewType = "both")
    public String getCurrentArea(final long unitId) {
        GdataCache gdataCache = gdataCacheDAO.findByUnitId(unitId);
        // Both cases give the empty string: no cache row for the unit, or a row with no area. A
        // caller cannot tell them apart.
        String areaName = "";
        if (gdataCache != null) {
			Area area = gdataCache.getArea();
        	if (area != null) {
        		areaName = area.getName();
			}
		}
		return areaName;
	}

	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal#findGeoStructByUnitIdAndBeginTime(long, long)
	 */
	@Override
	@Deprecated
	@Business(viewType = "both")
	public GeoStruct findGeoStructByUnitIdAndBeginTime(final long unitId, final long beginTime) {
		List<GdataHistory> listHistory = gdataHistoryDAO.findByUnitIdBegintime(unitId, beginTime);
		// An empty result gives null; with several matches only the first is used, so which one
		// wins depends on the order of the named query.
		if (listHistory.size() > 0) {
			return listHistory.get(0).getStruct();
		}
		return null;
	}

	@Override
	@Business(viewType = "both")
	public GdataHistory findGdataHistoryByUnitIdAndBeginTime(final long unitId, final long beginTime) {
		// Same lookup as the method above, but it returns the whole history row instead of its
		// struct.
		List<GdataHistory> listHistory = gdataHistoryDAO.findByUnitIdBegintime(unitId, beginTime);
		if (listHistory.size() > 0) {
			return listHistory.get(0);
		}
		return null;
	}

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal#deleteCache(de.seldelia.wwt.datamodel.unit.model.UnitModel)
     */
    @Override
	@Business(viewType = "both")
    public void deleteCache(final UnitModel unitModel) {
		// unitModel must not be null, since its unit id is read at once; a unit with no cache row
		// leaves everything unchanged.
		GdataCache gdataCache = gdataCacheDAO.findByUnitId(unitModel.getUnitId());
		if (gdataCache != null) {
			// One timestamp is taken and used for both end fields, so the closed history ends at
			// the same instant in both.
			long endTime = System.currentTimeMillis();
			GdataHistory history = gdataCache.getHistory();
			history.setEndTime(endTime);
			history.setEndReceiveTime(endTime);
			eventPersisterFacade.writeHistoryHelperEntries(history);

			// The history is unlinked from the cache only after the helper entries are written,
			// and before the cache row is removed, so the managed history no longer points at a
			// removed entity.
			history.setCache(null);

			gdataCacheDAO.removeEntity(gdataCache);
        }
    }

	@Override
	@Business(viewType = "both")
	public List<GdataCache> findCacheAll() {
		// Returns every cache row in one list, with no paging.
		return gdataCacheDAO.findAll();
	}

	@Override
	@Business(viewType = "both")
	public List<GdataCache> findCacheByUnitGroupId(long unitGroupId) {
		return gdataCacheDAO.findByUnitGroupId(unitGroupId);
	}

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal#findCacheByUnitId(long)
     */
    @Override
	@Business(viewType = "both")
    public GdataCache findCacheByUnitId(long unitId) {
        return gdataCacheDAO.findByUnitId(unitId);
    }

	@Override
	@Business(viewType = "both")
	public void removeCurrentGdataCache(GdataCache entity) {
		// Unlike deleteCache, this removes the row without closing its history or writing helper
		// entries.
		gdataCacheDAO.removeEntity(entity);
	}

	@Override
	@Business(viewType = "both")
	public List<GdataCache> findCacheAllByCreateTime(long endTime) {
		// endTime is passed through unchanged; how it is compared to the creation time is set by
		// the named query.
		return gdataCacheDAO.findAllByCreateTime(endTime);
	}

	@Override
	@Business(viewType = "both")
	public List<GdataHistory> findByUnitBeginEnd(long unitId, long since, long until) {
		// The DAO takes since, until, unitId in that order and binds them by name to begin, end
		// and unitId, so the argument order here differs on purpose.
		return gdataHistoryDAO.findByUnit(since, until, unitId);
	}

	@Override
	@Business(viewType = "both")
	public long getMaxId() {
		return gdataHistoryDAO.findMaxId();
	}

	@Override
	@Business(viewType = "both")
	public List<GdataCache> findCacheByUnitGroupIdCreateTime(long unitGroupId, long endTime) {
		return gdataCacheDAO.findByUnitGroupIdCreateTime(unitGroupId, endTime);
	}

	@Override
	@Business(viewType = "both")
	public List<GdataCache> findCacheByUnitIdCreatedTime(long unitId, long endTime) {
		return gdataCacheDAO.findByUnitIdCreatedTime(unitId, endTime);
	}

	// The stored speed is scaled by 100.
	@Override
	@Business(viewType = "both")
	public double findSpeedByUnitIdAndInterval(long unitId, long beginTime, long endTime) {
		double speed = gdataHistoryExtDAO.findMaxSpeedByUnitIdAndInterval(unitId, beginTime, endTime);
		// Example: a stored maximum of 1234 comes back as 12.34; dividing by 100.0 keeps the
		// fraction.
		return speed / 100.0;
	}
}
