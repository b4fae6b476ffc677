/*
 * Declares the remote business interface of the administration session facade. Clients get it from
 * AdminFacadeHome.create(), and every call goes through the container over RMI, which is why each
 * method declares RemoteException. The operations cover several areas: user accounts, user groups
 * and roles with their cross-assignments, use users and use groups with their unit links, and
 * scheduled and generated reports. They also cover audit records, notifications, configuration
 * parameters, login bookkeeping, areas and adjustment areas, and stored files. AdminFacadeLocal
 * declares the same set for in-JVM callers. The one difference is the group-history lookup, which
 * returns an id here instead of a local entity reference.
 */
package de.seldelia.wwt.logic.web.admin;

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

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Extending EJBObject adds the container-supplied getEJBHome, getHandle, getPrimaryKey,
 * isIdentical and remove to this interface. A call on a removed instance fails with a
 * RemoteException subclass such as NoSuchObjectException.
 */
public interface AdminFacade extends EJBObject {

	public AdminStartpageDTO getAdminStartpageDTO() throws RemoteException;

	/**
	 * getUnitsForUseUserId and setUnitsByUseUserId read and write the unit link seen from the use
	 * user. The next two methods give the same link from the unit side.
	 */
	public List<UnitModelValue> getUnitsForUseUserId(long useUserId) throws RemoteException;

	public boolean setUnitsByUseUserId(long useUserId, long[] unitIds) throws RemoteException;

	public List<UseUserValue> getUseUsersForUnitId(long unitId) throws RemoteException;

	public boolean setUseUsersByUnitId(long unitId, long[] useUserIds) throws RemoteException;

	public List<AccountValue> getAllUsers() throws RemoteException;

	/**
	 * getAccount is overloaded on String and long. A call with an int argument such as
	 * getAccount(5) widens to the long form, so a numeric user name must be passed as a String to
	 * reach the name overload.
	 */
	public AccountValue getAccount(String username) throws RemoteException;

	public AccountValue getAccount(long userId) throws RemoteException;

	public boolean deleteUser(long id) throws RemoteException;

	/**
	 * Returns a boxed Long, so the signature admits null. DuplicateKeyException extends
	 * CreateException, and it is the only create failure declared here.
	 */
	public Long insertUser(AccountValue account) throws DuplicateKeyException, RemoteException;

	/**
	 * The update also declares DuplicateKeyException, so callers must handle a key clash on update
	 * just as on insert.
	 */
	public boolean updateUser(AccountValue account) throws DuplicateKeyException, RemoteException;

	/**
	 * The two account duplicate checks answer with a boolean and take the id of the account being
	 * edited. The use-group and use-user checks further down return a String instead, so the two
	 * families need different caller code.
	 */
	public boolean duplicatedUsername(String username, long userId) throws RemoteException;

	public boolean duplicatedUserPersonalNumber(String personalNumber, long userId) throws RemoteException;

	/**
	 * Reports its outcome as a String rather than by throwing. The user id is passed separately
	 * from the AccountValue being checked.
	 */
	public String validateUser(AccountValue account, long userId) throws RemoteException;

	public boolean internalUsername(String username) throws RemoteException;

	public List<AccountValue> getAccountsByUsername(long id) throws RemoteException;

	public List<GroupIdentValue> getGroupsByUsername(String username) throws RemoteException;

	public List<GroupIdentValue> getGroupsByUserId(long userId) throws RemoteException;

	public List<RoleValue> getRolesByUserId(long userId) throws RemoteException;

	/**
	 * roleTypes is typed as Object, so the compiler checks nothing about what is passed. The two
	 * flags are independent booleans, as in getAllRoleTypes.
	 */
	public List<RoleValue> getRolesByTypes(Object roleTypes, boolean adminTypes, boolean reportTypes) throws RemoteException;

	public SectionRoleNode getSectionRoleNodeTree(String role) throws RemoteException;

	public SectionRoleDTO getSectionRoleData(String role) throws RemoteException;

	public boolean setUsernamesByGroupId(long groupId, String[] usernameArray) throws RemoteException;

	public boolean setGroupsByUsername(String username, long[] groupIdArray) throws RemoteException;

	public boolean setGroupsByUserId(long userId, long[] groupIdArray) throws RemoteException;

	/**
	 * Assignments come in two shapes: id arrays (setRoleIdsByUserId, setRoleIdsByGroupId,
	 * setRolesByRoleId) and RoleValue lists (setRolesByUserId, setRolesByGroupId). The list forms
	 * demand the concrete ArrayList type.
	 */
	public boolean setRoleIdsByUserId(long userId, long[] groupIdArray) throws RemoteException;

	public boolean setRoleIdsByGroupId(long groupId, long[] roleIdArray) throws RemoteException;

	public boolean setRolesByUserId(long userId, ArrayList<RoleValue> roles) throws RemoteException;

