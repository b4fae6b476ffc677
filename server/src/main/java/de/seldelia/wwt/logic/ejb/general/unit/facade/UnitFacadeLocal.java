package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.permission.IUnitPermissionOwner;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.web.admin.dto.grouphistory.GrouphistoryDTO;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.Local;

@Local
/**
 * Facade interface for creating a link between the application
 * and the database via unit and logic controllers.
 * This is the Unit facade layer application code.
 *
 */
public interface UnitFacadeLocal {

	/**
	 * Constant that contains the Java Naming and DIrectory Interface name for the local EJB from the UnitFacade Class
	 * @see UnitFacade
	 * 
	 */
	static final String JNDI_NAME = "rts/UnitFacade/local";


	/**
	 * Synchronize a set of unit permissions to always reflect the requested setting.
	 * Left out permissions are removed, not present added. This is a REPLACE operation
	 *
	 * @param <T> the generic type
	 * @param owner an entity for which the unit permission should be updated / overwritten
	 * @param unitPermissions a list of new permissions that should have been set
	 */
	<T extends EntityBase & IUnitPermissionOwner> void synchronizeUnitPermissions(T owner, List<UnitPermission> unitPermissions);



	/**
	 * Return the alternative ids for the specified unit id .
	 * These are the IDs linked by Group permissions to this unit
	 * 
	 * @param id the id to retrieve the unit id group ids for
	 * @return the unit id group ids
	 */
	public HashSet<Long> _getUnitPermissionsInNewTx(long id);

	
	/**
	 * Update the permissions for a use group to reflect the given list of unit permissions.
	 *
	 * @param useGroupId the id of the useGroup whose permissions should be updated
	 * @param unitPermissions the updated unit permisions
	 */
	void setUseGroupPermissions(long useGroupId, List<UnitPermission> unitPermissions);

	/**
	 * Update the permissions for a use user to reflect the given list of unit permissions.
	 *
	 * @param useUserId the id of the useUser whose permissions should be updated
	 * @param unitPermissions the updated unit permissions
	 * @param withAdministration the with administration
	 * @param withConfiguration the with configuration
	 */
	void setUseUserPermissions(long useUserId, List<UnitPermission> unitPermissions, boolean withAdministration, boolean withConfiguration);



	/**
	 * Gets the non-deleted basic derivedUnits.
	 *
	 * @return the non deleted basic derivedUnits
	 */
	UnitDTOList getNonDeletedBasicUnits();

				 
	/**
	 * Gets a list of (basic) derivedUnits that match the given statements or null.
	 *
	 * @param onlyActive a flag. If true only active derivedUnits are included.
	 * @param showDeleted a flag. If true deleted derivedUnits will be shown, too.
	 * @return the enumerated derivedUnits or null
	 * 
	 */
	UnitDTOList getUnits(boolean onlyActive, boolean showDeleted);
	
	
	
	/**
	 * Get (JPQL) a list of (basic) derivedUnits that match the given settings or null.
	 *
	 * @param onlyActive a flag. If true only active derivedUnits are included.
	 * @param deleted a flag. If true deleted derivedUnits will be shown, too.
	 * @param sortByCustomUnitName a flag. If true the derivedUnits are sorted by their custom name
	 * @return the enumerated derivedUnits or null
	 * 
	 */
	UnitDTOList getUnits(boolean onlyActive, boolean deleted, boolean sortByCustomUnitName);
	
	/**
	 * Get (Nativ) a list of (basic) derivedUnits that match the given settings or null.
	 *
	 * @param onlyActive a flag. If true only active derivedUnits are included.
	 * @param deleted a flag. If true deleted derivedUnits will be shown, too.
	 * @param sortByCustomUnitName a flag. If true the derivedUnits are sorted by their custom name
	 * @return the enumerated derivedUnits or null
	 * 
	 */
	UnitDTOList getUnitsByFinder(boolean onlyActive, boolean deleted, boolean sortByCustomUnitName);

	
	

	/**
	 * Get ALL deleted derivedUnits, independent from unit permissions(returns ALL Deleted derivedUnits)
	 *
	 * @return the deleted units
	 */
	UnitDTOList getDeletedUnits();
	
	/**
	 * Get all grouping derivedUnits that were deleted, independently from unit permissions
	 *
	 * @return the deleted derivedUnits groups
	 */
	UnitDTOList getDeletedUnitGroups();

	/**
	 * Get the basic units of the given unit type
	 *
	 * @param unitTypeId the unit type id
	 * @param filtered a flag: if true, only units the caller is permitted to see
	 * @return the basic units
	 */
	List<UnitDTO> getBasicUnitsByType(long unitTypeId, boolean filtered);
	
	/**
	 * Returns a sorted (by custom name) list of all derivedUnit ids.
	 *
	 * @param showGroups a flag. If true groups are included
	 * @return a sorted list of the ids for all derivedUnits
	 */
	List<Long> getUnitIds(boolean showGroups);
	
	
	/**
	 * Returns a list of basic derivedUnits that are directly below the grouping factor with the given gid.
	 *
	 * @param parent_unit_id the parent unit id
	 * @param withDeleted the with deleted
	 * @return the found basic derivedUnits
	 */
	List<UnitDTO> getBasicUnitsByGroupId(long parent_unit_id, boolean withDeleted);

	
	/**
	 * Get a sorted list of the basic derivedUnits for the given list of derivedUnit ids.
	 *
	 * @param unitIds the unit ids
	 * @param excludeDeleted the exclude deleted
	 * @return active basic derivedUnits
	 */
	List<UnitDTO> getBasicUnitsByUnitIds(List<Long> unitIds, boolean excludeDeleted);
	

	/**
	 * Gets the derivedUnit dto object for the given derivedUnit id.
	 *
	 * @param derivedUnitId the derivedUnit id
	 * @return the derivedUnit dto
	 */
	UnitDTO getUnitDTO(long derivedUnitId);

