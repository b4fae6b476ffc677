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
import javax.ejb.Remote;

/**
 * Remote business interface: arguments and results are passed by value between client and bean, so
 * changes the bean makes to a passed entity or list are not visible to the caller. Every parameter
 * and return type must therefore be serializable.
 */
@Remote
public interface UnitFacadeRemote
{

	/**
	 * The jndi name of this ejb.
	 */
	String	JNDI_NAME	= "rts/UnitFacade/remote";

	<T extends EntityBase & IUnitPermissionOwner> void synchronizeUnitPermissions(T newValue, List<UnitPermission> permissionsNew);

	/**
	 * Ids come back as a set, so each id appears at most once and in no defined order.
	 */
	HashSet<Long> _getUnitPermissionsInNewTx(final long entityId);

	void setUseGroupPermissions(long ownerId, List<UnitPermission> assignedPermissions);

	void setUseUserPermissions(long ownerId, List<UnitPermission> assignedPermissions, boolean eventLog, boolean fire);

	UnitDTOList getNonDeletedBasicUnits();

	UnitDTOList getUnits(boolean basic, boolean includeDeleted);

	List<UnitDTO> getBasicUnitsByType(long id, boolean nonDeleted);

	UnitDTOList getUnits(boolean basic, boolean includeDeleted, boolean findDeleted);

	UnitDTOList getUnitsByFinder(boolean basic, boolean includeDeleted, boolean findDeleted);

	UnitDTOList getDeletedUnits();

	UnitDTOList getDeletedUnitGroups();

	List<Long> getUnitIds(boolean includeDeleted);

	List<UnitDTO> getBasicUnitsByGroupId(long groupId, boolean flag);

	List<UnitDTO> getBasicUnitsByUnitIds(List<Long> ids, boolean flag);

	UnitDTO getUnitDTO(long unitId);

	UnitDTO getUnitDTOWithParentRelation(long unitId);

	/**
	 * Unlike the id-based overload, this lookup by name declares FinderException, which callers
	 * must catch or rethrow.
	 */
	UnitDTO getUnitDTO(String unitName) throws FinderException;

	/**
	 * Takes a boxed Long, so null can be passed here, unlike the primitive unit ids elsewhere; it
	 * also declares FinderException.
	 */
	UnitIdentity findUnitIdentityByUnitId(Long unitId) throws FinderException;

	List<UnitTypeIdentity> getUnitTypes();

	UnitTypeIdentity getUnitTypeById(Long id);

	UnitModel getUnitModelByCustomerUnitName(String name);

	String[] getUnitTypeNames();

	/** is the unit type identity deletable */
	boolean isUnitTypeIdentityDeletable(long typeId);


	/**
	 * All insert methods declare both checked exceptions and return the new id boxed as a Long.
	 */
	Long insertUnit(UnitDTO daoUnit, boolean fire) throws CreateException, UnitPropertyException;

	Long insertUnitModel(UnitModel model, boolean fire) throws CreateException, UnitPropertyException;

	Long insertUnitModel(UnitModel model, Long parent, boolean fire) throws CreateException, UnitPropertyException;

	Long insertUnitPermissionCache(long unitId, Set<String> userNames) throws CreateException, UnitPropertyException;

	Long insertUnitPermissionCacheSingle(long unitId, String userName) throws CreateException, UnitPropertyException;

	Long insertUnitFlush(UnitDTO daoUnit, long groupId, boolean fire) throws CreateException, UnitPropertyException;

	boolean updateUnit(UnitDTO unit, long groupId, boolean eventLog, boolean fire) throws UnitPropertyException;

	boolean updateUnit(UnitDTO unit, boolean eventLog, boolean fire) throws UnitPropertyException;

	boolean updateUnitModel(UnitModel unitModel, boolean updateEntity, boolean eventLog) throws UnitPropertyException;

	UnitModel getUnitModelNexTX(final long id);

	/**
	 * One HashSet per entry, so validation errors that are equal within an entry collapse into a
	 * single element.
	 */
	List<HashSet<UnitValidationError>> validateUnits(List<UnitDTO> unitDTOs, boolean validateUnits);

	HashSet<UnitValidationError> validateUnit(UnitDTO unitDTO);

	boolean restoreUnit(long unitId) throws UnitPropertyException;

	boolean updateUnits(List<UnitDTO> units, boolean eventLog, boolean updatePositions) throws UnitPropertyException;

	void deletePermissionsForUnit(long unitId);

	boolean deleteUnit(long unitId);
	
	boolean deleteUnit(UnitDTO unitDto);

	boolean deleteLastUnitPermissionCache(long unitId);

	boolean deleteLastUnitPermissionCacheWithKey(long unitId, String user);

