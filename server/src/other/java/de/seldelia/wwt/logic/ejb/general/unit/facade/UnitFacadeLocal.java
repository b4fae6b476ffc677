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
import javax.ejb.Local;

/**
 * Facade for accessing the fleet of tracked units.
 * 
 */
@Local
public interface UnitFacadeLocal {

    /**
     * The JNDI name under which the local view is bound. Lookups must use exactly this string.
     */
    static final String JNDI_NAME = "rts/UnitFacade/local";

    <T extends EntityBase & IUnitPermissionOwner> void synchronizeUnitPermissions(T permissionsOwner,
            List<UnitPermission> newUnitPermissions);

    /**
     * The owner is given by role id here; the next two overloads take a user name or an Account.
     * All three take the list of UnitPermission to apply.
     */
    void setUserPermissions(long roleId, List<UnitPermission> newUnitPermissions);

    void setUserPermissions(String username, List<UnitPermission> newUnitPermissions);

    void setUserPermissions(Account account, List<UnitPermission> newUnitPermissions);

    /**
     * Returns a set, so each unit id appears at most once. It is named like
     * _assignUnitsToUnitgroupInNewTx, which is documented as running in a new transaction.
     */
    HashSet<Long> _getUnitPermissionsInNewTx(long userId);

    /**
     * This form has no flags; use the four-argument overload below to control flushing and the SCL
     * report call.
     */
    void setUseUserPermissions(long useUserId, List<UnitPermission> newUnitPermissions);

    /**
     * Same list parameter as the other setters, with the owner given as a role id.
     */
    void setRolePermissions(long roleId, List<UnitPermission> newUnitPermissions);

    /**
     * Same list parameter, with the owner given as a use group id.
     */
    void setUseGroupPermissions(long useGroupId, List<UnitPermission> newUnitPermissions);

    /**
     * Same list parameter, with the owner given as a group id.
     */
    void setGroupPermissions(long groupId, List<UnitPermission> newUnitPermissions);

    /**
     * Adds the commitFlush and callUpdateSCLReport flags to setUseUserPermissions(long, List).
     */
    void setUseUserPermissions(long useUserId, List<UnitPermission> newUnitPermissions, boolean commitFlush, boolean callUpdateSCLReport);

    /**
     * Gets the list of rentables which are marked as basic units.
     * 
     * @return The list of rentables which are marked as basic units.
     */
    UnitDTOList getNonDeletedBasicUnits();

    /**
     * Gets all rentables, deleted ones only if includeDeleted is set.
     * 
     * @return Returns all rentables.
     */
    UnitDTOList getUnits(boolean needsFullInit, boolean includeDeleted);

    /**
     * Returns a plain list of DTOs rather than a UnitDTOList. The eager flag has no counterpart in
     * getUnits.
     */
    List<UnitDTO> getBasicUnitsByType(long typeId, boolean eager);

    /**
     * Gets all units.
     * 
     * @return All units.
     */
    UnitDTOList getUnits(boolean needsFullInit, boolean includeDeleted, boolean includeDeleted2);

    /**
     * Same first two flags as getUnits, with an eager flag in place of the second deleted flag.
     */
    UnitDTOList getUnitsByFinder(boolean needsFullInit, boolean includeDeleted, boolean eager);

    /**
     * Function for UnitGroupCommand. Returns all entries from the database that are flagged as deleted.
     */
    UnitDTOList getDeletedUnits();

    /**
     * Returns the Ids of all units in the database with minimal data overhead. Internal purpose is to mark all
     * units for an update.
     */
    List<Long> getUnitIds(boolean includeDeleted);

    /**
     * Returns a list of Units with minimal data overhead for the basic units and full data overhead for the
     * permissions.
     * @param unitGroupId the Id of the unitgroup
     * @return does return empty Collections, never null
     */
    List<UnitDTO> getBasicUnitsByGroupId(long unitGroupId, boolean concatenateUnitGroupName);

    /**
     * Counterpart of getBasicUnitsByGroupId that selects by a list of unit ids and takes the same
     * concatenate flag.
     */
    List<UnitDTO> getBasicUnitsByUnitIds(List<Long> unitIds, boolean concatenateUnitGroupName);
    
    /**
     * Looks up by primitive id and declares no checked exception.
     */
    UnitDTO getUnitDTO(long unitId);
    
    /**
     * Looks up by customer unit name and declares FinderException, unlike the id form.
     */
    UnitDTO getUnitDTO(String customerUnitName)  throws FinderException;
    /**
     * Gets a list of {@link UnitTypeIdentity}s.
     * 
     * @return The list of {@link UnitTypeIdentity}s.
     */
    List<UnitTypeIdentity> getUnitTypes();

