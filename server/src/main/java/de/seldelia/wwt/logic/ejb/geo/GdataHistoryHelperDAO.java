/*
 * Package-private DAO for GdataHistoryHelper entities. The static factory passes the DAO type, the
 * entity class and the EntityManager to BaseDAO's generic newInstance.
 */
package de.seldelia.wwt.logic.ejb.geo;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.geo.GdataHistoryHelper;

import javax.persistence.EntityManager;

abstract class GdataHistoryHelperDAO extends BaseDAO<GdataHistoryHelper>{
	static GdataHistoryHelperDAO newInstance(final EntityManager em) {
		return newInstance(GdataHistoryHelperDAO.class, GdataHistoryHelper.class, em);
	}

}