	/**
	 * Declares plain Exception, so callers must handle every checked exception.
	 */
	UnitModel _deleteUnitInNewTx(final UnitDTO unitDto) throws Exception;

	Long insertUnitType(UnitTypeIdentity unitType) throws CreateException;

	Long insertUnitTypeFlush(UnitTypeIdentity unitType) throws CreateException;

	/** update an UnitTypeIdentity */
	void updateUnitType(UnitTypeIdentity unitTypeIdentity);

	boolean deleteUnitType(long unitTypeId);

	List<UnitPermission> getUnitPermissions(long unitId);

	ArrayList<UnitPermission> getUnitPermissionsByRoleId(long roleId);

	List<UnitPermission> getUnitPermissionsByAccount(String accountName);

	List<UseUser> getAllUseUserByUnitId(long basicUnitId);

	/** Get Unit Permissions By Use User. */
	ArrayList<UnitPermission> getUnitPermissionsByUseUserId(long useUserId, boolean ignoreExpired);

	/** ignoreExpired is used to get permissions that are expired too. */
	ArrayList<UnitPermission> getUnitPermissionsByUseUser(UseUser useUser, boolean ignoreExpired);

	ArrayList<UnitPermission> getUnitPermissionsByUseUser(UseUser useUser);

	ArrayList<UnitPermission> getUnitPermissionsByUseUserId(long useUserId);

	/** Get Unit permissions by use group id. */
	ArrayList<UnitPermission> getUnitPermissionsByUseGroupId(long groupId, boolean ignoreExpired);

	ArrayList<UnitPermission> getUnitPermissionsByUseGroup(UseGroup group, boolean ignoreExpired);

	ArrayList<UnitPermission> getUnitPermissionsByUseGroupId(long groupId);

	ArrayList<UnitPermission> getUnitPermissionsByUseGroup(UseGroup group);

	/**
	 * Setting the unit_user_refresh Flag to true.
	 */
	void updateUnitUserRefresh(final Long dataUnit);

	void updateUnitUserRefreshTmp(List<UnitPermission> assignedPermissions);

	/** Get Unit Permissions By GroupID */
	ArrayList<UnitPermission> getUnitPermissionsByGroupId(long groupId);

	/**
	 * Adds a new UnitPermission for a use user.
	 * 
	 * @throws UnitNotFoundException
	 */
	boolean setUnitPermissionForUseUser(long unitId, long userId, boolean b, boolean overwrite) throws UnitNotFoundException;

	boolean transferACLFlag();

	boolean removeUnitPermissionForUseUser(long unitId, long userId, boolean b, boolean overwrite);

	void setUnitPermissions(List<UnitPermission> assignedPermissions);

	/**
	 * Returns all accessible unit ids for a certain UserName.
	 */
	HashSet<Long> getUnitIdsForPermissionByUsername(String userName);

	/**
	 * The result is a primitive array, so it never holds null ids; maxLevel is an int, while ids
	 * are longs.
	 */
	long[] getChildrenIdsByParentId(long parentId, int maxLevel);

	/** Returns all parentIDs for a given childId The Result array size is not fix */
	long[] getParentIdsByChildId(long childId);

	/**
	 * Returns the unit permission DTOs for a user name.
	 * 
	 * @param name
	 *        user name
	 * @return ArrayList<UnitPermissionDTO>
	 */
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUsername(String name);

	/**
	 * Returns the unit permission DTOs for a group id.
	 * 
	 * @param groupId
	 *        group id
	 * @return ArrayList<UnitPermissionDTO>
	 */
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByGroupId(long groupId);

	/**
	 * Method to get unit permissions by use group id
	 * 
	 * @param useGroupId
	 *        use group id
	 * @param ignoreExpirationDate
	 *        get also expired permission
	 * @return ArrayList<UnitPermissionDTO>
	 */
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUseGroupId(long useGroupId, boolean ignoreExpirationDate);

	/**
	 * Method to get unit permissions data transfer object (DTO) list by role id
	 * 
	 * @param roleId
	 *        role id
	 * @return List<UnitPermissionDTO>
	 */

	List<UnitPermissionDTO> getUnitPermissionDTOs(long roleId);

	/**
	 * Returns all unit ids for each of the given user names, including the group based unit permissions.
	 */
	Map<String, HashSet<Long>> getAllUnitIdsForUsernames(String[] usernames);

	HashSet<Long> getAllUnitIdsForUsername(String userName);

	HashSet<UnitPermission> getAllUnitPermissionsForAccout(Account accountPermission);

	HashSet<UnitPermission> getAllUnitPermissionsForRole(Role rolePermission);

	HashSet<UnitPermission> getAllUnitPermissionsForGroup(GroupIdent groupIdent);