    /**
     * Gets a {@link UnitTypeIdentity} which has the given id.
     * 
     * @param unitTypeId The id of the {@link UnitTypeIdentity} to be searched for.
     * @return The found {@link UnitTypeIdentity}, null if not found.
     */
    UnitTypeIdentity getUnitTypeById(Long unitTypeId);

    /**
     * A finder which gets the unit model by a customer unit name.
     * 
     * @param customerUnitName The customer unit name of the unit model.
     * @return The unit model with matching customer unit name.
     */
    UnitModel getUnitModelByCustomerUnitName(String customerUnitName);

    /**
     * Returns the array of explicitly not-deleted unit types to serve as options
     * for default unit assignment.
     * @return The array of explicitly non-deleted unit types.
     */
    String[] getUnitTypeNames();

    /**
     * Takes and returns UnitModel entities; getParentIdsByChildId(long) is the overload that
     * returns raw ids.
     */
    List<UnitModel> getParentIdsByChildId(UnitModel childUnit);

    /**
     * Updates the unitgroup-ID for all given unitIds (permissions must be checked before).
     * 
     * @param unitgroupId the new unitgroup ID of all the Units given in unitIds.
     * @param unitIds unitIds of the Units that should be assigned to the unitgroup with unitgroupId.
     * @return true if the update was successful, false if not.
     */
    boolean assignUnitsToUnitgroup(final long unitgroupId, final long[] unitIds);
    
    /**
     * Wrapper for {@link #assignUnitsToUnitgroup(long, long[])} running in a new transaction.
     */
    boolean _assignUnitsToUnitgroupInNewTx(final long unitgroupId, final long[] unitIds);

    /**
     * Does check if the given {@link UnitTypeIdentity} is still in use or not.
     * 
     * @param unitTypeId The to be checked {@link UnitTypeIdentity}.
     * @return True if the {@link UnitTypeIdentity} is not in use, false else.
     */
    boolean isUnitTypeIdentityDeletable(long unitTypeId);

    /**
     * Creates a new, emptied unit with the given attributes and also a group history entry! Used ONLY for
     * new units!
     * Returns the ID of the new unit, if created successfully.
     * @param newUnit The unit that should be created. If any necessary information is not given, the unit will 
     *                not be created.
     * @param unitgroupId The Id of the unitgroup, in which the new unit should be created.
     * @param addUnitToGHManually If true, no new Grouphistory entry will be created; the caller must call
     *                            {@link #initializeUnitModelData(UnitModel, boolean, boolean)} for himself then. 
     *                              This is set for direct modification of the unit model, i.e. when creating new
     *                              units and modifying them with the BeanScout.
     * @return The new unit ID. Null if the unit could not be created.
     */
    Long insertUnit(final UnitDTO newUnit, final long unitgroupId, boolean addUnitToGHManually) throws CreateException, UnitPropertyException;

    /**
     * Creates a new, emptied unit with the given attributes and also a group history entry! Used ONLY for
     * new units, but immediate flushes to the database.
     * Returns the ID of the new unit, if created successfully.
     * @param newUnit The unit that should be created. If any necessary information is not given, the unit will 
     *                not be created.
     * @param unitgroupId The Id of the unitgroup, in which the new unit should be created.
     * @param addUnitToGHManually If true, no new Grouphistory entry will be created; the caller must call
     *                            {@link #initializeUnitModelData(UnitModel, boolean, boolean)} for himself then. 
     *                              This is set for direct modification of the unit model, i.e. when creating new
     *                              units and modifying them with the BeanScout.
     * @return The new unit ID. Null if the unit could not be created.
     */
    Long insertUnitFlush(final UnitDTO newUnit, final long unitgroupId, boolean addUnitToGHManually) throws CreateException, UnitPropertyException;

    /**
     * Takes a primitive unit id and declares no checked exception, so a missing unit cannot be
     * reported as FinderException here.
     */
    UnitModel getUnitModelNexTX(final long unitId);

    /**
     * Returns a list of error sets. Each set is a HashSet, so an equal error appears at most once
     * within it. Only this form takes sclOnly.
     */
    List<HashSet<UnitValidationError>> validateUnits(final List<UnitDTO> units, boolean sclOnly);

    /**
     * Single-unit form with no sclOnly flag.
     */
    HashSet<UnitValidationError> validateUnit(UnitDTO unit);

