package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * 
 * <p>
 * Title: GroupIdentDAO.java
 * </p>
 * 
 * <p>
 * Description: for database operations on group_ident
 * </p>
 * 
 */
abstract class GroupIdentDAO extends BaseDAO<GroupIdent> {

	/**
	 * Creates a new DAO instance
	 * 
	 * @param entityManager
	 * @return
	 */
	static GroupIdentDAO newInstance (EntityManager entityManager) {
		// As in the other DAOs, BaseDAO.newInstance builds the instance from this abstract class
		// and its named-query finders, so the cast is required.
		return (GroupIdentDAO) newInstance(GroupIdentDAO.class, GroupIdent.class, entityManager);
	}

	/**
	 * Finder method
	 * 
	 * @return
	 */
	@Finder("findGroupIdentAll")
	abstract List<GroupIdent> findAll ();

}