	HashSet<Long> getAllUnitIdsForAccout(Account accountPermission);

	HashSet<Long> getAllUnitIdsForRole(Role rolePermissions);

	HashSet<Long> getAllUnitIdsForGroup(GroupIdent groupIdent);

	/**
	 * This method returns all UnitPermissionDTOs for a given username.
	 */
	DTOListBase<UnitPermissionDTO> getAllUnitPermissionDTOsForUsername(String userName);

	/**
	 * this method returns all UnitPermissionDTOs for a given group
	 */
	DTOListBase<UnitPermissionDTO> getAllUnitPermissionDTOsForGroupId(long groupId);

	boolean hasUseUserPermissions(long userId, long unitId);

	/**
	 * Returns an array of generic lists, whose element types are not checked at runtime.
	 */
	List<UnitDTO>[] getAccessLists(ReportSelectionDTO requestReport);

	/**
	 * checks if the use user who is logged in has access to a certain unit.
	 */
	boolean hasUserAccessForUnit(Long unitId);

	DTOListBase<UnitPermissionDTO> getUnitPermissionDTOsForUseUserValue(UseUser useUser, boolean permissionsByRoles);

	/**
	 * Returns a list of all units without parents in GroupHistory
	 */
	Collection<UnitModel> getUnitsWithoutParents(boolean isBasicUnit);

	boolean saveOperativeTimeOffset(long unitId, long timeOffsetInSeconds);

	/**
	 * Moves the cache entries of the unit to the history.
	 */
	void moveCacheToHistory(UnitModel unit);

	void updateUnitUserRefreshForUseGroup(Long useGroup);

	void updateUnitUserRefreshForUseGroupEntity(UseGroup group);

	void updateUnitUserRefreshForUseUser(UseUser useUser);

	boolean saveNextMaintenance(long unitId, int intervallMonth);

	/**
	 * Move this unit to the new parent group.
	 * 
	 * @param unitId
	 *        Id of the unit that should be moved
	 * @param parentIdOld
	 *        The current parent of this unit
	 * @param parentIdNew
	 *        The new parent of this unit
	 * @param insertGroupHistory
	 *        Should a new grouphistory entry be inserted, or simply the old entry updated
	 * @throws UnitAlreadyExistsInGroupException
	 */
	boolean moveUnit(long unitId, Long parentIdOld, Long parentIdNew, boolean insertGroupHistory) throws UnitAlreadyExistsInGroupException;

	/**
	 * Has the same parameter types and the same checked exception as moveUnit.
	 */
	boolean _moveUnitInNewTx(long unitId, Long parentIdOld, Long parentIdNew, boolean createHistory) throws UnitAlreadyExistsInGroupException;

	/**
	 * Takes a primitive array, so no element can be null.
	 */
	boolean updateHistoryDataToCurrentGhID(long[] unitGhIds);

	void refreshGroupHistoryDataForBasicUnits(Collection<UnitModel> dataUnits);

	void setUnitUserRefresh(boolean unitUserRefresh_, Long unitModelId);

	void initializeUnitModelData(UnitModel units, boolean ignorePermissions, boolean includeAll);

	UnitModel getUnitModel(long unitId);

	/** Update an UnitModel */
	UnitModel updateUnitModel(UnitModel um);

	List<UnitModel> findyByIsBasic(boolean isBasic);

	List<UnitModel> findNonDeletedByIsBasic(boolean isBasic);

	List<UnitModel> findyByIsBasicAndUnitUserRefreshTmp();

	List<UnitModel> getUnitModelByUnitIdWithGroupId();

	List<UnitModel> findyParentsFromChildId(long unitId);

	List<UnitModel> findByCustomerUnitId(String unitName);

	/** Remove an UnitModel from database. */
	void removeUnit(UnitModel um);

	List<UnitModel> findyByParentUnitId(long unitId);

	List<UnitModel> findyByParentUnitIdAndFilterStateId(long unitId, long stateId);

	/**
	 * tracked is a boxed Boolean and may be null, unlike the primitive flags used elsewhere in
	 * this interface.
	 */
	List<UnitModel> findByParentUnitIdFilterByTypeAndPositionAndTrusted(long unitId, String deviceType, String group,
			Boolean tracked);

	/** Find unit ids by IMEI. */
	List<Long> findByIMEI(String oldImei);

	List<Long> findBySerialNumber(String oldImei);

	/**
	 * Get the unit ids by IMEI and device type.
	 */
	List<Long> findByIMEIandDeviceType(String imei_, String typeName);

	List<Long> findBySerialNumberAndDeviceType(String imei_, String typeName);

	/** Get the UnitTypeidentity object by id */
	UnitTypeIdentity getUnitTypeidentity(long unitTypeIdentityId);

