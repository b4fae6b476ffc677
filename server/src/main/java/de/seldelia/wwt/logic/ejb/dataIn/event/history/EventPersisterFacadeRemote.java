package de.seldelia.wwt.logic.ejb.dataIn.event.history;

import de.seldelia.util.jpa.entity.EntityBase;

import javax.ejb.Remote;

/**
 * Remote view with the same operations as the local one. As with any remote EJB call, arguments
 * and results are passed by value. Changes a caller makes to an entity after the call are
 * therefore not written back. Each persist variant returns null when the stored cache entry is not
 * older than the given history.
 */
@Remote
public interface EventPersisterFacadeRemote
{
    /**
     * Lookup name for remote callers. It differs from the local name only in its last segment.
     */
    String JNDI_NAME = "rts/EventPersisterFacade/remote";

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
