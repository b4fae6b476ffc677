package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;
import de.seldelia.wwt.logic.web.admin.permission.UnitPermissionDTOList;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeDTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBObject;
import javax.ejb.RemoveException;

/** 
 * Facade for communication between the Web client and the EJB. Makes sure of consistency when changing unit settings.
 */
public interface AdminUnitFacade extends EJBObject
{

	//##########################
	// unit functions
	//##########################

	/**
	 * gets all basic unit models of a specific kind and its data based on the given {@link UnitModelLocal} 
	 * 
	 * @param kind 
	 * 			Kind of units to search for
	 * @param units
	 * 			Set of all visible units on webclient
	 * 
	 * @return List of {@link UnitTreeDTO}s of basic units of the given kind, containing their fields
	 * 
	 * @throws RemoteException If a communication or remote problem occurred
	 */
	List<UnitTreeDTO> getBasicUnitOfKind(String kind, Collection<UnitModelLocal> units) throws RemoteException;

	/**
	 * set the units ids of monitored units of a history group to which basic unit editors are attached (1 editor for 1 basic unit!)
	 *
	 * @param groupId
	 * 		ID of history group to add/remove
	 * @param unitIds
	 * 		list of monitored units IDs (sub units, calculated if group consists of folders)
	 * 
	 * @return true if successful otherwise false
     *
	 * @throws RemoteException
	 */
	public boolean setUnitsIdsByGroupId(long groupId, long[] unitIds)
            throws RemoteException;

	/**
	 *
	 * @param basicUnitIds
	 * 		IDs of the basic units
	 * 
	 * @throws RemoteException
	 */
	public void beginGroupHistoryDataForBasicUnitIds(long[] basicUnitIds) throws RemoteException;

	/**
	 * Returns void despite the get prefix, so a remote caller gets no data back from this call and
	 * cannot tell whether the folder held any history. Any effect stays on the server. A
	 * RemoteException must still be handled even though nothing is returned. The folder ID is a
	 * primitive long, so null cannot be passed, and this interface enforces no range on it.
	 */
	public void getGroupHistoryDataForFolder(long foldId) throws RemoteException;

	/**
	 * Takes no argument, so the caller cannot narrow the result to a unit, user or kind. As the
	 * result of a remote call, the UnitTreeDTO reaches the client as a serialized copy. The server
	 * never sees edits the client makes to that tree unless they are sent back through another
	 * method. For the same reason, the DTO and everything it references must stay serializable.
	 */
	public UnitTreeDTO getUnitKindTreeData() throws RemoteException;

    /**
	 * Gets all available {@link UnitModelValue}s by unit type including their inheritance.
	 * 
	 * @param superTypeId
	 *            ID of the type of which the current local name has to be read
	 * @return List of {@link UnitModelValue} containing all units of the type and its subtypes
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public ArrayList<UnitModelValue> getUnitModelValuesByTypeId(long superTypeId)
            throws RemoteException;

	/**
	 * Creates a new {@link UnitModelValue}, {@link UnitIdentityValue} and inserts it into the data base.
	 * 
	 * @param unitDTO
	 * 			Unit to be inserted into the data base
	 * @param userID
	 *            ID of the user in whose context this change is to be done
	 * @param addPermissions 
	 * 			true when permissions shall also be inserted; false when only the unit should be inserted
	 *  
	 * @return ID of the inserted unit
	 * @throws CreateException
	 * 			if the {@link UnitModelValue} could not be created
	 * @throws DuplicateKeyException
	 *            if the unit has invalid values in the mandatory fields or if the current user is not allowed to write to the parent unit
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public Long insertUnit(UnitDTO unitDTO, long userID, boolean addPermissions) throws CreateException,
		DuplicateKeyException, RemoteException;

	/**
	 * Checks whether a {@link UnitModelValue} is valid or not and returns an exception message with the invalid fields.
	 * 
	 * @param unitDTO
	 * 			Unit to be validated
	 * @param insertOrUpdate insert = 0, update = 1, move = 2
	 * @return Exception Message
	 * @throws RemoteException
	 */
	String validateUnit(UnitDTO unitDTO, long insertOrUpdate) throws RemoteException;
	
