/*
 * Declares the local business interface of the administration facade for callers in the same JVM,
 * obtained through AdminFacadeLocalHome.create(). It carries the same operations as AdminFacade
 * but without RemoteException, as EJBLocalObject allows. Container-level failures reach local
 * callers as the unchecked EJBException instead. The only difference in content is the
 * group-history lookup, which hands back a GrouphistoryLocal entity reference where the remote
 * side returns an id. The checked application exceptions match the remote declarations one for
 * one, so handling written for either interface carries over.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditdataValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser.GroupMemberValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;
import de.seldelia.wwt.logic.ejb.general.area.AreaValue;
import de.seldelia.wwt.logic.ejb.general.area.adjustment.AdjustmentAreaValue;
import de.seldelia.wwt.logic.ejb.general.config.persistence.ConfigurationParameterValue;
import de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageValue;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;
import de.seldelia.wwt.logic.web.admin.permission.SectionRoleDTO;
import de.seldelia.wwt.logic.web.admin.permission.SectionRoleNode;
import de.seldelia.wwt.logic.web.admin.scheduledReports.GeneratedReportDTO;
import de.seldelia.wwt.logic.web.admin.scheduledReports.ReportBaseDTO;
import de.seldelia.wwt.logic.web.admin.scheduledReports.ReportDTOList;
import de.seldelia.wwt.logic.web.common.ApplicationType;
import de.seldelia.wwt.logic.web.common.ParameterDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * EJBLocalObject supplies getEJBLocalHome, getPrimaryKey, isIdentical and remove. It has no
 * getHandle, so a local reference cannot be stored and reconnected later the way a remote handle
 * can.
 */
public interface AdminFacadeLocal extends EJBLocalObject {

	public AdminStartpageDTO getAdminStartpageDTO();

	public List<UnitModelValue> getUnitsForUseUserId(long useUserId);

	public boolean setUnitsByUseUserId(long useUserId, long[] unitIds);

	public List<UseUserValue> getUseUsersForUnitId(long unitId);

	public boolean setUseUsersByUnitId(long unitId, long[] useUserIds);

	public List<AccountValue> getAllUsers();

	/**
	 * As on the remote side, a call like getAccount(7) with an int literal resolves to the long
	 * overload by widening.
	 */
	public AccountValue getAccount(String username);

	public AccountValue getAccount(long userId);

	public boolean deleteUser(long id);

	/**
	 * DuplicateKeyException is a CreateException subclass, and it is the only checked failure a
	 * caller must handle here.
	 */
	public Long insertUser(AccountValue account) throws DuplicateKeyException;

	public boolean updateUser(AccountValue account) throws DuplicateKeyException;

	public boolean duplicatedUsername(String username, long userId);

	public boolean duplicatedUserPersonalNumber(String personalNumber, long userId);

	/**
	 * The result is a String rather than an exception, and the user id travels apart from the
	 * checked AccountValue.
	 */
	public String validateUser(AccountValue account, long userId);

	public boolean internalUsername(String username);

	public List<AccountValue> getAccountsByUsername(long id);

	public List<GroupIdentValue> getGroupsByUsername(String username);

	public List<GroupIdentValue> getGroupsByUserId(long userId);

	public List<RoleValue> getRolesByUserId(long userId);

	/**
	 * roleTypes is accepted as any Object, so nothing about its type is checked at compile time.
	 */
	public List<RoleValue> getRolesByTypes(Object roleTypes, boolean adminTypes, boolean reportTypes);

	public SectionRoleNode getSectionRoleNodeTree(String role);

	public SectionRoleDTO getSectionRoleData(String role);

	public boolean setUsernamesByGroupId(long groupId, String[] usernameArray);

	public boolean setGroupsByUsername(String username, long[] groupIdArray);

	public boolean setGroupsByUserId(long userId, long[] groupIdArray);

	public boolean setRoleIdsByUserId(long userId, long[] groupIdArray);