	/**
	 * Returns the unitDTO Object from data layer with the parent_unit_id attached to the dto in the parentUnitId field
	 *
	 * @param derivedUnitId the derivedUnit id
	 * @return the derivedUnit DTO with relation
	 */
	UnitDTO getUnitDTOWithParentRelation(long derivedUnitId);

	/**
	 * Gets the derivedUnit dto by its customer given name.
	 *
	 * @param customerUnitName the customer given name
	 * @return the derivedUnit dto
	 * @throws FinderException the finder exception
	 */
	UnitDTO getUnitDTO(String customerUnitName) throws FinderException;




	
	

	/**
	 * Finds the unit identity with the specified id
	 *
	 * @param unitId the unit id
	 * @return the unitIdentity object
	 * @throws FinderException 
	 */
	UnitIdentity findUnitIdentityByUnitId(Long unitId) throws FinderException;
	
	
	
	
	/**
	 * Gets the list of all available derivedUnit types.
	 *
	 * @return a list of all derivedUnit types
	 */
	List<UnitTypeIdentity> getUnitTypes();

	/**
	 * Gets the derivedUnit type for the given id.
	 *
	 * @param typeId the type id
	 * @return the unit type by id
	 */
	UnitTypeIdentity getUnitTypeById(Long typeId);
	
	
	





	/**
	 * Returns the derivedUnit model class element from the data layer for the given name, if present
	 *
	 * @param customerUnitName the customer given name
	 * @return the unit model by customer unit name
	 */
	UnitModel getUnitModelByCustomerUnitName(String customerUnitName);


	/**
	 * Gets the unit type names.
	 *
	 * @return the unit type names
	 */
	String[] getUnitTypeNames();

	
	/**
	 * Returns a list of derivedUnits from the data layer including the derivedUnit corresponding to the given id
	 *
	 * @param childUnit the unit to find parents derivedUnits for
	 * @return the parent ids by child id
	 */
	List<UnitModel> getParentIdsByChildId(UnitModel childUnit);

	/**
	 * Checks if a derived from the given id is deletable.
	 *
	 * @param unitTypeId the id of the unit type
	 * @return true, if unit type is deletable
	 */
	boolean isUnitTypeIdentityDeletable(long unitTypeId);




	/**
	 * Insert the given units and returns the unit's id.
	 *
	 * @param unitDTO the unit DTO to insert
	 * @param ignorePermissions a flag, if set to false, the system admin roles can read added units in the browser view
	 * @return the id of the new unit
	 * @throws CreateException the create exception
	 * @throws UnitPropertyException
	 * 
	 */
	Long insertUnit(UnitDTO unitDTO, boolean ignorePermissions) throws CreateException, UnitPropertyException;
	
	/**
	 * Insert the given units and returns the unit's id.
	 *
	 * @param unitModel the unit model to insert
	 * @param addUnitPermissionCache a flag
	 * @return the id of the new unit
	 * @throws CreateException the create exception
	 * @throws UnitPropertyException
	 * 
	 */
	Long insertUnitModel(UnitModel unitModel, boolean addUnitPermissionCache) throws CreateException, UnitPropertyException;
	
	
	/**
	 * Insert the given units and returns the unit's id.
	 *
	 * @param unitModel the unit model to insert
	 * @param pid the id of the parent
	 * @param addUnitPermissionCache a flag
	 * @return the id of the new unit
	 * @throws CreateException the create exception
	 * @throws UnitPropertyException
	 * 
	 */
	Long insertUnitModel(UnitModel unitModel, Long pid, boolean addUnitPermissionCache) throws CreateException, UnitPropertyException;
	

	/**
	 * Insert a new UnitPermissionCache entry for the specified unit 
	 *
	 * @param unitId the id of the unit
	 * @param uidgids a set of UIDs and GIDs
	 * @return the estimated id of the new entry
	 * @throws CreateException 
	 */
	Long insertUnitPermissionCache(long unitId, Set<String> uidgids) throws CreateException, UnitPropertyException;

	
	/**
	 * Insert a new UnitPermissionCache entry for the specified unit and specified UID or GID
	 * This Method does nothing if permission entry already exists!
	 *
	 * @param unitId the id of the unit
	 * @param uidgid the UID or GID
	 * @return the estimated id of the new entry
	 * @throws CreateException 
	 */
	Long insertUnitPermissionCacheSingle(long unitId, String uidgid) throws CreateException, UnitPropertyException;


	/**
	 * Insert the given units and returns the unit's id.
	 *
	 * @param unitDTO the unit DTO to insert
	 * @param parentUnitId the parent id, or -1 if no parent
	 * @param slowMode a flag to slow down the insertion process in order to reduce database load
	 * @return the id of the new unit
	 * @throws CreateException the create exception
	 * @throws UnitPropertyException
	 * 
	 */
	Long insertUnitFlush(UnitDTO unitDTO, long parentUnitId, boolean slowMode) throws CreateException, UnitPropertyException;

	
	/**
	 * Changes the information of the given unit with the given values from the UnitDTO.
	 *
	 * @param unitDTO the unit dto with new values
	 * @param parentUnitId the id of the new parent
	 * @param special the special flag
	 * @param slowMode a flag to slow down the insertion process in order to reduce database load
	 * @return true, if successful
	 * @throws UnitPropertyException
	 */
	boolean updateUnit(UnitDTO unitDTO, long parentUnitId, boolean special, boolean slowMode) throws UnitPropertyException;