    /**
     * Restores a deleted unit by its unit ID.
     * 
     * @param unitId The unit id to be restored.
     * @return True if successful, false if unit not found.
     */
    boolean restoreUnit(long unitId) throws UnitPropertyException;

    /**
     * Updates a unit by a DTO of the unit.
     * 
     * @param unitDTO The unit DTO (for new/modified units)
     * @param newUnitGroupId The new unit group id for the unit. If a unit is set which is not within the group, the unit will be
     *                       added to the top level.
     * @param includeConfigFiles Tells the updater to not ignore any arrived configuration values. If true,
     *                           all configuration values will be copied to the unit model. Otherwise, the fields
     *                           are ignored.
     * @return True if the unit was updated successful, false operation not successful.
     */
    boolean updateUnit(UnitDTO unitDTO, long newUnitGroupId, boolean includeConfigFiles, boolean callTransferACLFlag) throws UnitPropertyException;

    /**
     * Updates a list of unit DTOs, with the same logic as {@link #updateUnit(UnitDTO, long, boolean, boolean)}
     *
     * @param unitDTOs DTOs of the units that should be updated.
     * @param includeConfigFiles Tells the updater to not ignore any arrived configuration values. If true,
     *                           all configuration values will be copied to the unit model. Otherwise, the fields
     *                           are ignored.
     * @return True if the units were updated successful, false if there was a problem.
     */
    boolean updateUnits(List<UnitDTO> unitDTOs, boolean includeConfigFiles, boolean callTransferACLFlag) throws UnitPropertyException;

    /**
     * Deletes all permissions for a specific unit.
     * 
     * @param unitId The unit id to be found.
     */
    void deletePermissionsForUnit(long unitId);

    /**
     * Removes the given unit, item is not deleted from database (status remains the same in database).
     * 
     * @param unitId The unit ID to be marked as deleted.
     * @return True on success, false else.
     */
    boolean deleteUnit(long unitId);

    /**
     * Removes the given unit, item is not deleted from database (status remains the same in database).
     * 
     * @param unitDTO The unit DTO to be marked as deleted.
     * @return True on success, false else.
     */
    boolean deleteUnit(UnitDTO unitDTO);

    /**
     * Removes the given unit in a new transaction.
     * 
     * @param unitDTO The unit DTO to be marked as deleted.
     * @return The {@link UnitModel} of the deleted Unit, on failure it throws an exception
     */    
    UnitModel _deleteUnitInNewTx(UnitDTO unitDTO) throws Exception;
    
    /**
     * Creates a new unit type.
     * 
     * @param unitType The unit type to be created.
     * @return The new unit type id.
     */
    Long insertUnitType(UnitTypeIdentity unitType) throws CreateException;

    /**
     * Creates a new unit type with flush.
     * 
     * @param unitType The unit type to be created.
     * @return The new unit type id.
     */
    Long insertUnitTypeFlush(UnitTypeIdentity unitType) throws CreateException;

    /**
     * Updates a unit type.
     * 
     * @param unitType The unit type to be updated.
     */
    void updateUnitType(UnitTypeIdentity unitType);
    
    /**
     * Updates the Unit Type in a new Transaction, prevents an error if the passed object
     * has already been persisited.
     * @param unitType The Unit Type to be persisted.
     */
    void _updateUnitTypeInNewTx(UnitTypeIdentity unitType);
    /**
     * Deletes a unit type. Returns false if there are still units of the unit type available. Hint: If there is such a unit,
     * that unit type must not be used for units anymore.
     * 
     * @param unitTypeId The unit type id to be deleted.
     * @return True if deleted, false if there are still units of this type available.
     */
    boolean deleteUnitType(long unitTypeId);

    /**
     * Gets the permissions of a unit.
     * 
     * @param unitId The unit id to be found.
     * @return The found list of permissions.
     */
    List<UnitPermission> getUnitPermissions(long unitId);

    /**
     * Gets the unit permissions for a role id.
     * 
     * @param roleId The role id to be found.
     * @return The list of {@link UnitPermission}s for the roleId.
     */
    ArrayList<UnitPermission> getUnitPermissionsByRoleId(long roleId);

    /**
     * Returns all unit-permissions for a given user name.
     * 
     * @param username The user name to be found.
     * @return The list of {@link UnitPermission}s for the Account.
     */
    List<UnitPermission> getUnitPermissionsByAccount(String username);

    /**
     * Gets all use user by unit id.
     * 
     * @param unitId The unit id to be found.
     * @return The list of {@link UseUser}.
     */
    List<UseUser> getAllUseUserByUnitId(long unitId);