	public boolean setRoleIdsByGroupId(long groupId, long[] roleIdArray);

	/**
	 * The parameter is the concrete ArrayList type. A List obtained from getAllRoles must
	 * therefore be copied into an ArrayList before it can be passed.
	 */
	public boolean setRolesByUserId(long userId, ArrayList<RoleValue> roles);

	public boolean setRolesByGroupId(long groupId, ArrayList<RoleValue> roles);

	public boolean setRolesByRoleId(long roleId, long[] roleIdArray);

	public Collection<GroupMemberValue> getAllGroupMembers();

	/**
	 * Catch DuplicateKeyException before CreateException. The reverse order leaves the subclass
	 * catch unreachable, and the code will not compile.
	 */
	public Long insertUseGroup(UseGroupValue useGroupValue) throws CreateException, DuplicateKeyException;

	public boolean updateUseGroup(UseGroupValue useGroupValue) throws DuplicateKeyException;

	/**
	 * Returns a String, unlike the boolean duplicatedUsername and duplicatedUserGroupName.
	 */
	public String duplicatedUseGroupName(String useGroupName, long useGroupId);

	public String validateUseGroup(UseGroupValue useGroupValue, long useGroupId);

	public boolean deleteUseGroup(long id);

	public String duplicatedUseUserKeyAndName(String useUserKey, String useUserName, long currentId);

	public String duplicatedUseUserKey(String useUserKey, long currentId);

	public String duplicatedUseUserPersonalNumber(String personalNumber, long currentId);

	public String validateUseUser(UseUserValue useUserValue, long useUserId);

	public Long insertUseUser(UseUserValue useUserValue) throws DuplicateKeyException, CreateException;

	public boolean updateUseUser(UseUserValue useUserValue) throws DuplicateKeyException;

	public boolean deleteUseUser(long useUserId);

	public List<UseUserValue> getAllUseUsers();

	public List<UseUserValue> getAllDeletedUseUsers();

	public List<UseUserValue> getAllUseUsersIncludeDeleted();

	public List<UseGroupValue> getAllUseGroups();

	public List<UseGroupValue> getAllUseGroupsIncludeDeleted();

	public List<UseUserValue> getUseUsersByUseGroupId(long useGroupId);

	public boolean setUseUsersByUseGroupId(long useGroupId, long[] userIdArray);

	public List<GroupIdentValue> getAllUserGroups();

	public GroupIdentValue getGroupIdent(long groupId);

	public boolean deleteUserGroup(long id);

	public boolean duplicatedUserGroupName(String name, long id);

	public Long insertUserGroup(GroupIdentValue groupIdentValue) throws CreateException;

	public boolean updateUserGroup(GroupIdentValue groupIdentValue);

	/**
	 * Returns void, so the caller learns neither the id nor whether an insert or an update took
	 * place.
	 */
	public void insertOrUpdateUserGroup(GroupIdentValue ui);

	public Long insertRole(RoleValue value) throws CreateException;

	public boolean duplicatedRolename(String name, long roleId);

	public boolean deleteRole(long id);

	public RoleValue getRoleById(long id);

	public boolean updateRole(RoleValue role);

	/**
	 * Returns ArrayList, while the neighbouring getAllRoles returns List.
	 */
	public ArrayList<RoleValue> getAllRolesStartsWith(String roleString);

	public RoleValue getRoleByName(String name);

	public List<RoleValue> getAllRoles();

	public List<RoleValue> getAllRoleTypes(boolean admin, boolean report);

	public List<AccountValue> getUsernamesByRoleId(long roleId);

	public boolean setUsernamesByRoleId(long roleId, String[] usernameArray);

	public boolean setGroupsByRoleId(long roleId, long[] groupIdArray);

	public List<GroupIdentValue> getGroupsByRoleId(long roleId);

	public List<RoleValue> getRolesByUsername(String username);

	public List<RoleValue> getRolesByGroupId(long groupId);

