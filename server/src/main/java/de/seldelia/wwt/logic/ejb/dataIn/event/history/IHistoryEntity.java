package de.seldelia.wwt.logic.ejb.dataIn.event.history;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.base.HistoryHelperBase;

/**
 * Interface for History Entities.
 * <p>
 * Such entities have a history Id (primary key), a begin time, a unit id and need to be able to generate the corresponding cache entry. So this
 * interface is the glue between History and Cache Entities.
 *
 *
 * @param <H> the concrete type of the history entity.
 * @param <T> the concrete type of the cache entity.
 */
public interface IHistoryEntity<H extends EntityBase, T extends EntityBase & ICacheEntity<H>> extends IHistoryId, IBeginTime, IUnitId, IGroupHistoryId {
	/**
	 * generates the cache for an history entity.
	 * 
	 * @return the cache for an history entity.
	 */
	public T generateCache();

	/**
	 * Returns the corresponding history helper class
	 * 
	 * @return the corresponding helper class
	 */
	public Class<? extends HistoryHelperBase> getHelperClass();

	/**
	 * finishes the given old history entry.
	 *
	 * @param oldHistoryEntity
	 *            the old history entry which has to be finished.
	 */
	public void finishHistory(H oldHistoryEntity);
}