    /**
     * Gets the unit permissions for an use user id.
     * 
     * @param useUserId The Use User id to be found.
     * @param fallbackToRole If set to true, if no permissions are found for the user, this user will try to dig down to
     *                               the role name of the account and will fetch the permissions for that one.
     * @return The list of {@link UnitPermission}s for the useUserId.
     */
    ArrayList<UnitPermission> getUnitPermissionsByUseUserId(long useUserId, boolean fallbackToRole);
       
    /**
     * Gets the unit permissions for an use user id.
     * 
     * @param useUserId The Use User id to be found.
     * @return The list of {@link UnitPermission}s for the useUserId.
     */
    ArrayList<UnitPermission> getUnitPermissionsByUseUserId(long useUserId);

    /**
     * Gets the unit permissions for an use group id.
     * 
     * @param useGroupId The Use Group id to be found.
     * @return The list of {@link UnitPermission}s for the use group.
     */
    ArrayList<UnitPermission> getUnitPermissionsByUseGroupId(long useGroupId, boolean fallbackToParent);

    /**
     * Gets the unit permissions for an use group id.
     * 
     * @param useGroupId The Use Group id to be found.
     * @return The list of {@link UnitPermission}s for the use group.
     */
    ArrayList<UnitPermission> getUnitPermissionsByUseGroupId(long useGroupId);


    /**
     * Updates all unit permissions for the requested user or use group.
     * 
     * @param unitPermissions The list of unitPermissions to analyse.
     */
    void updateUnitUserRefreshTmp(List<UnitPermission> unitPermissions);
    
    /**
     * Gets the unit permissions by group id.
     * 
     * @param groupId The group id to be found.
     * @return The found list of {@link UnitPermission}s.
     */
    ArrayList<UnitPermission> getUnitPermissionsByGroupId(long groupId);

    /**
     * Sets the {@link UnitPermission} for a given unit for an use user.
     * @param unitId of the unit
     * @param orderManuallyId the use user id to be found.
     * @param read The read flag to be set
     * @param write The write flag to be set
     * @return returns true or false depending on successful association.
     */
    boolean setUnitPermissionForUseUser(long unitId, long orderManuallyId, boolean read, boolean write) throws UnitNotFoundException;

    /**
     * Function to update all unit and group users and set the unitViewPermission to true, when inheritViewPermission is true.
     *
     * @return {@code true} if successful OR {@code false} if unsuccessful
     */
    boolean transferACLFlag();

    /**
     * Removes the {@link UnitPermission} for a given unit for an user.
     * 
     * @param unitId of the unit
     * @param useUserId the use user id to be found.
     * @param read The read flag
     * @param write The write flag
     * @return returns true or false depending on successful removal.
     */
    boolean removeUnitPermissionForUseUser(long unitId, long useUserId, boolean read, boolean write);

    /**
     * Updates all unit permissions for the requested user or use group.
     * 
     * @param unitPermissions The list of unitPermissions to analyse.
     */
    void setUnitPermissions(List<UnitPermission> unitPermissions);

    /**
     * Calculates all available unit ids to which this account has permissions.
     * 
     * @param username The name of the account which is to be found 
     * @return The complete list of unit IDs the account has access to
     */
    HashSet<Long> getUnitIdsForPermissionByUsername(String username);
    
    /**
     * Wrapper method for utility-method {@link collectParentFolders}
     * 
     * @param unitId the ID of the Unit for which the ParentFolders have to be fetched
     */
    ArrayList<Long> collectParentFolders(long unitId);

    /**
     * Gets all children ids by parent id. Depending on the number of children, the algorithm selects
     * either a tree walk or a re-cursive CTE. The complexity for the re-cursive CTE is O(D*R), while
     * the complexity for the tree walk is O(n), where n is the combined number of nodes.
     * <br>Note: If the node n with id exists in database, it will always be returned, even if there
     * are no children or the parameter isn't correct.
     * 
     * @param id The directory or node id to be looked for.
     * @return The ids of the found nodes.
     */
    long[] getChildrenIdsByParentId(long id, int maxTreeCountForRecursive);

    /**
     * <p>Gets all parent ids of entry unitId </p>
     * <p>Algorithm used depends on depth of tree: combination of tree walking and recursive query.</p>
     * <p>Note: if the node p with id exists in database, it will always be returned, even if there
     * are no parents or the parameter isn't correct.</p>
     * 
     * @param unitId the Id of the child of which all parents should be fetched
     * @return the Id of all parents
     */
    long[] getParentIdsByChildId(long unitId);

