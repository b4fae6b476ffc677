/*
 * Implements the administration facade over user accounts, user groups, roles and section-role
 * trees, use users and use groups with their units, scheduled and generated reports,
 * notifications, configuration parameters, adjustment areas and stored files. It does this through
 * local entity homes and facades that ejbCreate looks up once per bean instance. The other methods
 * read those homes directly. Many write methods share one path: validate or look up, compare the
 * old and new state, write the entity, then call createAuditData. createAuditData stores a record
 * only if the audit flag read in ejbCreate was true. Finder failures are mostly logged and turned
 * into null, false, empty or partial lists rather than thrown.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryUtil;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditdataLocal;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditdataLocalHome;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditdataUtil;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditdataValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentLocalHome;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentPK;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentUtil;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser.GroupMemberLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser.GroupMemberLocalHome;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser.GroupMemberUtil;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser.GroupMemberValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleLocalHome;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RolePK;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleUtil;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountLocalHome;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountPK;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountUtil;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocalHome;
import de.seldelia.wwt.logic.ejb.general.area.AreaUtil;
import de.seldelia.wwt.logic.ejb.general.area.AreaValue;
import de.seldelia.wwt.logic.ejb.general.area.adjustment.AdjustmentAreaValue;
import de.seldelia.wwt.logic.ejb.general.area.adjustment.AdjustmentFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.area.adjustment.AdjustmentFacadeUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocalHome;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationUtil;
import de.seldelia.wwt.logic.ejb.general.config.persistence.ConfigurationParameterLocalHome;
import de.seldelia.wwt.logic.ejb.general.config.persistence.ConfigurationParameterPK;
import de.seldelia.wwt.logic.ejb.general.config.persistence.ConfigurationParameterUtil;
import de.seldelia.wwt.logic.ejb.general.config.persistence.ConfigurationParameterValue;
import de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageLocal;
import de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageLocalHome;
import de.seldelia.wwt.logic.ejb.general.fileStorage.FileStoragePK;
import de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageUtil;
import de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageValue;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationLocal;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationLocalHome;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationPK;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationUtil;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationValue;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.GeneratedReportLocal;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.GeneratedReportLocalHome;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.GeneratedReportPK;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.GeneratedReportUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.GeneratedReportValue;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.ScheduledReportLocal;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.ScheduledReportLocalHome;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.ScheduledReportPK;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.ScheduledReportUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.ScheduledReportValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelPK;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocal;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupPK;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupUtil;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserPK;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserUtil;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;
import de.seldelia.wwt.logic.web.admin.permission.SectionRoleDTO;
import de.seldelia.wwt.logic.web.admin.permission.SectionRoleNode;
import de.seldelia.wwt.logic.web.admin.scheduledReports.GeneratedReportDTO;
import de.seldelia.wwt.logic.web.admin.scheduledReports.ReportBaseDTO;
import de.seldelia.wwt.logic.web.admin.scheduledReports.ReportDTOList;
import de.seldelia.wwt.logic.web.common.ApplicationType;
import de.seldelia.wwt.logic.web.common.ParameterDetails;
import de.seldelia.wwt.logic.web.common.ParameterInputType;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.commonData.CommonDataFacadeLocal;
import de.seldelia.wwt.logic.web.commonData.CommonDataFacadeUtil;
import de.seldelia.wwt.logic.web.commonData.dto.UnitDTOList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Session Bean implementation class AdminFacadeBean
 */