	/**
	 * Update a derived with the given derivedUnit dto.
	 * 
	 *
	 * @param unitDTO the unit dto
	 * @param special the special
	 * @param slowMode a flag to slow down the insertion process in order to reduce database load
	 * @return true, if data has successfully been updated
	 * @throws UnitPropertyException
	 */
	boolean updateUnit(UnitDTO unitDTO, boolean special, boolean slowMode) throws UnitPropertyException;
	
	
	/**
	 * Update a unit model based upon a JPA transaction
	 *
	 * @param unitDTO the unit dto
	 * @param special the special
	 * @param slowMode a flag to slow down the insertion process in order to reduce database load
	 * @return true, if successful
	 * @throws UnitPropertyException
	 */
	boolean updateUnitModel(UnitModel unitDTO, boolean special, boolean slowMode) throws UnitPropertyException;
	
	
	/**
	 * Get an up-to-date unit model to put data into in a transaction
	 *
	 * @param unitId the unit id
	 * @return the unit model or null
	 */
	UnitModel getUnitModelNexTX(long unitId);
	

	/**
	 * Validate a list of derivedUnit objects.
	 * 
	 * The names of every unit and every group must be valid and unique in its scope.
	 *
	 * @param unitDTOs a list of derivedUnits
	 * @param withIPPool a flag, if the IP pool settings should be validated as well
	 * @return a list containing the sets of UnitValidationErrors
	 */
	List<HashSet<UnitValidationError>> validateUnits(List<UnitDTO> unitDTOs, boolean withIPPool);

	
	/**
	 * Validates the given derivedUnit object.
	 * 
	 * The names of every unit and every group must be valid and unique in its scope.
	 *
	 * @param unitDTO a derivedUnit
	 * @return a HashSet containing objects with the UnitValidationErrors, or an empty HashSet if there are no errors
	 */
	HashSet<UnitValidationError> validateUnit(UnitDTO unitDTO);


	/**
	 * Restores the deleted attribute of a unit and all of its descendant children, if it's an derivedUnit group.
	 *
	 * @param restoreUnitId the unit ID of the unit to restore
	 * @return true, if successful
	 * @throws UnitPropertyException 
	 */
	boolean restoreUnit(long restoreUnitId) throws UnitPropertyException;



	/**
	 * Update units. This doesn't update their unit permissions.
	 *
	 * @param updateUnits an ArrayList of derivedUnit objects to update
	 * @param special a flag, it toggles the static switch for setting derivedUnits as deleted
	 * @param slowMode a flag to slow down the insertion process in order to reduce database load
	 * @return true, if the units were successfully updated
	 * @throws UnitPropertyException
	 */
	boolean updateUnits(List<UnitDTO> updateUnits, boolean special, boolean slowMode) throws UnitPropertyException;	


	/**
	 * Deletes unit permission objects for a given unit.
	 * This action cancels all access permissions for the given unit.
	 *
	 * @param unitId id of the derivedUnit from which the permission data should be deleted
	 */
	void deletePermissionsForUnit(long unitId);
	
	/**
	 * Deletes a derivedUnit by its id.
	 *
	 * @param unitId the id of the derivedUnit
	 * @return true, if deleting successful 
	 */
	boolean deleteUnit(long unitId);

	
	
	/**
	 * Deletes the given derivedUnit.
	 *
	 * @param unitDTO the derivedUnit to delete
	 * @return true, if successful
	 */
	boolean deleteUnit(UnitDTO unitDTO);



	/**
	 * Finds the last UnitPermissionCache entry (the one with highest ID), that matches the given unit ID and removes it from the DB. 
	 *
	 * @param unitId the id of the derivedUnit, that has the permission entry
	 * @return true, if there was a permission cache entry deleted
	 */
	boolean deleteLastUnitPermissionCache(long unitId);

	
	/**
	 * Deletes the last unit permission cache entry with the given key for the given unit.
	 *
	 * @param unitId the id of the derivedUnit, that has the permission cache entry
	 * @param key the key to be deleted, as "u<uid> or g<gid>
	 * @return true, if successful
	 */
	boolean deleteLastUnitPermissionCacheWithKey(long unitId, String key);
	
	/**
	 * Deletes a derivedUnit in a new transaction.
	 *
	 * @param unitDTO the derivedUnit to delete
	 * @return the derivedUnit data object to call flush on
	 * @throws Exception 
	 */
	UnitModel _deleteUnitInNewTx(UnitDTO unitDTO) throws Exception;
	
	
	
	
	/**
	 * Insert unit type identity.
	 *
	 * @param typeIdentity the type identity
	 * @return the id of the derivedUnit type
	 * @throws CreateException the create exception
	 */
	Long insertUnitType(UnitTypeIdentity typeIdentity) throws CreateException;
	
	/**
	 * Insert unit type identity with flush
	 * 
	 * @param typeIdentity the type identity
	 * @return the id of the derivedUnit type
	 * @throws CreateException the create exception
	 */
	Long insertUnitTypeFlush(UnitTypeIdentity typeIdentity) throws CreateException;


	/**
	 * Updates the unit type entity bean.
	 *
	 * @param unittype the unit type for update with the new values
	 */
	void updateUnitType(UnitTypeIdentity unittype);
	

	/**
	 * Deletes the given unit type object, if it's deletable.
	 *
	 * @param id the id of the unit type to delete
	 * @return true, if the type was successfully deleted
	 */
	boolean deleteUnitType(long id);
	
	
	
	
	
	
	
	
	
	/**
	 * Returns a list of unit permission objects for the given unit id.
	 *
	 * @param unitId id of the unit for which the permissions should be looked up
	 * @return the list of found unit permissions
	 */
	List<UnitPermission> getUnitPermissions(long unitId);


	/**
	 * Get all unit permissions related to a role id
	 *
	 * @param roleId the given id
	 * @return a list of unit permissions
	 */
	ArrayList<UnitPermission> getUnitPermissionsByRoleId(long roleId);