    /**
     * Returns all unit-permissions for a given user name as an array list.
     * 
     * @param username The user name to be found.
     * @return The list of {@link UnitPermissionDTO}s for the Account.
     */
    ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUsername(String username);

    /**
     * Returns all unit-permissions for a given group id.
     */
    ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByGroupId(long groupId);

    /**
     * DTO counterpart of getUnitPermissionsByUseGroupId(long, boolean) with the same
     * fallbackToParent flag; the id parameter is named unitGroupId here.
     */
    ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUseGroupId(long unitGroupId, boolean fallbackToParent);

    /**
     * Wrapper function to get {@link UnitPermissionDTO}s by unit id.
     * 
     * @param unitId The unit id to be searched for.
     * @return The searched unit PermissionDTOs.
     */
    List<UnitPermissionDTO> getUnitPermissionDTOs(long unitId);

    /**
     * Batch form of getAllUnitIdsForUsername, keyed by user name. Because the result is a map, a
     * name repeated in the array yields one entry.
     */
    Map<String, HashSet<Long>> getAllUnitIdsForUsernames(String[] usernames);

    /**
     * Returns a set, so each unit id appears at most once.
     */
    HashSet<Long> getAllUnitIdsForUsername(String username);

    /**
     * Retrieves detail unit permissions for an user by username.
     * 
     * @param username The user name to search for.
     * @return The found detail unit permissions.
     */
    DTOListBase<UnitPermissionDTO> getAllUnitPermissionDTOsForUsername(String username);

    /**
     * Retrieves detail unit permissions by group id.
     * 
     * @param groupId The group id to search for.
     * @return The found detail unit permissions.
     */
    DTOListBase<UnitPermissionDTO> getAllUnitPermissionDTOsForGroupId(long groupId);

    /**
     * Gets if a use user has explicit permissions to a unit.
     * 
     * @param unitId The unit id to be found.
     * @param useUserId The usage user id to be found.
     * @return True if there exists an entry, false if not.
     */
    boolean hasUseUserPermissions(long unitId, long useUserId);

    /**
     * Method which gets the units that a certain user has access to.
     * 
     * @param reportSelect The report selection which is used to identify the user.
     * @return The list of unit ses a certain user has access to.
     */
    List<UnitDTO>[] getAccessLists(ReportSelectionDTO reportSelect);

    /**
     * Method which checks if a user has a access to a certain unit defined by its unit id.
     * 
     * @param unitId Unit id that will be checked.
     * @return True if the user has unit access, false if not.
     */
    boolean hasUserAccessForUnit(Long unitId);

    /**
     * Retrieves detail unit permissions for an user by user entity.
     * 
     * @param uUser The use user to search for.
     * @return The found detail unit permissions.
     */
    DTOListBase<UnitPermissionDTO> getUnitPermissionDTOsForUseUserValue(UseUser uUser, boolean fallbackToRole);

    /**
     * Retrieves all units without the parent unit.
     *
     * @return The found models.
     */
    Collection<UnitModel> getUnitsWithoutParents(boolean includeDeleted);

    /**
     * Saves the operative time offset for the given unit model.
     * @param unitId of the model whose operative time offset will be changed
     * @param operativeOffset the new operative time offset.
     * @return boolean if ok, or not.
     */
    boolean saveOperativeTimeOffset(long unitId, long operativeOffset);

    /**
     * Moves the current cache entries to the history record list.
     * @param unitModel The unit models for which the caching data will be moved.
     */
    void moveCacheToHistory(UnitModel unitModel);

    /**
     * Sets the unitUserRefreshRequired entry for all use users of the use group,
     * recursively, including all sub use groups.
     * 
     * @param useGroupId ID of the use group which references all permitted use user Ids
     */
    void updateUnitUserRefreshForUseGroup(Long useGroupId);

    /**
     * Sets the unitUserRefreshRequired entry for the use user.
     * 
     * @param userId ID of the use uusers that needs to be refreshed.
     */
    void updateUnitUserRefreshForUseUser(long userId);

    /**
     * Initially sets the next maintenance in days for a given unit.
     * @param unitId The unit id which will get the value assigned to.
     * @param nextMaintenanceInDays The offset until the next maintenance is specified.
     * Attention: If a value of -1 is passed, the value will be erased (setting as nulls)
     * @return true if set, false if not set.
     */
    boolean saveNextMaintenance(long unitId, int nextMaintenanceInDays);

