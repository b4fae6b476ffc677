package de.seldelia.wwt.logic.web.security;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;

import java.util.HashSet;
import java.util.List;

import javax.ejb.Local;

/**
 * This Bean manages The unit permissions for accounts.
 * 
 * @see de.seldelia.wwt.datamodel.account.Account
 *
 */
@Local
public interface PermissionCheckerLocal {
	/**
	 * JNDI name for EJB lookup.
	 */
	final String JNDI_NAME = "rts/PermissionChecker/local";
	
	/**
	 * Gives back the authorized Unit ids stored. To avoid overhead
	 * the unit ids are cached per username.  
	 * @return List of unit ids.
	 */
	HashSet<Long> getUnitPermissions();

	/**
	 * GUI uses that method to check if user has role=superAdmin defined.
	 */
	boolean isSuperAdmin();

	/**
	 * GUI uses to check if user has certain role assigned.
	 * 
	 * @param role
	 */
	boolean isCallerInRole(String role);

	/**
	 * Removes not authorized entries from DTO-List.
	 * @param dtoList container to clean up
	 * @return True if special data is removed, false if not.
	 */
	Boolean checkDTOList(UnitContainerListBase dtoList);

	/**
	 * Removes not authorized entries from DTO-List.
	 *
	 */
	Boolean checkUnitModelList(List<UnitModel> list);

	/**
	 * Checks for a certain account new permissions for units.
	 * Should be called if permissions for account are changed.
	 * 
	 * @param username name of account for which to reread permissions
	 */
	HashSet<Long> updateUserPermissions(String username);

	/**
	 * Checks for all users new permissions for units.
	 * Should be called if permissions for a unit are changed.
	 * 
	 */
	void updateAllUserPermissions();

	PermissionChecker getPermissionChecker();

}
