package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.permission.IUnitPermissionOwner;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.Remote;

/**
 * Remote business interface: arguments and results are passed by value across the call, so a
 * remote caller does not see changes the bean makes to an object it was passed.
 */
@Remote
public interface UnitFacadeRemote {
	/**
	 * Clients look the bean up under this JNDI name. Changing the string breaks every lookup that
	 * relies on it.
	 */
	public static final String JNDI_NAME = "rts/UnitFacade/remote";
	/**
	 * Updates a collection of id permissions for a EntityBase object. It will update the corresponding
	 * user permissions.
	 * @param entity
	 * @param idPermisions Collection with permissions
	 */
	<T extends EntityBase & IUnitPermissionOwner> void synchronizeUnitPermissions(T entity, 
			List<UnitPermission> idPermisions);

	/**
	 * These three overloads address the target user by id, by username or by Account, and each
	 * takes a list of UnitPermission entries.
	 */
	void setUserPermissions(long userId, List<UnitPermission> permissions);

	void setUserPermissions(String username, List<UnitPermission> permissions);

	void setUserPermissions(Account account, List<UnitPermission> permissions);

	void setUseUserPermissions(long useUserId, List<UnitPermission> permissions);
	void setRolePermissions(long useUserId, List<UnitPermission> permissions);

	void setUseGroupPermissions(long useUserId, List<UnitPermission> permissions);
	void setGroupPermissions(long useUserId, List<UnitPermission> permissions);

	/**
	 * Four-argument form of setUseUserPermissions. The two flags let a caller skip the unit-user
	 * cache refresh and the group history creation.
	 */
	void setUseUserPermissions(long useUserId, List<UnitPermission> permissions, boolean skipUnitUserCacheRefresh, boolean skipUnitGroupHistoryCreation);
	
	/**
	 * Transfers the ACL so that the UseUser can see all the units. 
	 * @return 
	 */
	boolean transferACLFlag();

	/**
	 * Reads the unit permissions within a new transaction, so that always the persisted data of the last
	 * permission set is read.
	 * @param appID
	 * @return
	 */
	public HashSet<Long> _getUnitPermissionsInNewTx(long appID);

	/**
	 * Sets the permissions for a given Entity id. Clears set permissions and completely recreates them.</br>
	 * 
	 * The id set in the passed entity have to be PermissionKeys
	 * 
	 * @param idPermisions Collection of permissions
	 */
	void setUnitPermissions(List<UnitPermission> idPermisions);
	
	/**
	 * Assigns the units with unitIds to the group with groupId. If for the specified unit
	 * no unitUserHistoryEntity with date set to null is found, it creates a new unitUserHistoryEntity
	 * with groupID and date set to currentDate.
	 * 
	 * @param groupId
	 * @param unitIds
	 * @return
	 */
	boolean assignUnitsToUnitgroup(long groupId, long[] unitIds);

	/**
	 * Follows the _...InNewTx naming of _getUnitPermissionsInNewTx, which is documented to run in
	 * its own transaction.
	 */
	boolean _assignUnitsToUnitgroupInNewTx(long groupId, long[] unitIds);

	/**
	 * Returns a list consisting of all non deleted units with isBasic = true. The list is an instance of UnitDTOList,
	 * which is a wrapper for a collection of UnitDTO objects. Each Unit has the id, name and the definition.
	 * 
	 * @return		list of non deleted and basic units
	 */
	UnitDTOList getNonDeletedBasicUnits();
	
	// may return empty list(not null)
	/**
	 * Returns a list consisting of all basic units based on the retrieval parameters. The list is an instance of
	 * UnitDTOList,which is a wrapper for a collection of UnitDTO objects. Each Unit has the id, name and the definition.
	 * Returns also the IMEI and the serial number (as these are needed for example for the connectors).
	 * 
	 * @param basic			specifies basic unit
	 * @param deleted		specifies deleted unit
	 * @return				depending on the specified parameters the units based on <code>basic</code> and <code>deleted</code> 
	 */
	UnitDTOList getUnits(boolean basic, boolean deleted);

		
	/**
	 * Returns the basic units of the given unit type.
	 * 
	 * @param unitTypeId	id of the unit type
	 * @param deleted		specifies deleted unit
	 * @return				the units of the given type
	 */
	List<UnitDTO> getBasicUnitsByType(long unitTypeId, boolean deleted);

