package de.seldelia.wwt.logic.ejb.geo;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.geo.GdataCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for Object {@link GdataCache}
 */
abstract class CurrentGdataCacheDAO extends BaseDAO<GdataCache> {
	/**
	 * creates new instance
	 *
	 * @param entityManager
	 *            entitymanager
	 * @return DAO Instance.
	 */
	static CurrentGdataCacheDAO newInstance(final EntityManager entityManager) {
		// The class is abstract and declares its finders without bodies, so an instance can only
		// be obtained here through BaseDAO.newInstance.
		return BaseDAO.newInstance(CurrentGdataCacheDAO.class, GdataCache.class, entityManager);
	}

	/**
	 * find unique by unit id.
	 */
	@Finder("findCurrentGdataCacheByUnitId")
	abstract GdataCache findByUnitId(long unitId);

    /**
     * find for one unit.
     *
     * @param unitId the unitId
     * @param endTime the end time
     * @return the list
     */
	@Finder("findCurrentGdataCacheByUnitIdCreatedTime")
	abstract List<GdataCache> findByUnitIdCreatedTime(long unitId, long endTime);

    /**
     * find records.
     *
     * @return the list
     */
	@Finder("findCurrentGdataCacheAll")
	abstract List<GdataCache> findAll();

    /**
     * Find all order by history id.
     *
     * @return the list
     */
	@Finder("gdataCache.findAllOrderByHistoryId")
	abstract List<GdataCache> findAllOrderByHistoryId();

    /**
     * find records. Sortet by UnitID
     *
     * @return the list
     */
	@Finder("findCurrentGdataCacheAllSortedByUnitID")
	abstract List<GdataCache> findAllSortedByUnitID();

    /**
     * find by  unit group Id.
     *
     * @param unitGroupId the unit group id
     * @return the list
     */
	@Finder("findCurrentGdataCacheByUnitGroupId")
	abstract List<GdataCache> findByUnitGroupId(long unitGroupId);
    /**
     * find by  unit group Id.
     *
     * @param unitGroupId the unit group id
     * @param endTime the end time
     * @return the list
     */
	@Finder("findCurrentGdataCacheByUnitGroupIdCreateTime")
	abstract List<GdataCache> findByUnitGroupIdCreateTime(long unitGroupId, long endTime);

    /**
     * find for several units.
     *
     * @param endTime the end time
     * @return the list
     */
	@Finder("findCurrentGdataCacheAllByCreateTime")
	abstract List<GdataCache> findAllByCreateTime(long endTime);

}
