package de.seldelia.wwt.logic.ejb.dataIn.notify;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Logic facade to manage notify messages
 * <p>
 * NotifyHistory: All NotifyHistories related to a specific unit and time should be read when a client starts receiving observable push
 *
 */

@Stateless(name = "NotifyFacade")
@Remote(NotifyFacadeRemote.class)
@Local(NotifyFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/NotifyFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/NotifyFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class NotifyFacadeBean implements NotifyFacadeLocal, NotifyFacadeRemote
{

	/**
	 * Set up the DAO objects
	 */
	private NotificationDAO notificationDAO = null;
	/**
	 * All three DAOs stay null until initImpl has run, and every business method below assumes the
	 * container has already called it.
	 */
	private CurrentNotifyCacheDAO currentNotifyCacheDAO = null;
	private NotifyHistoryDAO notifyHistoryDAO = null;
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	/**
	 * Initialize the DAO objects
	 */
	@PostConstruct
	private void initImpl()
	{
		// This runs only after the container has injected entityManager. Creating the DAOs in
		// field initializers would hand them a null manager. All three share the one injected
		// manager, so entities read through one DAO belong to the same persistence context as the
		// others.
		notificationDAO = NotificationDAO.newInstance(entityManager);
		currentNotifyCacheDAO = CurrentNotifyCacheDAO.newInstance(entityManager);
		notifyHistoryDAO = NotifyHistoryDAO.newInstance(entityManager);
	}

	/**
	 * Get NotifyHistory entity
	 *
	 * @param historyId
	 *            NotifyHistory ID
	 */
	@Override
	@Business(viewType = "both")
	public NotifyHistory getNotifyHistoryValue(final long historyId)
	{
		return notifyHistoryDAO.findByPrimaryKey(historyId);
	}

	/**
	 * Delete all data in the cache for a given unit
	 * 
	 * @param unitModel
	 *            UnitModel to delete from the cache
	 **/
	@Override
	@Business(viewType = "both")
	public void deleteCache(final UnitModel unitModel)
	{
		// Neither unitModel nor the collection it returns may be null. Only the caches attached to
		// this model are removed, and that can differ from what a query by unit id finds.
		// removeNotifyCacheFromUnit removes by query instead.
		Collection<NotifyCache> currentNotifyCaches = unitModel.getCurrentNotifyCaches();
		for (NotifyCache currentNotifyCache : currentNotifyCaches)
		{
			// Null elements in the collection are skipped instead of being passed to removeEntity.
			if (currentNotifyCache != null)
			{
				currentNotifyCacheDAO.removeEntity(currentNotifyCache);
			}
		}
	}

	/**
	 * Get list of all notifications messages from the cache, sorted by history id
	 *
	 * @return List of all notification entities
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> getAllUnitEventsFromCacheSortedByHistoryId()
	{
		return currentNotifyCacheDAO.findAllSortedByHistoryId();
	}

	/**
	 * Get notification text from id
	 *
	 * @param id
	 *            ID of the notification to get
	 *
	 * @return Default name of the notification or null if not found
	 */
	@Override
	@Business(viewType = "both")
	public String getNotificationTextById(final long id)
	{
		Notification value = null;
		value = notificationDAO.findByPrimaryKey(id);

		// A missing notification gives null, not an exception.
		if (value != null)
		{
			return value.getDefaultName();
		}
		return null;
	}

	/**
	 * Finds the max. historyId in notifyHistory entities
	 *
	 * @return max. historyId
	 */
	@Override
	@Business(viewType = "both")
	public long findNotifyHistoryMaxHistoryId()
	{
		// The result is a primitive long, so it can never be null, whatever the table holds.
		return notifyHistoryDAO.findNotifyHistoryMaxHistoryId();
	}

	/**
	 * Finds a notifyHistory entity by its id
	 *
	 * @param id
	 *            Unique id to use in search
	 *
	 * @return notifyHistory entity or null if not found
	 */
	@Override
	@Business(viewType = "both")
	public NotifyHistory findByPrimaryKey(final long id)
	{
		return notifyHistoryDAO.findByPrimaryKey(id);

	}

	/**
	 * Finds a list of all NotifyHistory entities
	 * 
	 * @return all NotifyHistory entities
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyHistory> findHistoryAll()
	{
		return notifyHistoryDAO.findAll();
	}

	/**
	 * Finds a list of all NotifyCache entities
	 * 
	 * @return all NotifyCache entities
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheAll()
	{
		return currentNotifyCacheDAO.findAll();
	}

	/**
	 * Finds a list of notifyCache entities for a given message ID
	 * 
	 * @param messageId
	 *            Message id
	 * @return a list of notifyCache entities for the given id
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheByMessageId(final long messageId)
	{
		return currentNotifyCacheDAO.findByMessageId(messageId);
	}

	/**
	 * Finds a list of notifyCache entities for a given unit group ID
	 * 
	 * @param unitGroupId
	 *            Unit group ID
	 * @return a list of notifyCache entities for the given ID
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheByUnitGroupId(final long unitGroupId)
	{
		return currentNotifyCacheDAO.findByUnitGroupId(unitGroupId);
	}

	/**
	 * Finds a list of notifyCache entities for a given unit ID
	 * 
	 * @param unitId
	 *            Unit ID
	 * @return a list of notifyCache entities for the given ID
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheByUnitId(final long unitId)
	{
		return currentNotifyCacheDAO.findByUnitId(unitId);
	}

	/**
	 * Finds a list of NotifyCache entities for a given unit group id and a given message id
	 *
	 * @param unitgroupId
	 *            Unit group ID
	 *
	 * @param messageId
	 *            Message ID
	 * @return a list of NotifyCache entities for the given message ID
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheByUnitGroupIdAndMessageId(final long unitgroupId, final long messageId)
	{
		return currentNotifyCacheDAO.findByUnitGroupIdAndMessageId(unitgroupId, messageId);
	}

	/**
	 * Finds a list of NotifyCache entities for a given unit id and a given message id
	 *
	 * @param unitId
	 *            Unit ID
	 *
	 * @param messageId
	 *            Message ID
	 * @return a list of NotifyCache entities for the given message ID
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheByUnitIdAndMessageId(final long unitId, final long messageId)
	{
		return currentNotifyCacheDAO.findByUnitIdAndMessageId(unitId, messageId);
	}

	/**
	 * Finds a list of NotifyHistory entities for a given unit id
	 * 
	 * @param unitId
	 *            Unit ID
	 * @param since
	 *            Timestamp to search between
	 * @param until
	 *            Timestamp to search between
	 * @param entry
	 *            Ascending (true) or descending (false) ordering
	 * @return a list of NotifyHistory entities for the given id
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyHistory> findHistoryByUnitIdSorted(final long unitId, final long since, final long until,
			final boolean entry)
	{
		// This is the same DAO call as findByUnitIdSorted below, so both views return identical
		// results for identical arguments.
		return notifyHistoryDAO.findByUnitIdSorted(unitId, since, until, entry);
	}

	/**
	 * Finds a list of notifyCache entities for a given unit id
	 * 
	 * @param unitId
	 *            Unit ID
	 * @param since
	 *            Timestamp to search between
	 * @param until
	 *            Timestamp to search between
	 * @param entry
	 *            Ascending (true) or descending (false) ordering
	 * @return a list of NotifyCache entities for the given id
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheByUnitIdSorted(final long unitId, final long since, final long until,
			final boolean entry)
	{
		return currentNotifyCacheDAO.findByUnitIdSorted(unitId, since, until, entry);
	}

	/**
	 * Get the newest NotifyCache for specified unit
	 * 
	 * @param unitId
	 *            ID of the unit to get the newest NotifyCache from
	 * @return Newest NotifyCache for the specified unit or null if not found
	 */
	@Override
	@Business(viewType = "both")
	public NotifyCache findLastCacheByUnitId(final long unitId)
	{
		return currentNotifyCacheDAO.findLastByUnitId(unitId);
	}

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
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyHistory> findHistoryCountByUnitIdNotifyId(final long unitId, final long messageId,
			final long since, final long until, final boolean entry)
	{
		// Despite the Count in its name, this returns the matching NotifyHistory entities, not a
		// number.
		return notifyHistoryDAO.findByUnitIdNotifyId(unitId, messageId, since, until, entry);
	}

	/**
	 * Finds all data from the notify history that are older than the timestamp
	 * 
	 * @param timestamp
	 *            Timestamp as long, see {@link System#currentTimeMillis()}
	 * @return A list of all NotifyHistory, that are older than the timestamp
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyHistory> findAllOlderThanGivenTimestamp(final long timestamp)
	{
		return notifyHistoryDAO.findAllOlderThanGivenTimestamp(timestamp);
	}

	/**
	 * Finds the entities that are older than given timestamp
	 * 
	 * @param unitId
	 *            Unit id for searching for the entities
	 * @param timestamp
	 *            Timestamp for searching for older entities
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyHistory> findNotifyHistoryAllOlderThanGivenTimestampByUnitId(final long unitId, final long timestamp)
	{
		return notifyHistoryDAO.findNotifyHistoryAllOlderThanGivenTimestampByUnitId(unitId, timestamp);
	}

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
	@Override
	@Business(viewType = "both")
	public List<NotifyHistory> findByUnitIdSorted(final long unitId, final long since, final long until,
		final boolean entry)
	{
		return notifyHistoryDAO.findByUnitIdSorted(unitId, since, until, entry);
	}

	/**
	 * Removes the notify caches entities for a given unit id
	 * 
	 * @param unitId
	 *            Unit id
	 **/
	@Override
	@Business(viewType = "both")
	public void removeNotifyCacheFromUnit(final long unitId)
	{
		// The caches are found by query first and then removed one at a time. An unknown unit
		// gives an empty list, and nothing is removed.
		List<NotifyCache> list = currentNotifyCacheDAO.findByUnitId(unitId);
		for (NotifyCache curNC : list)
		{
			currentNotifyCacheDAO.removeEntity(curNC);
		}
	}
}
