package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;
import de.seldelia.wwt.logic.web.admin.permission.UnitPermissionDTOList;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.commonData.dto.UnitDTOList;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;

/**
 * Remote business interface of the unit facade. As an EJBObject every method declares
 * RemoteException, and arguments and results are passed by value, so changes a client makes to a
 * returned DTO or list are not seen by the bean.
 */
public interface UnitFacade extends EJBObject {

    /**
     * returns list of active baseeunits
     * @return
     * @throws java.rmi.RemoteException
     */
    UnitDTOList getAllActiveBasicUnits() throws RemoteException;

    /**
     * find all units where basic = true
     * @param basic
     * @return
     */
    UnitDTOList getUnitsByIsBasic(Boolean basic, boolean withChilds) throws RemoteException;

    /**
     * Overload of the two-argument form that adds withDeleted. basic is a boxed Boolean, so the
     * signature also accepts null.
     */
    UnitDTOList getUnitsByIsBasic(Boolean basic, boolean withChilds, boolean withDeleted) throws RemoteException;

    UnitDTOList getAllDeletedUnits() throws RemoteException;

    /**
     * Takes a primitive boolean, unlike getUnitsByIsBasic, so a null filter cannot be passed here.
     */
    List<Long> getUnitIdsByIsBasic(boolean basic) throws RemoteException;

    /**
     * primaryKey is a primitive long, so callers must unbox before calling.
     */
    UnitDTO getUnit(long primaryKey) throws RemoteException;


    /**
     * Also declares the checked FinderException, so callers of a lookup by name must handle a
     * failed finder as well as RemoteException.
     */
    public UnitDTO getUnitDTOByName(String name) throws FinderException, RemoteException;

    /**
     * return UnitModelValue for customer unit name
     * @param customerUnitName
     * @return
     */
    UnitModelValue getUnitModelByCustomerUnitName(String customerUnitName) throws RemoteException;

    /**
     * returns a list of all current unittypes
     * @return
     * @throws java.rmi.RemoteException
     */
    public List<UnitTypeIdentityValue> getUnitTypes() throws RemoteException;



    String[] getUnitTypeNames() throws RemoteException;

    /**
     * Reports its outcome as a boolean rather than through a checked exception. ids holds the unit
     * ids for the given groupid.
     */
    boolean setUnitsIdsByGroupId(long groupid, long[] ids) throws RemoteException;


    /**
     * returns UnitTreeNode representation of unit kinds nested in base units.
     * This is used for fixed base-unit, unit-kind tree on right hand side.
     * @return UnitTreeNode, root of unit trees.
     */

    UnitTreeNode getUnitKindTreeData() throws RemoteException;

    /**
     * returns Collection of UnitModelValue objects with id of given TypeId
     * - baseunit (null = 1)
     * - unittype (null = 3)
     * @param unitKindId
     * @return
     */
    public ArrayList<UnitModelValue> getUnitModelValuesByTypeId(long unitKindId) throws RemoteException;

    /**
     * Returns the new key boxed as a Long. Creation failures arrive as the checked CreateException
     * or UnitPropertyException.
     */
    Long insertUnit(UnitDTO unit, long parentid, boolean updatePhoneAliasNumberAndGroup) throws CreateException, UnitPropertyException, RemoteException;

    /**
     *
     * @param units
     * @param isUnitKind boolean, specifies if to be validated units are of Kind Base, Negate
     * @return
     * @throws java.rmi.RemoteException
     */
    List<HashSet<UnitValidationError>> validateUnits(List<UnitDTO> units, boolean isUnitKind) throws RemoteException;

    /**
     *
     * @param unit UnitDTO
     * @return HashSet of validation errors
     */
    HashSet<UnitValidationError> validateUnit(UnitDTO unit) throws RemoteException;

    /**
     *
     * @param UnitDTO
     * @param parentid
     * @param updatePhoneAliasNumberAndGroup
     * @param resetHistory
     * @return
     * @throws UnitPropertyException for every failure - cause it
     */
    boolean updateUnit(UnitDTO UnitDTO, long parentid, boolean updatePhoneAliasNumberAndGroup, boolean resetHistory) throws UnitPropertyException, RemoteException;