	public boolean setRolesByGroupId(long groupId, ArrayList<RoleValue> roles) throws RemoteException;

	public boolean setRolesByRoleId(long roleId, long[] roleIdArray) throws RemoteException;

	public Collection<GroupMemberValue> getAllGroupMembers() throws RemoteException;

	/**
	 * Declares both CreateException and its subclass DuplicateKeyException. A caller that wants to
	 * tell a duplicate apart must catch DuplicateKeyException first. Placing the CreateException
	 * clause first makes the later catch unreachable, which is a compile error.
	 */
	public Long insertUseGroup(UseGroupValue useGroupValue) throws CreateException, DuplicateKeyException, RemoteException;

	public boolean updateUseGroup(UseGroupValue useGroupValue) throws DuplicateKeyException, RemoteException;

	/**
	 * Unlike the boolean duplicatedUserGroupName further down, this check returns a String, as do
	 * the three use-user checks that follow.
	 */
	public String duplicatedUseGroupName(String useGroupName, long useGroupId) throws RemoteException;

	public String validateUseGroup(UseGroupValue useGroupValue, long useGroupId) throws RemoteException;

	public boolean deleteUseGroup(long useGroupId) throws RemoteException;

	public String duplicatedUseUserKeyAndName(String useUserKey, String useUserName, long currentId) throws RemoteException;

	public String duplicatedUseUserKey(String useUserKey, long currentId) throws RemoteException;

	public String duplicatedUseUserPersonalNumber(String personalNumber, long currentId) throws RemoteException;

	public String validateUseUser(UseUserValue useUserValue, long useUserId) throws RemoteException;

	public Long insertUseUser(UseUserValue useUserValue) throws DuplicateKeyException, CreateException, RemoteException;

	public boolean updateUseUser(UseUserValue useUserValue) throws DuplicateKeyException, RemoteException;

	public boolean deleteUseUser(long useUserId) throws RemoteException;

	/**
	 * These three reads differ by name only in how deleted use users are treated. Use groups offer
	 * two of the variants.
	 */
	public List<UseUserValue> getAllUseUsers() throws RemoteException;

	public List<UseUserValue> getAllDeletedUseUsers() throws RemoteException;

	public List<UseUserValue> getAllUseUsersIncludeDeleted() throws RemoteException;

	public List<UseGroupValue> getAllUseGroups() throws RemoteException;

	public List<UseGroupValue> getAllUseGroupsIncludeDeleted() throws RemoteException;

	public List<UseUserValue> getUseUsersByUseGroupId(long useGroupId) throws RemoteException;

	public boolean setUseUsersByUseGroupId(long useGroupId, long[] userIdArray) throws RemoteException;

	public List<GroupIdentValue> getAllUserGroups() throws RemoteException;

	public GroupIdentValue getGroupIdent(long groupId) throws RemoteException;

	public boolean deleteUserGroup(long id) throws RemoteException;

	public boolean duplicatedUserGroupName(String name, long id) throws RemoteException;

	/**
	 * Declares only CreateException. Because DuplicateKeyException extends it, a catch of
	 * CreateException also receives that case.
	 */
	public Long insertUserGroup(GroupIdentValue groupIdentValue) throws CreateException, RemoteException;

	public boolean updateUserGroup(GroupIdentValue groupIdentValue) throws RemoteException;

	/**
	 * Returns void, so unlike insertUserGroup and updateUserGroup the caller gets neither a new id
	 * nor a success flag.
	 */
	public void insertOrUpdateUserGroup(GroupIdentValue ui) throws RemoteException;

	public Long insertRole(RoleValue value) throws CreateException, RemoteException;

	public boolean duplicatedRolename(String name, long roleId) throws RemoteException;

	public boolean deleteRole(long id) throws RemoteException;

	public RoleValue getRoleById(long id) throws RemoteException;

	public boolean updateRole(RoleValue role) throws RemoteException;

	/**
	 * Returns the concrete ArrayList type, whereas getAllRoles declares only List.
	 */
	public ArrayList<RoleValue> getAllRolesStartsWith(String roleString) throws RemoteException;

	public RoleValue getRoleByName(String name) throws RemoteException;

	public List<RoleValue> getAllRoles() throws RemoteException;

	public List<RoleValue> getAllRoleTypes(boolean admin, boolean report) throws RemoteException;

	public List<AccountValue> getUsernamesByRoleId(long roleId) throws RemoteException;

	public boolean setUsernamesByRoleId(long roleId, String[] usernameArray) throws RemoteException;

	public boolean setGroupsByRoleId(long roleId, long[] groupIdArray) throws RemoteException;

	public List<GroupIdentValue> getGroupsByRoleId(long roleId) throws RemoteException;

	public List<RoleValue> getRolesByUsername(String username) throws RemoteException;

	public List<RoleValue> getRolesByGroupId(long groupId) throws RemoteException;

	public List<RoleValue> getRolesByRoleId(long roleId) throws RemoteException;

