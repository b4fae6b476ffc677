package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * 
 * <p>
 * Title: RoleDAO.java
 * </p>
 * 
 * <p>
 * Description: for database operations on role
 * </p>
 * 
 */
abstract class RoleDAO extends BaseDAO<Role> {

	/**
	 * Creates a new DAO instance
	 * 
	 * @param entityManager
	 * @return
	 */
	static RoleDAO newInstance (EntityManager entityManager) {
		// The finders are abstract and bound to named queries by @Finder. BaseDAO.newInstance
		// builds the instance from this class, hence the cast.
		return (RoleDAO) newInstance(RoleDAO.class, Role.class, entityManager);
	}

	@Finder("findRoleAll")
	abstract List<Role> findAll ();

	@Finder("findRoleByRolename")
	abstract Role findByRolename (String rolename);

	@Finder("findRoleByStartsWith")
	abstract List<Role> findByStartsWith (String startWith);

}