    /**
     * Reports its outcome only as a boolean. Apart from RemoteException, no checked exception is
     * declared.
     */
    boolean deleteUnit(UnitDTO unit) throws RemoteException;

    /**
     * Returns the new key boxed as a Long. CreateException is checked, unlike update and delete of
     * unit types.
     */
    public Long insertUnitType(UnitTypeIdentityValue unittype) throws CreateException, RemoteException;

    public boolean updateUnitType(UnitTypeIdentityValue unittype) throws RemoteException;

    public boolean deleteUnitType(long unittypeid) throws RemoteException;

    //
    //  Access permission related funcs, TODO: need checkout if all of them really used or can be removed
    //
    // ==========================================================================================
    //
    ArrayList<UnitPermissionValue> getUnitPermissions(long unitId) throws RemoteException;

    /**
     * Same result type as getUnitPermissions, but selected by account name instead of a numeric
     * unit id.
     */
    ArrayList<UnitPermissionValue> getUnitPermissionsByAccount(String username) throws RemoteException;

    void setPermissionsByUserId(long userId, ArrayList<UnitPermissionValue> unitPermissions) throws RemoteException;

    void setPermissionsByAccount(String account, ArrayList<UnitPermissionValue> unitPermissions, boolean updateUnitRefreshData) throws RemoteException;

    List<UseUserValue> getAllUseUserByUnitId(long unitid) throws RemoteException;

    ArrayList<UnitPermissionValue> getUnitPermissionsByUseUserId(long userId) throws RemoteException;

    ArrayList<UnitPermissionValue> getUnitPermissionsByUseGroupId(long id) throws RemoteException;

    public void setPermissionsByUseUserId(long useruseid, ArrayList<UnitPermissionValue> unitPermissions, boolean isInsert) throws RemoteException;

    public void setPermissionsByUseGroupId(long usegroupid, ArrayList<UnitPermissionValue> unitPermissions, boolean isInsert) throws RemoteException;

    void updateUnitUserRefresh(ArrayList<UnitPermissionValue> unitPermissions) throws RemoteException;

    void updateUnitUserRefreshTmp(ArrayList<UnitPermissionValue> unitPermissions) throws RemoteException;

    ArrayList<UnitPermissionValue> getUnitPermissionsByRoleId(long roleId) throws RemoteException;

    void setPermissionsByRoleId(long roleId, ArrayList<UnitPermissionValue> unitPermissions, boolean isInsert) throws RemoteException;

    ArrayList<UnitPermissionValue> getUnitPermissionsByGroupId(long groupId) throws RemoteException;

    /**
     * Declares the checked UnitNotFoundException. The matching removeUnitPermissionForUseUser
     * declares only RemoteException.
     */
    boolean setUnitPermissionForUseUser(long unitId, long useUserId, boolean withChilds, boolean updateRefresh) throws UnitNotFoundException,
            RemoteException;

    boolean transferACLFlag() throws RemoteException;

    boolean removeUnitPermissionForUseUser(long unitId, long useUserId, boolean withChilds, boolean updateRefresh) throws RemoteException;

    /**
     * Overload of the three-argument setPermissionsByUseUserId that adds the updateRefresh and
     * withChilds flags.
     */
    void setPermissionsByUseUserId(long useruseid, ArrayList<UnitPermissionValue> unitPermissions, boolean isInsert, boolean updateRefresh, boolean withChilds)
            throws RemoteException;

    void setPermissionsByGroupId(long groupId, ArrayList<UnitPermissionValue> unitPermissions, boolean isInsert) throws RemoteException;

    void setUnitPermissions(ArrayList<UnitPermissionValue> unitPermissions) throws CreateException, RemoteException;

    /**
     * does the user has permissions for any unit ?
     * permissionscheme:
     * hierarchy for read/write/execute permission derive to the subelements,
     * but lookup for permissions to (sub)elementunits starts inclusive the parents
     * and ends with empty granted permission for readoptions or with no permission for writeoptions ..
     * @param username
     * @return the HashSet with ids of units with exists for the user permissions explicit
     *
     */
    HashSet<Long> getUnitIdsForPermissionByUsername(String username) throws RemoteException;