	/**
	 * The remote interface exposes the group history as a primitive long id. AdminFacadeLocal
	 * returns a GrouphistoryLocal instead, because local entity references cannot be passed
	 * through a remote interface. FinderException stays checked, so a failed lookup must be
	 * handled by the caller.
	 */
	public long getGrouphistoryIdForUnit(long unitId, long timestamp) throws FinderException, RemoteException;

	public ReportDTOList getScheduledReports() throws RemoteException;

	/**
	 * saveReport returns a boxed Long, while deleteReport below takes the whole ReportBaseDTO
	 * rather than an id.
	 */
	public Long saveReport(ReportBaseDTO report) throws RemoteException;

	public void deleteReport(ReportBaseDTO report) throws RemoteException;

	/**
	 * oldObj and newObj are untyped Object values; to travel over RMI they must be serializable.
	 */
	public Long createAuditData(String objectType, String operation, String userName, Object oldObj, Object newObj) throws CreateException, RemoteException;

	public List<AuditdataValue> getAuditdata(long fromdate, long todate) throws RemoteException;

	public String getAuditApplicationName() throws RemoteException;

	/**
	 * Nimmt einen erzeugten report entgegen.
	 * @param report source Report.
	 * @param content byte[] Inhalt des generierten Reports (zB ein ausgegebenes PDF)
	 * @param timestamp1 long  Startzeitpunkt des Reports
	 * @param type int Type des reports
	 * @param now long aktueller Zeitpunkt
	 */
	public void saveGeneratedReport(ReportBaseDTO report, byte[] content, long timestamp1, int type, long now) throws RemoteException;

	/**
	 * The report id is a boxed Long, so the signature admits null.
	 */
	public List<GeneratedReportDTO> getGeneratedReports(Long reportId) throws RemoteException;

	public void deleteGeneratedReport(GeneratedReportDTO report) throws RemoteException;

	public List<NotificationValue> getAllNotifications() throws RemoteException;

	public NotificationValue getNotificationById(long id) throws RemoteException;

	public boolean saveNotification(NotificationValue value) throws DuplicateKeyException, RemoteException;

	public boolean updateNotification(NotificationValue value) throws RemoteException;

	public boolean deleteNotification(long id) throws RemoteException;

	public List<ConfigurationParameterValue> getAllConfigurationParameters() throws RemoteException;

	public String getConfigurationParameter(String name) throws RemoteException;

	public void saveParameter(ConfigurationParameterValue value) throws RemoteException;

	public boolean deleteConfigurationParameter(ConfigurationParameterValue value) throws RemoteException;

	/**
	 * Returns an int to the caller. Both this method and setLoginSuccessful are keyed by user name
	 * rather than by account id.
	 */
	public int incrementFailedLogins(String username) throws RemoteException;

	public void setLoginSuccessful(String username) throws RemoteException;

	public String getNotifyRuleParameterValue(String parameterName, String ruleName) throws RemoteException;

	public ParameterDetails getNotifyParameterDetails(String parameterName) throws RemoteException;

	/**
	 * The two login audit methods take an ApplicationType and a user name, and unlike
	 * createAuditData they declare no CreateException.
	 */
	public Long createAuditDataLoginLogout(ApplicationType application, boolean login, String username) throws RemoteException;

	public Long createAuditDataFailedLogin(ApplicationType application, String validatorType, String username) throws RemoteException;

	public List<AuditdataValue> getAuditdataLoginLogout(long fromdate, long todate) throws RemoteException;

	public boolean isPasswordChangeRequired(String username) throws RemoteException;

	public ArrayList<AreaValue> getAreas() throws RemoteException;

	/**
	 * Adjustment areas use int ids while units use long ids, as adjust(long, int) shows.
	 */
	public AdjustmentAreaValue getAdjustmentAreaById(int id) throws RemoteException;

	public List<AdjustmentAreaValue> getAdjustmentAreas() throws RemoteException;

	public boolean createAdjustmentArea(AdjustmentAreaValue adjustment) throws DuplicateKeyException, RemoteException;

	public boolean updateAdjustmentArea(AdjustmentAreaValue adjustment) throws RemoteException;

	/**
	 * ObjectNotFoundException extends FinderException and is unrelated to RemoveException, so the
	 * two may be caught in either order.
	 */
	public boolean deleteAdjustmentArea(int adjustmentAreaId) throws RemoveException, ObjectNotFoundException, RemoteException;

	public boolean adjust(long unitId, int areaId) throws ObjectNotFoundException, RemoteException;

	/**
	 * Success is reported as a boolean. getAllStoredFiles takes an application String as its only
	 * argument.
	 */
	public boolean saveFileStorage(FileStorageValue file) throws RemoteException;

	public boolean deleteFileStorage(long id) throws RemoteException;

	public List<FileStorageValue> getAllStoredFiles(String application) throws RemoteException;


}