	public List<RoleValue> getRolesByRoleId(long roleId);

	/**
	 * Returns a local entity reference, usable only by callers inside the same server. The remote
	 * interface offers getGrouphistoryIdForUnit with a long id instead. FinderException remains
	 * checked here too.
	 */
	public GrouphistoryLocal getGrouphistoryLocalForUnit(long unitId, long timestamp) throws FinderException;

	public ReportDTOList getScheduledReports();

	public Long saveReport(ReportBaseDTO report);

	public void deleteReport(ReportBaseDTO report);

	/**
	 * The two compared objects are taken as plain Object, and CreateException is the checked
	 * failure to handle.
	 */
	public Long createAuditData(String objectType, String operation, String userName, Object oldObj, Object newObj) throws CreateException;

	public List<AuditdataValue> getAuditdata(long fromdate, long todate);

	public String getAuditApplicationName();

	/**
	 * Nimmt einen erzeugten report entgegen.
	 * @param report source Report.
	 * @param content byte[] Inhalt des generierten Reports (zB ein ausgegebenes PDF)
	 * @param timestamp1 long  Startzeitpunkt des Reports
	 * @param type int Type des reports
	 * @param now long aktueller Zeitpunkt
	 */
	public void saveGeneratedReport(ReportBaseDTO report, byte[] content, long timestamp1, int type, long now);

	/**
	 * The id is a boxed Long, so null is accepted by the signature.
	 */
	public List<GeneratedReportDTO> getGeneratedReports(Long reportId);

	public void deleteGeneratedReport(GeneratedReportDTO report);

	public List<NotificationValue> getAllNotifications();

	public NotificationValue getNotificationById(long id);

	public boolean saveNotification(NotificationValue value) throws DuplicateKeyException;

	public boolean updateNotification(NotificationValue value);

	public boolean deleteNotification(long id);

	public List<ConfigurationParameterValue> getAllConfigurationParameters();

	public String getConfigurationParameter(String name);

	public void saveParameter(ConfigurationParameterValue value);

	public boolean deleteConfigurationParameter(ConfigurationParameterValue value);

	/**
	 * Returns an int, and like setLoginSuccessful it is keyed by user name.
	 */
	public int incrementFailedLogins(String username);

	public void setLoginSuccessful(String username);

	public String getNotifyRuleParameterValue(String parameterName, String ruleName);

	public ParameterDetails getNotifyParameterDetails(String parameterName);

	/**
	 * Neither login audit method declares a checked exception, unlike createAuditData.
	 */
	public Long createAuditDataLoginLogout(ApplicationType application, boolean login, String username);

	public Long createAuditDataFailedLogin(ApplicationType application, String validatorType, String username);

	public List<AuditdataValue> getAuditdataLoginLogout(long fromdate, long todate);

	public boolean isPasswordChangeRequired(String username);

	public ArrayList<AreaValue> getAreas();

	public AdjustmentAreaValue getAdjustmentAreaById(int id);

	public List<AdjustmentAreaValue> getAdjustmentAreas();

	public boolean createAdjustmentArea(AdjustmentAreaValue adjustment) throws DuplicateKeyException;

	public boolean updateAdjustmentArea(AdjustmentAreaValue adjustment);

	/**
	 * ObjectNotFoundException extends FinderException, not RemoveException, so the two catch
	 * clauses may appear in either order.
	 */
	public boolean deleteAdjustmentArea(int adjustmentAreaId) throws RemoveException, ObjectNotFoundException;

	/**
	 * Combines a long unit id with an int area id. ObjectNotFoundException is the only checked
	 * failure declared.
	 */
	public boolean adjust(long unitId, int areaId) throws ObjectNotFoundException;

	public boolean saveFileStorage(FileStorageValue file);

	public boolean deleteFileStorage(long id);

	/**
	 * Takes an application String as its sole filter argument and returns a List of stored-file
	 * values.
	 */
	public List<FileStorageValue> getAllStoredFiles(String application);


}
