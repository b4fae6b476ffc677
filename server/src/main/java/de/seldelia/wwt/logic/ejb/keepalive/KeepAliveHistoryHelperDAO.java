package de.seldelia.wwt.logic.ejb.keepalive;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.keepalive.KeepaliveHistoryHelper;

import javax.persistence.EntityManager;

/**
 * DAO for KeepaliveHistoryHelper
 *
 */
abstract class KeepAliveHistoryHelperDAO extends BaseDAO<KeepaliveHistoryHelper>{

	/**
	 * new instance for dependency injection
	 * @param entityManager current entity manager
	 * @return new instance
     */
	static KeepAliveHistoryHelperDAO newInstance(EntityManager entityManager) {
		// This declares no finders of its own, so the instance offers only what BaseDAO provides
		// for KeepaliveHistoryHelper.
		return newInstance(KeepAliveHistoryHelperDAO.class, KeepaliveHistoryHelper.class, entityManager);
	}

}
