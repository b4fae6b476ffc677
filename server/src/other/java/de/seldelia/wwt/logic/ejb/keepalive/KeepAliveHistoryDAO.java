package de.seldelia.wwt.logic.ejb.keepalive;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveHistory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for KeepAliveHistory Entity
 */
abstract class KeepAliveHistoryDAO extends BaseDAO<KeepAliveHistory>{

	/**
	 * new instance for dependency injection
	 * @param entityManager current entity manager
	 * @return new instance
     */
	static KeepAliveHistoryDAO newInstance(EntityManager entityManager) {
		// The instance comes from BaseDAO.newInstance, which is given the DAO type and the entity
		// type. The cast throws ClassCastException if the returned object is not a
		// KeepAliveHistoryDAO. Only the three finders declared here add queries.
		return (KeepAliveHistoryDAO) newInstance(KeepAliveHistoryDAO.class, KeepAliveHistory.class, entityManager);
	}

	/**
	 * find elements by unitId and period
	 *
	 * @param unitId unitId
	 * @param from   create time begin
	 * @param to     create time end
	 * @return KeepAliveHistory Elements
	 */
	@Finder("findKeepAliveHistoryByUnitAndPeriod")
	abstract List<KeepAliveHistory> findByUnitAndPeriod(@Parameter("unitId") long unitId, @Parameter("beginTime") long from, @Parameter("endTime") long to);

	/**
	 * find elements of the units in the given unit group by period
	 *
	 * @param unitGroupId unique id of unit group
	 * @param from        create time begin
	 * @param to          create time end
	 * @return KeepAliveHistory Elements
	 */
	@Finder("findKeepAliveHistoryByUnitGroupAndPeriod")
	abstract List<KeepAliveHistory> findByUnitGroupAndPeriod(@Parameter("unitGroupId") long unitGroupId, @Parameter("beginTime") long from, @Parameter("endTime") long to);

	/**
	 * all KeepAliveHistory elements for the given period
	 *
	 * @param beginTime create time begin
	 * @param endTime   create time end
	 * @return matching KeepAliveHistory elements
	 */
    @Finder("findKeepAliveHistoryAllByPeriod")
    abstract List<KeepAliveHistory> findAllByPeriod(long beginTime, long endTime);

}