	/** Create a new UnitTypeidentity */
	void createNewUnitTypeidentity(UnitTypeIdentity unitTypeIdentity);
	
	/** Update an UnitTypeIdentity */
	void updateUnitTypeidentity(UnitTypeIdentity unitTypeIdentity);

	/** Remove an UnitTypeIdentity from database. */
	void removeUnitTypeidentity(UnitTypeIdentity unitTypeIdentity);

	List<UnitTypeIdentity> findAllUnitTypeidentity();

	List<UnitIdentity> findAllIncludingDeleted();

	/** Get a UnitIdentity by unitID */
	UnitIdentity getUnitIdentity(long unitId);

	List<UnitModel> getAllUnitModel();

	/** Get all UnitIdentities with the given name. */
	List<UnitIdentity> getUnitIdentityByName(String customerUnitName);

	/** Get a Unit ID by name. */
	Long getUnitIdByName(String customerUnitName);

	/** Remove a UnitIdentity. */
	void removeUnitIdentiy(UnitIdentity unitIdentity);

	List<GrouphistoryDTO> findGroupHistoryByBasicUnitId(long basicUnitId);

	void createNewGroupHistory(Grouphistory grouphistory);

	/** update a GroupHistory entity */
	void updateGroupHistoryEntry(Grouphistory groupHistory);

	/**
	 * returns the grouphistory id of the basic unit at the given timestamp.
	 * 
	 * @param basicUnitID
	 * @param timestamp
	 * @return group history id
	 */
	Long getGrouphistoryId(long basicUnitID, long timestamp);

	Collection<Grouphistory> findByBasicUnitId(long unitId);

	Set<String> findUnitPermissionCacheByUnitID(long unitModelId);

	List<UnitPermission> findByUnitIdOrGroupId(long unitId);

	void removeGroupHistoryEntity(long unitId);

	/** Delete the unit physically */
	void deleteUnitPhysical(long unitId);

	void mergeGrouphistoryEntries(long keptEntry, long[] mergingEntries);

	void clearUnit(long unitId);

	/**
	 * Return if a SCLUpdate should be performed.
	 * 
	 * @param unitID
	 */
	boolean isSCLUpdateNecessary(long unitID);

	/**
	 * Mark that an SCLUpdate should be performed.
	 * 
	 * @param unitModelId
	 * @return the event for this update
	 */
	EventPayload startSCLUpdate(long unitModelId);

	/**
	 * Marks the SCLUpdate of the unit as successful.
	 * 
	 * @param unitId
	 * @throws UnitNotFoundException
	 */
	void updateSCLSuccessful(long unitId) throws UnitNotFoundException;

	/**
	 * updates the Unit with SCL-Information
	 * 
	 * @param unitID
	 *        the id of the updated unit
	 * @param sclUpdate
	 *        the status of the update
	 * @param sclUpdateReport
	 *        the SCLUpdate Report
	 */
	void updateSCLForUnit(long unitID, boolean sclUpdate, String sclUpdateReport) throws FinderException;

	void updateSCLForUnitInFuture(long unitID, long futureUpdateTimestamp, String sclUpdateReport) throws FinderException;

	/**
	 * Write the SCLUpdate-Report for one unit
	 * 
	 * 
	 * @param unitID
	 * @param timestamp
	 * @param sclUpdateReport
	 */
	void updateSCLReport(long unitID, long timestamp, String sclUpdateReport);

	void scalarTest();

	/** Get the timestamp of the last event that has been triggered for a certain unitmodel<br> */
	long getLastEventTimestamp(long unitModelId);

	/**
	 * Resets the callbacks for the given unit ids.
	 */
	void resetCallback(List<Long> id);

	/**
	 * Array form of resetCallback(List): a long[] cannot hold null ids, while the List form can.
	 */
	void resetCallback(long[] id);

	/**
	 * Returns a map of serial numbers to the ids of the non-deleted units with that serial number.
	 */
	Map<String, List<Long>> findUndeletedUnitIdSerialNumbers();

	/** set the maintenance types of the unit */
	void setMaintenanceTypes(UnitModel unit, ArrayList<MaintenanceType> maintenanceRecipients);

	/** Returns the next free unit id */
	public long getNextFreeUnitId(boolean basicUnit, long groupHistoryID);

	void updateNameResources(String oldNameResourcePrefix, String newNameResourcePrefix, HashMap<Integer, String> newScreenNameMap);

	String getUnitNameResourcePrefix();

	String getUnitTypeNameResourcePrefix();

	void createNameResources(String nameResourcePrefix, String screenNameMap, HashMap<Integer, String> screenNameMaps);

	void removeNameResources(String nameResourcePrefix, String screenNameMap);

	boolean findDuplicateUnitPermissionCache(long unit, String user);

}
