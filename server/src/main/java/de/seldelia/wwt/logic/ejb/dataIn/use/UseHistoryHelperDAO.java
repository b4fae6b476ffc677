package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.use.UseHistoryHelper;

import javax.persistence.EntityManager;

/**
 * DAO implementing simple CRUD operations
 */
abstract class UseHistoryHelperDAO extends BaseDAO<UseHistoryHelper> {

	/**
	 * creates instance of JPA DAO 
	 */
	static UseHistoryHelperDAO newInstance(EntityManager entityManager) {
		return newInstance(UseHistoryHelperDAO.class, UseHistoryHelper.class, entityManager);
	}

}
