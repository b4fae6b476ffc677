package de.seldelia.wwt.logic.ejb.dataIn.notify;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Searches and manages NotifyHistory entities
 * 
 *
 */

abstract class NotifyHistoryDAO extends BaseDAO<NotifyHistory>
{

	/**
	 * Returns a new instance of a DAO object to manage NotifyHistory objects
	 * 
	 * @param em
	 *            JPA entity manager
	 * @return a new DAO object to manage NotifyHistory objects
	 */
	static NotifyHistoryDAO newInstance(final EntityManager em)
	{
		// The class is abstract, so the returned object is a subclass built by
		// BaseDAO.newInstance, and that subclass supplies every finder declared below.
		// findNotifyHistoryMaxHistoryId returns a primitive long, so it cannot report "no rows" as
		// null. findByUnitIdSorted is reached through two facade methods with the same arguments,
		// so a change to it affects both. Each call creates a new DAO that works through the given
		// entity manager.
		return newInstance(NotifyHistoryDAO.class, NotifyHistory.class, em);
	}

	/**
	 * Finds a list of all NotifyHistory entities
	 * 
	 * @return all NotifyHistory entities
	 */
	@Finder("findNotifyHistoryAll")
	abstract List<NotifyHistory> findAll();

	/**
	 * Finds the max. historyId in notifyHistory entities
	 *
	 * @return max. historyId
	 */
	@Finder("findNotifyHistoryMaxHistoryId")
	abstract long findNotifyHistoryMaxHistoryId();

	/**
	 * Finds list of all NotifyHistory entities for given arguments
	 * 
	 * @param unitId
	 *            Unit id in history
	 * @param since
	 *            Search since point in time
	 * @param until
	 *            Search until point in time
	 * @param entry
	 *            flag for sort order 
	 * @return a list of NotifyHistory entities
	 */
	@Finder("findNotifyHistoryByUnitIdSorted")
	abstract List<NotifyHistory> findByUnitIdSorted(final @Parameter("unitId") long unitId,
			final @Parameter("since") long since, final @Parameter("until") long until,
			final @Parameter("entry") boolean entry);

	/**
	 * Finds a list of NotifyHistory entities for a given unit id and message id
	 * 
	 * @param unitId
	 *            Unit ID
	 * @param messageId
	 *            Message ID
	 * @param since
	 *            Timestamp to search between
	 * @param until
	 *            Timestamp to search between
	 * @param entry
	 *            Ascending (true) or descending (false) ordering
	 * @return a list of NotifyHistory entities
	 **/
	@Finder("findNotifyHistoryByUnitIdNotifyId")
	abstract List<NotifyHistory> findByUnitIdNotifyId(@Parameter("unitId") final long unitId,
			@Parameter("messageId") final long messageId, @Parameter("since") final long since,
			@Parameter("until") final long until, final @Parameter("entry") boolean entry);

	/**
	 * Finds all entities of type NotifyHistory that are older than the
	 * parameter timestamp
	 * 
	 * @param timestamp
	 *            Timestamp as long, see {@link System#currentTimeMillis()}
	 * @return a list of NotifyHistory entities older than the timestamp
	 */
	@Finder("findNotifyHistoryAllOlderThanGivenTimestamp")
	abstract List<NotifyHistory> findAllOlderThanGivenTimestamp(long timestamp);

	/**
	 * Finds the entities that are older than given timestamp
	 * 
	 * @param unitId
	 *            Unit id for searching for the entities
	 * @param timestamp
	 *            Timestamp for searching for older entities
	 */
	@Finder("findNotifyHistoryAllOlderThanGivenTimestampByUnitId")
	abstract List<NotifyHistory> findNotifyHistoryAllOlderThanGivenTimestampByUnitId(@Parameter("unitId") long unitId,
			@Parameter("timestamp") long timestamp);
}