	/**
	 * Updates an already existing {@link UnitModelValue} and saves the changes into the data base
	 * Move moves a unit model to a different parent.
	 * WARNING: important to keep unit permissions from already deleted parents in cache table!
	 * 
	 * @param unitDTO
	 * 			{@link UnitDTO} with the updated data to be saved
	 * @param userID
	 *            ID of the user in whose context this change is to be done
	 * @param keepAllPerms if true, keep all permissions, else only keep root folder permissions
	 *			WARNING: always keep permissions even if false, only remove root folder permissions (name should better be keepRootPerms then)
	 *			
	 * @return true if unit was updated; if not an exception will be thrown
	 * @throws DuplicateKeyException
	 *            if the unit has invalid values in the mandatory fields or if the current user is not allowed to write to the parent unit
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public boolean updateUnit(UnitDTO unitDTO, long userID,
                              boolean moveUnit, boolean keepAllPerms) throws DuplicateKeyException, RemoteException;

	/**
	 * Returns void and declares only RemoteException. The caller cannot tell whether the unit
	 * existed or how many permissions were removed, and an unknown unit ID is not reported as
	 * UnitNotFoundException, unlike setUnitPermissionForUseUser. The unit is named only by its ID,
	 * so no UnitDTO state is needed.
	 */
	public void deletePermissionsForUnit(long unitId) throws RemoteException;

	/**
	 * Removes a {@link UnitModelValue} and its corresponding identity from the data base
	 * 
	 * @param unitDTO
	 * 			Unit to be deleted from the data base
	 * @return true if the unit has been deleted; if not exception will be thrown
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public boolean deleteUnit(UnitDTO unitDTO) throws RemoteException;



	//################################
	//UnitTypeIdentity and UnitType
	//################################

	/**
	 * Creates a new {@link UnitTypeIdentityValue}, {@link UnitTypeValue} and inserts it into the data base.<br>
	 * Also inserts the new {@link UnitFieldIdentityValue}s that come with this unit type into the data base.
	 * 
	 * @param unitTypeIdentityValue
	 * 			Unit type to be inserted; contains all information about type and its field identities
	 * @return ID of the new type locked by current session
	 * @throws CreateException
	 * 			if the {@link UnitTypeValue} could not be created (invalid super type ID or default value ID)
	 * @throws RemoteException
	 *			if a communication or remote problem occurred
	 */
	public Long insertUnitType(UnitTypeIdentityValue unitTypeIdentityValue) throws CreateException, RemoteException;

	/**
	 * Updates an already existing {@link UnitTypeValue} and {@link UnitTypeIdentityValue}<br>
	 *  and saves the changes into the data base 
	 * @param unitTypeIdentityValue
	 * 			{@link UnitTypeIdentityValue} object containing all information about type and field identities
	 * @return true if unit type was updated; if not exception will be thrown
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public boolean updateUnitType(UnitTypeIdentityValue unitTypeIdentityValue) throws RemoteException;

	/**
	 * Removes a {@link UnitTypeIdentityValue} and all {@link UnitTypeValue} versions of it from the data base
	 * @param unitTypeIdentityId
	 * 			ID of the {@link UnitTypeIdentityValue} to be deleted locked by current session
	 * @return true if deletion was successful
	 * @throws RemoteException
	 */
	public boolean deleteUnitType(long unitTypeIdentityId) throws RemoteException;

	/**
	 * Checks whether a type with a certain name already exists (for the same parent type) and returns the information
	 * if it already exists.
	 * 
	 * @param kindName
	 * 			Name of the kind
	 * @param parentTypeId
	 * 			ID of the parent type of the requested newly created type
	 * @return true if type with this name has already been created; else false
	 * @throws RemoteException
	 * 			if a communication or remote problem occurred
	 */
	public boolean duplicatedUnitKind(String kindName, long parentTypeId) throws RemoteException;

	//***************************************************
	//		Permissions	 admin mode
	//***************************************************

	/**
	 * Removes a {@link UnitPermissionValue} from the data base
	 * 
	 * @param permission
	 *            ID of the permission to be removed
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public void deleteUnitPermissionById(long permission) throws RemoteException;

	/**
	 * Gets what the {@link UseUserValue}s for a {@link UnitModelValue} can do with this unit. Only in local web client
	 * 
	 * @param unitId
	 *            ID of the {@link UnitModelValue} a user has a certain permission to
	 * @return List of {@link UnitPermissionValue} of that unit
	 * @throws RemoteException
	 */
	public ArrayList<UnitPermissionValue> getUnitPermissions(long unitId) throws RemoteException;