    /**
     * Moves a unit from one group to another.
     * @param unitId          The Id of the Unit that should be moved
     * @param sourcenGroupId  The Id of the Group the unit should be moved from
     * @param targenGroupId   The Id of the Group the unit should be moved to
     * @param addUnitToGHManually       This is set for direct modification of the unit model, i.e. when creating new
     *                              units and modifying them with the BeanScout.
     * @return <ul>
     *          <li>true if the unit was moved sucessful</li>
     *          <li>false if not</li>
     *         </ul>
     */
    boolean moveUnit(long unitId, Long sourcenGroupId, Long targenGroupId, boolean addUnitToGHManually) throws UnitAlreadyExistsInGroupException;
    /**
     * Same parameters and checked exception as moveUnit. It is named like
     * _assignUnitsToUnitgroupInNewTx, which is documented as a new-transaction wrapper.
     */
    boolean _moveUnitInNewTx(long unitId, Long sourcenGroupId, Long targenGroupId, boolean addUnitToGHManually) throws UnitAlreadyExistsInGroupException;

    /**
     * Sets the gh_id of table cacheHistory to the gh_id of Unit.
     * 
     * @param unitIds array of unit Ids whose cacheHistoryData should be updated
     * @return <ul>
     *       <li>true if update was successful</li>
     *       <li>false if not</li>
     *    </ul>
     */
    boolean updateHistoryDataToCurrentGhID(long[] unitIds);

    /**
     * Initializes a freshly created {@link UnitModel} for database insertion,
     * by creating and setting the default group history item.
     * @param unitModel The model to be initialized.
     * @param isUpdate This is true when the UnitModel which will be initialized is not a fresh new unit,
     *                 but a updated unitModel, which already have currentGH in use. False if the unit is the
     *                 basic definition
     * @param jumpFinder If set to true, an automatic search for active resources will be avoided. This will
     *                   cause the method to go directly to the primary cron job methods, i.e. are used when already
     *                   initially called from there.
     */
    void initializeUnitModelData(final UnitModel unitModel, final boolean isUpdate, final boolean jumpFinder);

    /**
     * Gets the unit model by unit id. Note: Besides the basic data, only two queries are executed.
     * Recommended only for administration purposes.
     * 
     * @param unitId The unit id to be found.
     * @return The initialized model.
     */
    UnitModel getUnitModel(long unitId);

    /**
     * Updates the unit model.
     * 
     * @param unitModel The unit model to be updated.
     * @return The updated unit model.
     */
    UnitModel updateUnitModel(UnitModel unitModel);

    /**
     * Returns all UnitModels depending on isBasic (if true it returns the basic Units)
     * 
     * @param isBasic The basic flag to be searched for.
     * @return The found unit models.
     */
    List<UnitModel> findyByIsBasic(boolean isBasic);
    
    /**
     * Returns all UnitModels depending on {@link BaseUnit}'s isDeleted flag and isBasic flag
     * 
     * @param isBasic The basic flag to be searched for.
     * @return The found unit models.
     */
    List<UnitModel> findNonDeletedByIsBasic(boolean isBasic);
    
    /**
     * Returns all units which have no UnitUserRefresgTmp.
     * 
     * @return Unit models where unitUserRefreshTmp == null.
     */
    List<UnitModel> findyByIsBasicAndUnitUserRefreshTmp();

    /**
     * Gets the unit models where the unit group ID is used.
     * 
     * @return The list of unit models where the unit group ID is used.
     */
    List<UnitModel> getUnitModelByUnitIdWithGroupId();

    /**
     * Gets the parent ids by the unit id using the model. Is much slower than the rapid function.
     * 
     * @param unitId The unit id of the child.
     * @return The list of parent unit models.
     */
    List<UnitModel> findyParentsFromChildId(long unitId);

    /**
     * Gets the unit models which have same or similar IDs to the
     * passed customer ID.
     * 
     * @param customerUnitId The customer unit ID.
     * @return The found list of unit models, null if none found.
     */
    List<UnitModel> findByCustomerUnitId(String customerUnitId);
    
    /**
     * removes a unit model. Function must only be used if there is really no
     * reference to the unit model in any of the history files.
     */
    void removeUnit(UnitModel model);
    
    /**
     * Returns the units of the given parent units.
     * 
     * @param unitId The unit id to be found.
     * @return The list of {@link UnitModel}s.
     */
    List<UnitModel> findyByParentUnitId(long unitId);