	/**
	 * @param basic, true if basic units will be returned.
	 * @param deleted, true if deleted units will be returned.
	 * @param children, <code>true</code> if the hierarchy needs to be respected, false if a simple list of all items is necessary. 
	 * @return
	 */
	UnitDTOList getUnits(boolean basic, boolean deleted, boolean children);

	/**
	 * Takes the same three flags, in the same order, as getUnits(basic, deleted, children).
	 */
	UnitDTOList getUnitsByFinder(boolean basic, boolean deleted, boolean children);
	
	/**
	 * Returns the ids of the units.
	 * 
	 * @param deleted	not longer used (does not have any effect)
	 * @return			list of unit ids
	 */
	List<Long> getUnitIds(boolean deleted);

	
	List<UnitDTO> getBasicUnitsByUnitIds(List<Long> unitIds, boolean deleted);

	// may return empty list(not null)
	UnitDTOList getDeletedUnits();
	
	/**
	 * Returns a list consisting all units belonging to a group based on the given group id.
	 * 
	 * @param groupId		Id of the group for which the units should be returned
	 * @return				list consisting of all units belonging to the group based on the given id 
	 */
	List<UnitDTO> getBasicUnitsByGroupId(long groupId, boolean groupsCanIncluded);

	// --------------------- features ----------------------
	/**
	 * Returns the data for the specified unit in a UnitDTO object. The requested data is loaded with a lazy relation 
	 * so the generated object holds all data which belongs to the specified unit id.
	 * 
	 * @param unitId		Id of the unit which data should be loaded
	 * @return				the data of the unit as an UnitDTO object
	 */
	UnitDTO getUnitDTO(long unitId);
	/**
	 * Looks the unit up by the customer unit id string rather than the numeric key.
	 * FinderException is checked, so every caller must catch or declare it.
	 */
	UnitDTO getUnitDTO(String customerUnitId) throws FinderException;// can throws FinderException

	/**
	 * Returns a list consisting of all UnitTypeIdentity objects from the database. The requested data is loaded with a lazy relation 
	 * so each object holds all data which belongs to the UnitTypeIdentity objects.
	 * 
	 * @return		<code>null</code> if there is no entry or a list consisting of all UnitTypeIdentity objects
	 */
	List<UnitTypeIdentity> getUnitTypes();

	/**
	 * Returns the data for a Unit Type based on the given id in an UnitTypeIdentity object. The requested data is loaded 
	 * with a lazy relation so the generated object holds all data which belongs to the unit type identity.
	 * 
	 * @param unitTypeId	Id of the unit type which data should be loaded
	 * @return				the data of the unit type as an UnitTypeIdentity object
	 */
	UnitTypeIdentity getUnitTypeById(Long unitTypeId);
	UnitModel getUnitModelByCustomerUnitName(String fullUnitIdentificationName);

	String[] getUnitTypeNames();

	/**
	 * Returns a {@code boolean} value, indicates whether the given unit type id is deletable. It'll check if some units depend on this id.
	 * If yes,it won't delete the given id and return <code>false</code> as a result.
	 * 
	 * @Throw Exception if Id points to not existing EntityBean.
	 * @param unitTypeId an id specifies the unit type.
	 * @return {@code true} If unit type identity with specified id found and marked as deleted. 
	 */
	boolean isUnitTypeIdentityDeletable(long unitTypeId);