	/**
	 * Gets a list of all {@link UnitPermissionValue} permissions the current session has for different units
	 * 
	 * @param userName
	 *            Name of the user to be looked up
	 * @return List of {@link UnitPermissionValue}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public ArrayList<UnitPermissionValue> getUnitPermissionsByAccount(String userName) throws RemoteException;

	/**
	 * Gets a list of all {@link UnitPermissionValue} permissions the current user has for different units
	 * 
	 * @param userId
	 *            ID of the user to be looked up
	 * @return List of {@link UnitPermissionValue}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public ArrayList<UnitPermissionValue> getUnitPermissionsByUserId(long userId) throws RemoteException;

	/**
	 * Sets user permissions to units by user id. (UserId, UnitId) need to be unique combination
	 * 
	 * @param userId
	 *            Id of User with UnitId, UserPermission
	 * @param permissions
	 *            list of unit permissions
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public void setPermissionsByUserId(long userId, ArrayList<UnitPermissionValue> permissions) throws RemoteException;

	/**
	 * Sets user permissions to units by user id. (UserId, UnitId) need to be unique combination
	 * 
	 * @param currentUseUserName
	 *            name of current user
	 * @param permissions
	 *            list of unit permissions
	 * @param overwrite
	 *            true - overwrite existing permissions
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public void setPermissionsByAccount(String currentUseUserName, ArrayList<UnitPermissionValue> permissions,
			boolean overwrite) throws RemoteException;

	/**
	 * Gets a list of all {@link UseUserValue} belonging to the selected unit.
	 * 
	 * @param selectedUnitId
	 *            {@link UseUserValue} of the selected unit
	 * @return List of {@link UseUserValue}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public List<UseUserValue> getAllUseUserByUnitId(long selectedUnitId) throws RemoteException;

	/**
	 * Gets a list of all {@link UnitPermissionValue} permissions the current user has for different units
	 * 
	 * @param useUserId
	 *            ID of the user to be looked up
	 * @return List of {@link UnitPermissionValue}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	ArrayList<UnitPermissionValue> getUnitPermissionsByUseUserId(long useUserId) throws RemoteException;

	/**
	 * Gets a list of all {@link UnitPermissionValue} permissions the current useGroup has for all underlying useUsers.
	 * 
	 * @param useGroupId
	 *            ID of the useGroup users
	 * @return List of {@link UnitPermissionValue}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	ArrayList<UnitPermissionValue> getUnitPermissionsByUseGroupId(long useGroupId) throws RemoteException;

	/**
	 * Sets user permissions to units by user id. (UserId, UnitId) need to be unique combination
	 * 
	 * @param userId
	 *            Id of User with UnitId, UserPermission
	 * @param permissions
	 *            list of unit permissions
	 * @param overwrite
	 *            true - overwrite existing permissions
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	void setPermissionsByUseUserId(long userId, ArrayList<UnitPermissionValue> permissions, boolean overwrite)
			throws RemoteException;

	/**
	 * Sets useGroup permissions to units by useGroup id for each user in a group. (userId, UnitId) need to be unique
	 * combination
	 * 
	 * @param useGroupId
	 *            Id of the useGroup
	 * @param permissions
	 *            list of unit permissions
	 * @param overwrite
	 *            true - overwrite existing permissions
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	void setPermissionsByUseGroupId(long useGroupId, ArrayList<UnitPermissionValue> permissions, boolean overwrite)
			throws RemoteException;

	/**
	 * Set refresh permissions to true for the given unitPermissions, currentDateTime and server name
	 * 
	 * @param unitPermissions
	 *            list of unitPermissions
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	void updateUnitUserRefresh(ArrayList<UnitPermissionValue> unitPermissions) throws RemoteException;

	/**
	 * Set refresh permissions to true for the given unitPermissions, currentDateTime and server name
	 * This is with entityManager.flush() and without lock
	 * 
	 * @param clientOpenNodesData
	 *            list of unitPermissions
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public void updateUnitUserRefreshTmp(ArrayList<UnitPermissionValue> clientOpenNodesData) throws RemoteException;

	/**
	 * Gets a list of all {@link UnitPermissionValue} permissions the * current role has for different units
	 * 
	 * @param roleId
	 *            ID of the role to be looked up
	 * @return List of {@link UnitPermissionValue}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	ArrayList<UnitPermissionValue> getUnitPermissionsByRoleId(long roleId) throws RemoteException;

	/**
	 * Sets role permissions to units by role id. (roleId, unitId) need to be unique combination
	 * 
	 * @param roleId
	 *            Id of User with UnitId, UserPermission
	 * @param permissions
	 *            list of unit permissions
	 * @param overwrite
	 *            true - overwrite existing permissions
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	void setPermissionsByRoleId(long roleId, ArrayList<UnitPermissionValue> permissions, boolean overwrite)
			throws RemoteException;

	/**
	 * Gets a list of all {@link UnitPermissionValue} permissions the a group has for different units
	 * 
	 * @param groupId
	 *            ID of the group to be looked up
	 * @return List of {@link UnitPermissionValue}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	ArrayList<UnitPermissionValue> getUnitPermissionsByGroupId(long groupId) throws RemoteException;

	/**
	 * Creates a unitPermission for the user with the given permissions to the unit with the given unitId
	 *
	 * @param unitId ID of the unit to create the permission for
	 * @param permissionForUseUserId ID of the use user the permission shall be created for
	 * @param hasReadRight read permission
	 * @param hasWriteRight write permission
	 * @return true if permission was correctly created; else false
	 * @throws UnitNotFoundException if unit does not exist
	 * @throws RemoteException
	 */
	public boolean setUnitPermissionForUseUser(long unitId, long permissionForUseUserId, boolean hasReadRight, boolean hasWriteRight) 
			throws UnitNotFoundException, RemoteException;