    /**
     * Gets the unit model by parent unit id. Equivalent to a filterAll.
     * 
     * @param unitId The unit id to be found.
     * @param userId The user id to serve as a filter.
     * @return The list of {@link UnitModel}s.
     */
    List<UnitModel> findyByParentUnitIdAndFilterStateId(long unitId, long userId);
    
    /**
     * Retrieves specific units/widgets within a {@link de.seldelia.wwt.datamodel.dashboard.dto.WidgetExportTable}
     * 
     * @param unitId The unit id to be found.
     * @return The list of {@link UnitModel}s.
     */
    List<UnitModel> findByParentUnitIdFilterByTypeAndPositionAndTrusted(long unitId, String type, String parameter,
            Boolean useOperativeTime);

    /**
     * Returns all unit ids corresponding to the given unit_stateIdentiy IMEI
     * 
     * @param imeiString International Mobile Equipment Identity of the searched unit
     * @return found unit ids
     */
    List<Long> findByIMEI(String imeiString);
    
    /**
     * Returns all unit ids corresponding to the given unit_stateIdentiy serial number
     * 
     * @param serialNumber serial number of the searched unit
     * @return found unit ids
     */
    List<Long> findBySerialNumber(String serialNumber);

    /**
     * Returns all unit identities in the system.
     * @return A list of all available unit identities in the system.
     */
    List<UnitIdentity> findAllUnitIdentity();

    /**
     * Returns a unit identity by the given identifier.
     * @param unitTypeIdentityId The identifier of the unit type identity to be found.
     * @return The found unit type identity.
     * @throws EntityNotFoundException is thrown if the entity could not be found.
     */
    UnitTypeIdentity getUnitTypeidentity(long unitTypeIdentityId);

    /**
     * Creates a new unit type identity.
     * @param newTypeIdentity The new unit type identity.
     */
    void createNewUnitTypeidentity(UnitTypeIdentity newTypeIdentity);


    /**
     * Updates an existing unit type identity by the given object.
     * @param updatedTypeIdentity The object used to update the unit type identity.
     */
    void updateUnitTypeidentity(UnitTypeIdentity updatedTypeIdentity);


    /**
     * Removes the given unit type identity.
     * @param unitIdentity The unit type identity to be deleted.
     * @throws EntityNotFoundException if no entry could be found.
     */
    void removeUnitTypeidentity(UnitTypeIdentity unitIdentity);

    /**
     * Returns all unit type identities in the system.
     * @return A list of all available unit type identities in the system.
     */
    List<UnitTypeIdentity> findAllUnitTypeidentity();

    /**
     * Returns all entries of a unit identity, including deleted ones.
     * @return All unit identities.
     */
    List<UnitIdentity> findAllIncludingDeleted();


    /**
     * Gets a unit identity by the given unit identifier.
     * @param unitIdentityId The unit identifier which is used for finding the unit identity entry.
     * @return The found unit identity entry.
     * @throws EntityNotFoundException is thrown if the entity could not be found.
     */
    UnitIdentity getUnitIdentity(long unitIdentityId);

    /**
     * Takes all unit models of all units.
     * @return The list of all unit models.
     */
    List<UnitModel> getAllUnitModel();

    /**
     * Gets the unit identities with the given unit name.
     * @param unitName The unit name which is used for finding the unit identity entries.
     * @return The found unit identities.
     */
    List<UnitIdentity> getUnitIdentityByName(String unitName);

    /**
     * Gets a unit identity by the given unit name and returns the identity id.
     * @param unitName The unit name which is used for finding the unit model entry.
     * @return The found unit identity id, null on failure.
     */
    Long getUnitIdByName(String unitName);

    /**
     * Removes the UnitModel from its identity.
     * @param unitIdentity The unit identity entry that is used for the operation.
     * @throws EntityNotFoundException if no entry could be found.
     */
    void removeUnitIdentiy(UnitIdentity unitIdentity);

    /**
     * Gets all group history entries of the basic unit.
     * @param basicUnitId The unit identifier which is used for finding the group history entries.
     * @return The group history entries.
     */
    List<GrouphistoryDTO> findGroupHistoryByBasicUnitId(long basicUnitId);

    /**
     * Creates a new group history entry.
     * @param newGroupHistory The new group history entry.
     */
    void createNewGroupHistory(Grouphistory newGroupHistory);

    /**
     * Updates an existing group history entry by the given object.
     * @param updatedGroupHistory The object used to update the group history entry.
     */
    void updateGroupHistoryEntry(Grouphistory updatedGroupHistory);