public abstract class AdminFacadeBean extends BaseSessionBean implements
		SessionBean {

	private static final Log logger = LogFactory.getLog(AdminFacadeBean.class);

	static public enum UnitChildren {
		ONLYNOTBASIC, ONLYBASIC, ALL
	};

	/**
	 * Application name stamped on the audit records written by the change methods here, and
	 * returned by getAuditApplicationName. The login audit writers instead use the ApplicationType
	 * passed to them.
	 */
	private static final String auditAppl = "RTSWEB";
	/**
	 * Configuration key read once in ejbCreate. Its value decides whether createAuditData,
	 * createAuditDataLoginLogout and createAuditDataFailedLogin store anything at all.
	 */
	private static final String CONFIG_PARAM_AUDIT_TRAIL = "auditdata.activated";
	private static final String FILTER_OUT_SUPERADMIN = "filterOutSuperadmin";
	/**
	 * Stays false when the parameter is missing, empty or anything that Boolean.parseBoolean does
	 * not read as true. Only ejbCreate assigns it, so a later change through saveParameter affects
	 * only bean instances created afterwards.
	 */
	private boolean auditTrail = false;
	/**
	 * When true, getAuditdata and getAuditdataLoginLogout hide entries made under one of the
	 * reserved names that internalUsername also blocks, unless the caller has the superadmin role.
	 * Only ejbCreate sets it, like auditTrail.
	 */
	private boolean filterOutSuperadmin = false;

	/**
	 * Name prefix that marks a role as a section role. getAdminStartpageDTO, removeRoles and the
	 * setRolesBy methods split roles by whether the name starts with it. Example: "section.report"
	 * is a section role, "admin" is not.
	 */
	private static final String RESOURCE_ENTRY_FOR_SECTIONROLES = "section.";

	/**
	 * Default constructor.
	 */
	public AdminFacadeBean() {
		// empty
	}

	/**
	 * These homes and the facade fields below are filled only by ejbCreate. A NamingException
	 * there leaves the failing lookup and every later field null.
	 */
	private AccountLocalHome accountHome = null;
	private AreaLocalHome areaLocalHome = null;
	private GroupIdentLocalHome groupIdentHome = null;
	private UnitModelLocalHome unitModelLocalHome = null;
	private GroupMemberLocalHome groupMemberHome = null;
	private RoleLocalHome roleHome = null;
	private UseGroupLocalHome useGroupHome = null;
	private UseUserLocalHome useUserHome = null;
	private CommonDataFacadeLocal commonData;
	private GrouphistoryLocalHome grouphistoryHome;
	private ScheduledReportLocalHome scheduledReportLocalHome;
	private AuditdataLocalHome auditdataHome = null;
	private ConfigurationLocalHome configurationHome = null;
	private GeneratedReportLocalHome generatedReportLocalHome = null;
	private NotificationLocalHome notificationLocalHome = null;
	private ConfigurationParameterLocalHome configurationParameterLocalHome;
	/**
	 * Configuration facade created once per bean instance. It supplies the audit flags, the login
	 * rules and the values for the configuration parameter methods.
	 */
	private ConfigurationLocal configuration;
    private AdjustmentFacadeLocal adjustmentFacadeLocal; 
    private FileStorageLocalHome fileStorageLocal;
	
	/**
	 * Looks up each home in a fixed order inside one try. A NamingException is only logged, so the
	 * bean is still created but with the remaining fields null. The common data and adjustment
	 * facades are created here once instead of on every call.
	 */
	public void ejbCreate() throws CreateException {
		try {
			accountHome = AccountUtil.getLocalHome();
			areaLocalHome = AreaUtil.getLocalHome();
			groupIdentHome = GroupIdentUtil.getLocalHome();
			groupMemberHome = GroupMemberUtil.getLocalHome();
			unitModelLocalHome = UnitModelUtil.getLocalHome();
			roleHome = RoleUtil.getLocalHome();
			useGroupHome = UseGroupUtil.getLocalHome();
			useUserHome = UseUserUtil.getLocalHome();
			commonData = CommonDataFacadeUtil.getLocalHome().create();
			grouphistoryHome = GrouphistoryUtil.getLocalHome();
			scheduledReportLocalHome = ScheduledReportUtil.getLocalHome();
			auditdataHome = AuditdataUtil.getLocalHome();
			generatedReportLocalHome = GeneratedReportUtil.getLocalHome();
			notificationLocalHome = NotificationUtil.getLocalHome();
			configurationParameterLocalHome = ConfigurationParameterUtil
					.getLocalHome();
            adjustmentFacadeLocal = AdjustmentFacadeUtil
                    .getLocalHome().create();
            fileStorageLocal = FileStorageUtil.getLocalHome();
			configurationHome = ConfigurationUtil.getLocalHome();
			configuration = configurationHome.create();
			// A missing audit parameter jumps straight to the catch. The superadmin filter
			// parameter after it is then not read either, and both flags keep false.
			try {
				String param = configuration.getParameter(CONFIG_PARAM_AUDIT_TRAIL);
				// An empty value leaves the default. Otherwise only a case-insensitive "true"
				// switches the flag on.
				if (param.length() > 0) {
					auditTrail = Boolean.parseBoolean(param);
				}
				param = configuration.getParameter(FILTER_OUT_SUPERADMIN);
				if (param.length() > 0) {
					filterOutSuperadmin = Boolean.parseBoolean(param);
				}
			} catch (ConfigurationParameterNotFoundException e) {
				logger
						.error("parameter for auditdata missed, changes wont be logged into auditdata");
			}
		} catch (NamingException e) {
			logger.error("runs into", e);
		}
	}

	/**
	 * 
	 * @return AdminStartpageDTO
	 */
	public AdminStartpageDTO getAdminStartpageDTO() {
		// Each count loads the full list from its finder and takes its size, so building the start
		// page costs one full read per entity type.
		AdminStartpageDTO adminStartpageDTO = new AdminStartpageDTO();

		adminStartpageDTO.setUserCount(getAllUsers().size());
		adminStartpageDTO.setUserGroupCount(getAllUserGroups().size());
		adminStartpageDTO.setUseUserGroupCount(getAllUseGroups().size());
		adminStartpageDTO.setUseUserCount(getAllUseUsers().size());
		// Basic and not-basic units are counted through the common data facade with the flag set
		// and cleared; the second argument is false for both calls.
		adminStartpageDTO.setBasicUnitCount(commonData.getUnitsByIsBasic(
				Boolean.valueOf(true), false).size());
		adminStartpageDTO.setNotBasicUnitCount(commonData.getUnitsByIsBasic(
				Boolean.valueOf(false), false).size());
		
		// Roles whose names start with the section prefix are left out of the count. Example:
		// roles admin, section.a and section.a.b give a role count of 1.
		List<RoleValue> list = getAllRoles();
		List<RoleValue> filteredList = new ArrayList<RoleValue>();
		for (RoleValue value : list) {
			if (!value.getRolename().startsWith(RESOURCE_ENTRY_FOR_SECTIONROLES)) {
				filteredList.add(value);
			}
		}
		adminStartpageDTO.setRoleCount(filteredList.size());

		return adminStartpageDTO;
	}

	/**
	 * Returns null, not an empty list, when the use user id is not found, so callers must check
	 * for null. An existing user with no units gives an empty list.
	 */
	public List<UnitModelValue> getUnitsForUseUserId(long useUserId) {
		ArrayList<UnitModelValue> list = null;
		try {
			UseUserLocal useUser = useUserHome
					.findByPrimaryKey(new UseUserPK(useUserId));
			Collection units = useUser.getUnitsForUseUser();
			list = new ArrayList<UnitModelValue>();
			Iterator iter = units.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				UnitModelLocal local = (UnitModelLocal) obj;
				UnitModelValue value = local.getUnitModelValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	/**
	 * Resolves every unit id before touching the user, so one unknown id aborts with false and
	 * leaves the user's current units as they are. The collection replaces the whole relation
	 * rather than adding to it, so an empty array clears it. No audit record is written.
	 */
	public boolean setUnitsByUseUserId(long useUserId, long[] unitIds) {

		boolean success = false;
		try {
			Collection coll = new ArrayList();
			for (long unitId : unitIds) {
				UnitModelLocal unitModel = unitModelLocalHome
						.findByPrimaryKey(new UnitModelPK(unitId));
				coll.add(unitModel);
			}
			UseUserLocal useUser = useUserHome
					.findByPrimaryKey(new UseUserPK(useUserId));

			useUser.setUnitsForUseUser(coll);
			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return success;
	}

	/**
	 * Mirror of getUnitsForUseUserId from the unit side: null for an unknown unit id, an empty
	 * list for a unit without use users.
	 */
	public List<UseUserValue> getUseUsersForUnitId(long unitModelId) {
		ArrayList<UseUserValue> list = null;
		try {
			UnitModelLocal unitModel = unitModelLocalHome
					.findByPrimaryKey(new UnitModelPK(unitModelId));
			Collection useUsers = unitModel.getUseUsersForUnit();
			list = new ArrayList<UseUserValue>();
			Iterator iter = useUsers.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				UseUserLocal local = (UseUserLocal) obj;
				UseUserValue value = local.getUseUserValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	/**
	 * Same all-or-nothing order as setUnitsByUseUserId, seen from the unit side. All use users are
	 * found first, then the unit's whole relation is replaced, with no audit entry.
	 */
	public boolean setUseUsersByUnitId(long unitModelId, long[] useUserIds) {
		boolean success = false;
		Collection coll = new ArrayList();
		try {
			for (long useUserId : useUserIds) {
				UseUserLocal useUser = useUserHome
						.findByPrimaryKey(new UseUserPK(useUserId));
				coll.add(useUser);
			}
			UnitModelLocal unitModel = unitModelLocalHome
					.findByPrimaryKey(new UnitModelPK(unitModelId));
			unitModel.setUseUsersForUnit(coll);
			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return success;
	}

	/**
	 * Copies each account entity into its value object. Returns null if the finder fails, and
	 * duplicatedUsername, duplicatedUserPersonalNumber and the start page use that result without
	 * a null check.
	 */
	public List<AccountValue> getAllUsers() {

		List<AccountValue> list = null;
		try {
			Collection<AccountLocal> collection = accountHome.findAll();
			list = new ArrayList<AccountValue>();
			for (AccountLocal account : collection) {
				AccountValue value = account.getAccountValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return list;
	}

	/**
	 * Takes only the first account the username finder returns, and null when there is none; any
	 * further matches are ignored.
	 */
	public AccountValue getAccount(String username) {
		AccountValue accountValue = null;
		try {
			AccountLocal account = null;
			Collection accountRecords = accountHome.findByUsername(username);
			Iterator it = accountRecords.iterator();
			if (it.hasNext()) {
				account = (AccountLocal) it.next();
				accountValue = account.getAccountValue();
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return accountValue;
	}

	public AccountValue getAccount(long accountId) {
		AccountValue accountValue = null;
		try {
			AccountLocal account = accountHome
					.findByPrimaryKey(new AccountPK(accountId));
			accountValue = account.getAccountValue();
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return accountValue;
	}

	/**
	 * @param accountId
	 *            Id from Account which should be removed
	 * @return if user could be deleted, or not
	 */
	public boolean deleteUser(long accountId) {
		boolean success = false;
		try {
			AccountLocal account = accountHome
					.findByPrimaryKey(new AccountPK(accountId));

			// The audit record is written before remove(), while the account value can still be
			// read. An audit CreateException is only logged and the removal goes on.
			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ account.getAccountValue().getUsername();
				// The audit key is the entity key's toString, a space and the username. The null
				// new value makes createAuditData record a Delete.
				this.createAuditData(auditAppl, pk, "", account
						.getAccountValue(), null);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}
			account.remove();

			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		} catch (RemoveException e) {
			logger.error("runs into", e);
		} catch (Exception e) {
			logger.error("runs into", e);
		}
		return success;
	}

	/**
	 * @param value
	 *            value are to save in the persistent model
	 * @return id, which was assigned to the new user
	 * @throws DuplicateKeyException
	 */
	public Long insertUser(AccountValue value) throws DuplicateKeyException {
		Long id = null;

		// Passing -1 as the id means no existing account is excluded from the duplicate checks.
		// Any hit is thrown as DuplicateKeyException carrying the code from validateUser as its
		// message.
		String validation = this.validateUser(value, -1);
		if (validation != null) {
			throw new DuplicateKeyException(validation);
		}

		AccountLocal accountLocal = null;

		try {
			// The configuration flag decides whether a new account must change its password at
			// first login. If the parameter is missing, the catch below skips the create entirely,
			// and the method returns null without writing an account.
			boolean changePWDAfterFirstLogin = this.configuration
					.getBoolean("login.passwordChangeAfterFirstLogin");
			if (changePWDAfterFirstLogin) {
				value.setPasswordReset(true);
			} else {
				value.setPasswordReset(false);
			}

			accountLocal = accountHome.create(value);
			// The primary key is written back into the caller's value object so that it carries
			// the new id.
			value.setPrimaryKey((AccountPK) accountLocal.getPrimaryKey());

			id = accountLocal.getAccountValue().getId();
		} catch (CreateException ex) {
			// After the first CreateException the home's reorganizeSequence runs and create is
			// tried once more. A second failure is logged and raised as ImplicitRollbackException.
			this.accountHome.reorganizeSequence();

			try {
				accountLocal = accountHome.create(value);
				id = accountLocal.getAccountValue().getId();
			} catch (CreateException e) {
				String msg = "createAccount runs into error leave old ";
				logger.error(msg, e);
				throw new ImplicitRollbackException(msg);
			}
		} catch (ConfigurationParameterNotFoundException e) {
			logger.error("ConfigurationParameter not found: ", e);
		}
		try {
			if (accountLocal != null) {
				// Audit only when an account exists. A null old value with a non-null new value
				// makes createAuditData record an Insert.
				String pk = accountLocal.getPrimaryKey().toString() + " "
						+ accountLocal.getAccountValue().getUsername();
				this.createAuditData(auditAppl, pk, "", null, accountLocal
						.getAccountValue());
			}

		} catch (CreateException e) {
			logger.error("runs into", e);
		}

		return id;
	}

	public boolean updateUser(AccountValue value) throws DuplicateKeyException {
		boolean success = false;

		// Validates against every other account; the account's own id is excluded, so keeping the
		// same username or personal number is allowed.
		String validation = this.validateUser(value, value.getId());
		if (validation != null) {
			throw new DuplicateKeyException(validation);
		}

		try {

			AccountLocal account = accountHome.findByPrimaryKey(new AccountPK(
					value.getId()));
			AccountValue oldAccountValue = account.getAccountValue();

			String userName = value.getUsername();
			// When callers edit their own account, the password-reset flag is cleared. This
			// happens before the equality check, so a save whose only difference from the stored
			// value is that flag still counts as a change.
			if ((super.getCallerName()).equals(userName)) {
				value.setPasswordReset(false);
			}

			// An unchanged value returns true without writing or auditing.
			if (oldAccountValue.equals(value)) {
				return true;
			}
			// Objects.equals treats two null passwords as equal. The change time is therefore set
			// only when the password really differs, including a change from or to null.
			if (!Objects.equals(value.getPassword(), oldAccountValue.getPassword())) {
				value.setLastPasswordChange(System.currentTimeMillis());
			}
			// Lifting a block (stored true, new false) resets the failed-login counter to 0, so
			// counting starts again from zero.
			if (!value.getBlockOut() && oldAccountValue.getBlockOut()) {
				value.setFailedLogins(0);
			}
			account.setAccountValue(value);
			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ account.getAccountValue().getUsername();
				this.createAuditData(auditAppl, pk, "", oldAccountValue, value);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return success;
	}

	/**
	 * @param userName
	 *            name that will be checked if it is duplicated
	 * @param accountId
	 *            Identifier from account, which is checked
	 * @return boolean, if the user name is duplicated or not
	 */
	public boolean duplicatedUsername(String userName, long accountId) {
		// Linear scan over all accounts that skips the account with accountId, so an unchanged
		// name on update is not a duplicate. The comparison is case-sensitive: "Admin" and "admin"
		// are different names.
		boolean duplicated = false;
		List<AccountValue> collection = getAllUsers();
		for (AccountValue account : collection) {
			if (account.getId() != accountId && account.getUsername().equals(userName)) {
				duplicated = true;
				break;
			}
		}
		return duplicated;
	}
	
	public boolean duplicatedUserPersonalNumber(String personalNumber, long id) {
		// A null number never counts as duplicated, and an empty string never matches because the
		// inner check runs only for non-empty input. Example: "" returns false even if other
		// accounts store "".
		boolean duplicated = false;
		if (personalNumber == null) {
			return duplicated;
		}
		List<AccountValue> collection = getAllUsers();
		for (AccountValue value : collection) {
			if (value.getId() == id) {
				continue;
			}
			String valuePersonalNumber = value.getPersonalNumber();
			if (valuePersonalNumber != null && !personalNumber.equals("")) {
			        if (valuePersonalNumber.equals(personalNumber)){
						duplicated = true;
						break;
					}
				}
			}	
		return duplicated;
	}

	/**
	 * The checks run in a fixed order and the first hit wins: personal number, then username, then
	 * reserved names. The returned code becomes the exception message in insertUser and
	 * updateUser; null means the value is valid.
	 */
	public String validateUser(AccountValue value, long id) {
		if (duplicatedUserPersonalNumber(value.getPersonalNumber(), id)) {
			return "personalNumber";
		} else if (duplicatedUsername(value.getUsername(), id)) {
			return "username";
		} else if(internalUsername(value.getUsername())){
			return "internalUsername";
		}
		return null;
	}

	/**
	 * The two reserved names are matched exactly and case-sensitively; any other spelling is
	 * allowed.
	 */
	public boolean internalUsername(String userName) {
		boolean internal = false;
		if (userName.equals("proveoadmin") || userName.equals("nobody")) {
			internal = true;
		}
		return internal;
	}
	
	
	/**
	 * Returns the member accounts of the group with groupId, or null if that group id is not
	 * found.
	 */
	public List<AccountValue> getAccountsByUsername(long groupId) {
		ArrayList<AccountValue> list = null;
		try {
			GroupIdentLocal groupIdent = groupIdentHome
					.findByPrimaryKey(new GroupIdentPK(groupId));
			Collection<AccountLocal> accounts = groupIdent.getUser();
			list = new ArrayList<AccountValue>();
			Iterator iter = accounts.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				AccountLocal local = (AccountLocal) obj;
				AccountValue value = local.getAccountValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	/**
	 * Uses only the first account with that username. Returns an empty list, never null, both when
	 * no account matches and when the finder fails.
	 */
	public List<GroupIdentValue> getGroupsByUsername(String seletedUsername) {
		ArrayList<GroupIdentValue> list = new ArrayList<GroupIdentValue>();
		try {
			Collection accountRecords = accountHome.findByUsername(
					seletedUsername);
			AccountLocal account = null;
			Iterator it = accountRecords.iterator();
			if (it.hasNext()) {
				account = (AccountLocal) it.next();
				Collection<GroupIdentLocal> groups = account.getUserGroups();
				GroupIdentLocal[] groupArr = groups.toArray(new GroupIdentLocal[0]);
				for (int i = 0; i != groupArr.length; i++) {
					list.add(groupArr[i].getGroupIdentValue());
				}
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	/**
	 * Returns an empty list rather than null for an unknown account id, unlike getRolesByUserId.
	 */
	public List<GroupIdentValue> getGroupsByUserId(long accountId) {
		ArrayList<GroupIdentValue> list = new ArrayList<GroupIdentValue>();
		try {
			AccountLocal account = accountHome.findByPrimaryKey(new AccountPK(
					accountId));
			Collection groups = account.getUserGroups();
			Iterator iter = groups.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				GroupIdentLocal local = (GroupIdentLocal) obj;
				GroupIdentValue value = local.getGroupIdentValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	/**
	 * Returns null when the account id is not found, and an empty list for an account without
	 * roles.
	 */
	public List<RoleValue> getRolesByUserId(long accountId) {
		ArrayList<RoleValue> list = null;
		try {
			AccountLocal account = accountHome.findByPrimaryKey(new AccountPK(
					accountId));
			Collection roles = account.getRoles();
			list = new ArrayList<RoleValue>();
			Iterator iter = roles.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				RoleLocal local = (RoleLocal) obj;
				RoleValue value = local.getRoleValue();
				list.add(value);
			}

		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	/**
	 * Dispatches on the runtime type of customer. An account or a user group yields its directly
	 * assigned roles, and a role yields its section roles. Any other type, including null, returns
	 * null at once. removeRoles then applies the two flags.
	 */
	public List<RoleValue> getRolesByTypes(Object customer, boolean removeSections, boolean removeNotSections) {

		List<RoleValue> list = null;

		Collection roles = null;
		
		try {
			if (customer instanceof AccountValue) {
				AccountValue value = (AccountValue) customer;
				long customerId = value.getId();
				AccountLocal local = accountHome
				.findByPrimaryKey(new AccountPK(customerId));
				roles = local.getRoles();
			}
			else if (customer instanceof GroupIdentValue) {
				GroupIdentValue value = (GroupIdentValue) customer;
				long customerId = value.getID();
				GroupIdentLocal local = groupIdentHome
				.findByPrimaryKey(new GroupIdentPK(customerId));
				roles = local.getRoles();
			}	
			else if (customer instanceof RoleValue){
				RoleValue value = (RoleValue) customer;
				long customerId = value.getId();
				RoleLocal local = roleHome.findByPrimaryKey(new RolePK(customerId));
				roles = local.getSectionRoles();	
			} else {
				return null;
			}
			list = removeRoles(roles, removeSections, removeNotSections);
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		
		return list;
}
	
	/**
	 * Both flags true gives an empty list, and both false keeps every role. Example: roles admin
	 * and section.a with only removeSections true give [admin]. Every element must be a RoleLocal,
	 * otherwise the cast fails.
	 */
	public List<RoleValue> removeRoles(Collection list, boolean removeSections, boolean removeNotSections) {
		List<RoleValue> roles = new ArrayList<RoleValue>();
		
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			RoleLocal local = (RoleLocal) obj;
			RoleValue role = local.getRoleValue();
			if(
					(removeSections && role.getRolename().startsWith(RESOURCE_ENTRY_FOR_SECTIONROLES)) ||
					(removeNotSections && !role.getRolename().startsWith(RESOURCE_ENTRY_FOR_SECTIONROLES))
			)
			{
				continue;
			}
			roles.add(role);
		}
		return roles;
	}	
	
	public SectionRoleNode getSectionRoleNodeTree(String sectionIdentifier) {

		// Only the root node is returned; the DTO holding it is discarded.
		SectionRoleDTO dto = getSectionRoleData(sectionIdentifier);
		SectionRoleNode rootNode = dto.getRoot();
		return rootNode;
	}
	
	public SectionRoleDTO getSectionRoleData(String sectionIdentifier) {
		// The root is a transient RoleValue holding only the given name, not a stored role, so its
		// id is never set. The tree below it is built from stored roles matched by name prefix.
		RoleValue sectionRole = new RoleValue();
		sectionRole.setRolename(sectionIdentifier);
		
		SectionRoleDTO dto = new SectionRoleDTO(sectionRole);
		SectionRoleNode rootNode = dto.getRoot();
		
		iterateSectionNodes(sectionRole, rootNode, true);
		return dto;
	}

	/**
	 * Recursive depth-first build. Each call reloads all roles, so building the tree runs one
	 * findAll per visited node, the root included. The flag is passed on unchanged; with false
	 * only the direct children of the root would be added.
	 */
	private void iterateSectionNodes(RoleValue role, SectionRoleNode node, boolean test) {
		Collection<RoleValue> roles = getAllRoles();
		Collection<RoleValue> childs = new ArrayList<RoleValue>();
		
        for (RoleValue value : roles) {
			// A child has the parent name, ending in a dot, as a prefix and exactly one more
			// dot-separated segment.
			// Example: parent "section.report" (2 segments) takes "section.report.view" (3) but
			// not "section.report.view.edit" (4). String.split drops trailing empty parts, so
			// "section." counts as 1 segment.
			if (value.getRolename().startsWith(role.getRolename().endsWith(".") ? role.getRolename() : role.getRolename() + ".") && value.getRolename().split("[.]").length == role.getRolename().split("[.]").length+1) {
				childs.add(value);
        	}
		}
		// An exception while inserting or descending into one child is logged, and the remaining
		// siblings are still processed.
		for (RoleValue roleValue : childs) { 
			try {
				SectionRoleNode roleNode = node.insertChildNode(roleValue);
				if(test) {
					iterateSectionNodes(roleValue, roleNode, true);
				}
			} catch (Exception e) {
				logger.error("runs into", e);
			}
		}
	}

	public boolean setUsernamesByGroupId(long groupId, String[] usernames) {
		boolean success = false;
		try {
			AccountLocal account = null;

			GroupIdentLocal groupIdent = groupIdentHome
					.findByPrimaryKey(new GroupIdentPK(groupId));
			Collection newUsers = new ArrayList();
			List<String> newAssignment = new ArrayList<String>();
			// Usernames without an account are skipped, so they appear neither in the new relation
			// nor in the audit list.
			for (String username : usernames) {
				Collection accountRecords = accountHome.findByUsername(
						username);
				Iterator it = accountRecords.iterator();
				if (it.hasNext()) {
					account = (AccountLocal) it.next();
					newUsers.add(account);
					newAssignment.add(account.getAccountValue().getUsername());
				}
			}

			Collection oldUsers = groupIdent.getUser();
			List<String> oldAssignment = new ArrayList<String>();
			Iterator iter = oldUsers.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				account = (AccountLocal) obj;
				oldAssignment.add(account.getAccountValue().getUsername());
			}
			// Both name lists are sorted and compared through toString, so order does not matter
			// but counts do. Example: old [b, a] and new [a, b] both print as "[a, b]", and the
			// method returns true without writing or auditing.
			Collections.sort(oldAssignment);
			Collections.sort(newAssignment);

			if (oldAssignment.toString().equals(newAssignment.toString())) {
				return true;
			}

			// Replaces the whole member set. The audit record then holds the sorted old and new
			// name lists.
			groupIdent.setUser(newUsers);
			try {
				String pk = groupIdent.getPrimaryKey().toString() + " "
						+ groupIdent.getGroupname();
				this.createAuditData(auditAppl, pk,
						"RelationUserGroupToUser", oldAssignment, newAssignment);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return success;
	}

	public boolean setGroupsByUsername(String username,
			long[] groupnames) {
		boolean success = false;

		try {
			// Resolves the first account with that name and delegates to setGroupsByUserId. With
			// no match it returns false without any change.
			Collection accountRecords = accountHome.findByUsername(username);
			Iterator it = accountRecords.iterator();
			if (it.hasNext()) {
				AccountLocal account = (AccountLocal) it.next();
				if (account != null) {
					success = setGroupsByUserId(account.getAccountValue().getId(), groupnames);
				}
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return success;
	}

	public boolean setGroupsByUserId(long accountId, long[] groupnames) {
		boolean success = false;
		try {
			GroupIdentLocal groupIdent = null;

			// Every group id is resolved before anything is written, so one unknown id aborts with
			// false and the account keeps its groups. The relation is replaced as a whole, so an
			// empty array removes every group.
			AccountLocal account = accountHome.findByPrimaryKey(new AccountPK(
					accountId));
			Collection newGroups = new ArrayList();
			List<String> newAssignment = new ArrayList<String>();
			for (long groupId : groupnames) {
				groupIdent = groupIdentHome.findByPrimaryKey(new GroupIdentPK(
						groupId));
				newGroups.add(groupIdent);
				newAssignment.add(groupIdent.getGroupname());
			}

			Collection oldGroups = account.getUserGroups();
			List<String> oldAssignment = new ArrayList<String>();
			Iterator iter = oldGroups.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				groupIdent = (GroupIdentLocal) obj;
				oldAssignment.add(groupIdent.getGroupname());
			}
			Collections.sort(oldAssignment);
			Collections.sort(newAssignment);

			if (oldAssignment.toString().equals(newAssignment.toString())) {
				return true;
			}

			account.setUserGroups(newGroups);
			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ account.getAccountValue().getUsername();
				this.createAuditData(auditAppl, pk,
						"RelationUserToUserGroup", oldAssignment, newAssignment);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			success = true;
		} catch (FinderException e) {
			logger.error("runs into ", e);
		}
		return success;
	}

	public boolean setRoleIdsByUserId(long accountId, long[] roleIds) {
		boolean success = false;
		try {

			RoleLocal roleLocal = null;

			// Same resolve, compare and replace steps as setGroupsByUserId, with roles compared by
			// name. Section and non-section roles both take part in the comparison and the audit.
			AccountLocal account = accountHome.findByPrimaryKey(new AccountPK(
					accountId));
			Collection newRoles = new ArrayList();
			List<String> newAssignment = new ArrayList<String>();
			for (long roleId : roleIds) {
				roleLocal = roleHome.findByPrimaryKey(new RolePK(roleId));
				newRoles.add(roleLocal);
				newAssignment.add(roleLocal.getRoleValue().getRolename());
			}

			Collection actRoles = account.getRoles();
			List<String> oldAssignment = new ArrayList<String>();
			Iterator iter = actRoles.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				roleLocal = (RoleLocal) obj;
				oldAssignment.add(roleLocal.getRoleValue().getRolename());
			}

			Collections.sort(oldAssignment);
			Collections.sort(newAssignment);

			if (oldAssignment.toString().equals(newAssignment.toString())) {
				return true;
			}

			account.setRoles(newRoles);
			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ account.getAccountValue().getUsername();
				this.createAuditData(auditAppl, pk,
						"RelationUserToRole", oldAssignment, newAssignment);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			success = true;
		} catch (FinderException e) {
			logger.error("runs into ", e);
		}
		return success;
	}

	public boolean setRoleIdsByGroupId(long userGroupId, long[] roleIds) {
		boolean success = false;
		try {

			RoleLocal roleLocal = null;

			// Group counterpart of setRoleIdsByUserId; the audit key uses the group name instead
			// of the username.
			GroupIdentLocal account = groupIdentHome
					.findByPrimaryKey(new GroupIdentPK(userGroupId));
			Collection newRoles = new ArrayList();
			List<String> newAssignment = new ArrayList<String>();
			for (long roleId : roleIds) {
				roleLocal = roleHome.findByPrimaryKey(new RolePK(roleId));
				newRoles.add(roleLocal);
				newAssignment.add(roleLocal.getRoleValue().getRolename());
			}

			Collection actRoles = account.getRoles();
			List<String> oldAssignment = new ArrayList<String>();
			Iterator iter = actRoles.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				roleLocal = (RoleLocal) obj;
				oldAssignment.add(roleLocal.getRoleValue().getRolename());
			}

			Collections.sort(oldAssignment);
			Collections.sort(newAssignment);

			if (oldAssignment.toString().equals(newAssignment.toString())) {
				return true;
			}

			account.setRoles(newRoles);
			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ account.getGroupname();
				this.createAuditData(auditAppl, pk,
						"RelationUserGroupToRole", oldAssignment, newAssignment);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			success = true;
		} catch (FinderException e) {
			logger.error("runs into ", e);
		}
		return success;
	}

	public boolean setRolesByUserId(long accountId,
			ArrayList<RoleValue> roles) {
		boolean success = false;
		Collection coll = new ArrayList();
		try {
			// Unlike setRoleIdsByUserId, there is no unchanged shortcut. An audit record is
			// written on every call, before the roles are replaced, and it lists only section
			// roles.
			AccountLocal account = accountHome.findByPrimaryKey(new AccountPK(
					accountId));
			String newRoles = "";
			for (RoleValue role : roles) {
				RoleLocal roleLocal = roleHome.findByPrimaryKey(new RolePK(role
						.getId()));
				coll.add(roleLocal);
				String newSectionRole = roleLocal.getRoleValue().getRolename();
				// Only section role names enter the audit string, each followed by a comma, in
				// input order and unsorted. Example: new roles admin and section.a give
				// "section.a,".
				if(newSectionRole.startsWith(RESOURCE_ENTRY_FOR_SECTIONROLES)){
					newRoles = newRoles+newSectionRole+",";
				}
			}
			Collection actRoles = account.getRoles();
			String oldRoles = "";
			Iterator iter = actRoles.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				RoleLocal local = (RoleLocal) obj;
				String oldSectionRole = local.getRoleValue().getRolename();
				if(oldSectionRole.startsWith(RESOURCE_ENTRY_FOR_SECTIONROLES)){
					oldRoles = oldRoles+oldSectionRole+",";
				}
			}
			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ account.getAccountValue().getUsername();
				this.createAuditData(auditAppl, pk,
						"RelationUserToAccess", oldRoles, newRoles);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}
			// The full list, non-section roles included, replaces the account's roles, even though
			// only section roles appear in the audit strings.
			account.setRoles(coll);

			success = true;
		} catch (FinderException e) {
			logger.error("runs into ", e);
		}
		return success;
	}

	public boolean setRolesByGroupId(long userGroupId,
			ArrayList<RoleValue> roles) {
		boolean success = false;
		Collection coll = new ArrayList();
		try {
			// Group counterpart of setRolesByUserId: it always audits section roles before
			// replacing the group's roles.
			GroupIdentLocal account = groupIdentHome
					.findByPrimaryKey(new GroupIdentPK(userGroupId));
			String newRoles = "";
			for (RoleValue role : roles) {
				RoleLocal roleLocal = roleHome.findByPrimaryKey(new RolePK(role
						.getId()));
				coll.add(roleLocal);
				String newSectionRole = roleLocal.getRoleValue().getRolename();
				if(newSectionRole.startsWith(RESOURCE_ENTRY_FOR_SECTIONROLES)){
					newRoles = newRoles+newSectionRole+",";
				}
			}
			Collection actRoles = account.getRoles();
			String oldRoles = "";
			Iterator iter = actRoles.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				RoleLocal local = (RoleLocal) obj;
				String oldSectionRole = local.getRoleValue().getRolename();
				if(oldSectionRole.startsWith(RESOURCE_ENTRY_FOR_SECTIONROLES)){
					oldRoles = oldRoles+oldSectionRole+",";
				}
			}
			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ account.getGroupname();
				this.createAuditData(auditAppl, pk,
						"RelationUserGroupToAccess", oldRoles, newRoles);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}
			account.setRoles(coll);

			success = true;
		} catch (FinderException e) {
			logger.error("runs into ", e);
		}
		return success;
	}

	public boolean setRolesByRoleId(long parentRoleId, long[] roles) {
		boolean success = false;
		try {

			RoleLocal roleLocal = null;

			// Replaces the section roles attached to a parent role. All ids are resolved first, so
			// one unknown id aborts with false before any change.
			RoleLocal parentRole = roleHome.findByPrimaryKey(new RolePK(parentRoleId));
			Collection<RoleLocal> newRoleCollection = new ArrayList<RoleLocal>(roles.length);
			List<String> newAssignment = new ArrayList<String>();
			for (int i = 0; i != roles.length; i++) {
				roleLocal = roleHome.findByPrimaryKey(new RolePK(roles[i]));
				newRoleCollection.add(roleLocal);
				newAssignment.add(roleLocal.getRoleValue().getRolename());
			}

			List<String> oldAssignment = new ArrayList<String>();
			Collection<RoleLocal> oldRolesCollection = parentRole.getSectionRoles();
			Iterator<RoleLocal> oldRolesIterator = oldRolesCollection.iterator();
			while (oldRolesIterator.hasNext()) {
				roleLocal = oldRolesIterator.next();
				oldAssignment.add(roleLocal.getRoleValue().getRolename());
			}

			Collections.sort(oldAssignment);
			Collections.sort(newAssignment);

			if (oldAssignment.toString().equals(newAssignment.toString())) {
				return true;
			}

			parentRole.setSectionRoles(newRoleCollection);
			
			try {
				String pk = parentRole.getPrimaryKey().toString() + " "
						+ parentRole.getRoleValue().getRolename();
				this.createAuditData(auditAppl, pk,
						"RelationRoleToAccess", oldAssignment, newAssignment);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			success = true;
		} catch (FinderException e) {
			logger.error("runs into ", e);
		}
		return success;
	}

	public Collection<GroupMemberValue> getAllGroupMembers() {
		assert (false);
		Collection<GroupMemberValue> list = null;
		try {
			Collection<GroupMemberLocal> collection = groupMemberHome.findAll();
			list = new ArrayList<GroupMemberValue>();
			for (GroupMemberLocal account : collection) {
				GroupMemberValue value = account.getGroupMemberValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return list;
	}

	public Long insertUseGroup(UseGroupValue value) throws CreateException, DuplicateKeyException {

		Long id = null;
		UseGroupLocal local = null;

		// A name clash found by validateUseGroup is thrown as DuplicateKeyException with the code
		// name or nameDeleted.
		String validation = this.validateUseGroup(value, -99);
		if (validation != null) {
			throw new DuplicateKeyException(validation);

		}
		try {
			local = useGroupHome.create(value);
			id = local.getUseGroupValue().getId();
			try {
				String pk = local.getPrimaryKey().toString() + " "
						+ local.getUseGroupValue().getName();
				this.createAuditData(auditAppl, pk, "", null, local
						.getUseGroupValue());
			} catch (CreateException e) {
				logger.error("runs into", e);
			}
			return id;
		} catch (CreateException e) {
			logger.error("runs into", e);
			throw new CreateException(
					"No creation possible, Usergroup already exists");
		}
	}

	public boolean updateUseGroup(UseGroupValue value) throws DuplicateKeyException {
		boolean success = false;
		// The group's own id is excluded, so saving an unchanged name passes the check.
		String validation = this.validateUseGroup(value, value.getId());
		if (validation != null) {
			throw new DuplicateKeyException(validation);
		}
		try {
			UseGroupLocal account = useGroupHome.findByPrimaryKey(new UseGroupPK(value
					.getId()));

			UseGroupValue oldValue = account.getUseGroupValue();
			// An unchanged value returns true without writing or auditing.
			if (oldValue.equals(value)) {
				return true;
			}
			account.setUseGroupValue(value);

			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ account.getUseGroupValue().getName();
				this.createAuditData(auditAppl, pk, "",
						oldValue, value);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return success;
	}

	public String duplicatedUseGroupName(String name, long id) {
		boolean duplicated = false;
		// Searches groups including soft-deleted ones and returns on the first name match. The
		// result is nameDeleted if that group is marked deleted, name otherwise, and null if
		// nothing matches. An empty name never matches. Example: a deleted group "North" makes a
		// new "North" fail with nameDeleted.
		List<UseGroupValue> collection = getAllUseGroupsIncludeDeleted();
		for (UseGroupValue value : collection) {
			if (value.getId() == id) {
				continue;
			}
			String valueName = value.getName();
			if (valueName != null && !name.equals("")) 
			{
				if (valueName.equals(name))
				{
					duplicated = true;
					if (value.getDeleted()){
						return "nameDeleted";
					} 
					else {
						return "name";	
					}
				}	
			}
		}
		return null;
	}

	public String duplicatedUseUserKeyAndName(String key, String name, long id) {
		boolean duplicated = false;
		// Only deleted use users are searched. Key and name are joined with # on both sides before
		// the comparison, so both must match together. An empty key never matches.
		List<UseUserValue> collection = getAllDeletedUseUsers();
		for (UseUserValue value : collection) {
			if (value.getId() == id) {
				continue;
			}
			String valueKey = value.getKey();
			String valueKeyName = value.getKey() + "#" + value.getName();
			if (value.getDeleted() && valueKey != null && !key.equals("")) {
					if (valueKeyName.equals(key+ "#" +name)) {
						duplicated = true;
						if (value.getDeleted()) {
							return "keyNameDeleted";
						}
						else{
							return "keyName";
						}
					}
				}
			}
		return null;
	}
	
	
	public String duplicatedUseUserKey(String key, long id) {
		boolean duplicated = false;
		// Scans getAllUseUsers, so for callers without the superadmin role the entries hidden by
		// filterOutUnknown are not checked. The first key match returns keyDeleted or key
		// depending on its deleted flag. An empty key never matches.
		List<UseUserValue> collection = getAllUseUsers();
		for (UseUserValue value : collection) {
			if (value.getId() == id) {
				continue;
			}
			String valueKey = value.getKey();
			if (valueKey != null && !key.equals("")) {
					if (valueKey.equals(key)) {
						duplicated = true;
						if (value.getDeleted()) {
							return "keyDeleted";
						}
						else{
							return "key";
						}
					}
				}
			}
		return null;
	}
	
	public String duplicatedUseUserPersonalNumber(String personalNumber, long id) {
		boolean duplicated = false;
		// Includes soft-deleted use users, so a personal number stays taken after deletion and is
		// then reported as personalNumberDeleted.
		List<UseUserValue> collection = getAllUseUsersIncludeDeleted();
		for (UseUserValue value : collection) {
			if (value.getId() == id) {
				continue;
			}
			String valuePersonalNumber = value.getPersonalNumber();
			if (valuePersonalNumber != null && !personalNumber.equals("")) {
					if (valuePersonalNumber.equals(personalNumber)){
						duplicated = true;
						if (value.getDeleted()) {
							return "personalNumberDeleted";
						}
						else{
							return "personalNumber";
						}
					}
				}
			}
		return null;
	}

	public String validateUseGroup(UseGroupValue value, long id) {

		String validation = "";

		// Only the name is checked; the code from duplicatedUseGroupName is passed through
		// unchanged.
		validation = duplicatedUseGroupName(value.getName(), id);
		if (validation != null) {
			return validation;
		}
		return null;
	}

	public boolean deleteUseGroup(long id) {
		boolean success = false;
		try {
			// Member use users are detached first by setting their group id to -1.
			removeUseGroupToUseUser(id);

			UseGroupLocal account = useGroupHome.findByPrimaryKey(new UseGroupPK(id));

			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ account.getUseGroupValue().getName();
				// The new value "Marked as deleted" makes createAuditData log a Delete.
				this.createAuditData(auditAppl, pk, "", account
						.getUseGroupValue(), "Marked as deleted");
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			UseGroupValue value = account.getUseGroupValue();
			// Soft delete: the row stays with its deleted flag set, so its name keeps blocking new
			// groups as nameDeleted.
			value.setDeleted(true);
			account.setUseGroupValue(value);
			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		} catch (Exception e) {
			logger.error("runs into", e);
		}
		return success;
	}

	public String validateUseUser(UseUserValue value, long id) {
		String validation = "";
		// The checks run in a fixed order and the first hit wins: personal number, then key, then
		// key together with name.
		validation = duplicatedUseUserPersonalNumber(value.getPersonalNumber(),
				id);
		if (validation != null) {
			return validation;
		}
		validation = duplicatedUseUserKey(value.getKey(), id);
		if (validation != null) {
			return validation;
		}
		validation = duplicatedUseUserKeyAndName(value.getKey(), value.getName(), id);
		if (validation != null) {
			return validation;
		}
		return null;
	}

	public Long insertUseUser(UseUserValue value)
		throws DuplicateKeyException, CreateException {

		UseUserLocal local = null;

		String validation = validateUseUser(value, -1);
		if (validation != null) {
			throw new DuplicateKeyException(validation);
		}
		try {
			local = useUserHome.create(value);
			
			AdminUnitFacadeLocal adminUnitFacade = null;
			try {
				// After a successful create, the unit-user refresh for the new user's group is
				// triggered through a newly created AdminUnitFacade. Failures there are only
				// logged, and the insert stands.
				adminUnitFacade = AdminUnitFacadeUtil.getLocalHome().create();
				adminUnitFacade.updateUnitUserRefreshForUseGroup(value.getGroupId());
				if (logger.isDebugEnabled()) {
					logger.debug(" ---- unituserrefresh for operatorgroup : " + value.getGroupId());
				}

			} catch (CreateException e1) {
				logger.error("runs into", e1);
			} catch (NamingException e1) {
				logger.error("runs into", e1);
			}

		} catch (CreateException ex) 
		{
			// the id sequence may be out of step with the stored ids; realign it and retry
			useUserHome.reorganizeSequence();
			// The retry skips the group refresh done on the first path. A second CreateException
			// leaves the method and reaches the caller.
			local = useUserHome.create(value);
		}
		try {
			String pk = local.getPrimaryKey().toString() + " "
					+ local.getUseUserValue().getName();
			this.createAuditData(auditAppl, pk, "", null, local
					.getUseUserValue());
		} catch (CreateException e) {
			logger.error("runs into", e);
		}
		if(local != null){
			return local.getUseUserValue().getId();
		}else{
			return null;
		}
	}

	public boolean updateUseUser(UseUserValue value) throws DuplicateKeyException {
		boolean success = false;
		String validation = validateUseUser(value, value.getId());
		if (validation != null) {
			throw new DuplicateKeyException(validation);
		}
		try {
			UseUserLocal account = useUserHome.findByPrimaryKey(new UseUserPK(value.getId()));

			UseUserValue oldValue = account.getUseUserValue();
			// The old group id is taken before setUseUserValue, because the refresh below also
			// needs the group the user is leaving.
			long oldGroupId = oldValue.getGroupId();
			if (oldValue.equals(value)) {
				return true;
			}
			account.setUseUserValue(value);
			if (oldValue.getGroupId() != value.getGroupId()
					|| oldValue.getKey() != value.getKey()) {
				
				AdminUnitFacadeLocal adminUnitFacade = null;
				try {
					adminUnitFacade = AdminUnitFacadeUtil.getLocalHome().create();
					// On a group change both the new and the old group are refreshed, so the units
					// of both see the move. A key change refreshes this one use user. Refresh
					// failures are logged, and the update still counts as a success.
					if (oldValue.getGroupId() != value.getGroupId()) {
						adminUnitFacade.updateUnitUserRefreshForUseGroup(value.getGroupId());
						adminUnitFacade.updateUnitUserRefreshForUseGroup(oldGroupId);
						if (logger.isDebugEnabled()) {
							logger.debug(" ---- unituserrefresh for operatorgroup : " + value.getGroupId());
						}
						if (logger.isDebugEnabled()) {
							logger.debug(" ---- unituserrefresh for operatorgroup : " + oldGroupId);
						}
					}
					if(!oldValue.getKey().equals(value.getKey())) {
						adminUnitFacade.updateUnitUserRefreshForUseUser(value.getId());
						if (logger.isDebugEnabled()) {
							logger.debug(" ---- unituserrefresh for key change : " + value.getKey());
						}
					}
				} catch (CreateException e1) {
					logger.error("runs into", e1);
				} catch (NamingException e1) {
					logger.error("runs into", e1);
				}
			}

			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ account.getUseUserValue().getName();
				this.createAuditData(auditAppl, pk, "", oldValue, value);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return success;
	}

	public boolean deleteUseUser(long id) {
		boolean success = false;
		try {

			UseUserLocal account = useUserHome.findByPrimaryKey(new UseUserPK(id));

			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ account.getUseUserValue().getName();
				this.createAuditData(auditAppl, pk, "", account
						.getUseUserValue(), "Marked as deleted");
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			// Soft delete through the deleted flag; the group id and the other fields are kept.
			UseUserValue value = account.getUseUserValue();
			value.setDeleted(true);
			account.setUseUserValue(value);

			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		} catch (Exception e) {
			logger.error("runs into", e);
		}
		return success;
	}

	public List<UseUserValue> getAllUseUsers() {

		List<UseUserValue> list = null;
		try {
			Collection<UseUserLocal> collection = useUserHome.findAll();
			list = new ArrayList<UseUserValue>();
			for (UseUserLocal account : collection) {
				UseUserValue value = account.getUseUserValue();
				// Applies filterOutUnknown, so the result depends on the caller's role. The start
				// page count and duplicatedUseUserKey inherit that filter.
				if (filterOutUnknown(value)) {
					continue;
				}
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return list;
	}

	public List<UseUserValue> getAllDeletedUseUsers() {

		List<UseUserValue> list = null;
		try {
			// Uses the deleted-only finder with the same role-based filtering as getAllUseUsers.
			Collection<UseUserLocal> collection = useUserHome.findAllDeleted();
			list = new ArrayList<UseUserValue>();
			for (UseUserLocal account : collection) {
				UseUserValue value = account.getUseUserValue();
				if (filterOutUnknown(value)) {
					continue;
				}
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return list;
	}
	
	
	/**
	 * Filters out the 'unknown' entry for everybody except the superadmin,
	 * so it cannot be updated, deleted or added.
	 * 
	 * @param value
	 * @return true if the value is to be filtered out
	 */
	private boolean filterOutUnknown(UseUserValue value) {
		// Callers in the superadmin role see every entry. For others, an entry is hidden if its
		// name is exactly unknown or its key equals the fixed key constant.
		if (!sessionContext.isCallerInRole("superadmin") && (value.getName().equals("unknown") || value.getKey().equals("0000000000000000"))) {
			return true;
		}
		return false;
	}

	public List<UseUserValue> getAllUseUsersIncludeDeleted() {

		List<UseUserValue> list = null;
		try {
			// No role filter here, so duplicatedUseUserPersonalNumber sees every row, including
			// deleted and hidden ones.
			Collection<UseUserLocal> collection = useUserHome.findAllIncludeDeleted();
			list = new ArrayList<UseUserValue>();
			for (UseUserLocal account : collection) {
				UseUserValue value = account.getUseUserValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return list;
	}

	public List<UseGroupValue> getAllUseGroups() {

		List<UseGroupValue> list = null;
		try {
			Collection<UseGroupLocal> collection = useGroupHome.findAll();
			list = new ArrayList<UseGroupValue>();
			for (UseGroupLocal account : collection) {
				UseGroupValue value = account.getUseGroupValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return list;
	}

	/**
	 * Includes soft-deleted groups and is what duplicatedUseGroupName checks names against.
	 */
	public List<UseGroupValue> getAllUseGroupsIncludeDeleted() {

		List<UseGroupValue> list = null;
		try {
			Collection<UseGroupLocal> collection = useGroupHome
					.findAllIncludeDeleted();
			list = new ArrayList<UseGroupValue>();
			for (UseGroupLocal account : collection) {
				UseGroupValue value = account.getUseGroupValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return list;
	}

	public List<UseUserValue> getUseUsersByUseGroupId(long groupId) {

		List<UseUserValue> list = null;
		try {
			// Members are filtered by filterOutUnknown, like getAllUseUsers.
			Collection<UseUserLocal> collection = useUserHome.findByGroupId(groupId);
			list = new ArrayList<UseUserValue>();
			for (UseUserLocal account : collection) {
				UseUserValue value = account.getUseUserValue();
				if (filterOutUnknown(value)) {
					continue;
				}
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return list;
	}

	private void removeUseGroupToUseUser(long groupId) {

		// Collects the member ids first, then reloads each entity to set group id -1. Because the
		// list comes through filterOutUnknown, a hidden entry keeps its group id when the caller
		// lacks the superadmin role. A member that cannot be found is logged and skipped.
		List<UseUserValue> list = getUseUsersByUseGroupId(groupId);
		long[] useUsers = new long[list.size()];
		int i = 0;
		for (UseUserValue value : list) {
			useUsers[i] = value.getId();
			i++;
		}
		for (long userId : useUsers) {
			try {
				UseUserLocal account = useUserHome.findByPrimaryKey(new UseUserPK(
						userId));
				UseUserValue value = account.getUseUserValue();
				value.setGroupId(-1L);
				account.setUseUserValue(value);
			} catch (FinderException e) {
				logger.error("runs into", e);
			}
		}

	}

	public boolean setUseUsersByUseGroupId(long groupId, long[] userIds) {
		boolean success = false;
		UseGroupLocal useGroup = null;
		try {
			// A missing group is only logged; the detach and reassignment below still run.
			useGroup = useGroupHome.findByPrimaryKey(new UseGroupPK(groupId));
		} catch (FinderException e1) {
			logger.error("runs into", e1);
		}
		// Vorhandene Assoziationen auslesen
		List<UseUserValue> useUsers = getUseUsersByUseGroupId(groupId);
		List<String> oldAssignment = new ArrayList<String>();
		for (int i = 0; i != useUsers.size(); i++) {
			oldAssignment.add(useUsers.get(i).getName());
		}

		// Vorhanden Assoziationen entfernen
		removeUseGroupToUseUser(groupId);
		// Groups whose unit-user data is refreshed: this group plus every other group a newly
		// assigned user leaves. Former members of this group read -1 here after the detach above,
		// so only users taken from other groups add entries. Example: users from groups 7 and 9
		// moved into 5 give {5, 7, 9}.
		Set<Long> permOfUseGroups = new HashSet<Long>();
		permOfUseGroups.add(groupId); 
		List<String> newAssignment = new ArrayList<String>();

		// Neue Assoziationen eintragen
		for (long userId : userIds) {
			try {
				UseUserLocal account = useUserHome.findByPrimaryKey(new UseUserPK(
						userId));
				UseUserValue value = account.getUseUserValue();
				
				long oldGroupId = value.getGroupId();
				if(oldGroupId != -1){
					permOfUseGroups.add(oldGroupId); 
				}
				value.setGroupId(groupId);
				newAssignment.add(value.getName());
				account.setUseUserValue(value);
				// success becomes true only once a user id is found. An empty id array therefore
				// returns false unless the unchanged check below returns true first.
				success = true;
			} catch (FinderException e) {
				logger.error("runs into", e);
			}
		}

		Collections.sort(oldAssignment);
		Collections.sort(newAssignment);

		// This check runs after the writes, so equal name lists skip only the refresh and the
		// audit. The detach and reassignment have already happened.
		if (oldAssignment.toString().equals(newAssignment.toString())) {
			return true;
		}

		AdminUnitFacadeLocal adminUnitFacade = null;
		try {
			adminUnitFacade = AdminUnitFacadeUtil.getLocalHome().create();
			for (Long permOfUseGroup : permOfUseGroups) 
			{
				adminUnitFacade.updateUnitUserRefreshForUseGroup(permOfUseGroup);
				if (logger.isDebugEnabled()) {
					logger.debug(" ---- unituserrefresh for operatorgroup : " + permOfUseGroup);
				}

			}
		} catch (CreateException e1) {
			logger.error("runs into", e1);
		} catch (NamingException e1) {
			logger.error("runs into", e1);
		}
		try {
			String pk = useGroup.getPrimaryKey().toString() + " "
					+ useGroup.getUseGroupValue().getName();
			this.createAuditData(auditAppl, pk,
					"RelationUseGroupToUseUser", oldAssignment, newAssignment);
		} catch (CreateException e) {
			logger.error("runs into", e);
		}

		return success;
	}

	public List<GroupIdentValue> getAllUserGroups() {

		List<GroupIdentValue> list = null;
		try {
			// Returns null on finder failure, and getAdminStartpageDTO and duplicatedUserGroupName
			// use the result without a null check.
			Collection<GroupIdentLocal> collection = groupIdentHome.findAll();
			list = new ArrayList<GroupIdentValue>();
			for (GroupIdentLocal account : collection) {
				GroupIdentValue value = account.getGroupIdentValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return list;
	}

	public GroupIdentValue getGroupIdent(long seletedGroupIdent) {
		GroupIdentValue accountValue = null;
		try {
			GroupIdentLocal account = groupIdentHome
					.findByPrimaryKey(new GroupIdentPK(seletedGroupIdent));
			accountValue = account.getGroupIdentValue();
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return accountValue;
	}

	/**
	 * @param groupIdent
	 *            groupIdent which should be deleted
	 * @return if the group could be deleted
	 */
	public boolean deleteUserGroup(long groupIdent) {
		boolean success = false;
		try {
			GroupIdentLocal account = groupIdentHome
					.findByPrimaryKey(new GroupIdentPK(groupIdent));
			
			// Audit before remove(), so the group value is still readable. This is a hard removal,
			// unlike the soft delete of use groups.
			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ account.getGroupname();
				this.createAuditData(auditAppl, pk, "", account
						.getGroupIdentValue(), null);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}
			account.remove();

			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		} catch (RemoveException e) {
			logger.error("runs into", e);
		} catch (Exception e) {
			logger.error("runs into", e);
		}
		return success;
	}

	public boolean duplicatedUserGroupName(String name, long Id) {
		boolean duplicated = false;
		// Exact, case-sensitive name match that skips the group with the given id; -1 checks
		// against every group.
		List<GroupIdentValue> collection = getAllUserGroups();
		for (GroupIdentValue account : collection) {
			if (account.getID() != Id && account.getGroupname().equals(name)) {
				duplicated = true;
				break;
			}
		}
		return duplicated;
	}

	public Long insertUserGroup(GroupIdentValue value) throws CreateException {

		Long id = null;
		GroupIdentLocal local = null;
		try {
			// The duplicate check throws inside the try, so the same catch rethrows it. A
			// duplicate name and a failed create both reach the caller as a CreateException with
			// the same message.
			if (duplicatedUserGroupName(value.getGroupname(), -1L)) {
				throw new CreateException(
						"No creation possible, Usergroup already exists");
			} else {
				local = groupIdentHome.create(value);
				id = local.getGroupIdentValue().getID();
				try {
					String pk = local.getPrimaryKey().toString() + " "
							+ local.getGroupname();
					this.createAuditData(auditAppl, pk, "", null, local
							.getGroupIdentValue());
				} catch (CreateException e) {
					logger.error("runs into", e);
				}
				return id;
			}
		} catch (CreateException e) {
			logger.error("runs into", e);
			throw new CreateException(
					"No creation possible, Usergroup already exists");
		}
	}

	public boolean updateUserGroup(GroupIdentValue value) {
		boolean success = false;
		try {
			// A name taken by another group returns false rather than throwing. The audit key
			// below uses the name from before the update.
			if (duplicatedUserGroupName(value.getGroupname(), value.getID())) {
				return false;
			}

			GroupIdentLocal account = groupIdentHome
					.findByPrimaryKey(new GroupIdentPK(value.getID()));

			GroupIdentValue oldValue = account.getGroupIdentValue();
			if (oldValue.equals(value)) {
				return true;
			}
			account.setGroupIdentValue(value);

			try {
				String pk = account.getPrimaryKey().toString() + " "
						+ oldValue.getGroupname();
				this.createAuditData(auditAppl, pk, "", oldValue, value);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}
			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return success;
	}

	public void insertOrUpdateUserGroup(GroupIdentValue value) {
	}

	/**
	 * @param value
	 *            role that is to be saved in the persistent model
	 * @return id of the new role
	 * @throws CreateException
	 *             cause: no creation is possible because the role already
	 *             exists
	 */
	public Long insertRole(RoleValue value) throws CreateException {

		Long id = null;
		RoleLocal local = null;
		try {
			if (duplicatedRolename(value.getRolename(), -1L)) {
				throw new CreateException(
						"No creation possible, rolename already exists");
			} else {
				try {
					// Same create, reorganizeSequence and single retry pattern as insertUser; a
					// second failure becomes ImplicitRollbackException.
					local = roleHome.create(value);
					value.setPrimaryKey((RolePK) local.getPrimaryKey());
					id = local.getRoleValue().getId();
				} catch (CreateException ex) {
					this.roleHome.reorganizeSequence();

					try {
						local = roleHome.create(value);
						id = local.getRoleValue().getId();
					} catch (CreateException e) {
						String msg = "createRole runs into error leave old ";
						logger.error(msg, e);
						throw new ImplicitRollbackException(msg);
					}
				}
				try {
					String pk = local.getPrimaryKey().toString() + " "
							+ local.getRoleValue().getRolename();
					this.createAuditData(auditAppl, pk, "", null, local
							.getRoleValue());
				} catch (CreateException e) {
					logger.error("runs into", e);
				}
				return id;
			}
		} catch (CreateException e) {
			logger.error("runs into", e);
			throw new CreateException(
					"No creation possible, role already exists");
		}
	}

	/**
	 * @param roleName
	 *            name from the role
	 * @param roleId
	 *            Id of role, which could be duplicated
	 * @return if name is dupliacted or not
	 */
	public boolean duplicatedRolename(String roleName, long roleId) {
		boolean duplicated = false;
		// Exact, case-sensitive comparison over all roles, section roles included; the role with
		// roleId is skipped.
		List<RoleValue> collection = getAllRoles();
		for (RoleValue account : collection) {
			if (account.getId() != roleId && account.getRolename().equals(roleName)) {
				duplicated = true;
				break;
			}
		}
		return duplicated;
	}

	/**
	 * @param roleId
	 *            Identifier to the role, which should be deleted
	 * @return if the deletion was successful
	 */
	public boolean deleteRole(long roleId) {
		boolean success = false;
		try {

			RoleLocal role = roleHome.findByPrimaryKey(new RolePK(roleId));
			// Audit before remove(), while the role value can still be read.
			try {
				String pk = role.getPrimaryKey().toString() + " "
						+ role.getRoleValue().getRolename();
				this.createAuditData(auditAppl, pk, "",
						role.getRoleValue(), null);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			role.remove();

			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		} catch (RemoveException e) {
			logger.error("runs into", e);
		} catch (Exception e) {
			logger.error("runs into", e);
		}
		return success;
	}

	public RoleValue getRoleById(long roleId) {
		RoleValue roleValue = null;
		try {

			RoleLocal role = roleHome.findByPrimaryKey(new RolePK(roleId));
			roleValue = role.getRoleValue();
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return roleValue;
	}

	/**
	 * @param value
	 *            value are to save in the persistent model
	 * @return if the transaction is was successful
	 */
	public boolean updateRole(RoleValue value) {
		boolean success = false;
		try {
			// A name taken by another role returns false. An unchanged value returns true without
			// writing. The audit key uses the old role name.
			if (duplicatedRolename(value.getRolename(), value.getId())) {
				return false;
			}

			RoleLocal role = roleHome.findByPrimaryKey(new RolePK(value.getId()));

			RoleValue oldRoleValue = role.getRoleValue();
			if (oldRoleValue.equals(value)) {
				return true;
			}
			role.setRoleValue(value);

			try {
				String pk = role.getPrimaryKey().toString() + " "
						+ oldRoleValue.getRolename();
				this.createAuditData(auditAppl, pk, "", oldRoleValue, value);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return success;
	}

	/**
	 * @param rolenameStartsWith
	 *            the string with will come on the first place of the role name
	 * @return all roles, which starts with the correct String
	 */
	public ArrayList<RoleValue> getAllRolesStartsWith(
			String rolenameStartsWith) {
		ArrayList<RoleValue> list = null;

		try {
			// The finder returns value objects directly, so they are copied without conversion;
			// the result is null on finder failure.
			Collection<RoleValue> collection = roleHome
					.findByStartsWith(rolenameStartsWith);
			list = new ArrayList<RoleValue>();
			list.addAll(collection);

		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	/**
	 * @param rolename
	 *            name of the role, which was selected
	 * @return selected role
	 */
	public RoleValue getRoleByName(String rolename) {
		RoleValue roleValue = null;

		try {
			RoleLocal role = null;
			// Returns the first role with that name, or null if none exists.
			Collection records = roleHome.findByRolename(rolename);
			Iterator it = records.iterator();
			if (it.hasNext()) {
				role = (RoleLocal) it.next();
				roleValue = role.getRoleValue();
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return roleValue;

	}

	public List<RoleValue> getAllRoles() {

		List<RoleValue> list = null;
		try {
			// Used by the section tree, duplicatedRolename and the start page; returns null on
			// finder failure.
			Collection<RoleLocal> collection = roleHome.findAll();
			list = new ArrayList<RoleValue>();
			for (RoleLocal account : collection) {
				RoleValue value = account.getRoleValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return list;
	}

	public List<RoleValue> getAllRoleTypes(boolean removeSections, boolean removeNotSections) {

		List<RoleValue> list = null;
		try {
			// Loads every role and filters it by the two flags through removeRoles.
			Collection<RoleLocal> collection = roleHome.findAll();
			list = removeRoles(collection, removeSections, removeNotSections);
		} catch (FinderException e) {
			logger.error("runs into", e);
		}

		return list;
	}
	
	/**
	 * @param roleId
	 *            identifier from the role, which is selected
	 * @return list of usernames, which are connected with this role
	 */
	public List<AccountValue> getUsernamesByRoleId(long roleId) {
		ArrayList<AccountValue> list = null;
		try {

			RoleLocal role = roleHome.findByPrimaryKey(new RolePK(roleId));
			Collection<AccountLocal> accounts = role.getUser();
			list = new ArrayList<AccountValue>();
			Iterator iter = accounts.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				AccountLocal local = (AccountLocal) obj;
				AccountValue value = local.getAccountValue();
				list.add(value);
			}

		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	public boolean setUsernamesByRoleId(long roleId,
			String[] usernames) {
		boolean success = false;
		try {
			AccountLocal account = null;

			RoleLocal role = roleHome.findByPrimaryKey(new RolePK(roleId));
			Collection newUsers = new ArrayList();
			List<String> newAssignment = new ArrayList<String>();
			// Usernames without an account are skipped. The compare and replace steps match
			// setUsernamesByGroupId, seen from the role side.
			for (String username : usernames) {
				Collection accountRecords = accountHome.findByUsername(
						username);
				Iterator it = accountRecords.iterator();
				if (it.hasNext()) {
					account = (AccountLocal) it.next();
					newUsers.add(account);
					newAssignment.add(account.getAccountValue().getUsername());
				}
			}

			Collection users = role.getUser();
			List<String> oldAssignment = new ArrayList<String>();
			Iterator iter = users.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				account = (AccountLocal) obj;
				oldAssignment.add(account.getAccountValue().getUsername());
			}
			Collections.sort(oldAssignment);
			Collections.sort(newAssignment);

			if (oldAssignment.toString().equals(newAssignment.toString())) {
				return true;
			}

			role.setUser(newUsers);

			try {
				String pk = role.getPrimaryKey().toString() + " "
						+ role.getRoleValue().getRolename();
				this.createAuditData(auditAppl, pk,
						"RelationRoleToUser", oldAssignment, newAssignment);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return success;
	}

	public boolean setGroupsByRoleId(long roleId,
			long[] groupnames) {
		boolean success = false;
		try {
			GroupIdentLocal groupIdent = null;

			RoleLocal role = roleHome.findByPrimaryKey(new RolePK(roleId));
			Collection newGroups = new ArrayList();
			List<String> newAssignment = new ArrayList<String>();
			// Every group id must resolve; one unknown id aborts with false before any change to
			// the role's groups.
			for (long groupId : groupnames) {
				groupIdent = groupIdentHome.findByPrimaryKey(new GroupIdentPK(
						groupId));
				newGroups.add(groupIdent);
				newAssignment.add(groupIdent.getGroupname());
			}

			Collection oldGroups = role.getUserGroups();
			List<String> oldAssignment = new ArrayList<String>();
			Iterator iter = oldGroups.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				groupIdent = (GroupIdentLocal) obj;
				oldAssignment.add(groupIdent.getGroupname());
			}
			Collections.sort(oldAssignment);
			Collections.sort(newAssignment);

			if (oldAssignment.toString().equals(newAssignment.toString())) {
				return true;
			}

			role.setUserGroups(newGroups);
			try {
				String pk = role.getPrimaryKey().toString() + " "
						+ role.getRoleValue().getRolename();
				this.createAuditData(auditAppl, pk,
						"RelationRoleToUserGroup", oldAssignment, newAssignment);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return success;
	}

	/**
	 * @param roleId
	 *            identifier from the role
	 * @return list of usergroups, which have this role
	 */
	public List<GroupIdentValue> getGroupsByRoleId(long roleId) {
		ArrayList<GroupIdentValue> list = null;
		try {
			RoleLocal role = roleHome.findByPrimaryKey(new RolePK(roleId));
			Collection groups = role.getUserGroups();
			list = new ArrayList<GroupIdentValue>();
			Iterator iter = groups.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				GroupIdentLocal local = (GroupIdentLocal) obj;
				GroupIdentValue value = local.getGroupIdentValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	/**
	 * @param username
	 *            identifier from the user, which is selected
	 * @return list of roles, which are connected with the user
	 */
	public List<RoleValue> getRolesByUsername(String username) {
		ArrayList<RoleValue> list = null;
		try {
			// Returns null both when no account matches and when the finder fails, unlike
			// getGroupsByUsername, which returns an empty list.
			Collection accountRecords = accountHome.findByUsername(username);
			Iterator it = accountRecords.iterator();
			AccountLocal account = null;
			if (it.hasNext()) {
				account = (AccountLocal) it.next();
				Collection roles = account.getRoles();
				list = new ArrayList<RoleValue>();
				Iterator iter = roles.iterator();
				while (iter.hasNext()) {
					Object obj = iter.next();
					RoleLocal local = (RoleLocal) obj;
					RoleValue value = local.getRoleValue();
					list.add(value);
				}
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	/**
	 * @param groupId
	 *            identifier from the usergroup, which is selected
	 * @return list of roles, which are connected with the group
	 */
	public List<RoleValue> getRolesByGroupId(
			long groupId) {
		// The list is created up front, so an unknown group id gives an empty list rather than
		// null.
		ArrayList<RoleValue> list = new ArrayList<RoleValue>();
		try {
			GroupIdentLocal group = groupIdentHome
					.findByPrimaryKey(new GroupIdentPK(groupId));
			Collection roles = group.getRoles();
			Iterator iter = roles.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				RoleLocal local = (RoleLocal) obj;
				RoleValue value = local.getRoleValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	public List<RoleValue> getRolesByRoleId(long roleId) {
		ArrayList<RoleValue> list = null;

		try {
			RoleLocal role = roleHome.findByPrimaryKey(new RolePK(roleId));
			// Returns the section roles attached to the role, or null for an unknown role id.
			Collection roles = role.getSectionRoles();
			list = new ArrayList<RoleValue>();
			Iterator iter = roles.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				RoleLocal local = (RoleLocal) obj;
				RoleValue value = local.getRoleValue();
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	public long getGrouphistoryIdForUnit(long unitId, long timeStamp)
			throws FinderException {

		// The FinderException from the group history home reaches the caller instead of being
		// logged here.
		return getGrouphistoryLocalForUnit(unitId, timeStamp)
				.getGroupHistoryId();
	}

	public GrouphistoryLocal getGrouphistoryLocalForUnit(long unitId,
			long timeStamp) throws FinderException {
		return grouphistoryHome.getGrouphistoryForUnit(unitId, timeStamp);
	}

	/**************************************************************************
	 * Scheduled report management
	 * 
	 *************************************************/

	public ReportDTOList getScheduledReports() {
		ReportDTOList list = new ReportDTOList();

		try {
			// Only reports not marked deleted are listed, so reports removed through deleteReport
			// drop out of this list.
			Collection coll = scheduledReportLocalHome.findNotDeleted();
			Iterator it = coll.iterator();
			while (it.hasNext()) {
				ScheduledReportLocal report = (ScheduledReportLocal) it.next();
				report.getScheduledReportValue();
				list
						.add(DTOFactory.buildScheduledReportDTO(report));
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	public Long saveReport(ReportBaseDTO reportDTO) {
		Long id = null;
		ScheduledReportValue value = new ScheduledReportValue();

		value.setEmails(reportDTO.getEmails());
		value.setLocale(reportDTO.getLocale().toString());
		value.setOutputFormat(reportDTO.getOutputFormat().name());
		// The page format is optional and stays unset when the DTO has none; the locale, output
		// format and interval are read without a null check.
		if (reportDTO.getPageFormat() != null) {
			value.setPageFormat(reportDTO.getPageFormat().name());
		}
		value.setReportDesign(reportDTO.getReportDesign());
		value.setReportName(reportDTO.getReportName());
		value.setCreateTime(reportDTO.getCreateTime());
		value.setReportType(reportDTO.getReportType());

		// Parameters are flattened into key=value pairs joined by ;, in the map's iteration order.
		// Example: from=1 and to=5 give "from=1;to=5". An empty map stores an empty string.
		String parameterString = "";
		for (Map.Entry<String, String> e : reportDTO.getReportParameters()
				.entrySet()) {
			if (!parameterString.equals("")) {
				parameterString = parameterString + ";";
			}
			String paramKey = e.getKey();
			String paramValue = e.getValue();
			parameterString = parameterString + paramKey + "=" + paramValue;
		}
		value.setReportParameters(parameterString);

		value.setTimeInterval(reportDTO.getInterval().name());

		Collection coll = null;

		ScheduledReportLocal reportLocal = null;
		try {
			// A non-null DTO id means update: the value takes that id and overwrites the stored
			// report. Otherwise a new report is created and its generated id is returned.
			if (reportDTO.getId() != null) {
				value.setId(reportDTO.getId());
				reportLocal = (ScheduledReportLocal) scheduledReportLocalHome
						.findByPrimaryKey(new ScheduledReportPK(reportDTO
								.getId()));
				reportLocal.setScheduledReportValue(value);
				id = reportLocal.getId();
			} else {
				reportLocal = scheduledReportLocalHome.create(value);
				id = reportLocal.getId();
			}

			coll = new ArrayList();
			// The account relation is replaced only when the DTO carries a list. A null list
			// leaves the stored recipients unchanged, and an empty list clears them.
			if (reportDTO.getAccounts() != null) {

				for (AccountValue accountValue : reportDTO.getAccounts()) {
					AccountLocal accountLocal = accountHome
							.findByPrimaryKey(new AccountPK(accountValue
									.getId()));
					coll.add(accountLocal);
				}
				reportLocal.setAccounts(coll);
			}

		} catch (CreateException e) {
			logger.error("runs into", e);
		} catch (FinderException e) {
			// If an account lookup fails, the report id is still returned, but the recipient
			// relation is left unchanged.
			logger.error("runs into", e);
		}
		return id;
	}

	public void deleteReport(ReportBaseDTO reportDTO) {
		try {
			ScheduledReportLocal reportLocal = scheduledReportLocalHome
					.findByPrimaryKey(new ScheduledReportPK(reportDTO.getId()));
			// Soft delete through the deleted flag; the generated reports of this report are not
			// touched.
			reportLocal.setDeleted(true);
		} catch (FinderException e) {
			logger.error("runs into", e);
		} catch (EJBException e) {
			logger.error("runs into", e);
		}
	}

	/**
	 * Called to generate an entry in the audit data table. The old and new
	 * values are stored as their string representation. Nothing is written
	 * if the audit trail is not activated.
	 * 
	 * @param application
	 *            the application who's called the method
	 * @param primaryKey
	 *            the primaryKeyString of the changed entity
	 * @param entity
	 *            the name of the changed entity; if empty, the class name of
	 *            the given value is used
	 * @param oldValue
	 *            the old value or null
	 * @param newValue
	 *            the new value or null
	 * 
	 * @return the Identifier to the new created auditdata entry
	 */
	public Long createAuditData(String application, String primaryKey,
			String entity, Object oldValue, Object newValue)
			throws CreateException {
		Long id = null;
        // With the audit trail off, nothing is built or stored and null is returned.
        if (!auditTrail) {
            return id;
        }		
        AuditdataLocal local = null;
		AuditdataValue value = new AuditdataValue();
		String oldString = "";
		String newString = "";
		// The entity name falls back to the simple class name of the old value, then of the new
		// value, but only when no name was passed. Example: deleteUser passes "" and an
		// AccountValue, giving AccountValue.
		if (oldValue != null) {
			oldString = oldValue.toString();
			if (entity == null || entity.length() == 0) {
				entity = oldValue.getClass().getSimpleName();
			}
		}
		if (newValue != null) {
			newString = newValue.toString();
			if (entity == null || entity.length() == 0) {
				entity = newValue.getClass().getSimpleName();
			}
		}
		try {
			// Values are stored as the bytes of their toString output in the platform default
			// charset, so the stored text is whatever the value classes print.
			value.setOldValue((oldString).getBytes());
			value.setNewValue((newString).getBytes());
			String action = "Update";
			// The action is derived from the two strings. An empty old string means Insert; an
			// empty new string or "Marked as deleted" means Delete; anything else means Update.
			// Example: null for both values leaves both strings empty and is logged as Insert.
			if (oldString.length() == 0) {
				action = "Insert";
			} else if (newString.length() == 0
					|| newString.equals("Marked as deleted")) {
				action = "Delete";
			}
			value.setAction(action);
			value.setModifiedEntity(entity);
			value.setPkModifiedRecord(primaryKey);
			value.setTimestamp(System.currentTimeMillis());
			value.setUsername(super.getCallerName());
			value.setApplicationName(application);

			local = auditdataHome.create(value);

		} catch (CreateException ex) {
			// After the first CreateException the sequence is realigned and create is tried once
			// more. A second failure becomes ImplicitRollbackException.
			this.auditdataHome.reorganizeSequence();
			try {
				local = auditdataHome.create(value);
			} catch (CreateException e) {
				String msg = "auditData runs into error ";
				logger.error(msg, e);
				throw new ImplicitRollbackException(msg);
			}
		}

		if (local != null) {
			id = local.getAuditdataValue().getAuditId();
		}
		return id;
	}

	/**
	 * Gets the entries of the audit data table within the given timeframe.
	 * 
	 * @param begin
	 *            time in millis to start the timeframe
	 * @param end
	 *            time in millis to end the timeframe
	 * @return the audit data entries in the given timeframe
	 */
	public List<AuditdataValue> getAuditdata(long begin, long end) {
		List<AuditdataValue> list = null;

		try {
			Collection<AuditdataLocal> collection = auditdataHome
					.findByTimeframe(begin, end,"AccessToSystem");
			AuditdataLocal[] arr = collection.toArray(new AuditdataLocal[collection.size()]);
			list = new ArrayList<AuditdataValue>();
			for (int i = 0; i != arr.length; i++) {
				AuditdataValue value = arr[i].getAuditdataValue();
				// With the filter flag on, callers without the superadmin role do not see entries
				// made under the reserved account name. Superadmins, and setups with the flag off,
				// see everything.
				if (filterOutSuperadmin && !sessionContext.isCallerInRole("superadmin")) 
				{
					if (value.getUsername().equals("proveoadmin")) {
						continue;
					}
				}
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;

	}

	public String getAuditApplicationName() {
		return auditAppl;
	}

	/**
	 * Helper function to store a generated Report into the Database
	 * 
	 * @param reportDTO
	 *            report object which should save
	 * @param reportFile
	 *            the generated report file as byte[]
	 * @param createTime
	 *            the creationTime of the report object (reportDTO) in ms
	 * @param dataSize
	 *            the size of the data base of the generated report
	 * @param processDuration
	 *            time in ms needed to generated the report
	 */
	public void saveGeneratedReport(ReportBaseDTO reportDTO, byte[] reportFile,
			long createTime, int dataSize, long processDuration) {
		logger.debug("generated Report saved" + reportDTO.getReportName());
		GeneratedReportValue generatedReportValue = new GeneratedReportValue();
		// reportDTO must carry an id, because longValue is called on it. A failed create is logged
		// only at debug level, so the caller gets no sign of it.
		generatedReportValue.setScheduledReportId(reportDTO.getId()
				.longValue());
		generatedReportValue.setReport(reportFile);
		generatedReportValue.setCreateTime(createTime);
		generatedReportValue.setDataSize(dataSize);
		generatedReportValue.setProcessDuration(processDuration);
		try {
			this.generatedReportLocalHome.create(generatedReportValue);
		} catch (CreateException e) {
			logger.debug("runs inot", e);
		}
	}

	@SuppressWarnings("unchecked")
	public List<GeneratedReportDTO> getGeneratedReports(
			Long scheduledReportId) {
		ArrayList list = new ArrayList();

		try {
			// Loads every generated report and looks up its scheduled report one at a time,
			// filtering in memory. A null id returns all of them; otherwise only those whose
			// parent id matches are kept. A FinderException for any parent ends the loop, and the
			// entries collected so far are returned.
			Collection coll = this.generatedReportLocalHome.findAll();
			Iterator it = coll.iterator();
			GeneratedReportLocal report = null;
			while (it.hasNext()) {
				report = (GeneratedReportLocal) it.next();
				GeneratedReportValue generatedReportValue = report
						.getGeneratedReportValue();

				ScheduledReportLocal scheduledReportLocal = scheduledReportLocalHome
						.findByPrimaryKey(new ScheduledReportPK(
								generatedReportValue.getScheduledReportId()));
				ScheduledReportValue scheduledReportValue = scheduledReportLocal
						.getScheduledReportValue();
				if (scheduledReportId == null
						|| scheduledReportValue.getId() == scheduledReportId
								.longValue()) {
					list
							.add(new GeneratedReportDTO(generatedReportValue,
									scheduledReportValue));
				}

			}
		} catch (FinderException e) {
			logger.debug("runs into", e);
		}
		return list;
	}

	public void deleteGeneratedReport(GeneratedReportDTO reportDTO) {
		try {
			// An unknown id surfaces as EJBException or RemoveException; both are only logged.
			this.generatedReportLocalHome.remove(new GeneratedReportPK(
					reportDTO.getGeneratedReportValue().getId()));
		} catch (EJBException e) {
			logger.error("runs into", e);
		} catch (RemoveException e) {
			logger.error("runs into", e);
		}
	}

	/**************************************************************************
	 * 
	 * Notification Managment
	 * 
	 *************************************************/

	public List<NotificationValue> getAllNotifications() {
		ArrayList list = null;

		try {
			// Returns null on finder failure, and getNotifyParameterDetails uses the result
			// without a null check.
			Collection<NotificationValue> coll = this.notificationLocalHome.findAll();
			NotificationLocal[] arr = (NotificationLocal[]) coll.toArray(new NotificationLocal[0]);
			list = new ArrayList<NotificationValue>(arr.length);
			for (int i = 0; i != arr.length; i++) 
			{
				list.add(arr[i].getNotificationValue());
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	public NotificationValue getNotificationById(long id) {
		NotificationValue value = null;
		try {
			// Returns null when the id is not found; getNotifyRuleParameterValue then falls back
			// to the key.parameter text.
			value = this.notificationLocalHome
					.findByPrimaryKey(new NotificationPK(id))
					.getNotificationValue();
		} catch (FinderException e) {
			logger.error("no notify message found for notifyMessageID: " + id);
		}
		return value;
	}

	public boolean saveNotification(NotificationValue value) throws DuplicateKeyException {
		try {
				this.notificationLocalHome.create(value);
		} catch (CreateException e) {
			// A DuplicateKeyException is passed on to the caller; any other CreateException gives
			// false.
			if (e instanceof DuplicateKeyException) {
				throw (DuplicateKeyException) e;
			}
			return false;
		} 
		
		return true;
	}

	public boolean updateNotification(NotificationValue value) {
		try {
				// Returns false only when the notification id is not found; the stored value is
				// otherwise overwritten as a whole.
				NotificationLocal notifyLocal = this.notificationLocalHome
						.findByPrimaryKey(new NotificationPK(value.getId()));
				notifyLocal.setNotificationValue(value);
		} catch (FinderException e) {
			logger.debug("runs into", e);
			return false;
		}
		return true;
	}

	public boolean deleteNotification(long notificationId) {
		try {
			this.notificationLocalHome.remove(new NotificationPK(notificationId));
			return true;
		} catch (EJBException e) {
			logger.debug("runs into", e);
		} catch (RemoveException e) {
			logger.debug("runs into", e);
		}
		return false;
	}

	/**
	 * Look Up for all available configuration parameters (properties)
	 * 
	 * @return a list of all available parameters
	 */
	public List<ConfigurationParameterValue> getAllConfigurationParameters() {
		List<ConfigurationParameterValue> list = new ArrayList(); 
		// Builds one value per property key from the configuration facade's Properties. The order
		// follows the key set and is not sorted.
		Properties props = this.configuration.getProperties();
		Set keys = props.keySet();
		Iterator it = keys.iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			String value = (String) props.get(key);
			ConfigurationParameterValue configValue = new ConfigurationParameterValue(
					key, value);
			list.add(configValue);
		}

		return list;
	}

	/**
	 * Helper method to retrieve a value for the given key of a configuration
	 * parameter.
	 * 
	 * @param key
	 *            the key for the parameter
	 * @return the value of the parameter, or null if it could not be found
	 */
	public String getConfigurationParameter(String key) {
		String value = null;
		try {
			// A missing key is logged and gives null instead of an exception.
			value = this.configuration.getParameter(key);
		} catch (ConfigurationParameterNotFoundException ex) {
			logger.error("runs into", ex);
		}

		return value;
	}

	/**
	 * Save a new Configuration parameter
	 * 
	 * @param value
	 *            parameter which should be saved
	 */
	public void saveParameter(ConfigurationParameterValue value) {
		// Writes through the configuration facade. Existing beans do not reread auditTrail or
		// filterOutSuperadmin, because only ejbCreate sets them.
		this.configuration.setParameter(value.getKey(), value.getValue());
	}

	/**
	 * Delete a Configurationparameter
	 * 
	 * @param value
	 *            parameter which should deleted
	 * @return true if dataset is successful deleted, otherwise false
	 */
	public boolean deleteConfigurationParameter(
			ConfigurationParameterValue value) {

		try {
			// Removes the stored row by key through the parameter home, not through the
			// configuration facade that saveParameter uses.
			this.configurationParameterLocalHome
					.remove(new ConfigurationParameterPK(value.getKey()));
			return true;
		} catch (EJBException e) {
			logger.debug("runs into", e);
		} catch (RemoveException e) {
			logger.debug("runs into", e);
		}
		return false;
	}

	public int incrementFailedLogins(String username) {
		int failedLogins = 0;
		long overallFailedLogins = 0;
		try {
			// Counts a failed attempt for the first account with this username. The current count
			// (null read as 0) and the overall count each rise by one, and the attempt time is
			// stored. Returns the new current count, or 0 when no account matches.
			Collection coll = accountHome.findByUsername(username);
			Iterator iter = coll.iterator();
			if (iter.hasNext()) {
				AccountLocal accountLocal = (AccountLocal) iter.next();
				AccountValue accountValue = accountLocal.getAccountValue();
				if (accountValue.getFailedLogins() == null) {
					failedLogins = 0;
				} else {
					failedLogins = accountValue.getFailedLogins();
				}
				failedLogins++;
				if(accountValue.getOverallFailedLogins() == null) {
					overallFailedLogins = 0;
				} else {
					overallFailedLogins = accountValue.getOverallFailedLogins();
				}
				overallFailedLogins += 1;
				accountValue.setOverallFailedLogins(overallFailedLogins);
				accountValue.setFailedLogins(failedLogins);
				accountValue.setLastFailedLogin(System.currentTimeMillis());

				try {
					int failedLoginLimit = Integer.parseInt(this.configuration
							.getParameter("login.failedLoginLimit"));
					// A limit of 0 disables blocking; otherwise reaching the limit blocks the
					// account. Example: limit 3 and a stored count of 2 give 3, so blockOut is
					// set. A missing parameter is logged and the counters are still saved.
					if (failedLoginLimit != 0 && failedLogins >= failedLoginLimit) {
						accountValue.setBlockOut(true);
					}
				} catch (ConfigurationParameterNotFoundException e) {
					logger.error("runs into", e);
				}

				accountLocal.setAccountValue(accountValue);
			}
		} catch (FinderException e) {
			logger.debug("no username found: " + username);
		}
		return failedLogins;
	}

	public void setLoginSuccessful(String username) {
		try {
			Collection coll = accountHome.findByUsername(username);
			Iterator iter = coll.iterator();
			if (iter.hasNext()) {
				AccountLocal accountLocal = (AccountLocal) iter.next();
				AccountValue accountValue = accountLocal.getAccountValue();
				Integer logins = accountValue.getLogins();
				if (logins == null) {
					logins = 0;
				}
				// The login counter rises (null read as 0) and the failed count is reset to 0; a
				// block that is already set stays in place.
				accountValue.setLogins(logins + 1);
				accountValue.setFailedLogins(0);
				accountLocal.setAccountValue(accountValue);
			}
		} catch (FinderException e) {
			logger.error("no username found: " + username);

		}
	}

	public String getNotifyRuleParameterValue(String key, String parameter) {
		String value = "unknown";

		// Turns a rule parameter into a display name. warning maps a notification id to its
		// default name, while unit and unitGroup both map a unit id to the unit name. Any parse
		// failure, missing entry or unknown key falls back to key.parameter; for example, unit and
		// abc give "unit.abc".
		if ("warning".equals(key)) {
			try {
				int intParam = Integer.parseInt(parameter);
				NotificationValue notificationValue = getNotificationById(intParam);
				if (notificationValue != null) {
					value = notificationValue.getDefaultName();
				} else {
					value = key + "." + parameter;
				}
			} catch (NumberFormatException e) {
				logger.debug("Integer.parseInt(parameter) runs into"
						+ e.getMessage());
				value = key + "." + parameter;
			}

		}
		else if ("unit".equals(key)) {
			try {
				int unitId = Integer.parseInt(parameter);
				UnitDTO unitDTO = commonData.getUnit(unitId);
				if (unitDTO != null) {
					value = unitDTO.getUnitName();
				} else {
					value = key + "." + parameter;
				}
			} catch (NumberFormatException e) {
				logger.debug("Integer.parseInt(parameter) runs into"
						+ e.getMessage());
				value = key + "." + parameter;
			}
		}
		else if ("unitGroup".equals(key)) {
			try {
				int unitId = Integer.parseInt(parameter);
				UnitDTO unitDTO = commonData.getUnit(unitId);
				if (unitDTO != null) {
					value = unitDTO.getUnitName();
				} else {
					value = key + "." + parameter;
				}
			} catch (NumberFormatException e) {
				logger.debug("Integer.parseInt(parameter) runs into"
						+ e.getMessage());
				value = key + "." + parameter;
			}
		}
		else {
			logger.warn("unknown key: '" + key + "'");
			value = key + "." + parameter;
		}

		return value;
	}

	public ParameterDetails getNotifyParameterDetails(String key) {
		ParameterDetails parameterDetails = new ParameterDetails();

		if ("warning".equals(key)) {
			parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);
			List<NotificationValue> notificationValues = getAllNotifications();
			// create a list of default names as label and the db id as value
			HashMap<String, Object> defaultValueMap = new HashMap<String, Object>(
					notificationValues.size());
			for (int i = 0; i < notificationValues.size(); i++) {
				NotificationValue notificationValue = notificationValues.get(i);
				defaultValueMap.put(notificationValue.getDefaultName(),
						notificationValue.getId());
			}
			parameterDetails.setDefaultValueMap(defaultValueMap);
			parameterDetails.setUsesDefaultValueMap(true);
		}
		else if ("unit".equals(key)) {
			parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);
			// unit offers basic units and unitGroup offers not-basic units. Both use the same
			// name-to-id map, with the same overwrite on duplicate names.
			UnitDTOList unitDTOList = commonData.getUnitsByIsBasic(Boolean.valueOf(true),true);
			HashMap<String, Object> defaultValueMap = new HashMap<String, Object>();
			for (int i = 0; i < unitDTOList.size(); i++) {
				UnitDTO unitDTO = unitDTOList.get(i);
				defaultValueMap.put(unitDTO.getUnitName(),
						unitDTO.getUnitId());
			}
			parameterDetails.setDefaultValueMap(defaultValueMap);
			parameterDetails.setUsesDefaultValueMap(true);
		} 
		else if ("unitGroup".equals(key)) {
			parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);
			UnitDTOList unitDTOList = commonData.getUnitsByIsBasic(Boolean.valueOf(false),true);
			HashMap<String, Object> defaultValueMap = new HashMap<String, Object>();
			for (int i = 0; i < unitDTOList.size(); i++) {
				UnitDTO unitDTO = unitDTOList.get(i);
				defaultValueMap.put(unitDTO.getUnitName(),
						unitDTO.getUnitId());
			}
			parameterDetails.setDefaultValueMap(defaultValueMap);
			parameterDetails.setUsesDefaultValueMap(true);
		} 
		else if ("email".equals(key)) {
			// email and any unknown key get a text box with a default value; an unknown key is
			// logged at debug level only.
			parameterDetails.setParameterInputType(ParameterInputType.TEXTBOX);
			parameterDetails.setUsesDefaultValue(true);
		}
		else {
			logger.debug("unknown key: '" + key + "'");
			parameterDetails.setParameterInputType(ParameterInputType.TEXTBOX);
			parameterDetails.setUsesDefaultValue(true);
		}

		return parameterDetails;
	}
	
	/**
	 * Called to generate a login or logout entry in the audit data table.
	 * Nothing is written if the audit trail is not activated.
	 * @param application The application who's called the method
	 * @param login true for a login, false for a logout
	 * @param username the user; if null, the caller name is used
	 * @return the Identifier to the new created auditdata entry 
	 */
	public Long createAuditDataLoginLogout(ApplicationType application,boolean login, String username) {
		Long id = null;

		// With the audit trail off, nothing is stored and null is returned.
		if (!auditTrail) {
            return id;
        }    

		
		AuditdataLocal local = null;
		AuditdataValue value = new AuditdataValue();
		String string = "";

		try {
			String action = "Login"; 
			if (!login)
			{
				action = "Logout";
			}
			
			// The action text is stored as the new value and the old value stays empty. Unlike
			// createAuditData, a failed create is only logged and gives null, with no sequence
			// retry.
			value.setOldValue((string).getBytes());
			value.setNewValue((action).getBytes());
			value.setAction(action);
			value.setModifiedEntity("AccessToSystem");
			value.setPkModifiedRecord("");
			value.setTimestamp(System.currentTimeMillis());
			if(username == null){
				value.setUsername(super.getCallerName());
			}
			else {
				value.setUsername(username);
			}
			value.setApplicationName(application.toString());
			local = auditdataHome.create(value);

		} catch (CreateException ex) {
			logger.error("createAuditDataLoginLogout runs into error ", ex);
		}

		if (local != null) {
			id = local.getAuditdataValue().getAuditId();
		}
		return id;
	}

	/**
	 * Called to generate a failed login entry in the audit data table.
	 * Nothing is written if the audit trail is not activated.
	 * @param application The application who's called the method
	 * @param username the user; if null, the caller name is used
	 * @param password the password that was tried; it is not stored
	 * @return the Identifier to the new created auditdata entry 
	 */
	public Long createAuditDataFailedLogin(ApplicationType application,String username, String password) {
		Long id = null;
        if (!auditTrail) {
            return id;
        }    
		
		AuditdataLocal local = null;
		AuditdataValue value = new AuditdataValue();
		String string = "";

		try {
			String action = "Failed Login"; 
			
			// Both stored values are empty; only the action, user, time and application record the
			// attempt.
			value.setOldValue((string).getBytes());
			value.setNewValue((string).getBytes());
			value.setAction(action);
			value.setModifiedEntity("AccessToSystem");
			value.setPkModifiedRecord("");
			value.setTimestamp(System.currentTimeMillis());
			value.setApplicationName(application.toString());
			if(username == null){
				value.setUsername(super.getCallerName());
			}
			else{
				value.setUsername(username);
			}
			local = auditdataHome.create(value);

		} catch (CreateException ex) {
			logger.error("createAuditDataFailedLogin runs into error ", ex);
		}

		if (local != null) {
			id = local.getAuditdataValue().getAuditId();
		}
		return id;
	}

	
	/**
	 * Gets the login related entries of the audit data table within the given timeframe. 
	 * @param begin	time in millis to start the timeframe
	 * @param end	time in millis to end the timeframe
	 * @return	the audit data entries in the given timeframe
	 */
	public List<AuditdataValue> getAuditdataLoginLogout(long begin, long end) {
		List<AuditdataValue> list = null;
		
		try {
			Collection<AuditdataLocal> collection = auditdataHome.findFailedLoginByTimeframe(begin, end,"AccessToSystem");
			AuditdataLocal[] arr = collection.toArray(new AuditdataLocal[collection.size()]);
			list = new ArrayList<AuditdataValue>();
			for (int i = 0; i != arr.length; i++) {
				AuditdataValue value = arr[i].getAuditdataValue();
				// Skips entries without a user and entries made under the reserved name nobody.
				if (value.getUsername() == null)
				{
					continue;
				}
				if (value.getUsername().equals("nobody"))
				{
					continue;
				}
				// Like getAuditdata, hides the reserved account's entries from non-superadmin
				// callers when the filter flag is on.
				if (filterOutSuperadmin && !sessionContext.isCallerInRole("superadmin")) 
				{
					if (value.getUsername().equals("proveoadmin")) {
						continue;
					}
				}
				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
			
	}
	
	public boolean isPasswordChangeRequired(String username) {
		AccountValue account;
		try {
			account = getAccount(username);
			// A set reset flag answers true before the configuration is read. After that, a
			// missing account, an interval of 0 or less, or no recorded change answers false;
			// otherwise the answer is true once the interval has passed.
			if (account != null && account.getPasswordReset()) {
				return true;
			}
			int days = this.configuration.getInteger("login.passwordChangeDays");

			if (account == null || days <= 0) {
				return false;
			}

			Long lastPwdChange = account.getLastPasswordChange();

			if (lastPwdChange == null) {
				return false;
			}

			// The long literal makes the multiplication run in long arithmetic; in int it would
			// overflow from 25 days on. Example: 90 days is 90 * 86400000 = 7,776,000,000 ms, so a
			// change at time T expires at T + 7,776,000,000.
			long millis = days * 86400000L;
			millis = lastPwdChange + millis;
			long current = System.currentTimeMillis();
			if (current < millis) {
				return false;
			}
		} catch (ConfigurationParameterNotFoundException e) {
			// A missing interval parameter is logged and treated as no change required.
			logger.error("runs into", e);
			return false;
		}
		return true;
	}
	
	public ArrayList<AreaValue> getAreas() {
			ArrayList<AreaValue> list = null;
			try {
				// Returns null on finder failure, and an empty list when no areas exist.
				Collection coll = this.areaLocalHome.findAll();
				Iterator it = coll.iterator();
				list = new ArrayList<AreaValue>(coll.size());
				while (it.hasNext()) {
					AreaLocal local = (AreaLocal) it.next();
					list.add(local.getAreaValue());
				}
			} catch (FinderException e) {
				logger.error("runs into", e);
			}
			return list;
	}

	public AdjustmentAreaValue getAdjustmentAreaById(int id) {
		AdjustmentAreaValue value = null;
		try {
			// Returns null when the adjustment facade finds no area with that id.
			value = this.adjustmentFacadeLocal.getAdjustmentArea(id);
		} catch (FinderException e) {
			logger.error("no adjustment area found for ID: " + id);
		}
		return value;
			
	}

	public List<AdjustmentAreaValue> getAdjustmentAreas() {
		List<AdjustmentAreaValue> list = null;
		try {
			Collection coll = adjustmentFacadeLocal.getAdjustmentAreas();
			Iterator it = coll.iterator();
			list = new ArrayList<AdjustmentAreaValue>(coll.size());
			while (it.hasNext()) {
				list.add((AdjustmentAreaValue) it.next());
			}
		} catch (Exception e) {
			logger.error("runs into ", e);
		}
		return list;
	}

	public boolean createAdjustmentArea(AdjustmentAreaValue value) throws DuplicateKeyException {
		try {
			this.adjustmentFacadeLocal.createAdjustmentArea(value);
		} catch (CreateException e) {
			// A DuplicateKeyException is passed on to the caller; any other CreateException gives
			// false.
			if (e instanceof DuplicateKeyException) {
				throw (DuplicateKeyException) e;
			}
			return false;
		}
		return true;		
	}

	public boolean updateAdjustmentArea(AdjustmentAreaValue value) {
		try {
			this.adjustmentFacadeLocal.updateAdjustmentArea(value);
		} catch (FinderException e) {
			logger.error("runs into", e);
			return false;
		}
		return true;		
	}

	public boolean deleteAdjustmentArea(int adjustmentAreaId) throws RemoveException, ObjectNotFoundException {
		try {
			this.adjustmentFacadeLocal.deleteAdjustmentArea(adjustmentAreaId);
			return true;
		} catch (ObjectNotFoundException e) {
			logger.error("runs into ", e);
		} catch (RemoveException e) {
			logger.error("runs into", e);
		}
		return false;		
	}

	public boolean adjust(long unitId, int adjustmentAreaId) throws ObjectNotFoundException {
		try {
			this.adjustmentFacadeLocal.adjust(unitId, adjustmentAreaId);
			return true;
		} catch (FinderException e) {
			logger.error("runs into ", e);
		}
		return false;		
	}

    /**
     * Save a new FileStorage
     * 
     * @param fileStorageValue
     *            parameter which should be saved
     */
    public boolean saveFileStorage(FileStorageValue fileStorageValue) {
    	boolean success = false;
        try {
        	// The current time and the caller name are stamped first, so they change on every
        	// save, updates included.
        	fileStorageValue.setCreateTime(System.currentTimeMillis());
        	fileStorageValue.setUploadedBy(super.getCallerName());
        	FileStoragePK pk = (FileStoragePK) ((FileStorageValue) fileStorageValue).getPrimaryKey();
        	// With a key that exists, the stored entry is overwritten. With an unknown key or no
        	// key, a new entry is created. Only a CreateException gives false.
        	if(pk != null) {
        		//check if the given PK has an entity in db
        		try {
					FileStorageLocal fsl = fileStorageLocal.findByPrimaryKey(pk);
					//now do the update
					fsl.setFileStorageValue(fileStorageValue);
				} catch (FinderException e) {
					//create
					fileStorageLocal.create(fileStorageValue);
				}
        	} else {
        		//create
        		fileStorageLocal.create(fileStorageValue);
        	}
            success = true;
        } catch (CreateException e) {
            logger.debug("Runs into", e);
        }
        return success;
    }

    /**
     * Delete a FileStorage
     * 
     * @param fileStorageId
     *            id of the file storage which should be deleted
     * @return true if dataset is successful deleted, otherwise false
     */
    public boolean deleteFileStorage(long fileStorageId) {
        try {
            fileStorageLocal
                    .remove(new FileStoragePK(fileStorageId));
            return true;
        } catch (RemoveException e) {
            logger.debug("Runs into", e);
        }
        return false;
    }
    
    public List<FileStorageValue> getAllStoredFiles(String category) {
    	ArrayList<FileStorageValue> list = new ArrayList<FileStorageValue>();
    	try {
    		Collection<FileStorageLocal> coll;
    		// A null category lists every stored file; otherwise only that category is listed.
    		// Errors give an empty list, never null.
    		if(category == null) {
    			coll = fileStorageLocal.findAll();
    		} else {
    			coll = fileStorageLocal.findByCategory(category);
    		}
			FileStorageLocal[] arr = coll.toArray(new FileStorageLocal[coll.size()]);	
			for (int i = 0; i < arr.length; i++) {
				list.add(arr[i].getFileStorageValue());
			}
		} catch (FinderException e) {
			logger.debug("Runs into", e);
		}
    	return list;
    }
}
