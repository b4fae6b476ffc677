package de.seldelia.wwt.logic.web.security;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;

import java.util.HashSet;
import java.util.List;

import javax.ejb.Remote;

@Remote
public interface PermissionCheckerRemote {
	/**
	 * JNDI name for EJB lookup.
	 */
	final String JNDI_NAME = "rts/PermissionChecker/remote";
	
	/**
	 * Gives back the authorized Unit-Ids stored. To avoid overhead
	 * the unit ids are cached per username.  
	 *
	 */
	HashSet<Long> getUnitPermissions();

	/**
	 * GUI uses that method to check if user has role=superAdmin defined.
	 */
	boolean isSuperAdmin();

	/**
	 * GUI uses to check if user has certain role assigned.
	 */
	boolean isCallerInRole(String role);
	
	
	/**
	 * Removes not authorized entries from DTO-List.
	 *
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
