package de.seldelia.wwt.logic.ejb.dataIn.event.history;

import de.seldelia.util.jpa.entity.EntityBase;

import javax.ejb.Local;

/**
 * Local view of the history persister. All persist variants delegate to persist(history,
 * cacheOnly, finishHistoryOnly). They return null when the stored cache entry is not older than
 * the given history. persistHistoryOnly returns the closed old history with a null cache, and
 * saves nothing when no cache entry exists. update saves nothing when no cache entry exists, and
 * otherwise reuses the existing history id.
 */
@Local
public interface EventPersisterFacadeLocal
{
    /**
     * UseEventHandler looks the bean up under this name, so it must stay aligned with the bean's
     * local binding.
     */
    String JNDI_NAME = "rts/EventPersisterFacade/local";

    
    /**
     * Saves a History entity. If there is already a matching cache entry the old cache
     * entry will be replaced by the new one.
     *
     * @param history
     * @return Saved instance of H.
     */
    <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> 
                EventPersisterResult<C, H> persist(H history);

    /**
     * Saves a History entity's end time property and removes its associated
     * cache entry. Don't save any new entity.
     * 
     * @param history
     * @return Instance of H.
     */
    <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> 
                EventPersisterResult<C, H> persistHistoryOnly(H history);    
    /**
     * Saves a history or cache entity. If there is already a matching cache entry the old cache
     * entry will be replaced by the new one.
     *
     * @param history
     * @param cacheOnly Cache entry will be saved not the history entry. 
     * @return Saved instance of H.
     */
    <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> 
        EventPersisterResult<C, H> persist(H history, boolean cacheOnly);

    
    /**
     * Saves a history or cache entity. If there is already a matching cache entry the old cache
     * entry will be replaced by the new one.
     *
     * @param history
     * @param cacheOnly Cache entry will be saved not the history entry. 
     * @return Saved instance of H.
     */
    <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> 
        EventPersisterResult<C, H> persist(H history, boolean cacheOnly, boolean finishHistoryOnly);

    
    /**
     * Saves a history and cache entity. If there is already a matching history and cache entry the old entities
     * will be updated by the new ones.
     *
     * @param history
     * @return Saved entity of new history entry and cache entry.
     */
    <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> 
                EventPersisterResult<C, H> update(H history);

    
    /**
     * Removes the history entry of the given cache entry. 
     * 
     * @param cacheEntry
     */
    <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> 
    			void remove(C cacheEntry);

    
	/**
     * Writes all {@link HistoryHelperBase} entries for given <code>history</code>
     * 
     * @param history
     */    	
    <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> 
    void writeHistoryHelperEntries(H history);

	/**
     * Persists EntityBase.
     * @param entity
     */
    void persistEntityBase(EntityBase entity);    
}