	/**
	 * Creates root folder permissions for all users the session host has write permissions to
	 * If root ACL is false
	 * 
	 * @return true if root permissions had to be created; false otherwise
	 * @throws RemoteException
	 */
	boolean transferACLFlag() throws RemoteException;
	
	/**
	 * Removes unit permission of a given user to a given unit
	 *
	 * @param unitId ID of the unit to remove the unit permission for
	 * @param permissionForUseUserId ID of the use user to remove the permission for
	 * @param readPermission read permission
	 * @param writePermission write permission
	 * @return true if permission was correctly removed; else false
	 * @throws RemoteException
	 */
	public boolean removeUnitPermissionForUseUser(long unitId, long permissionForUseUserId, boolean readPermission, boolean writePermission) 
			throws RemoteException;
	
	/**
	 * same as setPermissionsByUserId - but also sets refreshPermissions to true
	 * @param useUserId - id of user to set permission for
	 * @param unitPermissions - permissions to set
	 * @param overwriteExisting  - true: overwrite existingPermissions; else preserve existent permissions
	 * @param setRefreshPermissions - true: set refreshPermissions
	 * @param isEntityManagerFlush - true: entityManager.flush(); else without lock and without flush
	 * @throws RemoteException
	 */
	public void setPermissionsByUseUserId(long useUserId,
			ArrayList<UnitPermissionValue> unitPermissions,
			boolean overwriteExisting,
			boolean setRefreshPermissions,
			boolean isEntityManagerFlush)
			throws RemoteException;
	
	/**
	 * Sets group permissions to units by unit id. (groupId, unitId) need to be unique combination
	 * 
	 * @param groupId
	 *            Id of Group to set permissions for
	 * @param unitPermissions
	 *            list of unit permissions
	 * @param overwriteExisting  - true: overwrite existingPermissions; else preserve existent permissions
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	void setPermissionsByGroupId(long groupId, ArrayList<UnitPermissionValue> unitPermissions, boolean overwriteExisting) throws RemoteException;

	
	/**
	 * Creates unit{@link AccessPermissionValue}s for the given {@link AccessRightValue}s and inserts them into the
	 * data base
	 * 
	 * @param unitPermissions
	 *            List of {@link UnitPermissionValue}s to insert
	 * @throws CreateException
	 *             if the given list of {@link UnitPermissionValue}s could not be created
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	void setUnitPermissions(ArrayList<UnitPermissionValue> unitPermissions) throws CreateException, RemoteException;

	/**
	 * Deletes all {@link UnitPermissionValue}s from the data base
	 * 
	 * @throws RemoveException
	 *             if a communication or remote problem occurred
	 */
	void deleteAllUnitPermissions() throws RemoveException, RemoteException;

