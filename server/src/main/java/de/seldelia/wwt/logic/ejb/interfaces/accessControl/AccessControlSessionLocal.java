package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.use.exception.GroupNameAlreadyExistsException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.GroupNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UserNotFoundException;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOList;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.Local;
import javax.ejb.RemoveException;

/**
 * This is the local view of AccessControlSession, implemented by AccessControlSessionBean together
 * with the remote view. Every method except getUnitsInGroup and isAccessControlActive declares
 * InterfaceNotActiveException, which is thrown when the access control interface is configured
 * inactive. Callers either check isAccessControlActive first or handle that exception on each
 * call.
 */
@Local
public interface AccessControlSessionLocal {
	/**
	 * Callers use this name to look up the local view through JNDI. It has to match the name the
	 * container binds the local view under, or lookups by this constant fail.
	 */
	public static final String JNDI_NAME = "rts/AccessControlSession/local";

	/*******************************************************************************
	 * 
	 * Group Methods
	 */
	/**
	 * Create a Group.
	 * @param name The name of the group, which must be unique
	 * @param description A descriptive String for the group which may be null
	 * @return true if successful
	 * @throws CreateException if the creation fails due to missing or duplicated key
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public boolean addGroup(String name, String description) throws CreateException, InterfaceNotActiveException;

	/**
	 * Update the name and description of a Group.
	 * @param name The current name of the group
	 * @param newName The new name of the group, which must be unique
	 * @param description the new description.
	 * @return true if successful
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public boolean updateGroup(String name, String newName, String description)
			throws GroupNotFoundException, GroupNameAlreadyExistsException, InterfaceNotActiveException;

	/**
	 * Remove a Group.
	 * 
	 * All Operators and UnitPermissions are deleted, too.
	 * @param name Name of the group to be deleted
	 * @return true if successful
	 * @throws InterfaceNotActiveException if the Interface is not active
	 * @throws GroupNotFoundException if there is no group with the given name
	 * @throws RemoveException if there are still users in the group which can't be deleted
	 */
	public boolean removeGroup(String name) throws GroupNotFoundException, RemoveException, InterfaceNotActiveException;

	/**
	 * Get all Groups.
	 * @return a List of UseGroup objects
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public List<UseGroup> getAllGroups() throws InterfaceNotActiveException;

	/*******************************************************************************
	 * 
	 * UseUser Methods
	 */
	/**
	 * Add an Operator.
	 * 
	 * This is the version of the method using the key (which is equal to the personnel number)
	 * as the only identifier.
	 * @param name Name of the new Operator
	 * @param description Descriptive text of the operator. May be null.
	 * @param groupNames Names of the AccessGroups to which the operator is assigned.
	 * @param key unique ID of the operator
	 * @return true if successful
	 * @throws CreateException is thrown if the key is missing or not unique.
	 * @throws GroupNotFoundException if a group can't be found
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public boolean addOperator(String name, String description, List<String> groupNames, String key)
			throws CreateException, GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * Add an Operator.
	 * 
	 * @param name Name of the new Operator
	 * @param description Descriptive text of the operator. May be null.
	 * @param personalNumber personal number of the operator
	 * @param groupNames Names of the AccessGroups to which the operator is assigned.
	 * @param key unique ID of the operator
	 * @return true if successful
	 * @throws CreateException is thrown if the key is missing or not unique.
	 * @throws GroupNotFoundException if a group can't be found
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public boolean addOperator(String name, String description, String personalNumber, List<String> groupNames, String key)
			throws CreateException, GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * Updates an Operator.
	 * 
	 * @param name Name of the Operator
	 * @param description Descriptive text of the operator. May be null.
	 * @param groupNames Names of the AccessGroups to which the operator is assigned.
	 * @param key unique ID of the operator
	 * @return true if successful
	 * @throws UserNotFoundException if there is no operator with the given key
	 * @throws GroupNotFoundException if there is no group with the given name
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public boolean updateOperator(String name, String description, List<String> groupNames, String key) throws UserNotFoundException,
			GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * Updates an Operator.
	 * @param name Name of the Operator
	 * @param description Descriptive text of the operator. May be null.
	 * @param personalNumber personal number of the operator
	 * @param groupNames Names of the AccessGroups to which the operator is assigned.
	 * @param key unique ID of the operator
	 * @return true if successful
	 * @throws UserNotFoundException if there is no operator with the given key
	 * @throws GroupNotFoundException if there is no group with the given name
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public boolean updateOperator(String name, String description, String personalNumber, List<String> groupNames, String key)
			throws UserNotFoundException, GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * Updates an Operator.
	 * 
	 * @param useUser The UseUser to be updated
	 * @return true; a duplicate key is only logged
	 */
	public boolean updateOperator(UseUser useUser) throws InterfaceNotActiveException;

