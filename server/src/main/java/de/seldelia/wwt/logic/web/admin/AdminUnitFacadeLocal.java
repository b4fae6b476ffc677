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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

/**
 * Local view of the same facade for callers in the same JVM. Methods declare no RemoteException.
 * Under local EJB rules, arguments and results are passed by reference, so a UnitDTO or list
 * passed in or returned is shared with the bean rather than copied as through the remote view.
 * This is why getUnitModelValuesByTypeId states here that it returns a copy. This view also offers
 * getParentIdsByChildId(UnitModelLocal), getUnitModelsByTypeId and collectParentFolders, which the
 * remote view does not have. The time offset and next maintenance values are both documented here
 * in minutes, while the remote saveNextMaintenance documents days.
 */
public interface AdminUnitFacadeLocal extends EJBLocalObject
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
	 */
	List<UnitTreeDTO> getBasicUnitOfKind(String kind, Collection<UnitModelLocal> units);

	/**
	 * gets parent units by child unit
	 *
	 * @param childUnit
	 *            unit to look up
	 * @return collection of parent units
	 */
	Collection<UnitModelLocal> getParentIdsByChildId(UnitModelLocal childUnit);

	/**
	 * set the units ids of monitored units of a history group to which basic unit editors are attached (1 editor for 1 basic unit!)
	 *
	 * @param groupId
	 * 		ID of history group to add/remove
	 * @param unitIds
	 * 		list of monitored units IDs (sub units, calculated if group consists of folders)
	 *
	 * @return true if successful otherwise false
	 */
	public boolean setUnitsIdsByGroupId(long groupId, long[] unitIds);

	/**
	 *
	 * @param basicUnitIds
	 * 		IDs of the basic units
	 *
	 */
	public void beginGroupHistoryDataForBasicUnitIds(long[] basicUnitIds);

	/**
	 * Local counterpart of the remote method of the same name. It also returns void despite the
	 * get prefix, so a local caller receives no data from it. The folder ID is a primitive long,
	 * so null cannot be passed, and no range is enforced here.
	 */
	public void getGroupHistoryDataForFolder(long foldId);

    /**
     * Takes no argument and returns one UnitTreeDTO. Under local call rules the tree is handed
     * over by reference, so a caller that edits it changes the object the bean produced rather
     * than a serialized copy.
     */
    public UnitTreeDTO getUnitKindTreeData();

    /**
	 * Gets all available {@link UnitModelValue}s by unit type including their inheritance.
	 * This method returns a copy of the models.
	 * 
	 * @param superTypeId
	 *            ID of the type of which the current local name has to be read
	 * 
	 * @return List of {@link UnitModelValue} containing all units of the type and its subtypes
	 */
	public ArrayList<UnitModelValue> getUnitModelValuesByTypeId(long superTypeId);

	/**
	 * Gets all available {@link UnitModelLocal}s by unit type including their inheritance.
	 * 
	 * @param superTypeId
	 *            ID of the type of which the current local name has to be read
	 * 
	 * @return List of {@link UnitModelLocal} containing all units of the type and its subtypes
	 */
	public ArrayList<UnitModelLocal> getUnitModelsByTypeId(long superTypeId);

	/**
	 * Creates a new {@link UnitModelValue}, {@link UnitIdentityValue} and inserts it into the data base.<br>
	 * Also inserts the new {@link UnitFieldValue}s into the data base.
	 * 
	 * @param unitDTO
	 * 			Unit to be inserted into the data base
	 * @param userId
	 *            ID of the user in whose context this change is to be done
	 * @param addPermissions
	 * 			true when permissions shall also be inserted; false when only the unit should be inserted
	 * 
	 * @return ID of the inserted unit
	 * @throws CreateException
	 * 			if the {@link UnitModelValue} could not be created
	 * @throws DuplicateKeyException
	 *            if the unit has invalid values in the mandatory fields or if the current user is not allowed to write to the parent unit
	 */
	public Long insertUnit(UnitDTO unitDTO, long userId, boolean addPermissions) throws CreateException, DuplicateKeyException;

	/**
	 * Checks whether a {@link UnitModelValue} is valid or not and returns an exception message with the invalid fields.
	 * 
	 * @param unitDTO
	 * 			Unit to be validated
	 * @param insertOrUpdate insert = 0, update = 1, move = 2
	 * @return Exception Message
	 */
	String validateUnit(UnitDTO unitDTO, long insertOrUpdate);
	
	/**
	 * Updates an already existing {@link UnitModelValue} and saves the changes into the data base
	 * Move moves a unit model to a different parent.
	 * WARNING: important to keep unit permissions from already deleted parents in cache table!
	 * 
	 * @param unitDTO
	 * 			Unit to be updated; contains values to be saved in data base
	 * @param userID
	 *            ID of the user in whose context this change is to be done
	 * @param keepAllPerms if true, keep all permissions, else only keep root folder permissions
	 *			WARNING: always keep permissions even if false, only remove root folder permissions (name should better be keepRootPerms then)
	 *			
	 * @return true if unit was updated; if not an exception will be thrown
	 * @throws DuplicateKeyException
	 *            if the unit has invalid values in the mandatory fields or if the current user is not allowed to write to the parent unit
	 */
	public boolean updateUnit(UnitDTO unitDTO, long userID,
                              boolean isMove, boolean keepAllPerms) throws DuplicateKeyException;

	/**
	 * Returns void and declares no checked exception. The caller cannot tell whether the unit
	 * existed or had any permissions, and unlike setUnitPermissionForUseUser an unknown unit is
	 * not reported as UnitNotFoundException.
	 */
	public void deletePermissionsForUnit(long unitId);

	/**
	 * Removes a {@link UnitModelValue} and its corresponding identity from the data base
	 * 
	 * @param unitDTO
	 * 			Unit to be deleted from the data base
	 * @return true if the unit has been deleted; if not exception will be thrown
	 */
	public boolean deleteUnit(UnitDTO unitDTO);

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
	 */
	public Long insertUnitType(UnitTypeIdentityValue unitTypeIdentityValue) throws CreateException;

	/**
	 * Updates an already existing {@link UnitTypeValue} and {@link UnitTypeIdentityValue}<br>
	 *  and saves the changes into the data base
	 * @param unitTypeIdentityValue
	 * 			{@link UnitTypeIdentityValue} object containing all information about type and field identities
	 * @return true if unit type was updated; if not exception will be thrown
	 */
	public boolean updateUnitType(UnitTypeIdentityValue unitTypeIdentityValue);

	/**
	 * Removes a {@link UnitTypeIdentityValue} and all {@link UnitTypeValue} versions of it from the data base
	 * @param unitTypeIdentityId
	 * 			ID of the {@link UnitTypeIdentityValue} to be deleted locked by current session
	 * @return true if deletion was successful
	 */
	public boolean deleteUnitType(long unitTypeIdentityId);

	/**
	 * Checks whether a type with a certain name already exists (for the same parent type) and returns the information
	 * if it already exists.
	 * 
	 * @param kindName
	 * 			Name of the kind
	 * @param parentTypeId
	 * 			ID of the parent type of the requested newly created type
	 * @return true if type with this name has already been created; else false
	 */
	public boolean duplicatedUnitKind(String kindName, long parentTypeId);

	//***************************************************
	//		Permissions	 admin mode
	//***************************************************

	/**
	 * Removes a {@link UnitPermissionValue} from the data base
	 * 
	 * @param permission
	 *            ID of the permission to be removed
	 */
	public void deleteUnitPermissionById(long permission);

	/**
	 * Gets what the {@link UseUserValue}s for a {@link UnitModelValue} can do with this unit. Only in local web client
	 * 
	 * @param unitId
	 *            ID of the {@link UnitModelValue} a user has a certain permission to
	 * @return List of {@link UnitPermissionValue} of that unit
	 */
	public ArrayList<UnitPermissionValue> getUnitPermissions(long unitId);

	/**
	 * Gets a list of all {@link UnitPermissionValue} permissions the current session has for different units
	 * 
	 * @param currentAccountName
	 *            Name of the current session account
	 * @return List of {@link UnitPermissionValue}
	 */
	public ArrayList<UnitPermissionValue> getUnitPermissionsByAccount(String currentAccountName);

	/**
	 * Gets a list of all {@link UnitPermissionValue} permissions the current user has for different units
	 * 
	 * @param userId
	 *            ID of the user to be looked up
	 * @return List of {@link UnitPermissionValue}
	 */
	public ArrayList<UnitPermissionValue> getUnitPermissionsByUserId(long userId);

	/**
	 * Sets user permissions to units by user id. (UserId, UnitId) need to be unique combination
	 * 
	 * @param userId
	 *            Id of User with UnitId, UserPermission
	 * @param permissions
	 *            list of unit permissions
	 */
	public void setPermissionsByUserId(long userId, ArrayList<UnitPermissionValue> permissions);

	/**
	 * Sets user permissions to units by user id. (UserId, UnitId) need to be unique combination
	 * 
	 * @param currentUseUserName
	 *            name of current user
	 * @param permissions
	 *            list of unit permissions
	 * @param overwrite
	 *            true - overwrite existing permissions
	 */
	public void setPermissionsByAccount(String currentUseUserName, ArrayList<UnitPermissionValue> permissions,
			boolean overwrite);

	/**
	 * Gets a list of all {@link UseUserValue} belonging to the selected unit.
	 * 
	 * @param selectedUnitId
	 *            {@link UseUserValue} of the selected unit
	 * @return List of {@link UseUserValue}
	 */
	public List<UseUserValue> getAllUseUserByUnitId(long selectedUnitId);

	/**
	 * Gets a list of all {@link UnitPermissionValue} permissions the current user has for different units
	 * 
	 * @param useUserId
	 *            ID of the user to be looked up
	 * @return List of {@link UnitPermissionValue}
	 */
	ArrayList<UnitPermissionValue> getUnitPermissionsByUseUserId(long useUserId);

	/**
	 * Gets a list of all {@link UnitPermissionValue} permissions the current useGroup has for all underlying useUsers.
	 * 
	 * @param useGroupId
	 *            ID of the useGroup users
	 * @return List of {@link UnitPermissionValue}
	 */
	ArrayList<UnitPermissionValue> getUnitPermissionsByUseGroupId(long useGroupId);

	/**
	 * Sets user permissions to units by user id. (UserId, UnitId) need to be unique combination
	 * 
	 * @param useUserId
	 *            Id of User with UnitId, UserPermission
	 * @param permissions
	 *            list of unit permissions
	 * @param overwrite
	 *            true - overwrite existing permissions
	 */
	void setPermissionsByUseUserId(long useUserId, ArrayList<UnitPermissionValue> permissions, boolean overwrite);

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
	 */
	void setPermissionsByUseGroupId(long useGroupId, ArrayList<UnitPermissionValue> permissions, boolean overwrite);

	/**
	 * Set refresh permissions to true for the given unitPermissions, currentDateTime and server name
	 * 
	 * @param clientOpenNodesData
	 *            list of unitPermissions
	 */
	public void updateUnitUserRefresh(ArrayList<UnitPermissionValue> clientOpenNodesData);

	/**
	 * Set refresh permissions to true for the given unitPermissions, currentDateTime and server name
	 * This is with entityManager.flush() and without lock
	 * 
	 * @param clientOpenNodesData
	 *            list of unitPermissions
	 */
	public void updateUnitUserRefreshTmp(ArrayList<UnitPermissionValue> clientOpenNodesData);

	/**
	 * Gets a list of all {@link UnitPermissionValue} permissions the * current role has for different units
	 * 
	 * @param roleId
	 *            Id of the role to be looked up
	 * @return List of {@link UnitPermissionValue}
	 */
	ArrayList<UnitPermissionValue> getUnitPermissionsByRoleId(long roleId);

	/**
	 * Sets role permissions to units by role id. (roleId, unitId) need to be unique combination
	 * 
	 * @param roleId
	 *            Id of role with UnitId, UserPermission
	 * @param permissions
	 *            list of unit permissions
	 * @param overwrite
	 *            true - overwrite existing permissions
	 */
	void setPermissionsByRoleId(long roleId, ArrayList<UnitPermissionValue> permissions, boolean overwrite);

	/**
	 * Gets a list of all {@link UnitPermissionValue} permissions the a group has for different units
	 * 
	 * @param groupId
	 *            Id of the group to be looked up
	 * @return List of {@link UnitPermissionValue}
	 */
	ArrayList<UnitPermissionValue> getUnitPermissionsByGroupId(long groupId);

	/**
	 * Creates a unitPermission for the user with the given permissions to the unit with the given unitId
	 *
	 * @param unitId ID of the unit to create the permission for
	 * @param permissionForUseUserId ID of the use user the permission shall be created for
	 * @param hasReadRight read permission
	 * @param hasWriteRight write permission
	 * @return true if permission was correctly created; else false
	 * @throws UnitNotFoundException if unit does not exist
	 */
	public boolean setUnitPermissionForUseUser(long unitId, long permissionForUseUserId, boolean hasReadRight, boolean hasWriteRight) throws UnitNotFoundException;
	
	/**
	 * Creates root folder permissions for all users the session host has write permissions to
	 * If root ACL is false
	 * 
	 * @return true if root permissions had to be created; false otherwise
	 */
	boolean transferACLFlag();
	
	/**
	 * Removes unit permission of a given user to a given unit
	 *
	 * @param unitId ID of the unit to remove the unit permission for
	 * @param permissionForUseUserId ID of the use user to remove the permission for
	 * @param readPermission read permission
	 * @param writePermission write permission
	 * @return true if permission was correctly removed; else false
	 */
	public boolean removeUnitPermissionForUseUser(long unitId, long permissionForUseUserId, boolean readPermission, boolean writePermission);
	
	/**
	 * same as setPermissionsByUserId - but also sets refreshPermissions to true
	 * @param useUserId - id of user to set permission for
	 * @param unitPermissions - permissions to set
	 * @param overwriteExisting  - true: overwrite existingPermissions; else preserve existent permissions
	 * @param setRefreshPermissions - true: set refreshPermissions
	 * @param isEntityManagerFlush - true: entityManager.flush(); else without lock and without flush
	 */
	public void setPermissionsByUseUserId(long useUserId,
			ArrayList<UnitPermissionValue> unitPermissions,
			boolean overwriteExisting,
			boolean setRefreshPermissions,
			boolean isEntityManagerFlush);
	
	/**
	 * Sets group permissions to units by unit id. (groupId, unitId) need to be unique combination
	 * 
	 * @param groupId
	 *            Id of Group to set permissions for
	 * @param unitPermissions
	 *            list of unit permissions
	 * @param overwriteExisting  - true: overwrite existingPermissions; else preserve existent permissions
	 */
	void setPermissionsByGroupId(long groupId, ArrayList<UnitPermissionValue> unitPermissions,
			boolean overwriteExisting);

	
	/**
	 * Creates unit{@link AccessPermissionValue}s for the given {@link AccessRightValue}s and inserts them into the
	 * data base
	 * 
	 * @param permissions
	 *            List of {@link UnitPermissionValue} to insert
	 * @throws CreateException
	 *             if the given list of {@link UnitPermissionValue} could not be created
	 */
	void setUnitPermissions(ArrayList<UnitPermissionValue> permissions) throws CreateException;

	/**
	 * Deletes all {@link UnitPermissionValue} related to runtime permissions from the data base
	 * 
	 * @throws RemoveException
	 */
	void deleteAllUnitPermissions() throws RemoveException;

	/**
	 * 
	 * Get UnitIds for permission by useUserName
	 * 
	 * @param useUserName
	 *            useUserName to get permissions for
	 * @return list of UnitIds
	 */
	HashSet<Long> getUnitIdsForPermissionByUsername(String useUserName);

	/**
	 * 
	 * Get UnitIds for permission by groupId
	 * 
	 * @param groupId
	 *            groupId to get permissions for
	 * @return list of UnitIds
	 */
	HashSet<Long> getUnitIdsForPermissionByGroupId(long groupId);

	/**
	 * 
	 * Get UnitIds for permission by roleId
	 * 
	 * @param roleId
	 *            roleId to get permissions for
	 * @return list of UnitIds
	 */
	HashSet<Long> getUnitIdsForPermissionByRoleId(long roleId);

	/**
	 * Gets a list of UnitIds for permission a user has for. User is found by user id
	 * 
	 * @param useUserId
	 * @return list of {@link UnitPermissionValue}
	 */
	public HashSet<Long> getUnitIdsForPermissionByUseUserId(long useUserId);

	/**
	 * Gets a list of UnitIds for permission a useGroup has for. Useusers are found by useGroupId
	 * 
	 * @param useGroupId
	 * @return list of {@link UnitPermissionValue}
	 */
	HashSet<Long> getUnitIdsForPermissionByUseGroupId(long useGroupId);

	/**
	 * Gets a list of unitIds of a folder complete path with parent ids OUTPUT should be ordered by level, so last
	 * element is clicked node.
	 * 
	 * @param unitId
	 *            for which the parents should be detected
	 * @return list of parent ids
	 */
	public ArrayList<Long> collectParentFolders(long unitId);

	/**
	 * Gets a list all related unitIds to the given unitId. Should Also return generated folders.
	 * 
	 * @param relatedUnitId
	 *            unitId for which children must be found
	 * @param maxLevelDeep
	 * 			  maximal level deep
	 *
	 * @return list of relatedUnitIds unsorted
	 */
	long[] getChildrenIdsByParentId(long relatedUnitId, int maxLevelDeep);

	/**
	 * Gets a list all related unit children or folders to the given unitId. Should Also not return generated folders.
	 * 
	 * @param parentId
	 *            unitId to find the child unit ids for
	 * @return collection which contains the children units as {@link UnitModelLocal}
	 */
	Collection<UnitModelLocal> getChildrenUnitsByParent(long parentId);

	/**
	 * Gets a list all related unitIds parent to the given childId.
	 * 
	 * @param childId
	 *            unitId for which parents must be found
	 * @return list of parentIds
	 */
	public long[] getParentIdsByChildId(long childId);

	/**
	 * Gets all unitIds for which direct permission exist for a user. This means for root folder element of group
	 * 
	 * @param useUserName
	 * @return list of {@link UnitDTO} to which this Unit must have
	 */
	ArrayList<UnitDTO> getUnitDTOsForPermissionByUsername(String useUserName);

	/**
	 * Gets all unitIds for which direct permission exist for a group. This means for root folder element of group
	 * 
	 * @param groupId
	 *            groupId for which permissions are searched
	 * @return list of {@link UnitDTO} to which this Unit must have
	 */
	ArrayList<UnitDTO> getUnitDTOsForPermissionByGroupId(long groupId);

	/**
	 * 
	 * Gets all unitIds for which direct permission exist for a user. This means for root folder element of group
	 * 
	 * @param useUserId
	 *            userId for which permissions are searched
	 * @return list of units
	 */
	ArrayList<UnitDTO> getUnitDTOsForPermissionByUseUserId(long useUserId);

	/**
	 * Gets all unitIds for which direct permission exist for a role. This means for root folder element of group
	 * 
	 * @param roleId
	 *            roleId for which permissions are searched
	 * @return list of {@link UnitDTO} to which this Unit must have
	 */
	ArrayList<UnitDTO> getUnitDTOsForPermissionByRoleId(long roleId);

	/**
	 * Gets all unitIds for which permissions exist for a user. this user should be in a group that matches the current
	 * group. This means for root folder element of group
	 * 
	 * @param useUserName
	 *            useuser meight be in a group
	 * @return list of units
	 */
	ArrayList<UnitDTO> getUnitDTOsForPermissionByUsernameInGroup(String useUserName);

	/**
	 * 
	 * Get UnitPermissionDTOs for permission by useUserName
	 * 
	 * @param useUserName
	 *            useUserName to get permissions for
	 * @return list of UnitPermissionDTOs
	 */
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUsername(String useUserName);

	/**
	 * 
	 * Get UnitPermissionDTOs for permission by groupId
	 * 
	 * @param groupId
	 *            groupId to get permissions for
	 * @return list of UnitPermissionDTOs
	 */
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByGroupId(long groupId);

	/**
	 * Gets UnitPermissionDTOs for permission by user id
	 * 
	 * @param useUserId
	 * @return the depending {@link UnitPermissionDTO}
	 */
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUseUserId(long useUserId);

	/**
	 * Gets UnitPermissionDTOs for permission by user id
	 * 
	 * @param useGroupId
	 * @return the depending {@link UnitPermissionDTO}
	 */
	public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUseGroupId(long useGroupId);

	/**
	 * Gets UnitPermissionDTOs for permission by role id
	 * 
	 * @param roleId
	 *            roleId to get permissions for
	 * @return a list of the depending {@link UnitPermissionDTO}s
	 */
	public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByRoleId(long roleId);

	/**
	 * 
	 * Gets UnitPermissionDTOs for permission by user that needs a group to retrieve user
	 * 
	 * @param useUserName
	 *            UserName to get permissions for
	 * @return a list of the depending {@link UnitPermissionDTO}s
	 */
	public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUsernameInGroup(String useUserName);

	/**
	 * Returns all possible unitPermissions from all groups that useUserName
	 * belongs to
	 * 
	 * @param useUserName
	 *            username of user to get permission for
	 * @return list of {@link UnitPermissionDTOList}
	 */
	public UnitPermissionDTOList getAllUnitPermissionDTOsForUsername(String useUserName);

	/**
	 * Returns all possible unitPermissions from all other groups that groupId
	 * might have
	 * 
	 * @param groupId
	 *            groupId of group to get permission for
	 * @return list of {@link UnitPermissionDTOList}
	 */
	public UnitPermissionDTOList getAllUnitPermissionDTOsForGroupId(long groupId);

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
	 */
	boolean hasUseUserPermissions(long currentLoggedInUseUserId, long selectedUnitId);

	/**
	 * 
	 * @param selectedUnitId
	 *            unit id where permissions should be considered
	 * @return List where index 0 is for the list of useUserIds that have the right to read
	 *         index 1 is for the list of useUserIds that have the right to write
	 */
	List<UnitDTO>[] getAccessLists(Long selectedUnitId);

	/**
	 * @param selectedUnitId
	 *            selected unit to check accessRightPermission in cache table for
	 * @return true if an accessRightPermission exists in cache table for selected unit
	 */
	public boolean hasAccesRightPermissionForUnit(Long selectedUnitId);

	/**
	 * 
	 * Gets UnitPermissionDTOs for permission by user that needs a group to retrieve user
	 * 
	 * @param useUser
	 *            to get permissions for
	 * @return a list of the depending {@link UnitPermissionDTO}s
	 */
	public UnitPermissionDTOList getUnitPermissionDTOsForUseUserValue(UseUserValue useUser);

	/**
	 * Gets unit value object without parent (roots)
	 * @param includeLevel true when invisible units should also be returned
	 * @return list of {@link UnitModelLocal}s
	 */
	public Collection<UnitModelLocal> getUnitsWithoutParents(boolean includeLevel);

	/**
	 * Save new operative time offset in minutes to unit
	 *
	 * @param unitId of unit
	 * @param timeOffsetOrNextMaintenanceInMinutes in minutes
	 * @return true if successful saved otherwise false
	 *
	 */
	public boolean saveOperativeTimeOffset(long unitId, long timeOffsetOrNextMaintenanceInMinutes);

	/**
	 * Save next maintenance unit
	 *
	 * @param unitId of unit
	 * @param timeOffsetOrNextMaintenanceInMinutes in minutes
	 * @return true if successful saved otherwise false
	 *
	 */
	public boolean saveNextMaintenance(long unitId, int timeOffsetOrNextMaintenanceInMinutes);

    /**
	 *  Updates unit user refresh permission after useUser is exchanged from dummy (id=1) to a useUser (id>1)
     */
	public void updateUnitUserRefreshForUseUser(long useUserId);

	/**
	 * Updates unit user refresh permission for specified useGroupId
	 */
	public void updateUnitUserRefreshForUseGroup(long useGroupId);

	/**
	 * Moves all cached data, for deleted unit, to history
	 */
	boolean moveCacheDataToHistoryForDeletedUnit(
			UnitModelLocal unit);

}
