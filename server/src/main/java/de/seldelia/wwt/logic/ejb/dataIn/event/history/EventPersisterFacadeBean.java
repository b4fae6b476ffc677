/*
 * Stores history entities and the one cache entry built from each through JPA, in a stateless bean
 * pooled to at most 100 instances. Every persist overload ends in the three-argument persist. It
 * stamps the group history id, builds a cache from the history and looks up the stored one by
 * primary key. With no stored cache, the history and then the cache are inserted; an older stored
 * cache is overwritten in place or closed by the new history; otherwise nothing is written. Helper
 * rows keyed by history id and day stamp follow inserts and closes.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.history;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.helper.BaseHelperUtil;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.base.HistoryHelperBase;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.proxy.HibernateProxy;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "EventPersisterFacade")
@Remote(EventPersisterFacadeRemote.class)
@Local(EventPersisterFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/EventPersisterFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/EventPersisterFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class EventPersisterFacadeBean implements EventPersisterFacadeLocal, EventPersisterFacadeRemote
{
    private static final Log log = LogFactory.getLog(EventPersisterFacadeBean.class);

    @PersistenceContext(unitName="rts")
    private EntityManager entityManager = null;
    
    @EJB
    private UnitFacadeLocal unitFacade = null;

    
    /**
     * @see de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal#persist(H)
     */
    @Override
    @SuppressWarnings("unchecked")
    @Business(viewType = "both")
    public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> persist(H historyEntity)
    {
        // Full write: history and cache are stored, and an older cache is replaced, not removed.
        return persist(historyEntity, false, false);
    }

    
    /**
     * @see de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal#persistHistoryOnly(H)
     */
    @Override
    @SuppressWarnings("unchecked")
    @Business(viewType = "both")
    public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> persistHistoryOnly(H historyEntity)
    {
        // Closes the stored history only; the passed history is never inserted as a row.
        return persist(historyEntity, false, true);
    }
    
    
    /**
     * @see de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal#persist(H, boolean)
     */
    @Override
    @SuppressWarnings("unchecked")
    @Business(viewType = "both")
    public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> persist(H historyEntity, boolean cacheOnly)
    {
        return persist(historyEntity, cacheOnly, false);
    }
    
    /**
     * @see de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal#persist(H, boolean, boolean)
     */
    @Override
    @SuppressWarnings("unchecked")
    @Business(viewType = "both")
    public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> persist(H historyEntity,
    																																								boolean cacheOnly, boolean finishHistoryOnly)
    {
        EventPersisterResult<C, H> result = null;

        // Set before anything is written, so the history rows and the helper rows copied from it
        // carry the group history id of the unit at that begin time.
        historyEntity.setGroupHistoryId(unitFacade.getGrouphistoryId(historyEntity.getUnitId(), historyEntity.getBeginTime()));

        C newCache = historyEntity.generateCache();
        // A null here means no cache row with this key exists, which picks the insert branch.
        C existingCache = (C)entityManager.find(newCache.getClass(), newCache.getPrimaryKey());
        // finishHistoryOnly finishes an existing history only: without a cache entry nothing is written.
        if(existingCache == null && finishHistoryOnly)
            return null;
        if(existingCache == null)
        {
            // persist history entry first
            entityManager.persist(historyEntity);

            // if history entry was persisted successfully now persist the cache entry
            newCache.setHistoryId(historyEntity.getHistoryId());
            entityManager.persist(newCache);

            // With no closed history, only the first-day helper row of the new history is written;
            // cacheOnly skips even that.
            if(!cacheOnly)
                persistHelperEntries(null, historyEntity);

            result = new EventPersisterResult<C, H>(newCache, historyEntity);
        }
        else if(existingCache.getBeginTime() < newCache.getBeginTime())
        {
            if(cacheOnly)
            {
                // Both entities take the stored history id, so merge overwrites the existing rows
                // instead of adding new ones, and no helper rows are written.
                newCache.setHistoryId(existingCache.getHistoryId());
                newCache = entityManager.merge(newCache);

                historyEntity.setHistoryId(existingCache.getHistoryId());
                historyEntity = entityManager.merge(historyEntity);
                result = new EventPersisterResult<C, H>(newCache, historyEntity);
            }
            else
            {
                // the cache entry will be replaced
                H oldHistory = (H)entityManager.find(historyEntity.getClass(), existingCache.getHistoryId());
                // The old history is unwrapped from its lazy Hibernate proxy, so finishHistory,
                // removeRelation and the IEndTime check get the concrete entity.
                if(oldHistory instanceof HibernateProxy)
                    oldHistory = (H)((HibernateProxy)oldHistory).getHibernateLazyInitializer().getImplementation();

                // Runs in both branches below, so a close without a new row still updates the old
                // history.
                historyEntity.finishHistory(oldHistory);
                if(finishHistoryOnly)
                {
                	// The old history drops its relation to the cache before the cache row is
                	// removed.
                	oldHistory.removeRelation(existingCache, (Class<C>)existingCache.getClass());                	
                	entityManager.remove(existingCache);                	
                }                	
                else
                {
                	// first of all update history entry
                	entityManager.persist(historyEntity);

                	// update cache entry, replace existing existing cache entry with the new one
                	newCache.setHistoryId((Long)historyEntity.getPrimaryKey());
                	// Merge replaces the stored cache row under the same key, now pointing at the
                	// new history id.
                	newCache = entityManager.merge(newCache);
                }
                
                // An old history with an end time gets one helper row per day it spans; otherwise
                // only the first-day row of historyEntity is written.
                persistHelperEntries(oldHistory, historyEntity);
                // The result holds the closed old history, not the new one, and a null cache when
                // the stored cache was removed.
                result = new EventPersisterResult<C, H>(finishHistoryOnly ? null : newCache, oldHistory);
            }
        }
        else if(log.isTraceEnabled())
            log.trace(String.format("persist() ignore! existingCache:%d newCache:%d historyEntity:%s", existingCache.getBeginTime(), newCache.getBeginTime(), historyEntity));

        return result;
    }

    /**
     * @see de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal#update(H)
     */
    @Override
    @SuppressWarnings("unchecked")
    @Business(viewType = "both")
    public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> update(H historyEntity)
    {
        // Pending changes of this persistence context are written before the cache lookup.
        entityManager.flush();

        EventPersisterResult<C, H> result = null;

        C newCache = historyEntity.generateCache();
        C existingCache = (C)entityManager.find(newCache.getClass(), newCache.getPrimaryKey());
        if(existingCache != null)
        {
            // The stored history id is reused, so both merges overwrite existing rows; update adds
            // no history or helper rows.
            long historyId = existingCache.getHistoryId();
            newCache.setHistoryId(historyId);

            historyEntity.setHistoryId(historyId);
            newCache = entityManager.merge(newCache);
            historyEntity = entityManager.merge(historyEntity);

            result = new EventPersisterResult<C, H>(newCache, historyEntity);
        }

        return result;
    }
    

    /**
     * @see de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal#remove(C)
     */
    @Override
    @SuppressWarnings("unchecked")
    @Business(viewType = "both")
    public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> void remove(C cacheEntry) 
    {
    	// Removes the history the cache points at; the cache entry itself is not removed here.
    	entityManager.remove(cacheEntry.getHistory());
	}
    
    /**
     * Helper method to persist history helper entries. 
     * @param closedHistory
     * @param historyEntity
     */
    @SuppressWarnings("unchecked")
    private <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> void persistHelperEntries(H closedHistory, H historyEntity)
    {
        Class<? extends HistoryHelperBase> helperClass = historyEntity.getHelperClass();
        // Entities without a helper class get no helper rows.
        if(helperClass != null)
        {
            if (closedHistory != null && closedHistory instanceof IEndTime)
                // write known HistoryHelperBase for closed history entry
            	writeHistoryHelperEntries(closedHistory);
            else if (!(historyEntity instanceof IEndTime)) {
                // write HistoryHelperBase for first day only
            	int dayStamp = BaseHelperUtil.roundToDaystamp(historyEntity.getBeginTime());
            	persistHelperEntry(historyEntity, dayStamp);
            }
        }
    }

    /**
     * @see de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal#writeHistoryHelperEntries(H)
     */
    @Override
    @Business(viewType = "both")
    public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> void writeHistoryHelperEntries(H history)
    {
    	// Only histories with an end time get rows here, one per day stamp from begin to end.
    	if (!(history instanceof IEndTime))
    		return;

        // write HistoryHelperBase entry for each day
    	int daystamps[] = BaseHelperUtil.roundToDaystamps(history.getBeginTime(), ((IEndTime)history).getEndTime());
    	for(int i = 0; i < daystamps.length; i++)
    		persistHelperEntry(history, daystamps[i]);
	}

	/**
     * @see de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal#persistEntityBase(EntityBase)
     */
    @Override
    @SuppressWarnings("unchecked")
    @Business(viewType = "both")
    public void persistEntityBase(EntityBase entity)
    {
    	// merge inserts or updates; its managed copy is dropped, so the passed object itself does
    	// not become managed.
    	entityManager.merge(entity);
    }

    /**
     * Helper method to persist history helper entry. 
     * @param historyEntity
     * @param dayStamp
     */
    @SuppressWarnings("unchecked")
    private <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> void persistHelperEntry(H historyEntity, int dayStamp)
    {
    	try
    	{
	    	// The helper class needs a no-argument constructor; any failure here is logged and
	    	// swallowed, so the surrounding write continues without that row.
	    	HistoryHelperBase helper = historyEntity.getHelperClass().newInstance();
	    	helper.setGroupHistoryId(historyEntity.getGroupHistoryId());
	    	helper.setUnitId(historyEntity.getUnitId());
	    	// The key is history id plus day stamp, so there is at most one helper row per history
	    	// and day.
	    	helper.setPk(new HistoryHelperBase.PK(historyEntity.getHistoryId(), dayStamp));
	    	entityManager.persist(helper);
    	}
    	catch (Exception e)
    	{
    		log.error("Runs into", e);
    	}
    }
}
