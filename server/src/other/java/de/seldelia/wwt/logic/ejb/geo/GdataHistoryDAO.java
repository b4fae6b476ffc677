/*
 * Package-private DAO over GdataHistory entities, created from an EntityManager through BaseDAO's
 * generic factory. Abstract finders are bound to named queries by @Finder. The geo facade uses
 * them for range lookups per unit, begin-time lookups and the highest id.
 */
package de.seldelia.wwt.logic.ejb.geo;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.geo.GdataHistory;

import java.util.List;

import javax.persistence.EntityManager;

abstract class GdataHistoryDAO extends BaseDAO<GdataHistory> {

	static GdataHistoryDAO newInstance(final EntityManager em) {
		return (GdataHistoryDAO) newInstance(GdataHistoryDAO.class,
				GdataHistory.class, em);
	}

	@Finder("findGdataHistoryAll")
	abstract List<GdataHistory> findAll();

	@Finder("findGdataHistoryByUnit")
	abstract List<GdataHistory> findByUnit(@Parameter("begin") long begin,
			@Parameter("end") long end,
			@Parameter("unitId") long unitId);

	@Finder("findGdataHistoryByUnitIdAtTime")
	abstract List<GdataHistory> findByUnitIdAtTime(long unitId, long time);

	/**
	 * The facade only ever reads the first element of this list.
	 */
	@Finder("findByUnitIdBegintime")
	abstract List<GdataHistory> findByUnitIdBegintime(long unitId,
			long beginTime);
	
	/**
	 * Returns a primitive long, a single value from the named query rather than a list of
	 * entities.
	 */
	@Finder("gdataHistory.findMaxId")
	abstract long findMaxId();


}