	/**
	 * Delete an Operator.
	 * 
	 * @throws RemoveException if the user can't be deleted for any reason
	 * @throws UserNotFoundException if there is no user with the given key
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public boolean removeOperator(String key) throws RemoveException, UserNotFoundException, InterfaceNotActiveException;

	/**
	 * Delete an Operator.
	 * @throws RemoveException if the user can't be deleted for any reason
	 * @throws UserNotFoundException if there is no user with the given personal number
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public boolean removeOperatorByPersonalNumber(String personalNumber)
			throws RemoveException, UserNotFoundException, InterfaceNotActiveException;

	/**
	 * Get all Operators in a group (or groups).
	 * 
	 * @param groupName Name of the group to get the users for
	 * @return List&lt;UseUser&gt; with the users of the named AccessGroups.
	 * @throws GroupNotFoundException if the group does not exist
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public List<UseUser> getOperatorsInGroup(String groupName) throws GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * get one UseUser.
	 * 
	 * @param id The id of the user
	 * @return the user as a UseUser object
	 * @throws UserNotFoundException Checked Exception which is thrown, if there
	 *             is no user with the given id
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public UseUser getOperatorById(long id) throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * get one UseUser.
	 * 
	 * @param key The key of the user (the personnel number)
	 * @return the user as a UseUser object
	 * @throws UserNotFoundException Checked Exception which is thrown, if there
	 *             is no user with the given key
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public UseUser getOperatorByKey(String key) throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * get one UseUser.
	 * 
	 * @param key The key of the user (the personnel number)
	 * @return the user as a UseUser object
	 * @throws UserNotFoundException Checked Exception which is thrown, if there
	 *             is no user or more than one user matching the given key
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public UseUser getOperatorByKeyLike(String key) throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * get one deleted UseUser.
	 * 
	 * @param key The key of the user (the personnel number)
	 * @return the user as a UseUser object
	 * @throws UserNotFoundException thrown if there is no deleted user with the given key
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public UseUser getDeletedOperatorByKey(String key) throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * get one UseUser.
	 * 
	 * @param personalNumber the personal number of the user
	 * @return UseUser if User was found
	 * @throws UserNotFoundException if there is no user with the given personal number
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public UseUser getOperatorByPersonalNumber(String personalNumber) throws UserNotFoundException, InterfaceNotActiveException;

	/*******************************************************************************
	 * 
	 * UnitPermission Methods
	 */

