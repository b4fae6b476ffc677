/*
 * Package-private DAO over GdataCache entities, used by the geo facade to read current cache rows
 * per unit, per unit group or overall. Each abstract finder is bound by @Finder to a named query.
 * The unit id, group id and endTime arguments are passed to that query.
 */
package de.seldelia.wwt.logic.ejb.geo;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.geo.GdataCache;

import java.util.List;

import javax.persistence.EntityManager;

abstract class CurrentGdataCacheDAO extends BaseDAO<GdataCache> {

	static CurrentGdataCacheDAO newInstance(final EntityManager em) {
		return (CurrentGdataCacheDAO) newInstance(CurrentGdataCacheDAO.class, GdataCache.class, em);
	}

	@Finder("findCurrentGdataCacheAll")
	abstract List<GdataCache> findAll();
	
	@Finder("findCurrentGdataCacheAllByCreateTime")
	abstract List<GdataCache> findAllByCreateTime(long endTime);

	/**
	 * Unlike the other finders here, this query name carries a gdataCache prefix.
	 */
	@Finder("gdataCache.findAllOrderByHistoryId")
	abstract List<GdataCache> findAllOrderByHistoryId();

	@Finder("findCurrentGdataCacheAllSortedByUnitID")
	abstract List<GdataCache> findAllSortedByUnitID();

	/**
	 * Returns a single entity rather than a list. The facade treats null as meaning the unit has
	 * no cache row.
	 */
	@Finder("findCurrentGdataCacheByUnitId")
	abstract GdataCache findByUnitId(long unitId);

	/**
	 * Like the group variant below, this narrows the unit lookup by an endTime bound on creation
	 * time.
	 */
	@Finder("findCurrentGdataCacheByUnitIdCreatedTime")
	abstract List<GdataCache> findByUnitIdCreatedTime(long unitId,long endTime);

	@Finder("findCurrentGdataCacheByUnitGroupId")
	abstract List<GdataCache> findByUnitGroupId(long unitGroupId);
	
	@Finder("findCurrentGdataCacheByUnitGroupIdCreateTime")
	abstract List<GdataCache> findByUnitGroupIdCreateTime(long unitGroupId, long endTime);
}