	/**
	 * Get a list of unit permissions for the given account.
	 *
	 * @param loginName the login name
	 * @return list of all unit permission objects for the given account
	 */
	List<UnitPermission> getUnitPermissionsByAccount(String loginName);

	
	/**
	 * Get all use users affected by a given derivedUnit id
	 *
	 * @param unitId the unit id
	 * @return all use users or null
	 */
	List<UseUser> getAllUseUserByUnitId(long unitId);
	
	
	/**
	 * Returns a list of all unit permissions for a certain use user
	 *
	 * @param useUserId the id of the use user
	 * @param onlyBasicIDs a flag: if true, only basicUnit permissions are returned
	 * @return a list of unit permissions for the use user
	 */
	ArrayList<UnitPermission> getUnitPermissionsByUseUserId(long useUserId, boolean onlyBasicIDs);

	
	
	
	/**
	 * Returns a list of all unit permissions for a certain use user
	 *
	 * @param useUser the use user
	 * @param onlyBasicIDs a flag: if true, only basicUnit permissions are returned
	 * @return null or list of all permissions found
	 */
	ArrayList<UnitPermission> getUnitPermissionsByUseUser(UseUser useUser, boolean onlyBasicIDs);
	
	/**
	 * Returns a list of all unit permissions for a certain use user
	 *
	 * @param useUser the use user
	 * @return null or list of all permissions found
	 */
	ArrayList<UnitPermission> getUnitPermissionsByUseUser(UseUser useUser);
	
	/**
	 * Returns all unit permissions related to a certain use user
	 *
	 * @param useUserId the use user id
	 * @return the unit permissions by use user id
	 */
	ArrayList<UnitPermission> getUnitPermissionsByUseUserId(long useUserId);
	
	
	/**
	 * Returns a list of all unit permissions for a certain use Group id
	 *
	 * @param useGroupId the id of the use group
	 * @param onlyBasicIDs a flag: if true, only basicUnit permissions are returned
	 * @return a list of unit permissions for the use group
	 */
	ArrayList<UnitPermission> getUnitPermissionsByUseGroupId(long useGroupId, boolean onlyBasicIDs);

	
	/**
	 * Returns a list of all unit permissions for a certain use Group
	 *
	 * @param useGroup the use group
	 * @param onlyBasicIDs a flag: if true, only basicUnit permissions are returned
	 * @return a list of unit permissions for the use group
	 */
	ArrayList<UnitPermission> getUnitPermissionsByUseGroup(UseGroup useGroup, boolean onlyBasicIDs);
	
	
	
	/**
	 * Returns a list of all unit permissions for a certain use Group id
	 *
	 * @param useGroupId the id of the use group
	 * @return a list of unit permissions for the use group
	 */
	ArrayList<UnitPermission> getUnitPermissionsByUseGroupId(long useGroupId);
	
	
	/**
	 * Returns a list of all unit permissions for a certain use Group
	 *
	 * @param useGroup the use group
	 * @return a list of unit permissions for the use group
	 */
	ArrayList<UnitPermission> getUnitPermissionsByUseGroup(UseGroup useGroup);
	
	
	/**
	 * Indicates that the use user related to this derivedUnit has to refresh the ACL data.
	 *
	 * @param unitId the id of the derivedUnit that has changed its unit permissions
	 */
	void updateUnitUserRefresh(Long unitId);

	
	
	/**
	 * Set the update refresh flag for the units of the given unit permissions.
	 *
	 * @param unitModels a list of unit permissions whose units should be updated
	 */
	void updateUnitUserRefreshTmp(List<UnitPermission> unitModels);
	
	
	/**
	 * Returns a list of all unit permissions for a certain group id
	 *
	 * @param groupId the id of the group
	 * @return a list of unit permissions for the group
	 */
	ArrayList<UnitPermission> getUnitPermissionsByGroupId(long groupId);


	
	
	/**
	 * Sets unit permissions for the given use user.
	 *
	 * @param unitId the unit id for which the permission should be set
	 * @param useUserId id of the use user
	 * @param administration enable administration permission
	 * @param configuration enable configuration permission
	 * @return true, if successful
	 * @throws UnitNotFoundException the unit not found exception
	 */		
	boolean setUnitPermissionForUseUser(long unitId, long useUserId, boolean administration, boolean configuration) throws UnitNotFoundException;

	
	/**
	 * Transfers the ACL flag values from units to use users.
	 *
	 * @return true, if successful
	 */
	boolean transferACLFlag();
		
		
	/**
	 * Removes unit permissions for the given use user.
	 *
	 * @param unitId id of the unit from which the permission should be removed
	 * @param useUserId id of the use user from which permissions should be removed
	 * @param administration administration permissions
	 * @param configuration configuration permissions
	 * @return true, if the removing was successful
	 */		
	boolean removeUnitPermissionForUseUser(long unitId, long useUserId, boolean administration, boolean configuration);
	
	/**
	 * Set the given UnitPermission objects as data entries.
	 *
	 * @param up the unit permissions
	 */
	void setUnitPermissions(List<UnitPermission> up);

	/**
	 * Returns all derivedUnit ids for the given account name. The account name can be a
	 * use group or a login name for a user.
	 * 
	 *
	 * @param accountName the account name
	 * @return a set of the unit ids
	 */
	HashSet<Long> getUnitIdsForPermissionByUsername(String accountName);
	

	/**
	 * Collects the Parent id list of the given Id derivedUnit descending.
	 * 
	 *
	 * @param pId the representation unit id
	 * @return a list of parent's id of the given unit
	 */
	ArrayList<Long> collectParentFolders(long pId);

	
	/**
	 * Collects the children's Ids of the given parent unit.
	 *
	 * @param id the parent unit id
	 * @param max_counter the maximum amount of iterations
	 * @return the ids or an empty list
	 */
	long[] getChildrenIdsByParentId(long id, int max_counter);
	
	
	/**
	 * Returns an array of parent ids from a given child-id
	 *
	 * @param childId the child id
	 * @return the parent ids
	 */
	long[] getParentIdsByChildId(long childId);
	
	
	/**
	 * Get unit permissions by the given username. The linked units get collected and ordered.
	 *
	 * @param accountName the account name
	 * @return a list of unit permission DTOs
	 */
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUsername(String accountName);
	
	
	/**
	 * Get unit permissions by the given groupID. The linked units get collected and ordered.
	 *
	 * @param groupId the group id
	 * @return a list of unit permission DTOs
	 */
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByGroupId(long groupId);
	
