package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.logic.web.admin.dto.useUser.UseUserDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.Remote;

/**
 * This class is used as facade for all operations in the administration.
 * 
 */
@Remote
public interface UseUserGroupAdminFacadeRemote {

	/** The JNDI name of this EJB (need to be accessible by all clients). */
	final static String JNDI_NAME = "rts/UseUserGroupAdminFacade/remote";

	/*
	 * USE GROUP
	 */

	/*
	 * Roles and Messages
	 */

	/**
	 * Gets all roles.
	 *
	 * @return the all roles
	 */
	List<UseGroup> getAllUseGroups();

	/**
	 * Insert use group
	 *
	 * @param useGroup
	 *            the use group
	 * @return the id of created use role null otherwise
	 */
	Long insertUseGroup(UseGroup useGroup) throws CreateException, DuplicateKeyException;

	/**
	 * Update use group
	 *
	 * @param useGroup
	 *            the use group
	 * @return the true or false
	 */
	boolean updateUseGroup(UseGroup useGroup) throws DuplicateKeyException;

	/**
	 * Check duplicated role name.
	 *
	 * @param name
	 *            the name
	 * @param id
	 *            the id
	 * @return name or nameDeleted if duplicated
	 */
	String duplicatedUseGroupName(String name, long id);

	/**
	 * Use group properties validation
	 *
	 * @param useGroup
	 *            a use group object
	 * @return null or name or nameDeleted
	 */
	String validateUseGroup(UseGroup useGroup, long id);

	/**
	 * Flags a roles / message as deleted in the database. This roles / message
	 * may no longer be selectable.
	 *
	 * @param id
	 *            the id
	 */
	void deleteUseGroup(long id, ModuleType module);

	/**
	 * Flags a roles / message as deleted in the database. This roles / message
	 * may no longer be selectable.
	 *
	 * @param id
	 *            the id
	 */
	void deleteUseGroup(long id);

	/**
	 * Set the new use groups of the given use user.
	 *
	 * @param useUserId
	 *            the use user id
	 * @param useGroupIds
	 *            the use group ids
	 * @return true if nothing changed or the new use groups were set
	 */
	boolean setUseGroupsByUseUserId(long useUserId, long[] useGroupIds);

	/**
	 * Set the new use users of the given use group.
	 *
	 * @param useGroupId
	 *            the use group id
	 * @param useUserIds
	 *            the use user ids
	 * @return true if nothing changed or the new use users were set
	 */
	boolean setUseUsersByUseGroupId(long useGroupId, long[] useUserIds);

	/**
	 * Gets all use groups, including the deleted ones.
	 *
	 * @return all use groups including the deleted ones
	 */
	List<UseGroup> getAllUseGroupsIncludeDeleted();

	/**
	 * Gets the use group by id.
	 *
	 * @param useGroupId
	 *            the use group id
	 * @return the use group by id
	 */
	UseGroup getUseGroupById(long useGroupId);

	/*
	 * USE USER
	 */

	/*
	 * Users
	 */

	/**
	 * Gets a list of all not deleted UseUserDTOs.
	 *
	 * @return a list of all not deleted UseUserDTOs
	 */
	DTOListBase<UseUserDTO> getAllUseUserDTOs();

	/**
	 * Gets a list of the UseUserDTOs of a unit.
	 *
	 * @return a list of the UseUserDTOs of the unit
	 */
	DTOListBase<UseUserDTO> getAllUseUserDTOByUnitId(long unitId);

	/**
	 * Gets a list of all deleted UseUserDTOs.
	 *
	 * @return a list of all deleted UseUserDTOs
	 */
	DTOListBase<UseUserDTO> getAllDeletedUseUserDTOs();

	/**
	 * Physically removes the role from the database. Call this method only, if
	 * you are sure about what you do.
	 *
	 * @param useGroup
	 *            the use group
	 */
	public void removeUseGroup(UseGroup useGroup);

	/**
	 * Gets the use group by name.
	 *
	 * @param groupName
	 *            the group name
	 * @return the use group by name
	 */
	UseGroup getUseGroupByName(String groupName);

	/**
	 * Gets the use group by name by deleted or not deleted.
	 *
	 * @param groupName
	 *            the group name
	 * @return the use group by name by deleted or not deleted
	 */
	UseGroup getUseGroupByNameIncludeDeleted(String groupName);
}
