package de.seldelia.wwt.logic.ejb.geo;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.geo.GdataHistory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for Object {@link GdataHistory}
 */
abstract class GdataHistoryDAO extends BaseDAO<GdataHistory> {
	/**
	 * creates new instance
	 *
	 * @param entityManager entitymanager
	 * @return DAO Instance.
	 */
	static GdataHistoryDAO newInstance(final EntityManager entityManager) {
		// The class is abstract, so instances come only from BaseDAO.newInstance. The @Parameter
		// names on findByUnit bind its arguments to "begin", "end" and "unitId".
		return BaseDAO.newInstance(GdataHistoryDAO.class, GdataHistory.class, entityManager);
	}
	/**
	 * find records.
	 *
	 * @return the list
	 */
	@Finder("findGdataHistoryAll")
	abstract List<GdataHistory> findAll();

	/**
     * find for unit and time.
     *
	 * @param since begin of the interval
	 * @param until end of the interval
	 * @param unitId the unit ID
	 * @return list of all matching entries
     */
	@Finder("findGdataHistoryByUnit")
	abstract List<GdataHistory> findByUnit(@Parameter("begin") long since,
										   @Parameter("end") long until,
										   @Parameter("unitId") long unitId);

	/**
	 * Finds the history entries of one unit at a single point in time.
	 */
	@Finder("findGdataHistoryByUnitIdAtTime")
	abstract List<GdataHistory> findByUnitIdAtTime(long unitId, long time);

	/**
	 * find by unit ID
	 *
	 * @param unitId the unit ID
	 * @param beginTime begin time
	 * @return list of all matching objects
	 */
	@Finder("findByUnitIdBegintime")
	abstract List<GdataHistory> findByUnitIdBegintime(long unitId, long beginTime);

    /**
     * find max history id.
     *
     * @return the max id
     */
	@Finder("gdataHistory.findMaxId")
	abstract long findMaxId();



    /**
     * find records.
     *
     * @return the list
     */
    //TODO nötig?
	@Finder("gdataHistory.findByUnitIdsAndInterval")
	abstract List<GdataHistory> findByUnitIdsAndInterval(final List<Long> unitIds,
		 final long beginTime, final long endTime);
}
