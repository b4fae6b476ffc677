/*
 * Stateless session bean offering local and remote access to scanman messages held in two tables:
 * a cache table, whose rows are keyed by unit id and type, and a history table. Both DAOs are
 * built once per bean instance after the container injects the entity manager, and every method
 * goes through them. The getMessages overloads read cache rows, turn them into history value
 * objects, then append the matching history rows, so callers get one list. Deletions by unit go
 * through the cache first and then the history.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(name="ScanmanMsgFacade")
@Remote({ScanmanMsgFacadeRemote.class})
@Local({ScanmanMsgFacadeLocal.class})
@JndiLocalBinding(localJndiBinding="rts/ScanmanMsgFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/ScanmanMsgFacade")
public class ScanmanMsgFacadeBean implements ScanmanMsgFacadeLocal, ScanmanMsgFacadeRemote {
    // Shared by all instances; only the getMessages overloads log, right before rethrowing.
    private final static transient Log log = LogFactory.getLog(ScanmanMsgFacadeBean.class);

    // Injected by the container for unit rts before ejbCreate runs; the null initializer only
    // holds until injection.
    @PersistenceContext(unitName="rts")
    private EntityManager entityManager = null;
    
    // Set in ejbCreate and null before it; both DAOs wrap the same entity manager, so their reads
    // and removals within one call share one persistence context.
    private ScanmanMsgCacheDAO scanmanMsgCacheDAO;
    private ScanmanMsgHistoryDAO scanmanMsgHistoryDAO;
    
    /**
     * Initializes bean
     */
    @PostConstruct
    public void ejbCreate() {
        // Runs in the PostConstruct callback rather than a constructor because the entity manager
        // is only injected after construction.
        scanmanMsgCacheDAO = ScanmanMsgCacheDAO.newInstance(entityManager);
        scanmanMsgHistoryDAO = ScanmanMsgHistoryDAO.newInstance(entityManager);
    }
    
	// Removes cache rows first, then loads every history row of the unit and removes each one; any
	// exception, checked or not, leaves as an EJBException, which the container treats as a system
	// exception.
	@Override
	@Business(viewType = "both")
	public void resetUnit(long unitId) {
		try {

			/*
			 * Delete from cache and history table all ScanmanMsgs with a
			 * specified unitId
			 */

			// 1) Delete from cache table
			this.removeCacheEntries(unitId);
			

			// 2) Get all ScanmanMsgs with this unitId
			List<ScanmanMsgHistory> historyEntries = scanmanMsgHistoryDAO
					.findByUnitId(unitId);

			// 3) Iterate over results and remove one by one
			Iterator<ScanmanMsgHistory> it = historyEntries.iterator();
			// Each history entity is removed through the DAO one by one; an empty list removes
			// nothing and returns normally.
			while (it.hasNext()) {
				ScanmanMsgHistory historyEntry = it.next();
				this.scanmanMsgHistoryDAO.removeEntity(historyEntry);
			}
		} 
		catch (Exception ex) {
			throw new EJBException(ex);
		}
	}

	// Result order is all cache rows, then all history rows, with no sorting or duplicate removal:
	// for 2 cache rows and 3 history rows in the window, indices 0 and 1 hold the converted cache
	// rows and 2 to 4 the history rows.
	@Override
	@Business(viewType = "both")
	public List<ScanmanMsgHistory> getMessages(long unitId, long since, long until) {
	    try {
	    		// 1.) Find all messages from cache table with a specified unitId
	    		List<ScanmanMsgHistory> result = getHistoryValueObjectsFromCache(scanmanMsgCacheDAO.findByUnitTime(unitId, since, until));
	    		
	    		// 2.) Add all messages from history table with a specified unitId
	    		result.addAll(scanmanMsgHistoryDAO.findByUnit(unitId, since, until));

	    		return result;
	    } catch (Exception ex) {
	    		log.error("getMessages() runs into", ex);
	    		throw new EJBException(ex);
	    } 
	}
	
	// Same merge as the unit variant; the history finder takes since, until, type while the cache
	// finder takes type first.
	@Override
	@Business(viewType = "both")
	public List<ScanmanMsgHistory> getMessages(int type, long since, long until) {
	    try {
        		// 1.) Find all messages from cache table with a specified type
	    		List<ScanmanMsgHistory> result = getHistoryValueObjectsFromCache(scanmanMsgCacheDAO.findByTypeTime(type, since, until));
	    		
	    		// 2.) Add all messages from history table with a specified type
	    		result.addAll(scanmanMsgHistoryDAO.findAllByTimeAndType(since, until, type));

	    		return result;
	    } catch (Exception ex) {
	    		log.error("getMessages() runs into", ex);
	    		throw new EJBException(ex);
	    } 
	}

	// Filters on both type and unit in each table, then puts cache rows before history rows as
	// above.
	@Override
	@Business(viewType = "both")
	public List<ScanmanMsgHistory> getMessages(int type, long unitId, long since, long until) {
	    try {
        		// 1.) Find all messages from cache table with a specified type and unitId
	    		List<ScanmanMsgHistory> result = getHistoryValueObjectsFromCache(scanmanMsgCacheDAO.findByUnitTypeTime(type, unitId, since, until));
	    		
	    		// 2.) Add all messages from history table with a specified type and unitId
	    		result.addAll(scanmanMsgHistoryDAO.findByTypeAndUnit(type, unitId, since, until));

	    		return result;
	    } catch (Exception ex) {
	    		log.error("getMessages() runs into", ex);
	    		throw new EJBException(ex);
	    } 
	}
	
	// Consults only the cache table via its composite key of unit id and type, never the history;
	// without a cache row the result is null, and errors are not wrapped.
	@Override
	@Business(viewType = "both")
	public ScanmanMsgHistory getLastMessage(int type, long unitId) {
		ScanmanMsgCache.PK cachePK = new ScanmanMsgCache.PK(unitId, type);
		ScanmanMsgCache cache = scanmanMsgCacheDAO.findByPrimaryKey(cachePK);
		if (cache == null) {
			return null;
		}
		
		return new ScanmanMsgHistory(cache);
	}

	// SLSB specific helper methods
	
	/**
	 * Helper extracting cache value from history value
	 * @param history
	 * @return
	 */
	protected ScanmanMsgCache getCacheValueFromHistory(ScanmanMsgHistory history) {
		// Copies unit id, type, create time, message and receive time into a new cache object;
		// nothing is persisted here.
		ScanmanMsgCache cache = new ScanmanMsgCache();

		cache.setUnitId(history.getUnitId());
		cache.setType(history.getType());
		cache.setCreateTime(history.getCreateTime());
		cache.setMessage(history.getMessage());
		cache.setReceiveTime(history.getReceiveTime());

		return cache;
	}


	/**
	 * Helper creating history value object collection from cache entity collection 
	 * @param entities
	 * @return list of history value objects
	 */
	protected List<ScanmanMsgHistory> getHistoryValueObjectsFromCache(Collection<ScanmanMsgCache> entities) {
		// Returns a new mutable ArrayList sized to the input, which is what lets getMessages
		// append history rows to it with addAll; an empty collection yields an empty list.
		List<ScanmanMsgHistory> valueObjects = new ArrayList<ScanmanMsgHistory>(
				entities.size());

		Iterator<ScanmanMsgCache> it = entities.iterator();

		while (it.hasNext()) {
			ScanmanMsgCache msgEntity = it.next();
			valueObjects.add(new ScanmanMsgHistory(msgEntity));
		}

		return valueObjects;
	}

	
	// Looks up cache rows by the model's unit id and removes each non-null one; a null unitModel
	// fails at getUnitId.
	@Override
	@Business(viewType = "both")
	public void deleteCache(UnitModel unitModel) { 
		Collection<ScanmanMsgCache> cacheEntries = scanmanMsgCacheDAO.findByUnit(unitModel.getUnitId()); 
		 
		for (ScanmanMsgCache cacheEntry : cacheEntries) {
			if (cacheEntry != null) { 
				scanmanMsgCacheDAO.removeEntity(cacheEntry);
			}
		}
	}

	// This and the following finders delegate straight to a DAO finder and return its entities
	// without conversion or wrapping.
	@Override
	@Business(viewType = "both")
	public Collection<ScanmanMsgCache> findCacheByTime(long beginTime,
			long endTime) {
		return scanmanMsgCacheDAO.findAllByTime(beginTime, endTime);
	}

	@Override
	@Business(viewType = "both")
	public Collection<ScanmanMsgCache> findCacheByUnitGroupId(
			long unitGroupId, long beginTime, long endTime) {
		return scanmanMsgCacheDAO.findByUnitGroupId(unitGroupId, beginTime, endTime);
	}

	@Override
	@Business(viewType = "both")
	public Collection<ScanmanMsgCache> findCacheByUnitTime(long unitId,
			long beginTime, long endTime) {
		return scanmanMsgCacheDAO.findByUnitTime(unitId, beginTime, endTime);
	}

	@Override
	@Business(viewType = "both")
	public Collection<ScanmanMsgHistory> findHistoryByTime(long beginTime,
			long endTime) {
		return scanmanMsgHistoryDAO.findAllByTime(beginTime, endTime);
	}

	@Override
	@Business(viewType = "both")
	public Collection<ScanmanMsgHistory> findHistoryByUnitGroupId(
			long unitGroupId, long beginTime, long endTime) {
		return scanmanMsgHistoryDAO.findByUnitGroupId(unitGroupId, beginTime, endTime);
	}

	@Override
	@Business(viewType = "both")
	public Collection<ScanmanMsgHistory> findHistoryByUnitTime(long unitId,
			long beginTime, long endTime) {
		return scanmanMsgHistoryDAO.findByUnit(unitId, beginTime, endTime);
	}

	// Also called by resetUnit; unlike deleteCache it takes the id directly and does not test
	// elements for null.
	@Override
	@Business(viewType = "both")
	public void removeCacheEntries(final long unitId) {
		List<ScanmanMsgCache> cacheEntries = scanmanMsgCacheDAO.findByUnit(unitId);

		for (ScanmanMsgCache cacheEntry: cacheEntries) {
			scanmanMsgCacheDAO.removeEntity(cacheEntry);
		}
	}

	// Uses the DAO method bound to the same named query as findByUnit, which removeCacheEntries
	// uses.
	@Override
	@Business(viewType = "both")
	public Collection<ScanmanMsgCache> findCacheByUnit(long unitId) {
		return scanmanMsgCacheDAO.findScanmanMsgCacheByUnit(unitId);
	}

	@Override
	@Business(viewType = "both")
	public Collection<ScanmanMsgCache> findCacheByUnitGroup(long unitId) {
		return scanmanMsgCacheDAO.findScanmanMsgCacheByUnitGroup(unitId);
	}

	@Override
	@Business(viewType = "both")
	public Collection<ScanmanMsgCache> findCacheAll() {
		return scanmanMsgCacheDAO.findScanmanMsgCacheAll();
	}
}