	/**
	 * Get unit permissions by the given useGroup id. The linked units get collected and ordered
	 *
	 * @param useGroupId the use group id
	 * @param onlyBasicIds the only basic ids
	 * @return a list of unit permission DTOs
	 */
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUseGroupId(long useGroupId, boolean onlyBasicIds);
	
	/**
	 * Get a list of unit permission DTOs
	 * @param unitId the unit id
	 * 
	 * @return a List of unit permission DTOs
	 */
	List<UnitPermissionDTO> getUnitPermissionDTOs(long unitId);
	
	

	/**
	 * Gets the all derivedUnit ids for the given user names
	 *
	 * @param accountNames the account names
	 * @return the all derivedUnit ids for username
	 */
	Map<String, HashSet<Long>> getAllUnitIdsForUsernames(String[] accountNames);

	
	
	
	
	/**
	 * Get a set of all basic unit ids, the given user has access to.
	 *
	 * @param loginName the login name
	 * @return a set of basic unit ids
	 */
	HashSet<Long> getAllUnitIdsForUsername(String loginName);
	
	
	/**
	 * Gets the all derivedUnit permissions for the given account
	 *
	 * @param account the account
	 * @return the all derivedUnit permissions for account
	 */
	HashSet<UnitPermission> getAllUnitPermissionsForAccout(Account account);
	
	
	/**
	 * Gets the all derivedUnit permissions for the given role
	 *
	 * @param focusedRole the role
	 * @return the all derivedUnit permissions for role
	 */
	HashSet<UnitPermission> getAllUnitPermissionsForRole(Role focusedRole);
	
	
	/**
	 * Gets the all derivedUnit permissions for the given group
	 *
	 * @param group the group
	 * @return the all derivedUnit permissions for group
	 */
	HashSet<UnitPermission> getAllUnitPermissionsForGroup(GroupIdent group);
	
	
	
	/**
	 * Gets the all derivedUnit ids for the given account
	 *
	 * @param account the account
	 * @return the all derivedUnit ids for account
	 */
	HashSet<Long> getAllUnitIdsForAccout(Account account);
	
	
	/**
	 * Gets the all derivedUnit ids for the given role
	 *
	 * @param focusedRole the role
	 * @return the all derivedUnit ids for role
	 */
	HashSet<Long> getAllUnitIdsForRole(Role focusedRole);
	
	
	/**
	 * Gets the all derivedUnit ids for the given group
	 *
	 * @param group the group
	 * @return the all derivedUnit ids for group
	 */
	HashSet<Long> getAllUnitIdsForGroup(GroupIdent group);
	
	
	/**
	 * Gets all unit permission DTOs for the given account name
	 *
	 * @param accountName the account name
	 * @return the all unit permission DT os for username
	 */
	DTOListBase<UnitPermissionDTO> getAllUnitPermissionDTOsForUsername(String accountName);
	
	/**
	 * Gets all unit permission DTOs for the given group id
	 *
	 * @param groupId the group id
	 * @return the all unit permission DT os for group id
	 */
	DTOListBase<UnitPermissionDTO> getAllUnitPermissionDTOsForGroupId(long groupId);
	
	



	/**
	 * Checks if the given user has permissions for the given derivedUnit.
	 *
	 * @param useUserId the id of the user, who wants the access for the derivedUnit
	 * @param unitId the id of the unit for which the permission should be checked
	 * @return true, if the permission was granted, else returns false
	 */
	boolean hasUseUserPermissions(long useUserId, long unitId);


	/**
	 * Return the lists of derivedUnits that a user has association via UnitPermissions to.
	 *
	 * @param reportSelection the report selection
	 * @return an array of Lists of derivedUnits with index 0 = read AND write access and index 1 = write access only 
	 */
	List<UnitDTO>[] getAccessLists(ReportSelectionDTO reportSelection);
	
	
	
	
	/**
	 * Tests if a user has access to the given derived with id id.
	 *
	 * @param unitId the unit id
	 * @return true, if user has access for unit
	 */
	boolean hasUserAccessForUnit(Long unitId);
	
	
	/**
	 * Return the unit permission DT os for use user value.
	 *
	 * @param useUser the use user value
	 * @param onlyBasicIDs the only basic ids
	 * @return the unit permission DT os for use user value
	 */
	DTOListBase<UnitPermissionDTO> getUnitPermissionDTOsForUseUserValue(UseUser useUser, boolean onlyBasicIDs);
	
	/**
	 * Gets the units without parents.
	 *
	 * @param includeDeleted the include deleted
	 * @return the units without parents
	 */
	Collection<UnitModel> getUnitsWithoutParents(boolean includeDeleted);
	
	
	
	/**
	 * Save operative time offset.
	 *
	 * @param derivedUnitId the derivedUnit id
	 * @param offset the offset
	 * @return true, if successful
	 */
	boolean saveOperativeTimeOffset(long derivedUnitId, long offset);
	
	

	/**
	 * Store the data of a SCL to the history
	 *
	 * @param tmpUnit the tmp unit
	 */
	void moveCacheToHistory(UnitModel tmpUnit);

	
	
	
	/**
	 * Update refresh flag on all units related to the given user group.
	 * 
	 * @param id the user group id
	 */
	void updateUnitUserRefreshForUseGroup(Long id);
	