    /**
     * returns all child-elements unitids of one element,
     * searched the unit hierarchy for series ('traversing' / 'nesting')
     * INFORMATION (nesting of unittypes below basic units or all childs [without limit if maxdepth < 0])
     * @param parentid long
     * @param maxdepth [0 = self, 1 = one level beneath this one ... all type children],
     * @return long[]
     */
    long[] getChildrenIdsByParentId(long parentid, int maxdepth) throws RemoteException;

    /**
     * Has no maxdepth parameter, unlike getChildrenIdsByParentId.
     */
    long[] getParentIdsByChildId(long childId) throws RemoteException;

    //
    // USED ACTUALLY !!!
    //

    /**
     * get dtos for AuthGroup / Groupident in snatch
     * @param username
     * @return
     * @throws RemoteException
     */
    ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUsername(String username) throws RemoteException;

    /**
     * get dtos for AuthGroup / Groupident in snatch
     * @param group_id
     * @return
     * @throws RemoteException
     */
    ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByGroupId(long group_id) throws RemoteException;

    /**
     * UseGroupId
     * @param usegroupid
     * @return
     * @throws RemoteException
     */
    ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUseGroupId(long usegroupid) throws RemoteException;

    /**
     * RoleId
     * @param roleid
     * @return
     * @throws RemoteException
     */
    ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByRoleId(long roleid) throws RemoteException;

    /**
     * Returns one id set per requested name, keyed by the name string.
     */
    Map<String, HashSet<Long>> getAllUnitIdsForUsernames(String[] usernames) throws RemoteException;
    HashSet<Long> getAllUnitIdsForUsername(String username) throws RemoteException;

    UnitPermissionDTOList getAllUnitPermissionDTOsForUsername(String username) throws RemoteException;
    UnitPermissionDTOList getAllUnitPermissionDTOsForGroupId(long groupId) throws RemoteException;
    /**
     *
     * @param unitid
     * @param useuserid
     * @return boolean does the defined user has permissions for this unit
     * @throws RemoteException
     *
     */
    boolean hasUseUserPermissions(long unitid, long useuserid) throws RemoteException;

    /**
     * Returns an array of lists, so callers address each list by its array position.
     */
    List<UnitDTO>[] getAccessLists(Long unitid) throws RemoteException;

    /**
     * Verifies if certain unit is allowed for certain user (access permission)
     * used in :
     *  1.GetUnitTreeForAlarmCall servlet to filter active units
     * 2.NavTreeAction in WWT to build treederiv hidden fields
     * 3.on treeselection in treeaction.js -> to check if subsequently performed actions will be allowed
     *
     *
     * @param unitid Long
     */
    boolean hasUserAccessForUnit(Long unitid) throws RemoteException;

    UnitPermissionDTOList getUnitPermissionDTOsForUseUserValue(UseUserValue useuser) throws RemoteException;

    Collection<UnitModelLocal> getUnitsWithoutParents(boolean modifyGhTreeHierarchy) throws RemoteException;

    /**
     * The offset is given in minutes as a long.
     */
    boolean saveOperativeTimeOffset(long unitid, long offsetInMinutes) throws RemoteException;

    boolean moveCacheDataToHistoryForDeletedUnit(UnitModelLocal unitmodel) throws RemoteException;

    void updateUnitUserRefreshForUseGroup(long usegroupid) throws RemoteException;

    void updateUnitUserRefreshForUseUser(long useruserid) throws RemoteException;

    boolean saveNextMaintenance(long unitid, int nextMaintenance) throws RemoteException;

    boolean moveUnitFromParentToParent(Long unitid, Long oldparentid, Long newparentid, boolean move_permits_too) throws RemoteException;

    /**
     * Takes several unit ids in one remote call.
     */
    boolean updateHistoryDataToActualGhID(long[] unitids) throws RemoteException;

    /**
     * Based on existing units db data, setup hierarchy (up to userunitid incl.) and units bottom up,
     * group resp. user flag, (if new) pkgen pool numbers by name and validate unit if intended.
     * @param unitmodel the model to fill / enhance with missing (pk.) data etc.
     * @param doFlag boolean to enhance to also validate for filled values.
     * @return a prepared cloned unitmodel base (to bean or further modify) on success, otherwise null.
     * @throws RemoteException
     */
    UnitModelValue initializeUnitModelData(UnitModelValue unitmodel, boolean doFlag, boolean isFixMethod, boolean updateaffiliationdependencies) throws RemoteException;

}
