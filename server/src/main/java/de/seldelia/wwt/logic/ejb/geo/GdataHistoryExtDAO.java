package de.seldelia.wwt.logic.ejb.geo;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.geo.GdataHistoryExt;

import javax.persistence.EntityManager;

/**
 * DAO for Object {@link GdataHistoryExt}
 */
abstract class GdataHistoryExtDAO extends BaseDAO<GdataHistoryExt> {
	/**
	 * creates new instance
	 *
	 * @param entityManager entitymanager
	 * @return DAO Instance.
	 */
	static GdataHistoryExtDAO newInstance(final EntityManager entityManager) {
		// The class is abstract, so the instance comes from BaseDAO.newInstance. Its finder
		// returns an int that the facade divides by 100.
		return BaseDAO.newInstance(GdataHistoryExtDAO.class, GdataHistoryExt.class, entityManager);
	}

    /**
     * find the max speed of a unit in an interval.
     *
     * @return the max speed
     */
    //TODO nötig?
	@Finder("findMaxSpeedByUnitIdAndInterval")
	abstract int findMaxSpeedByUnitIdAndInterval(
			final long unitId,
			final long beginTime,
			final long endTime);

}