	/**
	 * Update refresh flag on all units related to the given user group.
	 * 
	 * @param useGroup the use group to use
	 */
	void updateUnitUserRefreshForUseGroupEntity(UseGroup useGroup);
	
	/**
	 * Update refresh flag on all units related to the given user
	 * 
	 * @param useUser the user related to the units
	 */
	void updateUnitUserRefreshForUseUser(UseUser useUser);
	
	
	/**
	 * Save next maintenance value to the database.
	 *
	 * @param id the id of the derivedUnit for which the value should be saved
	 * @param nextMaintenance the next maintenance value already calculated
	 * @return true, if successful
	 */
	boolean saveNextMaintenance(long id, int nextMaintenance);
		
	

	
	
	/**
	 * Moves a basic unit from a group to another group
	 *
	 * @param basicUnitId the basic unit id
	 * @param parentId the id of the source parent
	 * @param destId the id of the new parent
	 * @param deleteGH the delete GroupHistory entry flag
	 * @return true, if successful
	 * @throws UnitAlreadyExistsInGroupException the unit already exists in group exception
	 */
	boolean moveUnit(long basicUnitId, Long parentId, Long destId, boolean deleteGH) throws UnitAlreadyExistsInGroupException;


	/**
	 * Moves a basic unit from a group to another group in a new transaction
	 *
	 * @param basicUnitId the basic unit id
	 * @param managementGroupId the id of the source parent
	 * @param targetGroupId the id of the new parent
	 * @param removeTimes the delete GroupHistory entry flag
	 * @return true, if successful
	 * @throws UnitAlreadyExistsInGroupException the unit already exists in group exception
	 */
	boolean _moveUnitInNewTx(long basicUnitId, Long managementGroupId, Long targetGroupId, boolean removeTimes) throws UnitAlreadyExistsInGroupException;

	/** Assigns the units to the unit group in a new transaction (called through this view by the bean itself) */
	boolean _assignUnitsToUnitgroupInNewTx(long groupId, long[] unitIds);

	/** Updates the unit type in a new transaction (called through this view by the bean itself) */
	void _updateUnitTypeInNewTx(UnitTypeIdentity newIdentity);

	
	/**
	 * Updates the history data to reflect the current group id connections
	 *
	 * @param unitIds the unit ids
	 * @return true, if successful
	 */
	boolean updateHistoryDataToCurrentGhID(long[] unitIds);


	/**
	 * Refreshes group history data for given basic units
	 *
	 * @param basicUnits the basic units
	 */
	void refreshGroupHistoryDataForBasicUnits(Collection<UnitModel> basicUnits);


	/**
	 * Sets the value for UnitUserRefresh.
	 *
	 * @param value the value to set
	 * @param sid the sid
	 */
	void setUnitUserRefresh(boolean value, Long sid);




	/**
	 * Initialize unit model data.
	 *
	 * @param model the model
	 * @param enableOMS the enable OMS
	 * @param enableMaintenance the enable maintenance
	 */
	void initializeUnitModelData(UnitModel model, boolean enableOMS, boolean enableMaintenance);




	/**
	 * Gets the unit model for the given derivedUnit id
	 *
	 * @param unitId the id of the derivedUnit whose derivedUnit model shall be retrieved
	 * @return the unit model for the given derivedUnit id
	 */
	UnitModel getUnitModel(long unitId);

	
	
	/**
	 * Update unit model.
	 *
	 * @param updatedModel a new already prepared derivedUnit model for updating
	 * @return a merged instance of the derivedUnit model class in the Database
	 */
	UnitModel updateUnitModel(UnitModel updatedModel);
	
	
	
	/**
	 * Finds all basic units within the database.
	 *
	 * @param withDeleted the with deleted
	 * @return the found units or null
	 */
	List<UnitModel> findyByIsBasic(boolean withDeleted);


	
	/**
	 * Find all UNDELETED basic derivedUnits
	 *
	 * @param ignoreDeleted the ignore deleted
	 * @return the found units or null
	 */
	List<UnitModel> findNonDeletedByIsBasic(boolean ignoreDeleted);
	
	

	/**
	 * Get basic units by their UnitUserRefreshTmp flag.
	 *
	 * @return a list of unit models
	 */
	List<UnitModel> findyByIsBasicAndUnitUserRefreshTmp();
	
	
	
	/**
	 * Gets the unit model objects together with their group IDs
	 *
	 * @return a list of entities
	 */
	List<UnitModel> getUnitModelByUnitIdWithGroupId();
	
	
	
	/**
	 * Finds all parent derivedUnits objects from the current one
	 *
	 * @param childUnitId the child unit id
	 * @return the found derivedUnits objects or null
	 */
	List<UnitModel> findyParentsFromChildId(long childUnitId);
	
	
	/**
	 * Find by customer unit id
	 *
	 * @param customerUnitId the name of this object
	 * @return the found derivedUnits objects or null
	 */
	List<UnitModel> findByCustomerUnitId(String customerUnitId);
	
	
	/**
	 * Removes the given unit model.
	 *
	 * @param unitModel the unit model
	 */
	void removeUnit(UnitModel unitModel);


	
	
	/**
	 * Find all derivedUnits with the parent unit id
	 *
	 * @param parentUnitId the parent unit id
	 * @return all found derivedUnits objects by parent unit id
	 */
	List<UnitModel> findyByParentUnitId(long parentUnitId);
	
	
	/**
	 * Find all derivedUnits with the parent unit id and the given filter state id
	 *
	 * @param parentUnitId the parent unit id
	 * @param filterStateId the filter state id
	 * @return all found derivedUnits objects by parent unit id
	 */
	List<UnitModel> findyByParentUnitIdAndFilterStateId(long parentUnitId, long filterStateId);
	

