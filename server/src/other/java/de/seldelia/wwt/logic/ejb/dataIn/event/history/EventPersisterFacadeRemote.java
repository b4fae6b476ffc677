package de.seldelia.wwt.logic.ejb.dataIn.event.history;

import de.seldelia.util.jpa.entity.EntityBase;

import javax.ejb.Remote;

/**
 * The facade for the EventPersister.
 *
 */
@Remote
public interface EventPersisterFacadeRemote {
	/** JNDI name: <code>rts/EventPersisterFacade/remote</code> */
	public static final String JNDI_NAME = "rts/EventPersisterFacade/remote";

	/**
	 * persists a new history element and a new cache element.
	 *
	 * @param historyEntity
	 *            the new history element.
	 * @return a @{link {@link EventPersisterResult}
	 */
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> persist(
	        H historyEntity);

	/**
	 * persists a history element without a new cache element (only finish of history)
	 * 
	 * @param <C>
	 *            the type of cache entity
	 * @param <H>
	 *            the type of history entity
	 * @param historyEntity
	 *            the history element
	 * @return if a previous history was finished, the cache is null and only the history is returned
	 */
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> persistHistoryOnly(
	        H historyEntity);

	/**
	 * persists a new history element and a new cache element.
	 *
	 * @param historyEntity
	 *            the new history element.
	 * @param cacheOnly
	 *            if true, no previous history is finished and no history helper entries are written.
	 * @return a @{link {@link EventPersisterResult}
	 */
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> persist(
	        H historyEntity, boolean cacheOnly);

	/**
	 * persists a new history element and a new cache element.
	 *
	 * @param historyEntity
	 *            the new history element.
	 * @param cacheOnly
	 *            if true, no previous history is finished and no history helper entries are written.
	 * @param finishHistoryOnly
	 *            if true, only the history element is finished (resp. modified), but no new history entry is created. The given element is only for finding
	 *            the history entry. In this case, there is no new cache entry; the previous one (only if it exists) is removed.
	 * @return a @{link {@link EventPersisterResult}
	 */
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> persist(
	        H historyEntity, boolean cacheOnly, boolean finishHistoryOnly);

	/**
	 * updates an existing cache element and history entry.
	 *
	 * @param historyEntity
	 *            the existing history element.
	 * @return a @{link {@link EventPersisterResult}
	 */
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> update(
	        H historyEntity);

	/**
	 * removes the history entry of a cache entry.
	 *
	 * @param cacheEntry
	 *            the cache entry.
	 */
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> void remove(
	        C cacheEntry);

	/**
	 * writes the history helper entries for each day of a finished history entry.
	 *
	 * @param history
	 *            the entity which has been finished.
	 */
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> void writeHistoryHelperEntries(
	        H history);
}
