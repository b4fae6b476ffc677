/*
 * The data access object for the current notify cache. Each abstract finder carries a @Finder
 * name, and newInstance builds the working object from this class, the NotifyCache entity class
 * and an entity manager. The facade bean uses it for all cache reads and removals.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.notify.NotifyCache;

import java.util.List;

import javax.persistence.EntityManager;

abstract class CurrentNotifyCacheDAO extends BaseDAO<NotifyCache> {

	static CurrentNotifyCacheDAO newInstance(EntityManager entityManager) {
		// The cast narrows the result of the generic factory to this DAO type.
		return (CurrentNotifyCacheDAO) newInstance(
				CurrentNotifyCacheDAO.class,
				NotifyCache.class,
				entityManager);
	}

	/********************************************************************
	 * Finders
	 *******************************************************************/

	@Finder("findCurrentNotifyCacheAll")
	abstract List<NotifyCache> findAll();

	/**
	 * Backs getAllUnitEventsFromCacheSortedByHistoryId in the facade.
	 */
	@Finder("findCurrentNotifyCacheAllSortedById")
	abstract List<NotifyCache> findAllSortedByHistoryId();

	@Finder("findCurrentNotifyCacheByMessageId")
	abstract List<NotifyCache> findByMessageId(
			long messageId);

	@Finder("findCurrentNotifyCacheByUnitId")
	abstract List<NotifyCache> findByUnitId(long unitId);

	@Finder("findCurrentNotifyCacheByUnitIdAndMessageId")
	abstract List<NotifyCache> findByUnitIdAndMessageId(
			long unitId,
			long messageId);

	@Finder("findCurrentNotifyCacheByUnitIdSorted")
	abstract List<NotifyCache> findByUnitIdSorted(
			@Parameter("unitId") long unitId,
			@Parameter("since") long since,
			@Parameter("until") long until,
			@Parameter("entry") boolean entry);

	/**
	 * Returns a single entity instead of a list, and the facade returns it unchanged.
	 */
	@Finder("findCurrentNotifyCacheLastByUnitId")
	abstract NotifyCache findLastByUnitId(long unitId);
	
	/**
	 * Unit group lookups exist only for the cache; the history DAO has none.
	 */
	@Finder("findCurrentNotifyCacheByUnitGroupId")
	abstract List<NotifyCache> findByUnitGroupId(long unitGroupId);

	@Finder("findCurrentNotifyCacheByUnitGroupIdAndMessageId")
	abstract List<NotifyCache> findByUnitGroupIdAndMessageId(long unitGroupId, long messageId);
	
}
