/*
 * The data access object for notify history rows. newInstance builds it through BaseDAO from this
 * class, the NotifyHistory entity class and an entity manager. Each abstract finder names its
 * query in @Finder, and the facade bean calls these methods for every history read.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;

import java.util.List;

import javax.persistence.EntityManager;

abstract class NotifyHistoryDAO extends BaseDAO<NotifyHistory> {

	static NotifyHistoryDAO newInstance(EntityManager entityManager) {
		return (NotifyHistoryDAO) newInstance(
				NotifyHistoryDAO.class,
				NotifyHistory.class,
				entityManager);
	}

	/********************************************************************
	 * Finders
	 *******************************************************************/

	@Finder("findNotifyHistoryAll")
	abstract List<NotifyHistory> findAll();
	
	/**
	 * Returns a single long rather than entities; the facade passes it on as the highest history
	 * ID.
	 */
	@Finder("findNotifyHistoryMaxHistoryId")
	abstract long findNotifyHistoryMaxHistoryId();

	@Finder("findNotifyHistoryByUnitIdSorted")
	abstract List<NotifyHistory> findByUnitIdSorted(
			@Parameter("unitId") long unitId,
			@Parameter("since") long since,
			@Parameter("until") long until,
			@Parameter("entry") boolean entry);

	/**
	 * Adds messageId to the unit and time filters; the facade's "count" method returns this list.
	 */
	@Finder("findNotifyHistoryByUnitIdNotifyId")
	abstract List<NotifyHistory> findByUnitIdNotifyId(
			@Parameter("unitId") long unitId,
			@Parameter("messageId") long messageId,
			@Parameter("since") long since,
			@Parameter("until") long until,
			@Parameter("entry") boolean entry);

	@Finder("findNotifyHistoryAllOlderThanGivenTimestamp")
	abstract List<NotifyHistory> findAllOlderThanGivenTimestamp(
			long timestamp);

	/**
	 * Narrows the age filter to one unit, with both arguments bound by name.
	 */
	@Finder("findNotifyHistoryAllOlderThanGivenTimestampByUnitId")
	abstract List<NotifyHistory> findNotifyHistoryAllOlderThanGivenTimestampByUnitId(
			@Parameter("unitId") long unitId,
			@Parameter("timestamp") long timestamp);

}