	/**
	 * Adds an entity of unit type to the database and returns Id of the new added unit type entry.
	 * 
	 * @param unitTypeIdentity New unit type which should be inserted
	 * @return the id of the new unit-type
	 * @throws CreateException
	 */
	Long insertUnitType(UnitTypeIdentity unitTypeIdentity) throws CreateException;
	/**
	 * Same parameter and checked exception as insertUnitType.
	 */
	Long insertUnitTypeFlush(UnitTypeIdentity unitTypeIdentity) throws CreateException;
	/**
	 * Updates an entry of unit type in the database. The unit-type identity which is given as parameter is used
	 * and the old entry with the same id gets updated
	 * 
	 * @param unitTypeIdentity
	 */
	void updateUnitType(UnitTypeIdentity unitTypeIdentity);
	void _updateUnitTypeInNewTx(UnitTypeIdentity unitTypeIdentity);

	/**
	 * Removes a unit type with a given id from the database
	 * 
	 * @param unitTypeId		id of the unit type which should be removed
	 * @return 			true deleting was successful. 
	 */
	boolean deleteUnitType(long unitTypeId); 

	/**
	 * UnitPropertyException may carry a set of UnitValidationError values. Its list is null when
	 * the exception was built with the no-argument constructor.
	 */
	Long insertUnit(UnitDTO unit, long parentUnitId, boolean shouldSecurityCheck) throws CreateException, UnitPropertyException;
	Long insertUnitFlush(UnitDTO unit, long parentUnitId, boolean shouldSecurityCheck) throws CreateException, UnitPropertyException;

	UnitModel getUnitModelNexTX(long unitId);	 	
	/**
	 * @param unitDTO units to insert or update
	 * @return the validation errors for every unit
	 */
	List<HashSet<UnitValidationError>> validateUnits(List<UnitDTO> unitDTO, boolean isInsert); 
	/**
	 * Checks a single unit. Unlike validateUnits, it takes no isInsert flag and returns one error
	 * set instead of a list with one set per unit.
	 */
	HashSet<UnitValidationError> validateUnit(UnitDTO unitDTO);
	/**
	 * Declares UnitPropertyException like insertUnit and updateUnit, so a restore can be refused
	 * with validation errors.
	 */
	boolean restoreUnit(long unitId) throws UnitPropertyException;

	/**
	 * Updates a unit with a given unit which miss some attributes. The current date of update will be calculated with help of {@code DateUtil} and inserted in 
	 * {@code grouphistory.changeDate}
	 * 
	 * @Throw Exception if Id points to not existing EntityBean.
	 * 
	 * @param unit
	 * @param updateHistory true if history needs to be saved
	 * @return <code>true</code> else none
	 */
	boolean updateUnit(UnitDTO unit, long parentUnitId, boolean updateHistory, boolean shouldSecurityCheck) throws UnitPropertyException;	 

	/**
	 * Batch form of updateUnit that has no parentUnitId argument.
	 */
	boolean updateUnits(List<UnitDTO> units, boolean updateHistory, boolean shouldSecurityCheck) throws UnitPropertyException;
	 
	/**
	 * Deletes all {@code UnitPermission} for a given Unit.
	 *    
	 * @param unitId
	 */
	void deletePermissionsForUnit(long unitId);

	/**
	 * These overloads delete by id or by DTO. clearUnit below is marked as never to be called, so
	 * removal has to go through deleteUnit.
	 */
	boolean deleteUnit(long unitId);

	
	boolean deleteUnit(UnitDTO unitDTO);
	
	/**
	 * Declares plain Exception, so callers must handle any checked exception.
	 */
	UnitModel _deleteUnitInNewTx(UnitDTO unitDTO) throws Exception;

	/**
	 * Returns a {@code List} consisting of all {@code UnitPermission} relations for a given Unit. 
	 * 
	 * @param unitId
	 * @return the List with all relations
	 */
	List<UnitPermission> getUnitPermissions(long unitId);

	public ArrayList<UnitPermission> getUnitPermissionsByRoleId(long roleId);

	public List<UnitPermission> getUnitPermissionsByAccount(String accountName);

	/**
	 * Returns all UseUsers for a given UnitId
	 * 
	 * @param unitId
	 * @return all UseUsers for a given UnitId
	 */
	List<UseUser> getAllUseUserByUnitId(long unitId);

