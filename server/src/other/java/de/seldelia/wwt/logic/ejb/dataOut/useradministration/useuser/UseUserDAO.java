/*
 * Typed data access for UseUser entities on top of BaseDAO. The facade bean builds one instance
 * after the entity manager is injected and delegates all its queries to these finders.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.List;

import javax.persistence.EntityManager;

abstract class UseUserDAO extends BaseDAO<UseUser> {

	/**
	 * Hands this abstract class and the entity class to BaseDAO's factory and casts the result
	 * back.
	 */
	static UseUserDAO newInstance(EntityManager entityManager) {
		return (UseUserDAO) newInstance(UseUserDAO.class, UseUser.class, entityManager);
	}
	
	@Finder("findUseUserAll")
	abstract List<UseUser> findAll();
	
	@Finder("findUseUserAllDeleted")
	abstract List<UseUser> findAllDeleted();
	
	@Finder("findUseUserByDescription")
	abstract List<UseUser> findUseUserByDescription(String description);

	@Finder("findUseUserByKey")
	abstract List<UseUser> findByKey(String key);
	
	@Finder("findUseUserLikeKey")
	abstract List<UseUser> findLikeKey(String key);

	@Finder("findUseUserByPersonalNumber")
	abstract List<UseUser> findByPersonalNumber(String personalNumber);

	@Finder("findUseUserAllIncludeDeleted")
	abstract List<UseUser> findAllIncludeDeleted();
	
	@Finder("findDeletedByKey")
	abstract List<UseUser> findDeletedByKey(String key);
	
}