    /**
     * Gets the group history record id, which was active at the given time stamp.
     * @param unitId the unitId for which the grouphistory should be found
     * @param historicPointInTime the historical timestamp for which the grouphistory is to be fetched.
     * @throws EntityNotFoundException is thrown if the entity could not be found.
     */
    Long getGrouphistoryId(long unitId, long historicPointInTime);

    /**
     * Finds all history entries for the given basicunitid, not including the pseudo entry for the basic unit (where it is its own parent).
     * For most cases, this means finding a unit-assignment history or a bookings/personal history.
     */
    Collection<Grouphistory> findByBasicUnitId(long basicUnitId);

    /**
     * Finds a set of users which has the permission to the unit with the given unitId.
     * @param id The unit id to be found as unsigned long value
     * @return Returns user list if there are user ids with extended permission to the given unit id, null if not user
     * is found with the given unit id.
     * @throws EntityNotFoundException is thrown if the entities could not be found.
     */
    List<UnitPermission> findByUnitIdOrGroupId(long id);

    /**
     * Removes the grouphistory model by the given grouphistory id
     * @param id The grouphistoy id to be searched for.
     * @throws EntityNotFoundException is thrown if the entity could not be found.
     */
    void removeGroupHistoryEntity(long id);

    /**
     * Tries to delete a unit from database. For "dumb" units with no relations to anything else, this will succeed. See
     * {@link #clearUnit(long)}, units which may have references from history data must be handled with care (you shouldn't
     * do this anyway). Only thrown exceptions. that will occur regularly, are exceptions caused by constraint violation.
     * @param unitId The id of the unit to be deleted.
     */
    void deleteUnitPhysical(long unitId);

    /**
     * Merges the grouphistory entries of superfluous grouphistory entries.
     */
    void mergeGrouphistoryEntries(long unitId, long[] grouphistoryIds);

    /**
     * Fully clears a unit from all history data. You can delete a {@link UnitModel} by calling {@link #deleteUnitPhysical(long)}
     * after calling this method.
     * @param unitId The id of the unit which will be deleted.
     */
    void clearUnit(long unitId);

    /**
     * Checks if a new snapshot might be necessary for the snapshot.
     */
    boolean isSCLUpdateNecessary(long unitId);

    /**
     * Starts the SCL update. Before the SCL update is started, this method
     * will check if an SCL update must be executed.
     * @param unitId The id of the unit.
     * @return The event payload which identifies and serves for the transaction.
     */
    EventPayload startSCLUpdate(long unitId);

    /**
     * If a snapshot SCL is inserted for the first time, the unit model
     * <p>
     * has to be updated, as is flag A6 needs to be set.
     * @param unitId The identifier of the unit.
     */
    void updateSCLSuccessful(long unitId) throws UnitNotFoundException;

    /**
     * Updates the unit by inserting/overwriting the values using a
     * a position update from the GPS sensor without the SCL. For old
     * hardware without a 2000-version of the EGTS message type, it
     * will automatically use a 1000 version message and convert it to a
     * 2001 model, so there is no requirement for the new hardware version.
     * @param unitId The id of the unit.
     */
    void updateSCLForUnit(long unitId, boolean callUpdateEventBus, String packetId) throws FinderException;

    /**
     * When updating the unit with historical data, the position will not be updated immediately,
     * but only certain attributes only valid for the given time step will be updated.
     * @param unitId The id of the unit.
     * @param sclTimestamp The timestamp when the update occurred.
     */
    void updateSCLForUnitInFuture(long unitId, long sclTimestamp, String packetId) throws FinderException;

    /**
     * If a position update is actually received from the unit, this method will be executed. This method
     * will do an absolute data path modification.
     * 1) Serialize last position into cache history
     * 2) Update the cache with all relevant actual data.
     * 3) Take identity data from successfully analyzed packet and fill into corresponding cache fields.
     * 4) Copy the last configuration to the unit, e.g. in order to display the correct unit type on the map and in
     *    the unit grid, even in case of completely defective units which do not send any negotiation configuration.
     * CAUTION: This does NOT update the current GroupHistory item, but only the UnitModel as such!
     * However, we might need to update the unit's operative/planned state as unit-type might have changed.
     * @param unitId The id of the unit.
     * @param packetId The packet ID assigned to the unit state, used for identifying the timestamp.
     */
    void updateSCLReport(long unitId, long packetId, String forwardingServerId);

    /**
     * Does a protoype check for direct HQL query execution.
     */
    void scalarTest();

    /**
     * Used for debug purposes only. Do NOT use for normal logic flow.
     * @param unitId The unit which has to be analysed.
     */
    long getLastEventTimestamp(long unitId);
    

}
