package de.seldelia.wwt.logic.ejb.dataIn.notify;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.notify.NotifyCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Searches and manages NotifyCache entities
 *
 */
abstract class CurrentNotifyCacheDAO extends BaseDAO<NotifyCache>
{

	/**
	 * Returns a new instance of a DAO object to manage NotifyCache objects
	 * 
	 * @param em
	 *            JPA entity manager
	 * @return a new DAO object to manage NotifyCache objects
	 */
	static CurrentNotifyCacheDAO newInstance(final EntityManager em)
	{
		// The class is abstract, so the object returned here is a subclass produced by
		// BaseDAO.newInstance from the DAO type and entity type passed in, and that subclass
		// supplies every finder declared below. Each call gives a fresh DAO working through the
		// entity manager it was handed, so the facade's DAOs all read and remove through the same
		// manager. findLastByUnitId returns an object rather than a list, so callers have to
		// handle null when a unit has no cache entry.
		return newInstance(CurrentNotifyCacheDAO.class, NotifyCache.class, em);
	}

	/**
	 * Finds a list of all NotifyCache entities
	 * 
	 * @return all NotifyCache entities
	 */
	@Finder("findCurrentNotifyCacheAll")
	abstract List<NotifyCache> findAll();

	/**
	 * Readback all current Notify messages and current Notify changes ordered
	 * by their historyId
	 */
	@Finder("findCurrentNotifyCacheAllSortedById")
	abstract List<NotifyCache> findAllSortedByHistoryId();

	/**
	 * Finds a list of NotifyCache entities for a given unit id
	 * 
	 * @param unitId
	 *            Unique unit id
	 * 
	 * @return a list of NotifyCache entities for the given id
	 */
	@Finder("findCurrentNotifyCacheByUnitId")
	abstract List<NotifyCache> findByUnitId(final long unitId);

	/**
	 * Finds a list of NotifyCache entities for a given message id
	 * 
	 * @param messageId
	 *            Message ID
	 * @return a list of NotifyCache entities for the given message ID
	 */
	@Finder("findCurrentNotifyCacheByMessageId")
	abstract List<NotifyCache> findByMessageId(final long messageId);

	/**
	 * Finds a list of NotifyCache entities for a given message id and a given unit
	 *
	 * @param unitId
	 *            Unit ID
	 *
	 * @param messageId
	 *            Message ID
	 * @return a list of NotifyCache entities for the given message ID
	 */
	@Finder("findCurrentNotifyCacheByUnitIdAndMessageId")
	abstract List<NotifyCache> findByUnitIdAndMessageId(final long unitId, final long messageId);

	/**
	 * Finds a list of NotifyCache entities for a given unit id
	 * 
	 * @param unitId
	 *            Unit ID
	 * @param since
	 *            Timestamp to search between
	 * @param until
	 *            Timestamp to search between
	 * @param entry
	 *            Ascending (true) or descending (false) ordering
	 * @return a list of NotifyCache entities for a given unit id
	 */
	@Finder("findCurrentNotifyCacheByUnitIdSorted")
	abstract List<NotifyCache> findByUnitIdSorted(final @Parameter("unitId") long unitId,
			final @Parameter("since") long since, final @Parameter("until") long until,
			final @Parameter("entry") boolean entry);

	/**
	 * Finds an entity containing current notification messages from the notify cache for a given unit
	 * 
	 * @param unitId
	 *            Unit ID
	 * @return an entity containing current notification messages from the notify cache for a given unit
	 */
	@Finder("findCurrentNotifyCacheLastByUnitId")
	abstract NotifyCache findLastByUnitId(final long unitId);

	/**
	 * Finds a list of NotifyCache entities for a given unit group id
	 * 
	 * @param unitGroupId
	 *            Unit group id
	 * @return a list of NotifyCache entities for the given id
	 */
	@Finder("findCurrentNotifyCacheByUnitGroupId")
	abstract List<NotifyCache> findByUnitGroupId(final long unitGroupId);

	/**
	 * Finds a list of NotifyCache entities for a given unit group id and a given message id
	 * 
	 * @param unitGroupId
	 *            Unit group id
	 * @param messageId
	 *            Message ID
	 * @return a list of NotifyCache entities for the given ids
	 */
	@Finder("findCurrentNotifyCacheByUnitGroupIdAndMessageId")
	abstract List<NotifyCache> findByUnitGroupIdAndMessageId(final long unitGroupId, final long messageId);

}