	/**
	 * 
	 * Get UnitIds for permission by useUserName
	 * 
	 * @param useUserName
	 *            useUserName to get permissions for
	 * @return list of UnitIds
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	HashSet<Long> getUnitIdsForPermissionByUsername(String useUserName) throws RemoteException;

	/**
	 * 
	 * Get UnitIds for permission by groupId
	 * 
	 * @param groupId
	 *            groupId to get permissions for
	 * @return list of UnitIds
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	HashSet<Long> getUnitIdsForPermissionByGroupId(long groupId) throws RemoteException;

	/**
	 * 
	 * Get UnitIds for permission by roleId
	 * 
	 * @param roleId
	 *            roleId to get permissions for
	 * @return list of UnitIds
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	HashSet<Long> getUnitIdsForPermissionByRoleId(long roleId) throws RemoteException;

	/**
	 * Gets a list of UnitIds for permission a user has for. User is found by user id
	 * 
	 * @param useUserId
	 * @return list of {@link UnitPermissionValue}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public HashSet<Long> getUnitIdsForPermissionByUseUserId(long useUserId) throws RemoteException;

	/**
	 * Gets a list of UnitIds for permission a useGroup has for. Useusers are found by useGroupId
	 * 
	 * @param useGroupId
	 * @return list of {@link UnitPermissionValue}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	HashSet<Long> getUnitIdsForPermissionByUseGroupId(long useGroupId) throws RemoteException;

	/**
	 * Gets a list all related unitIds to the given unitId. Should Also return generated folders.
	 * 
	 * @param relatedUnitId
	 *            unitId perform search on
	 * @return list of relatedUnitIds unsorted
	 * @throws RemoteException
	 */
	long[] getChildrenIdsByParentId(long relatedUnitId, int maxLevelDeep) throws RemoteException;

	/**
	 * Gets a list all related unit children or folders to the given unitId. Should Also not return generated folders.
	 * 
	 * @param parentId
	 *            unitId to find the child unit ids for
	 * @return collection which contains the children units as {@link UnitModelLocal}
	 * @throws RemoteException
	 */
	Collection<UnitModelLocal> getChildrenUnitsByParent(long parentId) throws RemoteException;

	/**
	 * Gets a list all related unitIds parent to the given childId.
	 * 
	 * @param childId
	 *            unitId perform search on
	 * @return list of relatedUnitIds unsorted
	 * @throws RemoteException
	 */
	public long[] getParentIdsByChildId(long childId) throws RemoteException;

	/**
	 * Gets all unitIds for which direct permission exist for a user. This means for root folder element of group
	 * 
	 * @param useUserName
	 * @return list of {@link UnitDTO} to which this Unit must have
	 */
	ArrayList<UnitDTO> getUnitDTOsForPermissionByUsername(String useUserName) throws RemoteException;

	/**
	 * Gets all unitIds for which direct permission exist for a group. This means for root folder element of group
	 * 
	 * @param groupId
	 *            groupId for which permissions are searched
	 * @return list of {@link UnitDTO} to which this Unit must have
	 */
	ArrayList<UnitDTO> getUnitDTOsForPermissionByGroupId(long groupId) throws RemoteException;

	/**
	 * 
	 * Gets all unitIds for which direct permission exist for a user. This means for root folder element of group
	 * 
	 * @param useUserId
	 *            userId for which permissions are searched
	 * @return list of units
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	ArrayList<UnitDTO> getUnitDTOsForPermissionByUseUserId(long useUserId) throws RemoteException;

	/**
	 * Gets all unitIds for which direct permission exist for a role. This means for root folder element of group
	 * 
	 * @param roleId
	 *            roleId for which permissions are searched
	 * @return list of {@link UnitDTO} to which this Unit must have
	 */
	ArrayList<UnitDTO> getUnitDTOsForPermissionByRoleId(long roleId) throws RemoteException;