	public ArrayList<UnitPermission> getUnitPermissionsByUseUserId(long useUserId);
	public ArrayList<UnitPermission> getUnitPermissionsByUseGroupId(long useGroupId);

	/**
	 * Overloads of the two lookups above that add a skipUnitUserDeletion flag.
	 */
	ArrayList<UnitPermission> getUnitPermissionsByUseUserId(long useUserId, boolean skipUnitUserDeletion);
	ArrayList<UnitPermission> getUnitPermissionsByUseGroupId(long useGroupId, boolean skipUnitUserDeletion);

	void updateUnitUserRefreshTmp(List<UnitPermission> permissions);

	/** @return : all groupId permissions, for a given unitId*/
	ArrayList<UnitPermission> getUnitPermissionsByGroupId(long unitId);

	/**
	 * Only the set path declares UnitNotFoundException. removeUnitPermissionForUseUser does not.
	 */
	boolean setUnitPermissionForUseUser(long unitId, long useUserId, boolean inheritToNewUnits, boolean setRefreshFLag) throws UnitNotFoundException;

	boolean removeUnitPermissionForUseUser(long unitId, long useUserId, boolean removeFromNewUnits, boolean setRefreshFLag);

	HashSet<Long> getUnitIdsForPermissionByUsername(String username);

	long[] getChildrenIdsByParentId(long parentId, int fetchDepth);

	
	/**
	 * Gets all possible parents of a unit.
	 * 
	 * @param unitId
	 * @return
	 */
	long[] getParentIdsByChildId(long unitId);
	
	
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUsername(String username);
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByGroupId(long unitId);
	ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUseGroupId(long useGroupId, boolean skipUnitUserDeletion);
	List<UnitPermissionDTO> getUnitPermissionDTOs(long unitId);
	
	/**
	 * Returns all unit-ids permissions for given user-names.
	 */
	Map<String, HashSet<Long>> getAllUnitIdsForUsernames(String[] usernames); // may return null or size smaller usernames.length
	/**
	 * Single-name form of getAllUnitIdsForUsernames. That map may be null or hold fewer entries
	 * than names were passed, so callers must check before reading from it.
	 */
	HashSet<Long> getAllUnitIdsForUsername(String username);

	DTOListBase<UnitPermissionDTO> getAllUnitPermissionDTOsForUsername(String username);
	
	/** Returns null or permissions for given group-id */
	DTOListBase<UnitPermissionDTO> getAllUnitPermissionDTOsForGroupId(long groupId);
	
	boolean hasUseUserPermissions(long useUserId, long appId);
	boolean hasUserAccessForUnit(Long unitId);
	DTOListBase<UnitPermissionDTO> getUnitPermissionDTOsForUseUserValue(UseUser accountDTO, boolean isDeleted);
	
	List<UnitDTO>[] getAccessLists(ReportSelectionDTO reportSelectionDTO);

	Collection<UnitModel> getUnitsWithoutParents(boolean id);

	/**
	 * The offset is a long, but the value taken by saveNextMaintenance is an int, so it cannot go
	 * above Integer.MAX_VALUE.
	 */
	boolean saveOperativeTimeOffset(long unitId, long newOperativeTimeOffset);
	
	boolean saveNextMaintenance(long unitId, int newNextMaintenance);

	/**
	 * childId and parentId are boxed Long values, so null can be passed for either.
	 */
	boolean moveUnit(long unitId, Long childId, Long parentId, boolean withPermissions) throws UnitAlreadyExistsInGroupException;
	boolean _moveUnitInNewTx(long unitId, Long childId, Long parentId, boolean withPermissions) throws UnitAlreadyExistsInGroupException;

	boolean updateHistoryDataToCurrentGhID(long[] unitIds);
	void moveCacheToHistory(UnitModel source);

	void updateUnitUserRefreshForUseGroup(Long groupId);
	void updateUnitUserRefreshForUseUser(long useUserId);