	/**
	 * Find by parent unit id, filtering on informations about the current and last FilterState of the derivedUnit
	 *
	 * @param parentUnitId the parent unit id
	 * @param currentState the current state, a String
	 * @param lastState the former state
	 * @param actionRequired the set action required flag
	 * @return the list of found derivedUnit objects
	 */
	List<UnitModel> findByParentUnitIdFilterByTypeAndPositionAndTrusted(long parentUnitId, String currentState, String lastState, Boolean actionRequired);
			

	

	
	/**
	 * Find the id(s) for an IMEI it is possible that more IMEI appear in units, so we answer in a list
	 *
	 * @param imei the imei
	 * @return a list of unit ids or an empty list if not found
	 */
	List<Long> findByIMEI(String imei);

	
	/**
	 * Find the id(s) for an SerialNumber It is possible that more serial numbers appear in units, so we answer in a list
	 *
	 * @param serialNumber the serial number
	 * @return the list
	 */
	List<Long> findBySerialNumber(String serialNumber);

	
	/**
	 * Find the id(s) for an IMEI and a device type. It is possible that more IMEI appear in units, so we answer in a list
	 *
	 * @param imei the imei
	 * @param deviceType the device type
	 * @return a list of unit ids or an empty list if not found
	 */
	List<Long> findByIMEIandDeviceType(String imei, String deviceType);
	
	
	/**
	 * Find the id(s) for an SerialNumber and a device type. It is possible that more serial numbers appear in units, so we answer in a list
	 *
	 * @param serialNumber the serial number
	 * @param deviceType the device type
	 * @return the list
	 */
	List<Long> findBySerialNumberAndDeviceType(String serialNumber, String deviceType);
	
	
	/**
	 * Finds a list of identity objects, that represent all the unit.
	 *
	 * @return a list of all UnitIdentity objects in the database
	 */
	List<UnitIdentity> findAllUnitIdentity();



	/**
	 * Finds a singular unit type object by its primary id.
	 *
	 * @param typeId the type id
	 * @return the UnitType object with the given id
	 */
	UnitTypeIdentity getUnitTypeidentity(long typeId);		


	/**
	 * Creates a unity type identity object in the database from a newly created UnitTypeIdentity object.
	 *
	 * @param newUnitType the new unit type
	 */
	void createNewUnitTypeidentity(UnitTypeIdentity newUnitType);


	/**
	 * Updates an already persisted unity type identity from a newly created UnitTypeIdentity object.
	 *
	 * @param updateUnitType the new unit type
	 */
	void updateUnitTypeidentity(UnitTypeIdentity updateUnitType);

	/**
	 * Removes an designated unit type object from the database.
	 *
	 * @param deleteUnitType the UnitType instance to delete from the database
	 */
	void removeUnitTypeidentity(UnitTypeIdentity deleteUnitType);


	/**
	 * Returns an up-to-date list of all available derivedUnit Types.
	 *
	 * @return the list
	 */
	List<UnitTypeIdentity> findAllUnitTypeidentity();


	/**
	 * Find all derivedUnits including those with status deleted
	 *
	 * @return all found derivedUnit identities
	 */
	List<UnitIdentity> findAllIncludingDeleted();


	/**
	 * Finds an singular unit identity object by its id.
	 *
	 * @param unitId the id
	 * @return the UnitIdentity object with the given id
	 */
	UnitIdentity getUnitIdentity(long unitId);
	
	
	/**
	 * Returns a full list of all unit models
	 *
	 * @return the all unit model
	 */
	List<UnitModel> getAllUnitModel();
	
	/**
	 * Finds UnitIdentity objects in the database by their customer given name.
	 *
	 * @param string the name to search for
	 * @return a list of found identity objects
	 */
	List<UnitIdentity> getUnitIdentityByName(String string);



	/**
	 * Find a derivedUnit by name - the name is not necessarily unique
	 *
	 * @param derivedUnitName the derivedUnit name
	 * @return the id
	 */
	Long getUnitIdByName(String derivedUnitName);

	
	
	/**
	 * Removes the given unit identity.
	 *
	 * @param removedUnitIdentity the removed unit identity
	 */
	void removeUnitIdentiy(UnitIdentity removedUnitIdentity);

	
	
	/**
	 * Gets all group history entries for this basic derivedUnit
	 *
	 * @param unitId id of the unit
	 * @return the grouphistory entries
	 */
	List<GrouphistoryDTO> findGroupHistoryByBasicUnitId(long unitId);



	/**
	 * Save a new GroupHistory data entity
	 *
	 * @param newEntry the new entry
	 */
	void createNewGroupHistory(Grouphistory newEntry);




	/**
	 * Update the group history entry.
	 *
	 * @param updateEntry the update entry
	 */
	void updateGroupHistoryEntry(Grouphistory updateEntry);
	

	/**
	 * Find an entry in the Grouphistory table for a given basic derivedUnit and group id
	 *
	 * @param basicUnitId the basic derivedUnit id
	 * @param gid the gid
	 * @return the id
	 */
	Long getGrouphistoryId(long basicUnitId, long gid);	



	


	/**
	 * Find grouphistory entities by their basic derivedUnit id.
	 *
	 * @param unitId the unit id
	 * @return the found grouphistory entity objects
	 */
	Collection<Grouphistory> findByBasicUnitId(long unitId);




	/**
	 * Find unit permission cache by unit id.
	 * This is a description of the permitted UIDs and GIDs of this unit...
	 *
	 * @param unitId the unit id
	 * @return the result list containing each UnitPermissionCache.uidgid of the unit id
	 */
	Set<String> findUnitPermissionCacheByUnitID(long unitId);




	/**
	 * Find unit permissions by unit id or group id.
	 *
	 * @param unitId the unit id
	 * @return the list of UnitPermissions
	 */
	List<UnitPermission> findByUnitIdOrGroupId(long unitId);