	/**
	 * Gets all unitIds for which permissions exist for a user. this user should be in a group that matches the current
	 * group. This means for root folder element of group
	 * 
	 * @param useUserName
	 *            useuser meight be in a group
	 * @return list of units
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	ArrayList<UnitDTO> getUnitDTOsForPermissionByUsernameInGroup(String useUserName) throws RemoteException;

	/**
	 * 
	 * Get UnitPermissionDTOs for permission by useUserName
	 * 
	 * @param useUserName
	 *            useUserName to get permissions for
	 * @return list of UnitPermissionDTOs
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUsername(String useUserName) throws RemoteException;

	/**
	 * 
	 * Get UnitPermissionDTOs for permission by groupId
	 * 
	 * @param groupId
	 *            groupId to get permissions for
	 * @return list of UnitPermissionDTOs
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByGroupId(long groupId) throws RemoteException;

	/**
	 * Gets UnitPermissionDTOs for permission by user id
	 * 
	 * @param useUserId
	 * 
	 * @return the depending {@link UnitPermissionDTO}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUseUserId(long useUserId) throws RemoteException;

	/**
	 * Gets UnitPermissionDTOs for permission by user id
	 * 
	 * @param useGroupId
	 * 
	 * @return the depending {@link UnitPermissionDTO}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUseGroupId(long useGroupId) throws RemoteException;

	/**
	 * Gets UnitPermissionDTOs for permission by role id
	 * 
	 * @param roleId
	 *            roleId to get permissions for
	 * @return a list of the depending {@link UnitPermissionDTO}s
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByRoleId(long roleId) throws RemoteException;

	/**
	 * 
	 * Gets UnitPermissionDTOs for permission by user that needs a group to retrieve user
	 * 
	 * @param userName
	 *            UserName to get permissions for
	 * @return a list of the depending {@link UnitPermissionDTO}s
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUsernameInGroup(String userName)
			throws RemoteException;

	/**
	 * Returns all possible unitPermissions from all groups that userName
	 * belongs to
	 * 
	 * @param userName
	 *            username of user to get permission for
	 * @return list of {@link UnitPermissionDTOList}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public UnitPermissionDTOList getAllUnitPermissionDTOsForUsername(String userName) throws RemoteException;

	/**
	 * Returns all possible unitPermissions from all other groups that groupId
	 * might have
	 * 
	 * @param groupId
	 *            groupId of group to get permission for
	 * @return list of {@link UnitPermissionDTOList}
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public UnitPermissionDTOList getAllUnitPermissionDTOsForGroupId(long groupId) throws RemoteException;

	/**
	 * 
	 * Gets True if useUserId is among the useUserIds that are allowed for loggedInUseUser to assign permissions
	 * 
	 * @param selectedUnitId
	 *            id of selectedUnit to set permissions for
	 * @param currentLoggedInUseUserId
	 *            useUserId of current logged in user
	 * @return true = useUserId is among the useUserIds that are allowed for loggedInUseUser to assign permissions,
	 *         false otherwise
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	boolean hasUseUserPermissions(long currentLoggedInUseUserId, long selectedUnitId) throws RemoteException;

	/**
	 * 
	 * @param selectedUnitId
	 *            unit id where permissions should be considered
	 * @return List where index 0 is for the list of useUserIds that have the right to read
	 *         index 1 is for the list of useUserIds that have the right to write
	 * @throws RemoteException
	 */
	List<UnitDTO>[] getAccessLists(Long selectedUnitId) throws RemoteException;

	/**
	 * @param selectedUnitId
	 *            selected unit to check accessRightPermission in cache table for
	 * @return true if an accessRightPermission exists in cache table for selected unit
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public boolean hasAccesRightPermissionForUnit(Long selectedUnitId) throws RemoteException;

	/**
	 * 
	 * Gets UnitPermissionDTOs for permission by user that needs a group to retrieve user
	 * 
	 * @param useUser
	 *            to get permissions for
	 * @return a list of the depending {@link UnitPermissionDTO}s
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public UnitPermissionDTOList getUnitPermissionDTOsForUseUserValue(UseUserValue useUser) throws RemoteException;
	
	/**
	 * Gets unit value object without parent (roots)
	 * @return list of {@link UnitModelLocal}s
	 */
	public Collection<UnitModelLocal> getUnitsWithoutParents(boolean includeLevel) throws RemoteException;

	/**
	 * Save new operative time offset in minutes to unit
	 *
	 * @param unitId of unit
	 * @param timeOffsetInMinutes in minutes
	 * @return true if successful saved otherwise false
	 *
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	public boolean saveOperativeTimeOffset(long unitId, long timeOffsetInMinutes) throws RemoteException;

	/**
	 * Save next maintenance unit
	 * @param unitId of unit
	 * @param nextMaintenance in days
	 * @return true if successful saved otherwise false
	 * @throws RemoteException
	 *             if a communication or remote problem occurred
	 */
	boolean saveNextMaintenance(long unitId, int nextMaintenance) throws RemoteException;

    /**
	 *  Updates unit user refresh permission after useUser is exchanged from dummy (id=1) to a useUser (id>1)
     */
	public void updateUnitUserRefreshForUseUser(long useUserId) throws RemoteException;

	/**
	 * Updates unit user refresh permission for specified useGroupId
	 */
	public void updateUnitUserRefreshForUseGroup(long useGroupId) throws RemoteException;

	/**
	 * Moves all cached data, for deleted unit, to history
	 */
	boolean moveCacheDataToHistoryForDeletedUnit(UnitModelLocal deletedUnit)
			throws RemoteException;


}