	// ----------------------------------- UnitModel Manager section ------------------------------------------

	UnitModel getUnitModel(long userId);
	UnitModel updateUnitModel(UnitModel sourceBean);
	/**
	 * @return basic units or groups depends on the parameter.
	 */
	List<UnitModel> findyByIsBasic(boolean isBasic);
	List<UnitModel> findNonDeletedByIsBasic(boolean isBasic);
	List<UnitModel> findyByIsBasicAndUnitUserRefreshTmp();
	List<UnitModel> getUnitModelByUnitIdWithGroupId();
	List<UnitModel> findyParentsFromChildId(long id);
	List<UnitModel> findByCustomerUnitId(String customerUnitId);

	void removeUnit(UnitModel sourceBean);
	List<UnitModel> findyByParentUnitId(long unitId);

	List<UnitModel> findyByParentUnitIdAndFilterStateId(long unitId, long filterStateId);
	List<UnitModel> findByParentUnitIdFilterByTypeAndPositionAndTrusted(long parentUnitId, String type, 
			String position, Boolean trusted);
	/**
	 * Returns unit ids, not models. A list is returned because more than one unit can match a
	 * single IMEI or serial number.
	 */
	List<Long> findByIMEI(String imei);
	List<Long> findBySerialNumber(String serialNumber); 
	
	// ---------------------------------- UnitTypeidentity Manager section ------------------------------------------
	UnitTypeIdentity getUnitTypeidentity(long unitTypeId);
	void createNewUnitTypeidentity(UnitTypeIdentity success);

	void updateUnitTypeidentity(UnitTypeIdentity sourceBean);
	void removeUnitTypeidentity(UnitTypeIdentity sourceBean);
	List<UnitTypeIdentity> findAllUnitTypeidentity();
	
	/**
	 * Returns UnitIdentity objects and includes deleted ones, unlike the UnitModel finders above.
	 */
	List<UnitIdentity> findAllIncludingDeleted();

	// Handling of UnitIdentity section

	UnitIdentity getUnitIdentity(long unitId);
	List<UnitModel> getAllUnitModel();
	List<UnitIdentity> getUnitIdentityByName(String unitName);	
	/**
	 * Returns a single id, while getUnitIdentityByName returns a list, and UnitIdentityDAO notes
	 * that names can be duplicated. This interface does not fix which match is returned.
	 */
	Long getUnitIdByName(String unitName);
	void removeUnitIdentiy(UnitIdentity sourceBean);

	// Handling of GroupHistory section
	void initializeUnitModelData(UnitModel unit, boolean includeGroups, boolean includePermissions);

	List<GrouphistoryDTO> findGroupHistoryByBasicUnitId(long unitId);

	void createNewGroupHistory(Grouphistory success);
	void updateGroupHistoryEntry(Grouphistory sourceBean);
	
	Long getGrouphistoryId(long unitId, long mapBasicUnitIdAndGroupId);
	
	Collection<Grouphistory> findByBasicUnitId(long entityId);
	List<UnitPermission> findByUnitIdOrGroupId(long unitid);
	void removeGroupHistoryEntity(long grouphistoryId);

	void deleteUnitPhysical(long unitId);

	void mergeGrouphistoryEntries(long elm, long[] ids);

	// THIS should NEVER be called, use deleteUnit(...).
	void clearUnit(long unitId);

	boolean isSCLUpdateNecessary(long unitId);
	EventPayload startSCLUpdate(long unitId);
	
	/**
	 * Within the SCL group, only this method declares UnitNotFoundException. The two
	 * updateSCLForUnit methods below declare FinderException instead.
	 */
	void updateSCLSuccessful(long unitId) throws UnitNotFoundException;
	
	void updateSCLForUnit(long unitId, boolean automatic, String message) throws FinderException;
	void updateSCLForUnitInFuture(long unitId, long timeSCLInFuture, String note) throws FinderException;
	
	void updateSCLReport(long unitId, long updateInterval, String note);

	void scalarTest();

	long getLastEventTimestamp(long unitId);



}
