package de.seldelia.wwt.logic.ejb.dataIn.event.history;

import de.seldelia.util.jpa.entity.EntityBase;

/**
 * A result object for the EventPersister with cache and a history entry.
 *
 * @param <C>
 *            the basic type for the cache entry
 * @param <H>
 *            the basic type for the history entry
 */
public class EventPersisterResult<C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> {

	/**
	 * Both fields stay null.
	 */
	public EventPersisterResult() {
	}

	/**
	 * constructor for cache and history.
	 *
	 * @param newCache
	 *            the new cache entry
	 * @param newHistory
	 *            the new history entry
	 */
	public EventPersisterResult(C newCache, H newHistory) {
		// Cache may be null and history may be the finished old entry, depending on the persist
		// flags.
		this.cache = newCache;
		this.history = newHistory;
	}

	/** cache entry */
	public C cache;
	/** history entry */
	public H history;
}