	/**
	 * Removes the group history entry designated by the given id
	 *
	 * @param ghid the ghid
	 */
	void removeGroupHistoryEntity(long ghid);


	
	
	/**
	 * Deletes a derivedUnit physically from the database
	 *
	 * @param unitId the id of the derivedUnit
	 */
	void deleteUnitPhysical(long unitId);
	
	
	
	
	
	/**
	 * Merge grouphistory entries into the target entry.
	 *
	 * @param targetId the target id
	 * @param sourceIds the ids of the entries to merge
	 */
	void mergeGrouphistoryEntries(long targetId, long[] sourceIds);


	
	
	
	/**
	 * Clears the DataCache table and the SCLlast entries of this derivedUnit
	 *
	 * @param basicUnitId the basic unit id
	 */
	void clearUnit(long basicUnitId);
	
	
	/**
	 * Checks if an update of the unit model's BWSCL value is necessary.
	 *
	 * @param unitId the id of the derivedUnit
	 * @return true, if an update is necessary
	 */
	boolean isSCLUpdateNecessary(long unitId);

	/**
	 * Start a SCL update for the specified unit.
	 * @param unitId the id of the unit
	 * 
	 * @return the Payload containing the event base
	 */
	EventPayload startSCLUpdate(long unitId);



	/**
	 * Updates the unit model information after an alive report was received.
	 *
	 * @param unitId the unit id
	 * @throws UnitNotFoundException the unit not found exception The unit could not be found in the database
	 */
	void updateSCLSuccessful(long unitId) throws UnitNotFoundException;



	/**
	 * Updates the unit model information after an alive report was received.
	 *
	 * @param unitId the unit id
	 * @param mapped Descibes, if the unit could have been mapped
	 * @param error Describes, if something went wrong in this request
	 * @throws FinderException Something went wrong during the query of the database
	 */
	void updateSCLForUnit(long unitId, boolean mapped, String error) throws FinderException;


	/**
	 * Save the Unit specific delay time in seconds.
	 *
	 * @param unitId the unit id
	 * @param delay the delay
	 * @param recordText the record text
	 */
	void updateSCLForUnitInFuture(long unitId, long delay, String recordText) throws FinderException;
	
	
	/**
	 * Stores the SCL report for the given unit.
	 *
	 * @param unitId the unit id
	 * @param orderTimestamp the SCL order timestamp
	 * @param report the report of the Client
	 */
	void updateSCLReport(long unitId, long orderTimestamp, String report);
	


	/**
	 * Returns the timestamp of the last event for the designated unit or -1 in case of an error.
	 *
	 * @param unitId the unit for which the last event should be found
	 * @return a Timestamp in seconds since the Unix Epoch.
	 */
	long getLastEventTimestamp(long unitId);
	
	
	
	/**
	 * Reset all data and set back the DataPointCache for all units in the transferredList back to start at 0
	 *
	 * @param transferredList the units in the database, to whom this call applies
	 */
	void resetCallback(List<Long> transferredList);


	/**
	 * Reset all data and set back the DataPointCache for all units in the transferredList back to start at 0
	 *
	 * @param transferredList array of units in the database, to whom this call applies
	 */
	void resetCallback(long[] transferredList);
	




	/**
	 * Test call
	 */
	void scalarTest();


	/**
	 * Finds all undeleted derivedUnit ids and their associated serial numbers
	 *
	 * @return a map with serial number as key and the unit ids as value
	 */
	Map<String, List<Long>> findUndeletedUnitIdSerialNumbers();

	
	
	/**
	 * Sets the maintenance types for a given unit model
	 *
	 * @param uM the unit model
	 * @param mTypeList the maintenance type list
	 */
	void setMaintenanceTypes(UnitModel uM, ArrayList<MaintenanceType> mTypeList);

	
	
	/**
	 * Find the next free id in the database
	 *
	 * @param includeFixedIds the include fixed ids
	 * @param baseId the base id
	 * @return the next free id
	 */
	long getNextFreeUnitId(boolean includeFixedIds, long baseId);

	/**
	 * Updates unit used name resources. There are two names. One for the derivedUnit another one for the UNIT_TYPE pool.
	 *
	 * @param pool the resource name for the derivedUnits pool
	 * @param UNIT_TYPEPool the resource name for the UNIT_TYPE pool
	 * @param ids a list of unit position resources corresponding to the units
	 */
	void updateNameResources(String pool, String UNIT_TYPEPool, HashMap<Integer, String> ids);

	/**
	 * Return the current prefix for the unit names.
	 *
	 * @return the unit name resource prefix
	 */
	String getUnitNameResourcePrefix();

	/**
	 * Return the current prefix for the UNIT_TYPE pool names.
	 *
	 * @return the unit type name resource prefix
	 */
	String getUnitTypeNameResourcePrefix();

	/**
	 * Create unique resource entries for this unit
	 *
	 * @param unitResourcePrefix the unit resource prefix
	 * @param unitTypeResourcePrefix the unit type resource prefix
	 * @param resourceIdsToUnitNames the resource ids mapped to the unit names
	 */
	void createNameResources(String unitResourcePrefix, String unitTypeResourcePrefix, HashMap<Integer, String> resourceIdsToUnitNames);

	/**
	 * Remove resources to free space
	 *
	 * @param unitResourcePrefix the unit resource prefix
	 * @param unitTypeResourcePrefix the unit type resource prefix
	 */
	void removeNameResources(String unitResourcePrefix, String unitTypeResourcePrefix);

	/**
	 * Find duplicate unit permission cache.
	 *
	 * @param unitId the unit id
	 * @param uidgid the uidgid
	 * @return true, if a duplicate entry exists
	 */
	boolean findDuplicateUnitPermissionCache(long unitId, String uidgid);


/**
 * A lone semicolon in a type body is an empty declaration that Java accepts; it adds no member.
 */
;	








}
