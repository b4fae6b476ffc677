package de.seldelia.wwt.logic.ejb.dataIn.event.history;

import de.seldelia.util.jpa.entity.EntityBase;

/**
 * Interface for all cache entities of history entities. A cache entity needs:
 * <ul>
 * <li>a history id to point to the owner
 * <li>a begin time
 * <li>a way to point to the owner itself
 * </ul>
 *
 * @param <T>
 *            the concrete HistoryEntity class.
 */
public interface ICacheEntity<T extends EntityBase> extends IHistoryId, IBeginTime, IGroupHistoryId {
	/**
	 * gets the cache entity's history.
	 *
	 * @return the cache entity's history.
	 */
	public T getHistory();
}
