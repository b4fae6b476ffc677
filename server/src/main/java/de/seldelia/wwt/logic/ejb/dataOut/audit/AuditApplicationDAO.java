package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.module.Module;

import javax.persistence.EntityManager;

/**
 * DAO implementing simple CRUD operations
 */
abstract class AuditApplicationDAO extends BaseDAO<Module> {

	/**
	 * creates instance of JPA DAO 
	 */
	static AuditApplicationDAO newInstance(EntityManager entityManager) {
		return newInstance(AuditApplicationDAO.class, Module.class, entityManager);
	}
}