	/**
	 * Add a new Units Permissions to a user.
	 * 
	 * @param operatorKey The key (personnel number) of the user
	 * @param id The unit id for which the permission should be granted.
	 * @return true if successful
	 * @throws UserNotFoundException if there is no user with the given key
	 * @throws UnitNotFoundException if there is no unit with the given ID
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public boolean addUnitPermission(String operatorKey, long id)
			throws UserNotFoundException, UnitNotFoundException, InterfaceNotActiveException;

	/**
	 * Add a new Units Permissions to a user.
	 * 
	 * @param personalNumber The personal number of the user
	 * @param id The unit id for which the permission should be granted.
	 * @return true if successful
	 * @throws UserNotFoundException if there is no user with the given personal number
	 * @throws UnitNotFoundException if there is no unit with the given ID
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public boolean addUnitPermissionByPersonalNumber(String personalNumber, long id)
			throws UserNotFoundException, UnitNotFoundException, InterfaceNotActiveException;

	/**
	 * Remove a new Units Permissions from a user.
	 * 
	 * @param operatorKey, key (personnel number) of the operator
	 * @param unitId unit id for which the permission should be removed.
	 * @return true if UnitPermission was removed
	 * @throws UserNotFoundException if there is no user with the given key
	 * @throws UnitNotFoundException if there is no unit with the given ID
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public boolean removeUnitPermission(String operatorKey, long unitId)
			throws UserNotFoundException, UnitNotFoundException, InterfaceNotActiveException;

	/**
	 * Remove a new Units Permissions from a user.
	 * 
	 * @param personalNumber personal number of the operator
	 * @param unitId unit id for which the permission should be removed.
	 * @return true if UnitPermission was removed
	 * @throws UserNotFoundException if there is no user with the given personal number
	 * @throws UnitNotFoundException if there is no unit with the given ID
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public boolean removeUnitPermissionByPersonalNumber(String personalNumber, long unitId)
			throws UserNotFoundException, UnitNotFoundException, InterfaceNotActiveException;

	/**
	 * Get the Units Permissions of a user.
	 * 
	 * @param operatorKey, key (personnel number) of the operator
	 * @return an ArrayList&lt;UnitPermission&gt; with the unit permissions of the operator.
	 * @throws UserNotFoundException if there is no user with the given key
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public ArrayList<UnitPermission> getUnitPermissionsForOperator(String operatorKey) throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * Get the Units Permissions of a user.
	 * 
	 * @param personnelNumber personal number of the operator
	 * @return an ArrayList&lt;UnitPermission&gt; with the unit permissions of the operator.
	 * @throws UserNotFoundException if there is no user with the given personal number
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public ArrayList<UnitPermission> getUnitPermissionsByPersonnelNumber(String personnelNumber)
			throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * This method returns the Unit IDs of all Units in the group.
	 * The meaning is: A user who has a UnitPermission for the group should be able to see the units.
	 * @param unitGroupId ID of the unit group
	 * @return the IDs of the units in the group
	 */
	public List<Long> getUnitsInGroup(Long unitGroupId);

	/**
	 * Get the UseGroup for the given Name.
	 * @param name name of the group
	 * @return UseGroup
	 * @throws GroupNotFoundException if there is no group with the given name
	 */
	public UseGroup getOperatorGroupByName(String name) throws GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * Get the ID of the UnitGroup with the given name.
	 * @param name name of the unit group
	 * @return long Id of the Permission Group
	 * @throws GroupNotFoundException if there is no unit group with the given name
	 */
	public Long getUnitGroupIdByName(String name) throws GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * Set all Permission Groups for a UseGroup at once.
	 * @param useGroupId ID of the user group for which the permissions should be set.
	 * @param unitGroupIds List of group IDs to which the group should have access permissions.
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public void setUseGroupPermissions(long useGroupId, List<Long> unitGroupIds) throws InterfaceNotActiveException;

	/**
	 * In AccessControlSessionBean this returns only units not marked as deleted, as basic unit
	 * DTOs.
	 */
	public UnitDTOList getAllUnits() throws InterfaceNotActiveException;

	/**
	 * The id is the numeric user-group id. An unknown id raises GroupNotFoundException carrying
	 * that id.
	 */
	public String getGroupName(long groupId) throws GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * The id is the user's numeric id, not the key or the personal number. An unknown id raises
	 * UserNotFoundException.
	 */
	public String getOperatorName(long userId) throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * This maps a numeric user id back to the user's key, the reverse of getOperatorByKey. An
	 * unknown id raises UserNotFoundException.
	 */
	public String getOperatorKey(long userId) throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * An unknown unit id raises UnitNotFoundException. This is the counterpart of getUnitId, which
	 * maps a name to an id.
	 */
	public String getUnitName(long unitId) throws UnitNotFoundException, InterfaceNotActiveException;

	/**
	 * Returns the ID of the Unit.
	 * @param unitName Name of the unit
	 * @return long ID of the Unit
	 * @throws UnitNotFoundException if no unit with the given name exists
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	public long getUnitId(String unitName) throws UnitNotFoundException, InterfaceNotActiveException;

	/**
	 * Returns true if the Access Control Interface is active.
	 * @return true if AccessControlInterface is configured to be active.
	 */
	public boolean isAccessControlActive();
}
