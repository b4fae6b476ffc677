package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventPayload;
import de.seldelia.util.container.ContainerUtil;
import de.seldelia.util.jpa.JpaUtil;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.permission.IUnitPermissionOwner;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermissionCache;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IBeginTime;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantClient;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.audit.ActionType;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.RoleAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserGroupAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserGroupAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.ejb.keepalive.KeepAliveInFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.web.admin.PermissionUpdateNotifyLocal;
import de.seldelia.wwt.logic.web.admin.PermissionUpdateToolsLocal;
import de.seldelia.wwt.logic.web.admin.dto.grouphistory.GrouphistoryDTO;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOList;
import de.seldelia.wwt.logic.web.common.helper.UnitListFactory;
import de.seldelia.wwt.logic.web.data.GroupHistoryFastLane;
import de.seldelia.wwt.logic.web.data.HistoryFastLaneWriter;
import de.seldelia.wwt.logic.web.data.fastlanereader.PermissionFastLaneReader;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeLocal;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitIdNodeMatcher;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitNodeType;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;
import de.seldelia.wwt.logic.web.security.PermissionCheckerLocal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang.mutable.MutableLong;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.exception.ConstraintViolationException;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.annotation.ejb.TransactionTimeout;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Facade for the unit DAO classes. Includes methods for managing the objects on the front end.
 */
@Stateless(name = "UnitFacade")
@Remote({ UnitFacadeRemote.class })
@Local({ UnitFacadeLocal.class })
@JndiLocalBinding(localJndiBinding = "rts/UnitFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/UnitFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class UnitFacadeBean implements UnitFacadeLocal, UnitFacadeRemote {

	// Supplies the caller name recorded on deleted units and the superadmin role check.
	@Resource
	protected SessionContext sessionContext;

	private static final Log log = LogFactory.getLog(UnitFacadeBean.class);

	// Sentinel unit id for "nothing selected"; getUnitDTO answers it with a placeholder DTO.
	public final static long NOTHING_SELECTED = -1l;

	private final PermissionFastLaneReader permissionFastLaneReader = new PermissionFastLaneReader();

	// Usage of local interface necessary in order to call its methods from
	// within bean
	private UseUserAdminFacadeLocal useUserAdminFacade = null;
	private CurrentStateFacadeLocal currentStateFacadeLocal = null;
	private PermissionCheckerLocal permissionCheckerLocal = null;
	private PermissionUpdateNotifyLocal permissionUpdateNotifyBeanLocal = null;
	private PermissionUpdateToolsLocal permissionUpdateToolsLocal = null;
	private RoleAdminFacadeLocal roleAdministrationFacade = null;
	private UserAdminFacadeLocal userAdminFacadeLocal = null;
	private UseUserGroupAdminFacadeLocal useUserGroupAdminFacadeLocal = null;
	private UserGroupAdminFacadeLocal userGroupAdminFacade = null;
	// Self-reference through the local interface. The REQUIRES_NEW methods
	// (synchronizeUnitPermissions and the _...InNewTx methods) are called through it so the
	// container starts and commits their own transaction. A plain this-call would run them inside
	// the caller's transaction.
	private UnitFacadeLocal unitFacadeLocal = null;
	private UnitTreeFacadeLocal unitTreeFacadeLocal = null;
	// In milliseconds (600000 = 10 min). It can be overridden by the "infoman.aclupdate.timeout"
	// parameter, which must then parse as a long or bean creation fails.
	private static final long DEFAULT_INFOMAN_REQUEST_TIMEOUT = 600000;
	private long infomanRequestTimeout;

	private HistoryFastLaneWriter historyFastLaneWriter;

	private InformantClient informantClient = null;

	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	private GrouphistoryDAO grouphistoryDAO = null;
	private UnitPermissionDAO unitPermissionDAO = null;
	private UnitModelDAO unitModelDAO = null;
	private UnitIdentityDAO unitIdentityDAO = null;
	private UnitTypeIdentityDAO unitTypeIdentityDAO = null;
	private UnitPermissionCacheDAO unitPermissionCacheDAO = null;

	@EJB
	private ConfigurationLocal configurationLocal = null;

	@EJB
	private AuditFacadeLocal auditFacadeLocal;

	// Container injection has already happened here, so entityManager and configurationLocal are
	// available to build the DAOs.
	@PostConstruct
	public void ejbCreate() {
		initBeans();
		informantClient = new InformantClient();
		// Initialize DAO objects
		grouphistoryDAO = GrouphistoryDAO.newInstance(entityManager);
		unitPermissionDAO = UnitPermissionDAO.newInstance(entityManager);
		unitModelDAO = UnitModelDAO.newInstance(entityManager);
		unitIdentityDAO = UnitIdentityDAO.newInstance(entityManager);
		unitTypeIdentityDAO = UnitTypeIdentityDAO.newInstance(entityManager);
		// get request timeout for infoman acl
		infomanRequestTimeout = Long.parseLong(configurationLocal.getParameter("infoman.aclupdate.timeout",
				Long.toString(DEFAULT_INFOMAN_REQUEST_TIMEOUT)));
	}

	// JNDI lookups. The first failure is logged and stops the remaining lookups, leaving those
	// fields null.
	private void initBeans() {
		try {
			InitialContext context = new InitialContext();
			currentStateFacadeLocal = (CurrentStateFacadeLocal) context.lookup("rts/CurrentStateFacade/local");
			permissionCheckerLocal = (PermissionCheckerLocal) context.lookup("rts/PermissionChecker/local");
			useUserAdminFacade = (UseUserAdminFacadeLocal) context.lookup("rts/UseUserAdminFacade/local");
			permissionUpdateNotifyBeanLocal = (PermissionUpdateNotifyLocal) context.lookup("rts/PermissionUpdateNotify/local");
			permissionUpdateToolsLocal = (PermissionUpdateToolsLocal) context.lookup("rts/PermissionUpdateTools/local");
			userGroupAdminFacade = (UserGroupAdminFacadeLocal) context.lookup("rts/UserGroupAdminFacade/local");
			roleAdministrationFacade = (RoleAdminFacadeLocal) context.lookup("rts/RoleAdminFacade/local");
			userAdminFacadeLocal = (UserAdminFacadeLocal) context.lookup("rts/UserAdminFacade/local");
			useUserGroupAdminFacadeLocal = (UseUserGroupAdminFacadeLocal) context.lookup("rts/UseUserGroupAdminFacade/local");
			unitFacadeLocal = (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");
			unitTreeFacadeLocal = (UnitTreeFacadeLocal) context.lookup("rts/UnitTreeFacade/local");
		} catch (Exception e) {
			log.error("runs into: ", e);
		}
	}

	// Looks the facade up again if initBeans left it null. Returns null if that lookup fails too.
	private UserGroupAdminFacadeLocal getUserGroupAdminFacade() {
		if (userGroupAdminFacade == null) {
			try {
				InitialContext context = new InitialContext();
				userGroupAdminFacade = (UserGroupAdminFacadeLocal) context.lookup("rts/UserGroupAdminFacade/local");
				return userGroupAdminFacade;
			} catch (NamingException e) {
				log.error("Throws ", e);
			}
		}
		return userGroupAdminFacade;
	}

	// Runs in its own transaction, so the permission changes are committed when this returns,
	// before the caller reads them back or sends notifications. The owner must already exist in
	// the database.
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public <T extends EntityBase & IUnitPermissionOwner> void synchronizeUnitPermissions(T permissionOwner, List<UnitPermission> unitPermissions) {
		// get another entitymanager in order to compare the values beetwen the
		// really persisted
		// user and the values the user has after all jsf calls
		EntityManager auditEntityManager = JpaUtil.createAuditEntityManager();

		// get a copy of the persistent entity
		T oldOwner = (T) auditEntityManager.find(permissionOwner.getClass(), permissionOwner.getPrimaryKey());
		// Re-loaded in this transaction's entity manager so that the relation changes below are
		// tracked and written at flush.
		permissionOwner = (T) entityManager.find(permissionOwner.getClass(), permissionOwner.getPrimaryKey());

		// Every incoming permission is bound to this owner before the lists are compared and
		// before new ones are created.
		for (UnitPermission unitPermission : unitPermissions) {
			permissionOwner.setPermissionOwner(unitPermission);
		}

		List<UnitPermission> oldPermissions = oldOwner.getUnitPermissions();

		List<UnitPermission> remove = new ArrayList<UnitPermission>(oldPermissions);
		List<UnitPermission> add = new ArrayList<UnitPermission>(unitPermissions);

		// The two differences rely on UnitPermission.equals. Example: stored {A, B} and new {B, C}
		// give remove = {A} and add = {C}, and B is left untouched.
		remove.removeAll(unitPermissions);
		add.removeAll(oldPermissions);

		for (UnitPermission unitPermission : remove) {
			// The stored instance comes from the audit entity manager, so it is merged into this
			// persistence context before the relation is cut and the row is removed.
			unitPermission = unitPermissionDAO.updateEntity(unitPermission);
			permissionOwner.removeRelation(unitPermission, UnitPermission.class);
			unitPermissionDAO.removeEntity(unitPermission);
		}
		for (UnitPermission unitPermission : add) {
			unitPermissionDAO.createEntity(unitPermission);
			permissionOwner.addRelation(unitPermission, UnitPermission.class);
		}
		// Flush writes the removals and inserts, and refresh reloads the owner's collections from
		// the database.
		entityManager.flush();
		entityManager.refresh(permissionOwner);
		auditEntityManager.close();
	}

	/**
	 * writes the given permissions for an account
	 * 
	 * @param userId
	 * @param newUnitPermissions
	 */
	@Business(viewType = "both")
	public void setUserPermissions(long userId, List<UnitPermission> newUnitPermissions) {
		Account account = userAdminFacadeLocal.getAccount(userId);
		setUserPermissions(account, newUnitPermissions);
	}

	@Business(viewType = "both")
	public void setUserPermissions(String username, List<UnitPermission> newUnitPermissions) {
		Account account = userAdminFacadeLocal.getAccountByUsername(username);
		setUserPermissions(account, newUnitPermissions);
	}

	@Business(viewType = "both")
	public void setUserPermissions(Account account, List<UnitPermission> newUnitPermissions) {
		// The user's effective unit ids are taken before the change, so they can be compared with
		// the ids read after the commit.
		HashSet<Long> currentUnitIDs = permissionFastLaneReader.getUnitPermissions(account.getId());

		unitFacadeLocal.synchronizeUnitPermissions(account, newUnitPermissions);

		permissionCheckerLocal.updateAllUserPermissions();

		// Read in a new transaction so it sees the state committed by synchronizeUnitPermissions.
		// A JMS message is sent only if the visible set of unit ids actually changed.
		Set<Long> newUnitIDs = unitFacadeLocal._getUnitPermissionsInNewTx(account.getId());

		log.debug("setUserPermissions(): user permissions for user " + account.getUsername() + " changed from " + currentUnitIDs + " to " + newUnitIDs);

		if (!permissionUpdateToolsLocal.getDiffOfCollection(currentUnitIDs, newUnitIDs).isEmpty()) {
			permissionUpdateNotifyBeanLocal.sendPermissionChangedJMSMessage(account);
		}
	}

	// REQUIRES_NEW. It reads the unit ids as committed by earlier new transactions, not through
	// the caller's persistence context.
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public HashSet<Long> _getUnitPermissionsInNewTx(long accountId) {
		return permissionFastLaneReader.getUnitPermissions(accountId);
	}

	/**
	 * writes the given permissions for an use user
	 * 
	 * @param useUserId
	 * @param newUnitPermissions
	 */
	@Business(viewType = "both")
	public void setUseUserPermissions(long useUserId, List<UnitPermission> newUnitPermissions) {
		UseUser useUser = useUserAdminFacade.getUseUserById(useUserId);
		// The old permissions are copied before synchronizing, so the state before the change is
		// kept for the refresh flags.
		List<UnitPermission> oldPermissions = new ArrayList<UnitPermission>(useUser.getUnitPermissions());
		unitFacadeLocal.synchronizeUnitPermissions(useUser, newUnitPermissions);
		updateUnitUserRefresh(buildUnitUserRefreshList(newUnitPermissions, oldPermissions));
	}

	/**
	 * writes the given permissions for a role
	 * 
	 * @param roleId
	 * @param newUnitPermissions
	 */
	@Business(viewType = "both")
	public void setRolePermissions(long roleId, List<UnitPermission> newUnitPermissions) {

		// Covers accounts that hold the role directly or through one of their groups. Old and new
		// unit id sets are keyed by username, so only users whose visible units changed are
		// notified.
		List<Account> accounts = roleAdministrationFacade.getAccountsInRoleAndGroupsByRoleID(roleId);
		String[] userNames = permissionUpdateToolsLocal.getUserNames(accounts);

		Map<String, HashSet<Long>> oldUnitPermissionsOfUsers = new HashMap<String, HashSet<Long>>();
		for (Account account : accounts) {
			oldUnitPermissionsOfUsers.put(account.getUsername(), permissionFastLaneReader.getUnitPermissions(account.getId()));
		}

		Role role = roleAdministrationFacade.getRole(roleId);
		unitFacadeLocal.synchronizeUnitPermissions(role, newUnitPermissions);

		permissionCheckerLocal.updateAllUserPermissions();

		Map<String, HashSet<Long>> newUnitPermissionsOfUsers = new HashMap<String, HashSet<Long>>();
		for (Account account : accounts) {
			newUnitPermissionsOfUsers.put(account.getUsername(), unitFacadeLocal._getUnitPermissionsInNewTx(account.getId()));
		}

		Set<String> affectedUsersByVisibleUnitChanges = permissionUpdateToolsLocal.getAffectedUsersByVisibleUnitChanges(oldUnitPermissionsOfUsers,
				newUnitPermissionsOfUsers, userNames);

		if (!affectedUsersByVisibleUnitChanges.isEmpty()) {
			permissionUpdateNotifyBeanLocal.sendPermissionChangedJMSMessageByUserNames(affectedUsersByVisibleUnitChanges);
		}
	}

	/**
	 * writes the given permissions for an use group
	 * 
	 * @param useGroupId
	 * @param newUnitPermissions
	 */
	@Override
	@Business(viewType = "both")
	public void setUseGroupPermissions(long useGroupId, List<UnitPermission> newUnitPermissions) {
		UseGroup useGroup = useUserGroupAdminFacadeLocal.getUseGroupById(useGroupId);
		List<UnitPermission> oldUnitPermissions = getUnitPermissionsByUseGroupId(useGroupId);
		unitFacadeLocal.synchronizeUnitPermissions(useGroup, newUnitPermissions);
		updateUnitUserRefresh(buildUnitUserRefreshList(newUnitPermissions, oldUnitPermissions));
	}

	/**
	 * writes the given permissions for a group
	 * 
	 * @param groupId
	 * @param newUnitPermissions
	 */
	@Business(viewType = "both")
	public void setGroupPermissions(long groupId, List<UnitPermission> newUnitPermissions) {
		UserGroupAdminFacadeLocal userGroupAdminFacade = getUserGroupAdminFacade();

		// Same sequence as setRolePermissions: snapshot per member account, synchronize in a new
		// transaction, recompute, re-read in new transactions, and notify only users whose visible
		// units changed.
		List<Account> accounts = userGroupAdminFacade.getAccountsByGroupID(groupId);
		String[] affectedUserNames = permissionUpdateToolsLocal.getUserNames(accounts);

		Map<String, HashSet<Long>> oldUnitPermissionsOfUsers = new HashMap<String, HashSet<Long>>();
		for (Account account : accounts) {
			oldUnitPermissionsOfUsers.put(account.getUsername(), permissionFastLaneReader.getUnitPermissions(account.getId()));
		}

		GroupIdent groupIdent = userGroupAdminFacade.getGroupIdent(groupId);
		unitFacadeLocal.synchronizeUnitPermissions(groupIdent, newUnitPermissions);

		permissionCheckerLocal.updateAllUserPermissions();

		Map<String, HashSet<Long>> newUnitPermissionsOfUsers = new HashMap<String, HashSet<Long>>();
		for (Account account : accounts) {
			newUnitPermissionsOfUsers.put(account.getUsername(), unitFacadeLocal._getUnitPermissionsInNewTx(account.getId()));
		}

		Set<String> affectedUsersByVisibleUnitChanges = permissionUpdateToolsLocal.getAffectedUsersByVisibleUnitChanges(oldUnitPermissionsOfUsers,
				newUnitPermissionsOfUsers, affectedUserNames);
		if (!affectedUsersByVisibleUnitChanges.isEmpty()) {
			permissionUpdateNotifyBeanLocal.sendPermissionChangedJMSMessageByUserNames(affectedUsersByVisibleUnitChanges);
		}
	}

	/**
	 * synchronizes the permissions (removes the ones which do not exist in newUnitPermissions) and updates the unitUserRefresh flags
	 * 
	 * @param useUserId
	 * @param newUnitPermissions
	 */
	@Override
	@Business(viewType = "both")
	public void setUseUserPermissions(long useUserId, List<UnitPermission> newUnitPermissions, boolean setUnitUserRefresh, boolean setUnitUserRefreshTMP) {
		List<UnitPermission> oldUnitPermissions = getUnitPermissionsByUseUserId(useUserId);
		UseUser useUser = useUserAdminFacade.getUseUserById(useUserId);
		unitFacadeLocal.synchronizeUnitPermissions(useUser, newUnitPermissions);
		List<UnitPermission> refreshList = buildUnitUserRefreshList(newUnitPermissions, oldUnitPermissions);
		if (setUnitUserRefresh) {
			updateUnitUserRefresh(refreshList);
		}
		if (setUnitUserRefreshTMP) {
			updateUnitUserRefreshTmp(refreshList);
		}

	}

	/**
	 * returns all non deleted basic units
	 * 
	 * @return list of unit DTOs
	 */
	@Override
	@Business(viewType = "both")
	public UnitDTOList getNonDeletedBasicUnits() {
		return getUnits(true, false);
	}

	/**
	 * calls {@link UnitFacadeBean#getUnits(boolean, boolean, boolean)} with excludeDeleted = true
	 */
	@Override
	@Business(viewType = "both")
	public UnitDTOList getUnits(boolean isBasic, boolean filtered) {
		return getUnits(isBasic, filtered, true);
	}

	/**
	 * Returns all basic units with the given unit type id
	 */
	@Override
	@Business(viewType = "both")
	public List<UnitDTO> getBasicUnitsByType(long unitTypeId, boolean filtered) {
		List<UnitDTO> result = new ArrayList<UnitDTO>();
		UnitDTOList filteredUnits = getUnits(true, filtered);

		for (UnitDTO dto : filteredUnits) {
			if (unitTypeId == dto.getUnitTypeIdentity().getId()) {
				result.add(dto);
			}
		}

		return result;
	}

	/**
	 * fetches all basic units or groups depending on parameter isBasic
	 * 
	 * @param isBasic basic units if true, groups if false
	 * @param excludeDeleted does not return deleted units and groups
	 */
	@Override
	@Business(viewType = "both")
	public UnitDTOList getUnits(boolean isBasic, boolean filtered, boolean excludeDeleted) {
		List<UnitModel> units;
		if (excludeDeleted) {
			units = unitModelDAO.findByIsBasic(isBasic);
		} else {
			units = unitModelDAO.findAllByIsBasicAlsoDeleted(isBasic);
		}

		UnitDTOList unitDTOList = DTOListFactory.buildUnitDTOList(units);

		// The checker receives the list itself and returns nothing, so any filtering happens on
		// this list.
		if (filtered) {
			permissionCheckerLocal.checkDTOList(unitDTOList);
		}

		return unitDTOList;
	}

	@Override
	@Business(viewType = "both")
	public UnitDTOList getUnitsByFinder(boolean isBasic, boolean filtered, boolean excludeDeleted) {
		List<UnitModel> units;
		if (excludeDeleted) {
			units = unitModelDAO.findByIsBasicFinder(isBasic);
		} else {
			units = unitModelDAO.findAllByIsBasicAlsoDeletedFinder(isBasic);
		}

		UnitDTOList unitDTOList = DTOListFactory.buildUnitDTOList(units);

		if (filtered) {
			permissionCheckerLocal.checkDTOList(unitDTOList);
		}

		return unitDTOList;
	}

	@Override
	@Business(viewType = "both")
	public UnitDTOList getDeletedUnits() {
		return DTOListFactory.buildUnitDTOList(unitModelDAO.findAllDeletedUnits());
	}

	@Override
	@Business(viewType = "both")
	public List<Long> getUnitIds(boolean isBasic) {
		if (log.isDebugEnabled()) {
			log.debug("getUnitsByIsBasic isBasic: " + isBasic);
		}

		Collection<UnitModel> unitModels = unitModelDAO.findByIsBasic(isBasic);
		ArrayList<Long> unitIds = new ArrayList<Long>();
		for (UnitModel unit : unitModels) {
			unitIds.add(unit.getUnitId());
		}
		return unitIds;
	}

	/**
	 * returns basic units from a unit group
	 * 
	 * @param groupId unit group id
	 * @param excludeDeleted doesn't return deleted units if parameter is true
	 * @return list of UnitDTOs
	 */
	@Override
	@Business(viewType = "both")
	public List<UnitDTO> getBasicUnitsByGroupId(long groupId, boolean excludeDeleted) {

		List<UnitDTO> units = new ArrayList<UnitDTO>();

		UnitDTO unit = getUnitDTO(groupId);

		if (unit.isBasic()) {
			if (unit.isDeleted() && excludeDeleted) {
				return units;
			}
			units.add(unit);
			return units;
		}

		// Recursion descends through child groups. The excludeDeleted filter applies only to basic
		// units.
		for (long unitId : getChildrenIdsByParentId(groupId, 2)) {
			units.addAll(getBasicUnitsByGroupId(unitId, excludeDeleted));
		}

		return units;
	}

	/**
	 * same as {@link #getBasicUnitsByGroupId(long, boolean)} but takes a list of unit group ids
	 */
	@Override
	@Business(viewType = "both")
	public List<UnitDTO> getBasicUnitsByUnitIds(List<Long> groupIds, boolean excludeDeleted) {
		List<UnitDTO> units = new ArrayList<UnitDTO>();

		for (Long groupId : groupIds) {
			units.addAll(getBasicUnitsByGroupId(groupId, excludeDeleted));
		}
		return units;
	}

	/**
	 * converts the long id of a unit model to a {@link UnitDTO unit dto}.<br>
	 * returns a dummy dto (with {@link NOTHING_SELECTED id}) if nothing was selected
	 * 
	 * @param unitId
	 * @return UnitDTO
	 */
	@Override
	@Business(viewType = "both")
	public UnitDTO getUnitDTO(long unitId) {
		UnitDTO unitDTO = null;

		// -1 yields a placeholder group DTO carrying the "unit.noUnitSelected" name and a warning
		// image instead of a database lookup.
		if (unitId == NOTHING_SELECTED) {
			UnitModel umv = new UnitModel();
			umv.setUnitId(NOTHING_SELECTED);
			umv.setBasic(false);
			UnitIdentity uiv = new UnitIdentity();
			uiv.setUnitId(NOTHING_SELECTED);
			uiv.setName("unit.noUnitSelected");
			uiv.setImageName("symbol.group.warning");
			unitDTO = DTOFactory.buildUnitDTO(umv, uiv, null);
		} else {
			UnitModel unitModel = unitModelDAO.findByPrimaryKey(unitId);
			unitDTO = DTOFactory.buildUnitDTO(unitModel);
		}

		return unitDTO;
	}

	@Override
	@Business(viewType = "both")
	public UnitDTO getUnitDTO(String unitName) throws FinderException {
		// FIXME maybe adjust finder so it only returns one unit
		List<UnitIdentity> unitList = unitIdentityDAO.findByName(unitName);

		// If several identities share the name, the first one found is used.
		if (!unitList.isEmpty()) {
			return DTOFactory.buildUnitDTO(unitList.get(0));
		}
		throw new FinderException("Cannot find unit with unitName = " + unitName);
	}

	@Override
	@Business(viewType = "both")
	public List<UnitTypeIdentity> getUnitTypes() {
		return unitTypeIdentityDAO.findAll();
	}

	@Override
	@Business(viewType = "both")
	public UnitTypeIdentity getUnitTypeById(Long unitTypeId) {
		return unitTypeIdentityDAO.findByPrimaryKey(unitTypeId);
	}

	@Override
	@Business(viewType = "both")
	public UnitModel getUnitModelByCustomerUnitName(String customerUnitName) {
		UnitModel unitModel = null;

		List<UnitModel> list = unitModelDAO.findByCustomerUnitId(customerUnitName);

		// Null when no unit matches; the first match is used when several do.
		if (list.size() != 0) {
			unitModel = list.get(0);
		}

		return unitModel;
	}

	@Override
	@Business(viewType = "both")
	public String[] getUnitTypeNames() {
		List<UnitTypeIdentity> unitTypes = getUnitTypes();
		int typeCount = unitTypes.size();
		String[] typeNames = new String[typeCount];
		for (int i = 0; i != typeCount; i++) {
			typeNames[i] = unitTypes.get(i).getName();
		}
		return typeNames;
	}

	/**
	 * Builds the list of permissions contained in only one of both lists. These need to be refreshed
	 * 
	 * @param newPermissions
	 * @param oldPermissions
	 * @return permissions which were added or removed
	 */
	private List<UnitPermission> buildUnitUserRefreshList(List<UnitPermission> newPermissions, List<UnitPermission> oldPermissions) {
		List<UnitPermission> newPermissionsClone = new ArrayList<UnitPermission>(newPermissions);
		List<UnitPermission> oldPermissionsClone = new ArrayList<UnitPermission>(oldPermissions);
		oldPermissionsClone.removeAll(newPermissionsClone);
		newPermissionsClone.removeAll(oldPermissionsClone);
		newPermissionsClone.addAll(oldPermissionsClone);
		return newPermissionsClone;
	}

	// Only the first record the finder returns gets the end time. Units without any record are
	// skipped.
	private void finishGroupHistoryDataForBasicUnitIds(long[] basicUnitIds, long time) {
		for (long unitId : basicUnitIds) {
			List<Grouphistory> records = grouphistoryDAO.findByBasicUnitId(unitId);

			if ((records != null) && (records.size() != 0)) {
				records.get(0).setEndTime(time);
			}
		}
	}

	/**
	 * Helper method to recursively collect all the UnitModel objects in which a unit is contained.
	 */
	private Set<UnitModel> collectParentUnitGroups(UnitModel childId) {
		// Collects all ancestors. A group reachable along several paths appears once, because of
		// the set, and the TreeSet relies on UnitModel's ordering.
		Set<UnitModel> unitGroups = new TreeSet<UnitModel>();

		List<UnitModel> parentIds = new ArrayList<UnitModel>(getParentIdsByChildId(childId));
		int size = parentIds.size();
		for (int i = 0; i != size; i++) {
			UnitModel unitModel = parentIds.get(i);
			unitGroups.add(unitModel);
			unitGroups.addAll(collectParentUnitGroups(unitModel));
		}

		return unitGroups;
	}

	@Override
	@Business(viewType = "local")
	public List<UnitModel> getParentIdsByChildId(UnitModel childId) {
		return unitModelDAO.findParentsFromChildId(childId.getUnitId());
	}

	/**
	 * updates an assignment for the given unit group with entity beans
	 * 
	 * @param groupId
	 * @param unitIds
	 */
	@Business(viewType = "both")
	public boolean assignUnitsToUnitgroup(long groupId, long[] unitIds) {
		// Wrap the running TX with a new one to ensure immediate commit
		if (unitFacadeLocal._assignUnitsToUnitgroupInNewTx(groupId, unitIds)) {
			// Notify all Airport-Maps about the changed units in the group
			permissionUpdateNotifyBeanLocal.sendAirportMapUnitsMovedMessage();
		}
		return true;
	}

	// Runs in its own transaction so the new assignment is committed before assignUnitsToUnitgroup
	// sends the map notification. Returns false, with nothing written, when the assignment is
	// unchanged.
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public boolean _assignUnitsToUnitgroupInNewTx(long groupId, long[] unitIds) {
		List<String> newAssignment = new ArrayList<String>();
		List<UnitModel> newUnits = new ArrayList<UnitModel>();

		// Get old child units being currently referenced by this group before
		// the update and prepare a list of corresponding ids for later use
		EntityManager auditEntityManager = JpaUtil.createAuditEntityManager();
		UnitModel oldGroup = auditEntityManager.find(UnitModel.class, groupId);
		List<UnitModel> oldChildUnits = oldGroup.getChildModel();
		List<Long> oldChildUnitIds = new ArrayList<Long>();
		for (UnitModel oldChild : oldChildUnits) {
			oldChildUnitIds.add(oldChild.getUnitId());
		}

		// Prepare a list of units being added to the current subtask of child
		// units referenced by this group
		List<Long> unitIdList = ContainerUtil.asArrayList(unitIds);
		List<Long> changeList = ContainerUtil.disjunctList(unitIdList, oldChildUnitIds);

		// Converts this list back into an array of ids for grouphistory writing
		long[] grouphistoryUnits = ContainerUtil.convertToLongArray(changeList);

		UnitModel unitModelGroup = unitModelDAO.findByPrimaryKey(groupId);
		List<String> oldAssignment = new ArrayList<String>();

		// Collect assigned units
		Collection<UnitModel> groupUnits = unitModelGroup.getChildModel();
		// Deleted children are always kept in the new assignment, even when they are not among
		// unitIds.
		for (UnitModel unitModel : groupUnits) {
			oldAssignment.add(unitModel.getUnitIdentity().getName());
			// do not disconnect unit from group if group or unit is deleted
			if (unitModel.getDeleted()) {
				newAssignment.add(unitModel.getUnitIdentity().getName());
				newUnits.add(unitModel);
			}
		}

		// Collect new units
		UnitModel unitModel = null;
		for (long unitId : unitIds) {
			unitModel = unitModelDAO.findByPrimaryKey(unitId);
			// Units are de-duplicated by identity name, so a unit whose name is already in the new
			// assignment is not added again.
			if (!newAssignment.contains(unitModel.getUnitIdentity().getName())) {
				newAssignment.add(unitModel.getUnitIdentity().getName());
				newUnits.add(unitModel);
			}
		}

		// Frage neue Zuordnung mit alter Zuordnung in der DB vergleichen.
		// Speziell bei Loeschen von Einheiten ist dies notwendig.
		Collections.sort(oldAssignment);
		Collections.sort(newAssignment);
		if (oldAssignment.toString().equals(newAssignment.toString())) {
			auditEntityManager.close();
			return false;
		}

		// Collect old user assignments before an update
		HashMap<UnitModel, Integer> unitToUseUsersKeysOld = getUnitToUseUsersKeyForChangedAssignment(groupUnits, newUnits, true);
		// Update all parent folders
		unitModelGroup.replaceRelations(newUnits, UnitModel.class, "childModel");
		entityManager.flush();
		permissionCheckerLocal.updateAllUserPermissions();

		// Collect new user assignments after an update
		HashMap<UnitModel, Integer> unitToUseUsersKeysNew = getUnitToUseUsersKeyForChangedAssignment(groupUnits, newUnits, true);
		// Update all assigned UseUsers
		updateUnitUserRefresh(unitToUseUsersKeysOld, unitToUseUsersKeysNew);

		refreshGroupHistoryDataForBasicUnitIds(grouphistoryUnits);

		auditEntityManager.close();
		return true;
	}

	// Only basic units get history records. Group ids in the input and repeated units are dropped.
	// Each new record lists every ancestor group of the unit, and the unit's current state caches
	// and their state history rows are pointed at it.
	private void beginGroupHistoryDataForBasicUnitIds(long[] basicUnitIds, long time) {
		// Wandle Route aus UnitModels in einzelne BasicUnits.
		// Caches werden nur fuer BasicUnits abgelegt.
		Collection<UnitModel> basicUnits = new ArrayList<UnitModel>();
		for (long unitId : basicUnitIds) {
			UnitModel unitModel = unitModelDAO.findByPrimaryKey(unitId);
			if (!basicUnits.contains(unitModel) && unitModel.getBasic()) {
				basicUnits.add(unitModel);
			}
		}

		for (UnitModel basicUnit : basicUnits) {
			Grouphistory groupHistory = new Grouphistory();
			groupHistory.setBeginTime(time);
			groupHistory.setUnitId(basicUnit.getUnitId());
			grouphistoryDAO.createEntity(groupHistory);
			Set<UnitModel> unitGroups = collectParentUnitGroups(basicUnit);
			List<UnitModel> unitList = new ArrayList<UnitModel>(unitGroups);
			groupHistory.setUnitGroups(unitList);

			List<StateCache> cacheEntries = currentStateFacadeLocal.findByUnitId(basicUnit.getUnitId());
			for (StateCache stateCache : cacheEntries) {
				stateCache.setGroupHistoryId(groupHistory.getGroupHistoryId());
				StateHistory stateHistory = currentStateFacadeLocal.findByPrimaryKey(stateCache.getHistoryId());
				stateHistory.setGroupHistoryId(groupHistory.getGroupHistoryId());
			}
		}
	}

	private List<UnitModel> getUnitModelsByTypeId(long unitTypeIdentityId) {
		List<UnitModel> result = null;

		UnitTypeIdentity unitIdentity = unitTypeIdentityDAO.findByPrimaryKey(unitTypeIdentityId);

		if (unitIdentity != null) {
			result = unitIdentity.getUnitModels();
		}
		return result;
	}

	@Override
	@Business(viewType = "both")
	public boolean isUnitTypeIdentityDeletable(long unitTypeIdentityId) {
		List<UnitModel> unitModels = getUnitModelsByTypeId(unitTypeIdentityId);
		// False also when the type does not exist; deletable only when it exists and has no units.
		return (unitModels != null) && unitModels.isEmpty();
	}

	private UnitTypeIdentity setUnitTypeIdentity(UnitModel unitModel, long unitType) {
		UnitTypeIdentity unitTypeIdentity = unitTypeIdentityDAO.findByPrimaryKey(unitType);
		unitModel.setUnitTypeIdentity(unitTypeIdentity);
		return unitTypeIdentity;
	}

	/**
	 * inserts a unit with entity beans (unit model and unit identity)
	 * 
	 * @param unitDTO
	 * @param typeId
	 * @param validateDuplicates
	 * @throws UnitPropertyException
	 * @throws CreateException
	 */
	@Business(viewType = "both")
	public Long insertUnit(UnitDTO unitDTO, long typeId, boolean validateDuplicates) throws CreateException, UnitPropertyException {

		Long id = null;

		HashSet<UnitValidationError> validationErrors = null;
		if (validateDuplicates) {
			validationErrors = validateUnit(unitDTO);
		}

		if (validationErrors != null) {
			// if updated unit DTO is not valid throw exception with error
			// description
			throw new UnitPropertyException(validationErrors);
		}

		UnitModel unitModel = unitDTO.getUnitModel();

		// Resets the deleted and unit-user sync state of a basic unit before it is stored.
		initializeUnitModelData(unitModel, true, true);

		UnitIdentity unitIdentity = unitDTO.getUnitIdentity();
		// Both sides of the model/identity link are set before the model is persisted.
		unitModel.setUnitIdentity(unitIdentity);
		unitIdentity.setUnitModel(unitModel);
		unitModelDAO.createEntity(unitModel);

		id = unitModel.getUnitId();

		// Only basic units get a unit type and a notify message. typeId is ignored for groups.
		if (unitModel.getBasic()) {
			setUnitTypeIdentity(unitModel, typeId);
		}

		if (unitModel.getBasic()) {
			informantClient.notify("", "UnitModelNotifyMessage");
		}

		return id;
	}

	@Override
	@Business(viewType = "both")
	public Long insertUnitFlush(UnitDTO unitDTO, long typeId, boolean validateDuplicates) throws CreateException, UnitPropertyException {
		// The flush forces the pending insert to the database within this call.
		long unitId = insertUnit(unitDTO, typeId, validateDuplicates);
		entityManager.flush();
		return unitId;
	}

	@Override
	@Business(viewType = "both")
	public UnitModel getUnitModelNexTX(long unitId) {
		return getUnitModel(unitId);
	}

	private List<UnitDTO> getValidationUnits() {
		// Add all non deleted basic units and unit groups into the list of existing units
		// required for the validation of the current unit
		List<UnitDTO> units = getUnits(true, false, true);
		units.addAll(getUnits(false, false, true));
		return units;
	}

	/**
	 * validates a list of units
	 * 
	 * @param units
	 * @return null if no error occurs, else returns a list of error sets, one for each input unit
	 */
	@Override
	@Business(viewType = "both")
	public List<HashSet<UnitValidationError>> validateUnits(List<UnitDTO> units, boolean skipSameUnit) {

		// The existing units are loaded once for all inputs. The result list is index-aligned with
		// the input, with null for units without errors, and the method returns null when no unit
		// has errors.
		int unitCount = units.size();
		List<HashSet<UnitValidationError>> errors = new ArrayList<HashSet<UnitValidationError>>(unitCount);
		// Prefetch all non deleted basic units and unit groups into the list of existing units
		// required for the validation of the current unit
		List<UnitDTO> existingUnits = getValidationUnits();
		boolean errorOccurred = false;
		for (int i = 0; i != unitCount; i++) {
			HashSet<UnitValidationError> currentErrors = validateUnit(units.get(i), existingUnits, skipSameUnit);
			errors.add(currentErrors);
			if (currentErrors != null) {
				errorOccurred = true;
			}
		}

		return errorOccurred ? errors : null;
	}

	/**
	 * checks that name, ip address, sim number, telephone number and serial number of the unit are not used by another unit
	 * 
	 * @param unitDTO
	 * @return the found validation errors, null if everything is ok
	 */
	@Override
	@Business(viewType = "both")
	public HashSet<UnitValidationError> validateUnit(UnitDTO unitDTO) {
		return validateUnit(unitDTO, null, true);
	}

	// Compares name, IP address, SIM, telephone and serial number against every existing unit.
	// Null or empty values never match, but unitName must not be null. Each kind of error is
	// reported once, in its deleted variant if the matching unit is deleted. Returns null when
	// nothing matches.
	public HashSet<UnitValidationError> validateUnit(UnitDTO unitDTO, List<UnitDTO> existingUnits, boolean skipSameUnit) {
		HashSet<UnitValidationError> validationErrors = new HashSet<UnitValidationError>();
		if (existingUnits == null) {
			existingUnits = getValidationUnits();
		}
		long id = unitDTO.getUnitId();
		String unitName = unitDTO.getUnitName();
		String unitIpAddress = unitDTO.getUnitModel().getIpAddress();
		String unitSimNumber = unitDTO.getUnitModel().getSimNumber();
		String unitTelephoneNumber = unitDTO.getUnitModel().getTelephoneNumber();
		String infomanSerialNumber = unitDTO.getUnitModel().getSerialNumber();

		int unitCount = existingUnits.size();
		for (int i = 0; i != unitCount; i++) {
			UnitDTO currentUnit = existingUnits.get(i);

			// With skipSameUnit, the unit's own stored entry is ignored, so updating a unit does
			// not report it as a duplicate of itself.
			if (skipSameUnit && (currentUnit != null) && (currentUnit.getUnitId() == id)) {
				continue;
			}
			boolean deleted = currentUnit.getUnitModel().getDeleted();
			String value = currentUnit.getUnitName();
			if ((value != null) && !unitName.equals("") && value.equals(unitName)) {
				validationErrors.add(deleted ? UnitValidationError.duplicateNameDeleted : UnitValidationError.duplicateName);
			}
			UnitModel unitModelValue = currentUnit.getUnitModel();
			value = unitModelValue.getIpAddress();
			if ((value != null) && (unitIpAddress != null) && !unitIpAddress.equals("") && value.equals(unitIpAddress)) {
				validationErrors.add(deleted ? UnitValidationError.duplicateIpAddressDeleted : UnitValidationError.duplicateIpAddress);
			}
			value = unitModelValue.getSimNumber();
			if ((value != null) && (unitSimNumber != null) && !unitSimNumber.equals("") && value.equals(unitSimNumber)) {
				validationErrors.add(deleted ? UnitValidationError.duplicateSimNumberDeleted : UnitValidationError.duplicateSimNumber);
			}
			value = unitModelValue.getTelephoneNumber();
			if ((value != null) && (unitTelephoneNumber != null) && !unitTelephoneNumber.equals("") && value.equals(unitTelephoneNumber)) {
				validationErrors.add(deleted ? UnitValidationError.duplicateTelephoneNumberDeleted : UnitValidationError.duplicateTelephoneNumber);
			}
			value = unitModelValue.getSerialNumber();
			if ((value != null) && (infomanSerialNumber != null) && !infomanSerialNumber.equals("") && value.equals(infomanSerialNumber)) {
				validationErrors.add(deleted ? UnitValidationError.duplicateInfomanSerialNumberDeleted : UnitValidationError.duplicateInfomanSerialNumber);
			}
		}
		return validationErrors.isEmpty() ? null : validationErrors;
	}

	/**
	 * sets the deleted flag to false and updates the units data correspondingly
	 * 
	 * @param unitId
	 * @throws UnitPropertyException
	 */
	@Override
	@Business(viewType = "both")
	public boolean restoreUnit(long unitId) throws UnitPropertyException {
		UnitModel unit = unitModelDAO.findByPrimaryKey(unitId);
		UnitDTO unitDTO = DTOFactory.buildUnitDTO(unit);
		unitDTO.getUnitModel().setDeleted(false);
		// Validation and the notify message are both on. updateUnit then sees the
		// deleted-to-not-deleted transition and reinitializes the unit data.
		return updateUnit(unitDTO, unitDTO.getUnitTypeIdentity().getId(), true, true);
	}

	/**
	 * updates a unit (unit model and unit identity)
	 * 
	 * @param unitDTO
	 * @param typeId
	 * @param validateDuplicates
	 * @throws UnitPropertyException
	 */
	@Override
	@Business(viewType = "both")
	public boolean updateUnit(UnitDTO unitDTO, long typeId, boolean sendUnitModelNotifyMsg, boolean validateDuplicates) throws UnitPropertyException {
		boolean success = false;

		HashSet<UnitValidationError> validationErrors = null;
		if (validateDuplicates) {
			validationErrors = validateUnit(unitDTO);
		}

		if (validationErrors != null) {
			// if updated unit DTO is not valid throw exception with error
			// description
			throw new UnitPropertyException(validationErrors);
		}

		UnitModel unitModel = unitDTO.getUnitModel();
		unitModel.setUnitIdentity(unitDTO.getUnitIdentity());
		EntityManager auditEntityManager = JpaUtil.createAuditEntityManager();
		// The stored state, loaded through a separate entity manager, so it is not affected by the
		// changes on the passed model.
		UnitModel oldUnitModel = auditEntityManager.find(UnitModel.class, unitModel.getPrimaryKey());

		long oldTypeId = 0;
		if (unitModel.getBasic()) {
			// oldTypeId is read from the passed model and stays 0 for groups. A typeId of 0, or
			// the same id, keeps the current type.
			oldTypeId = unitModel.getUnitTypeIdentity().getId();
			if (unitModel.getBasic() && (typeId != 0) && (oldTypeId != typeId)) {
				setUnitTypeIdentity(unitModel, typeId);
			}
		}

		if (sendUnitModelNotifyMsg) {
			informantClient.notify("", "UnitModelNotifyMessage");
		}

		// if nothing has changed, do not write
		if (!oldUnitModel.equals(unitModel) || ((oldUnitModel.getUnitTypeIdentity() != null)
				&& !oldUnitModel.getUnitTypeIdentity().equals(unitModel.getUnitTypeIdentity()))) {
			unitModel = unitModelDAO.updateEntity(unitModel);

			// When a deleted unit is restored, its deleted data and unit-user sync state are
			// reset.
			if (oldUnitModel.getDeleted() && !unitModel.getDeleted()) {
				initializeUnitModelData(unitModel, true, true);
			}
		}
		success = true;

		sendAirportMapUnitChanged(oldTypeId, oldUnitModel, oldUnitModel.getUnitIdentity(), unitModel);
		auditEntityManager.close();
		return success;
	}

	/**
	 * updates a list of units (unit model and unit identity)
	 * 
	 * @param list
	 * @param sendUnitModelNotifyMsg
	 * @param validateDuplicates
	 * @throws UnitPropertyException
	 */
	@Override
	@Business(viewType = "both")
	public boolean updateUnits(List<UnitDTO> list, boolean sendUnitModelNotifyMsg, boolean validateDuplicates) throws UnitPropertyException {
		// Returns the result of the last unit processed. A unit marked deleted is first updated,
		// then deleted.
		boolean success = false;
		for (UnitDTO unitDTO : list) {
			long typeId = unitDTO.getUnitTypeIdentity().getId();
			success = updateUnit(unitDTO, typeId, sendUnitModelNotifyMsg, validateDuplicates);

			if (unitDTO.getUnitModel().getDeleted()) {
				log.info("Deleting Unit: " + unitDTO.getUnitId());
				success = deleteUnit(unitDTO);
			}
		}
		return success;
	}

	/**
	 * delete all permissions for a given unit
	 * 
	 * @param unitId
	 */
	@Override
	@Business(viewType = "both")
	public void deletePermissionsForUnit(long unitId) {
		// 0 is treated as "no unit" and deletes nothing.
		if (unitId == 0) {
			return;
		}
		List<UnitPermission> permissions = unitPermissionDAO.findByUnitIdOrGroupId(unitId);

		int size = permissions.size();
		for (int i = 0; i != size; i++) {
			unitPermissionDAO.removeEntity(permissions.get(i));
		}

	}

	/**
	 * delete an unit from database (via DAO)<br>
	 * if the unit is basic, it will be marked as deleted, and the delete timestamp and username will be stored, otherwise it will be removed
	 * 
	 * @param unitId
	 * @return boolean
	 */
	@Override
	@Business(viewType = "both")
	@TransactionTimeout(value = 1500)
	public boolean deleteUnit(long unitId) {
		UnitModel unit = unitModelDAO.findByPrimaryKey(unitId);
		UnitDTO unitDTO = DTOFactory.buildUnitDTO(unit);
		return deleteUnit(unitDTO);
	}

	@Override
	@Business(viewType = "both")
	@TransactionTimeout(value = 1500)
	public boolean deleteUnit(UnitDTO unitDTO) {
		boolean success = false;
		try {
			// Called through unitFacadeLocal so that a failure rolls back only the inner
			// transaction and is caught here. Any exception yields false. A null result means a
			// group was removed physically.
			UnitModel oldUnitModel = unitFacadeLocal._deleteUnitInNewTx(unitDTO);
			if (oldUnitModel == null) {
				// the unit group has been removed... notify the airport maps
				// about the changed units
				permissionUpdateNotifyBeanLocal.sendAirportMapUnitsMovedMessage();
			}
			success = true;
		} catch (Exception e) {
			if (containsCause(e, ConstraintViolationException.class)) {
				log.error("Delete failed, probably FK-constraint violation.");
			} else {
				log.error("runs into", e);
			}
		}
		return success;
	}

	// Walks the cause chain and matches the exact class only, not subclasses.
	private boolean containsCause(Throwable ex, Class<? extends Throwable> cause) {
		while (ex != null) {
			if (ex.getClass().equals(cause)) {
				return true;
			}
			ex = ex.getCause();
		}
		return false;
	}

	// Basic units are only marked deleted, with time and caller name, and their caches are moved
	// to history. Groups are removed from the database. Returns the stored state of a basic unit,
	// or null for a group.
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public UnitModel _deleteUnitInNewTx(UnitDTO unitDTO) throws Exception {
		UnitModel unitModel = unitModelDAO.findByPrimaryKey(unitDTO.getUnitModel().getPrimaryKey());
		if (unitModel.getBasic()) {
			EntityManager auditEntityManager = JpaUtil.createAuditEntityManager();
			UnitModel oldUnitModel = auditEntityManager.find(UnitModel.class, unitModel.getPrimaryKey());
			// Mark basic units as deleted but do not remove the related
			// UnitModel from the database
			unitModel.setDeleted(true);
			unitModel.setDeletedTime(System.currentTimeMillis());
			unitModel.setDeletedByUsername(sessionContext.getCallerPrincipal().getName());
			unitModel = unitModelDAO.updateEntity(unitModel);
			sendAirportMapUnitChanged(oldUnitModel.getUnitTypeIdentity().getId(), oldUnitModel, oldUnitModel.getUnitIdentity(), unitModel);
			auditEntityManager.close();
			moveCacheToHistory(unitModel);
			return oldUnitModel;
		} else {
			unitModelDAO.removeEntity(unitModel);
		}
		return null;
	}

	/**
	 * create a new unit kind
	 * 
	 * @param unitTypeIdentity
	 */
	@Override
	@Business(viewType = "both")
	public Long insertUnitType(UnitTypeIdentity unitTypeIdentity) throws CreateException {

		Long id = null;
		// -1 matches no type id, so every existing type is checked for the name.
		if (duplicatedUnitKind(unitTypeIdentity.getName(), -1)) {
			throw new CreateException("update not possible, unitKind already exists");
		}

		unitTypeIdentityDAO.createEntity(unitTypeIdentity);
		id = unitTypeIdentity.getId();

		return id;
	}

	@Override
	@Business(viewType = "both")
	public Long insertUnitTypeFlush(UnitTypeIdentity unitTypeIdentity) throws CreateException {
		Long ret = insertUnitType(unitTypeIdentity);
		entityManager.flush();
		return ret;
	}

	/**
	 * update an entry in the unit types table
	 * 
	 * @param newIdentity
	 */
	@Override
	@Business(viewType = "both")
	public void updateUnitType(UnitTypeIdentity newIdentity) {
		long unitId = newIdentity.getId();

		// A duplicate name (exact, case-sensitive match on another type) makes this a silent
		// no-op. Otherwise the update commits in its own transaction before the JMS message is
		// sent.
		if (!duplicatedUnitKind(newIdentity.getName(), unitId)) {
			// update according entity bean and merge data
			unitFacadeLocal._updateUnitTypeInNewTx(newIdentity);
			permissionUpdateNotifyBeanLocal.sendUnitTypeChangedJMSMessage(newIdentity, getUnitModelsByTypeId(newIdentity.getId()));
		}

	}

	/**
	 * update an entry in the unit types table
	 * 
	 * @param newIdentity
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public void _updateUnitTypeInNewTx(UnitTypeIdentity newIdentity) {
		long unitId = newIdentity.getId();
		EntityManager auditEntityManager = JpaUtil.createAuditEntityManager();
		UnitTypeIdentity oldIdentity = auditEntityManager.find(UnitTypeIdentity.class, unitId);

		if (oldIdentity.equals(newIdentity)) {
			auditEntityManager.close();
			return;
		}
		auditEntityManager.close();
		newIdentity = unitTypeIdentityDAO.updateEntity(newIdentity);
	}

	@Override
	@Business(viewType = "both")
	public boolean deleteUnitType(long unitTypeIdentityId) {
		UnitTypeIdentity unitIdentity = unitTypeIdentityDAO.findByPrimaryKey(unitTypeIdentityId);
		unitTypeIdentityDAO.removeEntity(unitIdentity);
		return true;
	}

	private boolean duplicatedUnitKind(String unitKind, long unitTypeId) {
		boolean duplicated = false;

		List<UnitTypeIdentity> collection = getUnitTypes();
		for (UnitTypeIdentity value : collection) {
			// The type's own id is skipped, so renaming a type to its current name is allowed.
			if ((value.getId() != unitTypeId) && value.getName().equals(unitKind)) {
				duplicated = true;
				break;
			}
		}

		return duplicated;
	}

	/**
	 * get all units permissions for a given unit
	 * 
	 * @param unitId
	 * @return collection of {@link UnitPermission unit permission}
	 */
	@Override
	@Business(viewType = "both")
	public List<UnitPermission> getUnitPermissions(long unitId) {
		return new ArrayList<UnitPermission>(unitPermissionDAO.findUnitPermissionByUnitId(unitId));
	}

	/**
	 * get the unit permissions for a role
	 * 
	 * @param roleId
	 * @return array list containing {@link UnitPermission unit permission}
	 */
	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermission> getUnitPermissionsByRoleId(long roleId) {
		Role role = roleAdministrationFacade.getRole(roleId);
		return new ArrayList<UnitPermission>(role.getUnitPermissions());
	}

	/**
	 * get the unit permissions for a user
	 * 
	 * @param username
	 * @return array list containing {@link UnitPermission unit permission}
	 */
	@Override
	@Business(viewType = "both")
	public List<UnitPermission> getUnitPermissionsByAccount(String username) {
		Account account = userAdminFacadeLocal.getAccountByUsername(username);
		return account == null ? new ArrayList<UnitPermission>(0) : new ArrayList<UnitPermission>(account.getUnitPermissions());
	}

	@Override
	@Business(viewType = "both")
	public List<UseUser> getAllUseUserByUnitId(long unitId) {
		List<UseUser> list = new ArrayList<UseUser>();

		// The unit and all its ancestor folders are checked, because a permission on any enclosing
		// folder reaches the unit. Each use user is listed once, whether reached directly or
		// through a use group.
		ArrayList<Long> unitTypeIdUnitIdCheckingList = new ArrayList<Long>();

		// first collect all folders the unitId is contained in
		unitTypeIdUnitIdCheckingList = collectParentFolders(unitId);
		unitTypeIdUnitIdCheckingList.add(unitId);
		// for each folder in trchecklist we have to check for every type
		// permissions

		// Get all UnitPermission for User.
		Collection<UnitPermission> collection = new ArrayList<UnitPermission>();

		for (int i = 0; i < unitTypeIdUnitIdCheckingList.size(); i++) {
			long unitIdNext = unitTypeIdUnitIdCheckingList.get(i);
			List<UnitPermission> coll = unitPermissionDAO.findPermissionsForUseUsersByUnitId(unitIdNext);
			collection.addAll(coll);
		}

		Iterator<UnitPermission> it = collection.iterator();
		List<Long> useUserList = new ArrayList<Long>();

		while (it.hasNext()) {
			UnitPermission permission = it.next();
			Long permUnitId = permission.getUnitId();
			Long permUnitGroupId = permission.getGroupId();
			if (unitTypeIdUnitIdCheckingList.contains(permUnitId) || unitTypeIdUnitIdCheckingList.contains(permUnitGroupId)) {
				UseUser useUser = permission.getUseUser();

				if (useUser != null) {

					// prevent duplicate entries
					if (!list.contains(useUser) && !useUserList.contains(useUser.getId())) {
						list.add(useUser);
						useUserList.add(useUser.getId());
					}
				} else {

					UseGroup useGroup = permission.getUseGroup();

					// collect all UseUsers in this UseGroup
					List<UseUser> listUseUsersForGroup = useUserAdminFacade.getUseUsersByUseGroupId(useGroup.getId());

					int size = listUseUsersForGroup.size();
					for (int i = 0; i != size; i++) {
						UseUser value = listUseUsersForGroup.get(i);
						// prevent duplicate entries
						if (!list.contains(value) && !useUserList.contains(value.getId())) {
							list.add(value);
							useUserList.add(value.getId());
						}
					}
				}
			}
		}

		return list;
	}

	/**
	 * get the unit permissions for a use user
	 * 
	 * @param useUserId
	 * @return array list containing {@link UnitPermission unit permission}
	 */
	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermission> getUnitPermissionsByUseUserId(long useUserId, boolean filterDeleted) {
		ArrayList<UnitPermission> result = new ArrayList<UnitPermission>();

		UseUser useUser = useUserAdminFacade.getUseUserById(useUserId);

		for (UnitPermission p : useUser.getUnitPermissions()) {

			// A permission points either to a unit or to a group; the deleted filter checks
			// whichever one it holds.
			long unitId = p.getUnitId() != null ? p.getUnitId() : p.getGroupId();
			if (getUnitDTO(unitId).isDeleted() && filterDeleted) {
				continue;
			}
			result.add(p);
		}

		return result;
	}

	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermission> getUnitPermissionsByUseUserId(long useUserId) {
		return getUnitPermissionsByUseUserId(useUserId, false);
	}

	/**
	 * get the unit permissions for a use group, considering deleted units (providing the filter as parameter)
	 * 
	 * @param useGroupId
	 * @param filterDeleted
	 * @return array list containing {@link UnitPermission unit permission}
	 */
	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermission> getUnitPermissionsByUseGroupId(long useGroupId, boolean filterDeleted) {
		ArrayList<UnitPermission> result = new ArrayList<UnitPermission>();
		// A negative id means no use group and gives an empty list.
		if (useGroupId < 0) {
			return new ArrayList<UnitPermission>(0);
		}

		UseGroup useGroup = useUserGroupAdminFacadeLocal.getUseGroupById(useGroupId);

		for (UnitPermission p : useGroup.getUnitPermissions()) {
			long unitId = p.getUnitId() != null ? p.getUnitId() : p.getGroupId();
			if (getUnitDTO(unitId).isDeleted() && filterDeleted) {
				continue;
			}
			result.add(p);
		}

		return result;
	}

	/**
	 * get the unit permissions for a use group, including those of deleted units
	 * 
	 * @param useGroupId
	 * @return array list containing {@link UnitPermission unit permission}
	 */
	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermission> getUnitPermissionsByUseGroupId(long useGroupId) {
		return getUnitPermissionsByUseGroupId(useGroupId, false);
	}

	// The permissions are expanded to basic units. Each unit is flagged for a user refresh with
	// its sync start reset and logging off, then written through updateUnit. Type id 0 keeps the
	// type, and no notify message is sent.
	private void updateUnitUserRefresh(List<UnitPermission> permissionValues) {
		if ((permissionValues == null) || permissionValues.isEmpty()) {
			return;
		}

		HashSet<Long> set = getPermittedUnitIds(permissionValues);

		if ((set == null) || set.isEmpty()) {
			return;
		}

		List<UnitDTO> list = getUnitDTOsForUnitIds(set);
		Iterator<UnitDTO> iterator = list.iterator();
		while (iterator.hasNext()) {
			UnitDTO unitDto = iterator.next();
			if (unitDto != null) {
				UnitModel unitModelValue = unitDto.getUnitModel();
				unitModelValue.setUnitUserRefresh(true);
				unitModelValue.setUnitUserSyncStartTime(0);
				unitModelValue.setLoggingEnabled(false);
				if (log.isDebugEnabled()) {
					log.debug(" ---- set unituserrefresh for unit to true : " + unitDto.getUnitId() + "  " + unitDto.getUnitName());
				}
				try {
					updateUnit(unitDto, 0, false, false);
				} catch (UnitPropertyException e) {
				}
			}
		}
	}

	@Override
	@Business(viewType = "both")
	public void updateUnitUserRefreshTmp(List<UnitPermission> permissionValues) {
		if ((permissionValues == null) || permissionValues.isEmpty()) {
			return;
		}

		HashSet<Long> set = getPermittedUnitIds(permissionValues);

		if ((set == null) || set.isEmpty()) {
			return;
		}

		List<UnitDTO> list = getUnitDTOsForUnitIds(set);
		Iterator<UnitDTO> iter = list.iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			UnitDTO unitDto = (UnitDTO) obj;
			if (unitDto != null) {
				UnitModel unitModelValue = unitDto.getUnitModel();
				unitModelValue.setUnitUserRefreshTmp(true);
				try {
					updateUnit(unitDto, 0, false, false);
				} catch (UnitPropertyException e) {
				}
			}
		}
	}

	/**
	 * get the unit permissions for a group
	 * 
	 * @param groupId
	 * @return array list containing {@link UnitPermission unit permission}
	 */
	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermission> getUnitPermissionsByGroupId(long groupId) {
		GroupIdent groupIdent = getUserGroupAdminFacade().getGroupIdent(groupId);
		return new ArrayList<UnitPermission>(groupIdent.getUnitPermissions());
	}

	/**
	 * Set a unit permission for an use user
	 * 
	 * @param useUserId
	 * @param unitId
	 * @param setUnitUserRefresh write updated flag to unit only if explicitely requested
	 * @return true if successful
	 * @throws UnitNotFoundException
	 */
	@Override
	@Business(viewType = "both")
	public boolean setUnitPermissionForUseUser(long useUserId, long unitId, boolean setUnitUserRefresh, boolean setUnitUserRefreshTMP)
			throws UnitNotFoundException {
		// Returns false and changes nothing if the use user already holds a permission for this id
		// as a unit or as a group. The flags are set on the managed entity and written at commit.
		if (!hasUseUserPermissions(unitId, useUserId)) {
			UnitModel unitModel = unitModelDAO.findByPrimaryKey(unitId);

			if (unitModel == null) {
				throw new UnitNotFoundException(unitId);
			}

			UnitPermission unitPermission = new UnitPermission();
			unitPermission.setUnitId(unitId);
			unitPermission.setUseUserId(useUserId);
			unitPermissionDAO.createEntity(unitPermission);
			if ((setUnitUserRefresh) || (setUnitUserRefreshTMP)) {
				if (setUnitUserRefresh) {
					unitModel.setUnitUserRefresh(true);
					unitModel.setUnitUserSyncStartTime(0);
				}
				if (setUnitUserRefreshTMP) {
					unitModel.setUnitUserRefreshTmp(true);
				}
			}
			return true;
		} else {
			return false;
		}
	}

	// Moves the temporary refresh flag into the real one for every unit found, and resets the sync
	// start so the refresh is picked up.
	@Override
	@Business(viewType = "both")
	public boolean transferACLFlag() {
		Iterator<UnitModel> it;
		Collection<UnitModel> coll = unitModelDAO.findByIsBasicAndUnitUserRefreshTmp();
		it = coll.iterator();
		while (it.hasNext()) {
			UnitModel unitModelLocal = it.next();
			unitModelLocal.setUnitUserRefresh(true);
			unitModelLocal.setUnitUserSyncStartTime(0);
			unitModelLocal.setUnitUserRefreshTmp(false);
		}
		return true;
	}

	/**
	 * Remove a unit permission for an useUser
	 * 
	 * @param useUserId
	 * @param unitId
	 */
	@Override
	@Business(viewType = "both")
	public boolean removeUnitPermissionForUseUser(long useUserId, long unitId, boolean setUnitUserRefresh, boolean setUnitUserRefreshTMP) {

		try {
			Collection<UnitPermission> coll = unitPermissionDAO.findByUnitORGroupIdAndUserId(unitId, useUserId);
			Iterator<UnitPermission> it = coll.iterator();

			// Only the first matching permission is removed.
			if (it.hasNext()) {
				UnitPermission permissionLocal = it.next();
				unitPermissionDAO.removeEntity(permissionLocal);
				if ((setUnitUserRefresh) || (setUnitUserRefreshTMP)) {
					UnitModel unitModelLocal = unitModelDAO.findByPrimaryKey(unitId);
					if (setUnitUserRefresh) {
						unitModelLocal.setUnitUserRefresh(true);
						unitModelLocal.setUnitUserSyncStartTime(0);
					}
					if (setUnitUserRefreshTMP) {
						unitModelLocal.setUnitUserRefreshTmp(true);
					}
				}
				return true;
			}
		} catch (EJBException e) {
			log.error("runs into", e);
		}

		return false;
	}

	@Override
	@Business(viewType = "both")
	public void setUnitPermissions(List<UnitPermission> collUnitPermissions) {
		for (UnitPermission permissionValue : collUnitPermissions) {
			unitPermissionDAO.createEntity(permissionValue);
		}
	}

	/**
	 * get the permitted unit ids for a user
	 * 
	 * @param username
	 * @return hashset containing unit ids
	 */
	@Override
	@Business(viewType = "both")
	public HashSet<Long> getUnitIdsForPermissionByUsername(String username) {
		List<UnitPermission> permits = getUnitPermissionsByAccount(username);
		return getPermittedUnitIds(permits);
	}

	/**
	 * get the permitted unit ids for a group
	 * 
	 * @param groupId
	 * @return hashset containing unit ids
	 */
	private HashSet<Long> getUnitIdsForPermissionByGroupId(long groupId) {
		List<UnitPermission> permits = getUnitPermissionsByGroupId(groupId);
		return getPermittedUnitIds(permits);
	}

	/*
	 * helper functions for converting permission objects to unit ids
	 */

	private HashSet<Long> getPermittedUnitIds(Role role) {
		return getPermittedUnitIds(role.getUnitPermissions());
	}

	/**
	 * get the permitted unit ids for a use user
	 * 
	 * @param useUserId
	 * @return hashset containing unit ids
	 */
	private HashSet<Long> getUnitIdsForPermissionByUseUserId(long useUserId) {
		ArrayList<UnitPermission> permits = getUnitPermissionsByUseUserId(useUserId);
		return getPermittedUnitIds(permits);
	}

	/**
	 * get the permitted unit ids for a use group
	 * 
	 * @param useGroupId
	 * @return hashset containing unit ids
	 */
	private HashSet<Long> getUnitIdsForPermissionByUseGroupId(Long useGroupId) {
		HashSet<Long> result;

		if (useGroupId == null) {
			result = new HashSet<Long>();
		} else {
			ArrayList<UnitPermission> permits = getUnitPermissionsByUseGroupId(useGroupId.longValue());
			result = getPermittedUnitIds(permits);
		}

		return result;
	}

	/**
	 * get all unit ids from permission entities
	 * 
	 * @param permissions
	 * @return hashset containing unit ids
	 */
	private HashSet<Long> getPermittedUnitIds(List<UnitPermission> permissions) {
		// Expands permissions to basic unit ids. A permission with a group id counts as a group
		// permission even if it also carries a unit id. Example: a permission on group G (which
		// has subgroup H), where G holds basic unit 1 and H holds basic unit 2, plus a direct
		// permission on unit 3, gives {1, 2, 3}. Group ids themselves are never in the result.
		HashSet<Long> unitIds = new HashSet<Long>();
		HashSet<Long> unitGroupIds = new HashSet<Long>();

		// remove double entries
		HashSet<Long> unitGroupIdsSubs;
		Long groupId, parentId, unitId;

		Iterator<Long> it;
		for (UnitPermission u : permissions) {

			if ((groupId = u.getGroupId()) != null) {
				unitGroupIds.add(groupId);
			} else if ((unitId = u.getUnitId()) != null) {
				unitIds.add(unitId);
			}
		}
		unitGroupIdsSubs = new HashSet<Long>();

		it = unitGroupIds.iterator();
		while (it.hasNext()) {
			parentId = it.next();

			// Adds all descendant subgroups, so that basic units nested at any depth below a
			// permitted group are included.
			ArrayList<Long> arr = collectFolders(parentId);
			unitGroupIdsSubs.addAll(arr);
		}
		unitGroupIds.addAll(unitGroupIdsSubs);

		it = unitGroupIds.iterator();
		while (it.hasNext()) {
			parentId = it.next();

			// Type 1 takes only the basic units directly below each group. Subgroups were already
			// added to the set above.
			long arr[] = getChildrenIdsByParentId(parentId, 1);
			for (int i = 0; i < arr.length; i++) {
				unitIds.add(arr[i]);
			}
		}

		return unitIds;
	}

	/**
	 * gets all parent folders recursively
	 */
	@Override
	@Business(viewType = "local")
	public ArrayList<Long> collectParentFolders(long childId) {
		// Recursive over all ancestors. A folder reachable along several paths appears once per
		// path.
		ArrayList<Long> list = new ArrayList<Long>();
		long[] parentIds = getParentIdsByChildId(childId);

		for (long parentId : parentIds) {
			list.add(parentId);
			list.addAll(collectParentFolders(parentId));
		}

		return list;
	}

	// All descendant groups, depth first; basic units are not included.
	private ArrayList<Long> collectFolders(long parent) {
		ArrayList<Long> list = new ArrayList<Long>();
		long[] childrenIds = getChildrenIdsByParentId(parent, 0);
		if (childrenIds != null) {
			for (long childUnitId : childrenIds) {
				list.add(childUnitId);
				list.addAll(collectFolders(childUnitId));
			}
		}
		return list;
	}

	/**
	 * gets children ids according to type (0=groups only, 1=basic units only, 2=all)
	 * 
	 * @param parentId
	 * @param typeBasic
	 * @return long value array
	 */
	@Override
	@Business(viewType = "both")
	public long[] getChildrenIdsByParentId(long parentId, int typeBasic) {
		long[] childrenIds = null;
		Collection<UnitModel> coll = unitModelDAO.findByParentUnitId(parentId);

		Iterator<UnitModel> it;
		Collection<UnitModel> requestedColl = new ArrayList<UnitModel>();
		it = coll.iterator();
		while (it.hasNext()) {
			UnitModel unitModelCild = it.next();
			if ((unitModelCild.getBasic() && (typeBasic != 0))) {
				requestedColl.add(unitModelCild);
			}
			if (((!unitModelCild.getBasic()) && (typeBasic != 1))) {
				requestedColl.add(unitModelCild);
			}
		}
		childrenIds = new long[requestedColl.size()];

		int i = 0;
		it = requestedColl.iterator();
		while (it.hasNext()) {
			UnitModel unitModelCild = it.next();
			long unitId = unitModelCild.getUnitId();
			childrenIds[i] = unitId;
			i++;
		}
		return childrenIds;
	}

	@Override
	@Business(viewType = "both")
	public long[] getParentIdsByChildId(long childId) {
		long[] parentIds;

		Collection<UnitModel> coll = unitModelDAO.findParentsFromChildId(childId);
		parentIds = new long[coll.size()];
		Iterator<UnitModel> it = coll.iterator();

		int i = 0;
		while (it.hasNext()) {
			UnitModel unitModelParent = it.next();
			long unitId = unitModelParent.getUnitId();
			parentIds[i] = unitId;
			i++;
		}

		return parentIds;
	}

	/**
	 * get {@link UnitDTO unit dtos} for given unit ids
	 * 
	 * @param unitIds
	 * @return array list containing objects of {@link UnitDTO unit dto}
	 */
	private List<UnitDTO> getUnitDTOsForUnitIds(HashSet<Long> unitIds) {
		List<UnitDTO> unitDtos = new ArrayList<UnitDTO>();

		Iterator<Long> iterator = unitIds.iterator();
		while (iterator.hasNext()) {
			unitDtos.add(getUnitDTO(iterator.next()));
		}

		return unitDtos;
	}

	/**
	 * get {@link UnitPermissionDTO unit permission dtos} for given unit ids<br>
	 * list will contain dtos of objects of {@link UnitDTO unit dto}
	 * 
	 * @param unitIds
	 * @param user setting to true will display a user icon in the grid for every dto in the list
	 * @param group setting to true will display a group icon in the grid for every dto in the list
	 * @param role setting to true will display a role icon in the grid for every dto in the list
	 * @return array list containing objects of {@link UnitPermissionDTO unit permission dto}
	 */
	private ArrayList<UnitPermissionDTO> getUnitPermissionDTOsForUnitIds(HashSet<Long> unitIds, boolean user, boolean group, boolean role) {
		return getUnitPermissionDTOsForUnitIds(unitIds, user, group, role, false);
	}

	/**
	 * get {@link UnitPermissionDTO unit permission dtos} for given unit ids<br>
	 * list will contain dtos of objects of {@link UnitDTO unit dto}
	 * 
	 * @param unitIds
	 * @param user setting to true will display a user icon in the grid for every dto in the list
	 * @param group setting to true will display a group icon in the grid for every dto in the list
	 * @param role setting to true will display a role icon in the grid for every dto in the list
	 * @param filterDeleted filter dtos which are marked as deleted
	 * @return array list containing objects of {@link UnitPermissionDTO unit permission dto}
	 */
	private ArrayList<UnitPermissionDTO> getUnitPermissionDTOsForUnitIds(HashSet<Long> unitIds, boolean user, boolean group, boolean role,
			boolean filterDeleted) {
		ArrayList<UnitPermissionDTO> unitPermissionDTOs = new ArrayList<UnitPermissionDTO>();

		for (Long unitId : unitIds) {
			UnitDTO unitDto = getUnitDTO(unitId.longValue());
			if (filterDeleted && unitDto.isDeleted()) {
				continue;
			}

			UnitPermissionDTO unitPermissionDTO = DTOFactory.buildUnitPermissionDTO(unitDto);
			if (user) {
				unitPermissionDTO.setUserPermission(true);
			}
			if (group) {
				unitPermissionDTO.setGroupPermission(true);
			}
			if (role) {
				unitPermissionDTO.setRolePermission(true);
			}
			unitPermissionDTOs.add(unitPermissionDTO);
		}

		return unitPermissionDTOs;
	}

	/**
	 * get the unit permissions granted directly to a user<br>
	 * 
	 * @param username
	 * @return array list containing objects of {@link UnitPermissionDTO unit permission dto}
	 */
	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUsername(String username) {
		HashSet<Long> unitIds = getUnitIdsForPermissionByUsername(username);
		return getUnitPermissionDTOsForUnitIds(unitIds, true, false, false);
	}

	/**
	 * get the unit permissions for a group<br>
	 * list will contain dtos of objects of {@link UnitDTO unit dto}
	 * 
	 * @param groupId
	 * @return array list containing objects of {@link UnitPermissionDTO unit permission dto}
	 */
	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByGroupId(long groupId) {
		HashSet<Long> unitIds = getUnitIdsForPermissionByGroupId(groupId);
		return getUnitPermissionDTOsForUnitIds(unitIds, false, true, false);
	}

	/**
	 * get the unit permissions for a use group for a list that will contain dtos of {@link UnitDTO unit dto}<br>
	 * filter can be applied by usinng parameter 'filterDeleted'<br>
	 * deleted units will not be returned in the result if 'filterDeleted' is set to true
	 * 
	 * @param useGroupId
	 * @param filterDeleted
	 * @return array list containing objects of {@link UnitPermissionDTO unit permission dto}
	 */
	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUseGroupId(long useGroupId, boolean filterDeleted) {
		HashSet<Long> unitIds = getUnitIdsForPermissionByUseGroupId(useGroupId);
		return getUnitPermissionDTOsForUnitIds(unitIds, false, true, false, filterDeleted);
	}

	/**
	 * get the unit permissions for a role<br>
	 * list will contain objects of {@link UnitPermissionDTO unit permission dto}
	 * 
	 * @param roleId
	 * @return array list containing objects of {@link UnitPermissionDTO unit permission dto}
	 */
	@Override
	@Business(viewType = "both")
	public List<UnitPermissionDTO> getUnitPermissionDTOs(long roleId) {
		Role role = roleAdministrationFacade.getRole(roleId);
		HashSet<Long> unitIds = getPermittedUnitIds(role);
		return getUnitPermissionDTOsForUnitIds(unitIds, false, false, true);
	}

	/**
	 * Adds the permission name (group or role name) of the given object to the name sets of all given unit ids.
	 * 
	 * @param obj
	 * @param unitIds
	 * @param unitToPermissionNames
	 * @return hashmap containing the unit Id and permission name
	 */
	private HashMap<Long, HashSet<String>> buildPermissionMapWithNames(Object obj, HashSet<Long> unitIds,
			HashMap<Long, HashSet<String>> unitToPermissionNames) {
		// The name stays empty for types other than GroupIdent and Role. The passed map is updated
		// in place and returned.
		String name = "";

		Iterator<Long> it = unitIds.iterator();
		if (obj instanceof GroupIdent) {
			GroupIdent value = (GroupIdent) obj;
			name = value.getGroupName();
		} else if (obj instanceof Role) {
			Role value = (Role) obj;
			name = value.getRoleName();
		}
		while (it.hasNext()) {
			Long unitId = it.next();
			HashSet<String> set = new HashSet<String>();
			if (unitToPermissionNames.containsKey(unitId)) {
				set = unitToPermissionNames.get(unitId);
			}
			set.add(name);
			unitToPermissionNames.put(unitId, set);
		}

		return unitToPermissionNames;
	}

	@Override
	@Business(viewType = "both")
	public Map<String, HashSet<Long>> getAllUnitIdsForUsernames(String[] usernames) {
		HashMap<String, HashSet<Long>> unitIDsforUserNames = new HashMap<String, HashSet<Long>>(usernames.length);

		for (int i = 0; i != usernames.length; i++) {
			unitIDsforUserNames.put(usernames[i], getAllUnitIdsForUsername(usernames[i]));
		}

		return unitIDsforUserNames;
	}

	/**
	 * return all unit ids for a given username
	 * 
	 * @param username
	 * @return hashset containing all unitIds
	 */
	@Override
	@Business(viewType = "both")
	public HashSet<Long> getAllUnitIdsForUsername(String username) {

		// Union of the units permitted through the user's groups, through roles held directly or
		// through those groups, and through direct user permissions.
		HashSet<Long> unitIdsAll = new HashSet<Long>();
		HashSet<Role> allRoles = new HashSet<Role>();

		HashSet<Long> unitIdsGroup = new HashSet<Long>();

		List<GroupIdent> userGroups = getUserGroupAdminFacade().getGroupsByUsername(username);
		GroupIdent group = null;
		for (int i = 0; i != userGroups.size(); i++) {
			group = userGroups.get(i);
			HashSet<Long> unitIds = getUnitIdsForPermissionByGroupId(group.getId());
			unitIdsGroup.addAll(unitIds);

			List<Role> roles = roleAdministrationFacade.getRolesByGroupId(group.getId());
			allRoles.addAll(roles);

		}

		HashSet<Long> unitIdsUser = getUnitIdsForPermissionByUsername(username);

		List<Role> roles = roleAdministrationFacade.getRolesByUsername(username);
		if (roles != null) {
			allRoles.addAll(roles);
		}
		HashSet<Long> unitIdsRole = new HashSet<Long>();

		for (Role role : allRoles) {
			HashSet<Long> unitIds = getPermittedUnitIds(role);
			unitIdsRole.addAll(unitIds);
		}

		unitIdsAll.addAll(unitIdsGroup);
		unitIdsAll.addAll(unitIdsRole);
		unitIdsAll.addAll(unitIdsUser);

		return unitIdsAll;
	}

	/**
	 * Retrieve a unified list of all permissions for the given username.
	 * 
	 * @param username The username for whom the permissions shall be retrieved.
	 * @return A unified list of all permissions for the given username.
	 */
	@Override
	@Business(viewType = "both")
	public DTOListBase<UnitPermissionDTO> getAllUnitPermissionDTOsForUsername(String username) {
		DTOListBase<UnitPermissionDTO> unitPermissionDTOs = DTOListFactory.buildDTOListBase(null);

		Account account = userAdminFacadeLocal.getAccountByUsername(username);
		if (account != null) {
			List<UnitPermission> allPermissions = new ArrayList<UnitPermission>();
			allPermissions.addAll(account.getUnitPermissions());

			TreeSet<Role> roles = new TreeSet<Role>();
			roles.addAll(account.getRoles());
			for (GroupIdent group : account.getGroups()) {
				allPermissions.addAll(group.getUnitPermissions());
				roles.addAll(group.getRoles());
			}
			for (Role role : roles) {
				allPermissions.addAll(role.getUnitPermissions());
			}

			// Permissions are resolved through the unit tree. A unit permission maps to its node,
			// a group permission to all unit nodes below the group. permissionMap merges the user,
			// group and role origins per unit id.
			UnitTreeNode unitTreeRoot = unitTreeFacadeLocal.getTreeViewData(false, false, false);
			TreeSet<UnitDTO> unitDtoList = new TreeSet<UnitDTO>();
			Map<Long, UnitPermissionDTO> permissionMap = new HashMap<Long, UnitPermissionDTO>();
			UnitIdNodeMatcher nodeMatcher = new UnitIdNodeMatcher();
			for (UnitPermission unitPermission : allPermissions) {
				unitDtoList.clear();
				Long groupId = unitPermission.getGroupId();
				if (groupId == null) {
					nodeMatcher.unitId = unitPermission.getUnitId();
					UnitTreeNode node = unitTreeRoot.getNode(true, nodeMatcher);
					unitDtoList.add(node.getData());
				} else {
					nodeMatcher.unitId = groupId;
					UnitTreeNode node = unitTreeRoot.getNode(true, nodeMatcher);
					for (UnitTreeNode subnode : node.getSubnodes(UnitNodeType.Unit)) {
						unitDtoList.add(subnode.getData());
					}
				}

				for (UnitDTO unitDto : unitDtoList) {
					UnitPermissionDTO permissionDto = permissionMap.get(unitDto.getUnitId());
					if (permissionDto == null) {
						permissionDto = DTOFactory.buildUnitPermissionDTO(unitDto);
						permissionMap.put(unitDto.getUnitId(), permissionDto);
					}
					if (unitPermission.getAccountId() != null) {
						// user permission isset
						permissionDto.setUserPermission(true);
						permissionDto.setUserName(account.getUsername());
					} else if (unitPermission.getGroupIdentId() != null) {
						// group permission isset
						permissionDto.setGroupPermission(true);
						permissionDto.addGroupName(unitPermission.getGroupIdent().getName());
					} else if (unitPermission.getRoleId() != null) {
						// role permission isset
						permissionDto.setRolePermission(true);
						permissionDto.addRoleName(unitPermission.getRole().getName());
					}
				}
			}
			unitPermissionDTOs.addAll(permissionMap.values());
		}

		return unitPermissionDTOs;
	}

	/**
	 * returns a list combining all types of permissions of a group.<br>
	 * adds permission names from all object instances in <tt>unitToRoleNames</tt> to all corresponding unit ids
	 * 
	 * @param groupId
	 * @return list that contains {@link UnitPermissionDTO unit permission dtos}
	 */
	@Override
	@Business(viewType = "both")
	public DTOListBase<UnitPermissionDTO> getAllUnitPermissionDTOsForGroupId(long groupId) {
		DTOListBase<UnitPermissionDTO> unitPermissionDTOs = DTOListFactory.buildDTOListBase(null);

		HashSet<Long> unitIdsAll = new HashSet<Long>();

		// get group
		GroupIdent groupIdent = getUserGroupAdminFacade().getGroupIdent(groupId);
		String groupName = "";
		if (groupIdent != null) {
			groupName = groupIdent.getGroupName();
		}
		// collect all unit ids permitted to the group
		HashSet<Long> unitIdsGroup = getUnitIdsForPermissionByGroupId(groupId);

		List<Role> roles = roleAdministrationFacade.getRolesByGroupId(groupId);
		HashSet<Long> unitIdsRole = new HashSet<Long>();
		HashMap<Long, HashSet<String>> unitToRolenames = new HashMap<Long, HashSet<String>>();
		for (Role role : roles) {
			HashSet<Long> unitIds = getPermittedUnitIds(role);
			unitIdsRole.addAll(unitIds);
			unitToRolenames = buildPermissionMapWithNames(role, unitIds, unitToRolenames);
		}

		unitIdsAll.addAll(unitIdsGroup);
		unitIdsAll.addAll(unitIdsRole);

		Iterator<Long> it = unitIdsAll.iterator();

		while (it.hasNext()) {
			Long unitId = it.next();
			UnitDTO unitDto = getUnitDTO(unitId.longValue());
			UnitPermissionDTO unitPermissionDTO = DTOFactory.buildUnitPermissionDTO(unitDto);
			if (unitIdsGroup.contains(unitId)) {
				unitPermissionDTO.setGroupPermission(true);
				unitPermissionDTO.setGroupNames(groupName);
			}
			if (unitIdsRole.contains(unitId)) {
				unitPermissionDTO.setRolePermission(true);
				// Never null here: every id in unitIdsRole was also added to unitToRolenames for
				// its role.
				HashSet<String> s = unitToRolenames.get(unitId);

				unitPermissionDTO.setRoleNames(s.toString());
			}
			unitPermissionDTOs.add(unitPermissionDTO);
		}
		return unitPermissionDTOs;
	}

	/**
	 * returns true if permissions exist for an UseUser
	 * 
	 * @param unitId
	 * @param useUserId
	 * @return true, if permissions exist
	 */
	@Override
	@Business(viewType = "both")
	public boolean hasUseUserPermissions(long unitId, long useUserId) {
		List<UnitPermission> permissions = unitPermissionDAO.findByUnitORGroupIdAndUserId(unitId, useUserId);

		return (permissions != null) && !permissions.isEmpty();
	}

	@Override
	@Business(viewType = "both")
	public List<UnitDTO>[] getAccessLists(ReportSelectionDTO selectionDTO) {

		// Initialize the list of unit DTOs for use with Unit based permissions
		List<UnitDTO> positiveList = new ArrayList<UnitDTO>();
		List<UnitDTO> negativeList = new ArrayList<UnitDTO>();

		// Superadmins may access all basic units, all others need to check any and all user level permissions (User, Group-based, Role-based)
		if (sessionContext.isCallerInRole("superadmin")) {
			positiveList = getUnits(true, false);
			return new List[] { positiveList, negativeList };
		}

		String name = sessionContext.getCallerPrincipal().getName();
		Collection<UnitModel> availableUnits = UnitListFactory.generateUnitModelList((UnitReportSelectionDTO) selectionDTO, false);
		DTOListBase<UnitPermissionDTO> permissions = getAllUnitPermissionDTOsForUsername(name);

		// Check all given units for the availability in the list of permitted
		// unit permission objects
		for (UnitModel availableUnit : availableUnits) {
			boolean hasPermission = false;
			Long availableUnitId = availableUnit.getUnitId();
			for (UnitPermissionDTO permission : permissions) {
				if (availableUnitId.equals(permission.getUnitId())) {
					hasPermission = true;
					break;
				}
			}
			// Get the whole UnitDTO object for the current unit id and add it
			// to the appropriate list
			if (hasPermission) {
				positiveList.add(getUnitDTO(availableUnitId.longValue()));
			} else {
				negativeList.add(getUnitDTO(availableUnitId.longValue()));
			}
		}

		return new List[] { positiveList, negativeList };
	}

	/**
	 * returns true if the current user has access to the given unit
	 * 
	 * @param unitId
	 * @return true if access is permitted
	 */
	@Override
	@Business(viewType = "both")
	public boolean hasUserAccessForUnit(Long unitId) {
		if (sessionContext.isCallerInRole("superadmin")) {
			return true;
		}
		HashSet<Long> permissions = getAllUnitIdsForUsername(sessionContext.getCallerPrincipal().getName());
		return permissions.contains(unitId);
	}

	/**
	 * returns a list containing UnitDTOs for an UseUser, which contains UseGroup permissions and UseUser permissions<br>
	 * Objects of {@link UnitPermissionDTO unit permission dto} in the list will have the user and group permission flags and names set
	 * 
	 * @param useUser
	 * @return List<UnitPermissionDTO>
	 */
	@Override
	@Business(viewType = "both")
	public DTOListBase<UnitPermissionDTO> getUnitPermissionDTOsForUseUserValue(UseUser useUser, boolean filterDeleted) {
		DTOListBase<UnitPermissionDTO> unitPermissionDTOs = DTOListFactory.buildDTOListBase(null);

		HashMap<Long, UnitPermissionDTO> unitPermissionMap = new HashMap<Long, UnitPermissionDTO>();
		// get use groups
		for (UseGroup g : useUser.getUseGroups()) {
			// add use groups permissions
			HashSet<Long> unitIdsUseGroup = getUnitIdsForPermissionByUseGroupId(g.getId());
			for (Long unitId : unitIdsUseGroup) {
				UnitPermissionDTO unitPermissionDTO;
				if (!unitPermissionMap.containsKey(unitId)) {
					UnitDTO unitDto = getUnitDTO(unitId.longValue());
					unitPermissionDTO = DTOFactory.buildUnitPermissionDTO(unitDto);
					unitPermissionDTO.setGroupPermission(true);
					unitPermissionDTO.addGroupName(g.getName());
				} else {
					unitPermissionDTO = unitPermissionMap.get(unitId);
					unitPermissionDTO.addGroupName(g.getName());
				}
				unitPermissionMap.put(unitId, unitPermissionDTO);
			}
		}
		// add use user's permissions
		HashSet<Long> unitIdsUseUser = getUnitIdsForPermissionByUseUserId(useUser.getId());
		for (Long unitId : unitIdsUseUser) {
			UnitPermissionDTO unitPermissionDTO;
			if (!unitPermissionMap.containsKey(unitId)) {
				UnitDTO unitDto = getUnitDTO(unitId.longValue());
				unitPermissionDTO = DTOFactory.buildUnitPermissionDTO(unitDto);
				unitPermissionDTO.setUserPermission(true);
				unitPermissionDTO.setUserName(useUser.getName());
			} else {
				unitPermissionDTO = unitPermissionMap.get(unitId);
				unitPermissionDTO.setUserPermission(true);
				unitPermissionDTO.setUserName(useUser.getName());
			}
			unitPermissionMap.put(unitId, unitPermissionDTO);
		}
		unitPermissionDTOs.addAll(unitPermissionMap.values());
		return unitPermissionDTOs;
	}

	@Override
	@Business(viewType = "both")
	public Collection<UnitModel> getUnitsWithoutParents(boolean isBasic) {
		Collection<UnitModel> coll = new ArrayList<UnitModel>(); // unit models no group
		Collection<UnitModel> unitModels = unitModelDAO.findByIsBasic(isBasic);
		Iterator<UnitModel> iter = unitModels.iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			UnitModel unitModel = (UnitModel) obj;
			if (unitModel != null) {
				Collection<UnitModel> parents = new ArrayList<UnitModel>();
				parents = unitModelDAO.findParentsFromChildId(unitModel.getUnitId());
				if (parents.isEmpty()) {
					coll.add(unitModel);
				}
			}
		}
		return coll;
	}

	/**
	 * save new operative time offset for a basic unit model
	 * 
	 * @param unitId
	 * @param runtime
	 * @return boolean
	 */
	@Override
	@Business(viewType = "both")
	public boolean saveOperativeTimeOffset(long unitId, long runtime) {
		boolean success = false;

		UnitModel unitModel = unitModelDAO.findByPrimaryKey(unitId);

		unitModel.setOperativeTimeOffset(runtime);
		success = true;

		return success;
	}

	/**
	 * Clears the cache tables of the given unit by calling deleteCache on all cache facades.
	 * 
	 * @param unitModel The unit whose caches shall be cleared.
	 */
	@Override
	@Business(viewType = "both")
	public void moveCacheToHistory(UnitModel unitModel) {
		ScanmanMsgFacadeLocal scanmanMsgFacade = null;
		UseFacadeLocal useFacade = null;
		GdataFacadeLocal gdataFacade = null;
		NotifyFacadeLocal notifyFacade = null;
		KeepAliveInFacadeLocal keepAliveInFacade = null;
		CurrentStateFacadeLocal currentStateFacade = null;
		try {
			InitialContext context = new InitialContext();
			scanmanMsgFacade = (ScanmanMsgFacadeLocal) context.lookup("rts/ScanmanMsgFacade/local");
			useFacade = (UseFacadeLocal) context.lookup("rts/UseFacade/local");
			gdataFacade = (GdataFacadeLocal) context.lookup("rts/GdataFacade/local");
			notifyFacade = (NotifyFacadeLocal) context.lookup("rts/NotifyFacade/local");
			keepAliveInFacade = (KeepAliveInFacadeLocal) context.lookup("rts/KeepAliveInFacade/local");
			currentStateFacade = (CurrentStateFacadeLocal) context.lookup("rts/CurrentStateFacade/local");

			if (currentStateFacade != null) {
				currentStateFacade.deleteCache(unitModel);
			}
			if (notifyFacade != null) {
				notifyFacade.deleteCache(unitModel);
			}
			if (keepAliveInFacade != null) {
				keepAliveInFacade.deleteCache(unitModel);
			}
			if (gdataFacade != null) {
				gdataFacade.deleteCache(unitModel);
			}
			if (useFacade != null) {
				useFacade.deleteCache(unitModel);
			}
			if (scanmanMsgFacade != null) {
				scanmanMsgFacade.deleteCache(unitModel);
			}
		} catch (NamingException e) {
			log.error("runs into", e);
		}
	}

	/**
	 * sets the unit user refresh flag for all units permitted to the given UseGroup
	 * 
	 * @param groupId
	 */
	@Override
	@Business(viewType = "both")
	public void updateUnitUserRefreshForUseGroup(Long groupId) {
		if (groupId != null) {
			updateUnitUserRefresh(getUnitPermissionsByUseGroupId(groupId));
		}
	}

	/**
	 * sets the unit user refresh flag for all units permitted to the given UseUser
	 * 
	 * @param userId
	 */
	@Business(viewType = "both")
	public void updateUnitUserRefreshForUseUser(long userId) {
		updateUnitUserRefresh(getUnitPermissionsByUseUserId(userId));
	}

	/**
	 * save next maintenance for basic unit
	 * 
	 * @param unitId
	 * @param nextMaintenance
	 * @return boolean
	 */
	@Override
	@Business(viewType = "both")
	public boolean saveNextMaintenance(long unitId, int nextMaintenance) {
		boolean success = false;

		UnitModel unitModel = unitModelDAO.findByPrimaryKey(unitId);
		unitModel.setNextMaintenance(nextMaintenance);
		success = true;

		return success;
	}

	// The same source and destination, including both null, is a no-op returning false, and no
	// transaction is started. Otherwise the map notification is sent after the inner transaction
	// has committed. TransactionTimeout is given in seconds (9000 s = 2.5 h).
	@Override
	@Business(viewType = "both")
	@TransactionTimeout(value = 9000)
	public boolean moveUnit(long unitId, Long fromId, Long toId, boolean updateHistoryDataToCurrentGhID) throws UnitAlreadyExistsInGroupException {
		// Null-safe equality: both null, or the same id.
		if (fromId == null ? toId == null : fromId.equals(toId)) {
			return false;
		}

		// Wrap the running TX with a new one to ensure immediate commit
		boolean ret = unitFacadeLocal._moveUnitInNewTx(unitId, fromId, toId, updateHistoryDataToCurrentGhID);

		// Notify all Airport-Maps about the changed units in the group
		permissionUpdateNotifyBeanLocal.sendAirportMapUnitsMovedMessage();

		return ret;
	}

	/**
	 * moves a unit from one unit group to another and writes an audit entry describing the move
	 * 
	 * @param unitId id of the affected unit
	 * @param fromId id of the old unit group (may be nil for no parent).
	 * @param toId id of the destination unit group (may be nil for no parent
	 *            assignment).
	 * @param updateHistoryDataToCurrentGhID: strategy if Grouphitory data shall be set to
	 *            current setttings or not
	 * @throws UnitAlreadyExistsInGroupException
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public boolean _moveUnitInNewTx(long unitId, Long fromId, Long toId, boolean updateHistoryDataToCurrentGhID) throws UnitAlreadyExistsInGroupException {
		UnitModel affectedUnit = unitModelDAO.findByPrimaryKey(unitId);
		List<UnitModel> unitBasicModels = new ArrayList<UnitModel>();
		unitBasicModels.addAll(UnitListFactory.generateUnitModelList(Long.valueOf(unitId)));

		// Build a list of all underlying unit Ids for this unit in order to update the grouphistory data
		long[] unitBasicIds = new long[unitBasicModels.size()];
		for (int i = 0; i < unitBasicModels.size(); i++) {
			unitBasicIds[i] = unitBasicModels.get(i).getUnitId();
		}

		// Fingerprint of the use users that can reach this unit, taken before the move. It is
		// compared with the one after the move to decide whether the unit's users must be
		// refreshed.
		int oldHashCode = getUseUsersKeysHashCode(unitId);
		// Check if a destination group id has been given
		long[] toChildren = null;
		if (toId != null) {
			// Load a list of all children ids of the destination group in order
			// to abort the action if this unit exists in the destination group
			toChildren = getChildrenIdsByParentId(toId, 2);
		}

		if (toChildren != null) {
			for (long childId : toChildren) {
				if (childId == unitId) {
					throw new UnitAlreadyExistsInGroupException(unitId, toId);
				}
			}
		}

		// Generate an audit message to update the relations of the affected
		// unit, the old group and the new group

		StringBuilder auditChangesBuilder = new StringBuilder("${parentModel}: ");
		boolean auditInfoAdded = false;

		if (fromId != null) {
			// Generate an audit message to remove the relation from the affected
			// unit to the old group
			auditChangesBuilder.append("-");
			auditChangesBuilder.append(getUnitIdentity(fromId).getName());
			auditInfoAdded = true;

			// remove entry from one list
			UnitModel sourceGroup = unitModelDAO.findByPrimaryKey(fromId);
			sourceGroup.removeRelation(affectedUnit, UnitModel.class, "childModel");
		}

		if (toId != null) {
			// Generate an audit message to add a relation from the affected
			// unit to the new group
			if (auditInfoAdded) {
				auditChangesBuilder.append(", ");
			} else {
				auditInfoAdded = true;
			}

			auditChangesBuilder.append("+");
			auditChangesBuilder.append(getUnitIdentity(toId).getName());

			// Write a new unit into the list
			UnitModel targetGroup = unitModelDAO.findByPrimaryKey(toId);
			targetGroup.addRelation(affectedUnit, UnitModel.class, "childModel");
			// necessary to flush merge operation before grouphistory update is done
			entityManager.flush();
			// Update the grouphistory table to respect this move
			refreshGroupHistoryDataForBasicUnitIds(unitBasicIds);

			if (updateHistoryDataToCurrentGhID) {
				updateHistoryDataToCurrentGhID(unitBasicIds);
			}
		}

		if (auditInfoAdded) {
			StringBuilder pkName = new StringBuilder("[");
			pkName.append(unitId);
			pkName.append("] ");
			pkName.append(affectedUnit.getName());

			auditChangesBuilder.append(";");
			auditFacadeLocal.logEvent(ModuleType.WEB, ActionType.Update, UnitModel.class.getSimpleName(), pkName.toString(), auditChangesBuilder.toString());
		}

		int newHashCode = getUseUsersKeysHashCode(unitId);
		if (log.isDebugEnabled()) {
			log.debug("oldHashcodeForKeys , newHashcodeForKeys  " + oldHashCode + " , " + newHashCode);
		}
		// A differing fingerprint means the set of use-user keys reaching the unit changed, so
		// every basic unit below it is flagged for a refresh.
		if (newHashCode != oldHashCode) {
			setUnitUserRefresh(true, unitBasicModels);
		}

		return true;
	}

	@Override
	@Business(viewType = "both")
	public boolean updateHistoryDataToCurrentGhID(long[] unitBasicIds) {

		historyFastLaneWriter = new HistoryFastLaneWriter();

		// get latest grouphistory entry
		for (long unitId : unitBasicIds) {

			// TODO: at the moment it is possible that the unit is contained in
			// more than
			// one grouphistory entry

			Grouphistory hLocal = null;
			Collection<Grouphistory> records = grouphistoryDAO.findByBasicUnitId(unitId);

			Iterator<Grouphistory> it = records.iterator();
			long ghId = 0;

			if (it.hasNext()) {
				hLocal = it.next();
				ghId = hLocal.getGroupHistoryId();
			}
			historyFastLaneWriter.updateHistoryTablesSetGroupHistoryId(unitId, ghId);
		}
		return true;
	}

	// One timestamp closes the current history record and opens the new one, so the two records
	// neither overlap nor leave a gap.
	private void refreshGroupHistoryDataForBasicUnitIds(long[] unitBasicIds) {
		long time = System.currentTimeMillis();
		finishGroupHistoryDataForBasicUnitIds(unitBasicIds, time);
		beginGroupHistoryDataForBasicUnitIds(unitBasicIds, time);
	}

	// Changed children are those only in the old or only in the new assignment. With
	// onlyForAclUpdate, units already flagged for refresh are skipped.
	private HashMap<UnitModel, Integer> getUnitToUseUsersKeyForChangedAssignment(Collection<UnitModel> oldAssignment, Collection<UnitModel> newAssignment,
			boolean onlyForAclUpdate) {
		HashMap<UnitModel, Integer> unitToUseUsersKeys = new HashMap<UnitModel, Integer>();
		Collection<UnitModel> removedChildren = new ArrayList<UnitModel>();
		removedChildren.addAll(oldAssignment);
		removedChildren.removeAll(newAssignment);
		Collection<UnitModel> insertedChildren = new ArrayList<UnitModel>();
		insertedChildren.addAll(newAssignment);
		insertedChildren.removeAll(oldAssignment);

		Collection<UnitModel> changedChildren = new ArrayList<UnitModel>();
		changedChildren.addAll(insertedChildren);
		changedChildren.addAll(removedChildren);
		Iterator<UnitModel> iter = changedChildren.iterator();

		while (iter.hasNext()) {
			Object obj = iter.next();
			UnitModel unitLocal = (UnitModel) obj;
			if ((unitLocal != null)
					&& ((onlyForAclUpdate && !unitLocal.getUnitUserRefresh()) || !onlyForAclUpdate)) {
				int hashcode = getUseUsersKeysHashCode(unitLocal.getUnitId());
				unitToUseUsersKeys.put(unitLocal, hashcode);
			}
		}
		return unitToUseUsersKeys;
	}

	private void updateUnitUserRefresh(HashMap<UnitModel, Integer> unitToUseUsersKeysOld, HashMap<UnitModel, Integer> unitToUseUsersKeysNew) {
		for (Map.Entry<UnitModel, Integer> unitToUseUsersOld : unitToUseUsersKeysOld.entrySet()) {
			UnitModel unitLocal = unitToUseUsersOld.getKey();
			int oldHashcodeForKeys = unitToUseUsersOld.getValue();
			if (log.isDebugEnabled()) {
				log.debug(" ---------------------------------------------------------------------- ");
				log.debug(" ### AclUpdate for unit (getUnitUserRefresh):  " + unitLocal.getUnitId() + "  " + unitLocal.getUnitIdentity().getName()
						+ " (" + unitLocal.getUnitUserRefresh() + ")");
			}
			for (Map.Entry<UnitModel, Integer> unitToUseUsersNew : unitToUseUsersKeysNew.entrySet()) {
				UnitModel unitLocalTmp = unitToUseUsersNew.getKey();
				// Matched by reference. Both maps are built from entities of the same persistence
				// context, so the same unit is the same instance.
				if (unitLocal == unitLocalTmp) {
					int newHashcodeForKeys = unitToUseUsersNew.getValue();
					if (log.isDebugEnabled()) {
						log.debug("###  oldHashcodeForKeys , newHashcodeForKeys  " + oldHashcodeForKeys + " , " + newHashcodeForKeys);
					}
					if (oldHashcodeForKeys != newHashcodeForKeys) {
						if (log.isDebugEnabled()) {
							log.debug("###  setUnitUserRefresh(true)  ");
						}
						setUnitUserRefresh(true, unitLocal);
					}
					break;
				}
			}
		}
	}

	// Key ids are sorted before hashing, so the fingerprint does not depend on the order of the
	// permission lookup. Equal hashes are treated as "unchanged". Duplicate key ids each count.
	private int getUseUsersKeysHashCode(long unitId) {
		List<UseUser> list = getAllUseUserByUnitId(unitId);
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			keys.add(list.get(i).getKeyId());
		}
		Collections.sort(keys);
		return keys.hashCode();
	}

	// Applies the flag to each unit in the list, with the same rules as for a single unit.
	private void setUnitUserRefresh(boolean unitUserRefresh, List<UnitModel> unitBasicModels) {
		int size = unitBasicModels.size();
		for (int i = 0; i != size; i++) {
			setUnitUserRefresh(unitUserRefresh, unitBasicModels.get(i));
		}
	}

	private void setUnitUserRefresh(boolean unitUserRefresh, UnitModel unitModel) {
		// By operator precedence this reads (unitModel != null && flag not set) ||
		// !unitUserRefresh. Setting true leaves an already flagged unit untouched, which keeps its
		// sync start time. Setting false always applies.
		if ((unitModel != null) && !unitModel.getUnitUserRefresh() || !unitUserRefresh) {
			if (log.isDebugEnabled()) {
				log.debug(" ---------------------------------------------------------------------- ");
				log.debug(" ### AclUpdate for unit (getUnitUserRefresh):  " + unitModel.getUnitId() + "  " + unitModel.getUnitIdentity().getName() + " ("
						+ unitModel.getUnitUserRefresh() + ")");
			}
			unitModel.setUnitUserRefresh(unitUserRefresh);
			unitModel.setUnitUserSyncStartTime(0);
		}

	}

	// Only basic units are touched; for groups and null this does nothing.
	@Override
	@Business(viewType = "both")
	public void initializeUnitModelData(UnitModel unitModel, boolean resetDeleted, boolean initializeUnitUserData) {
		if ((unitModel != null) && unitModel.getBasic()) {
			if (resetDeleted) {
				unitModel.setDeleted(false);
				unitModel.setDeletedByUsername(null);
				unitModel.setDeletedTime(0);
			}

			if (initializeUnitUserData) {
				unitModel.setUnitUserRefresh(true);
				unitModel.setUnitUserRefreshTmp(false);
				unitModel.setUnitUserSyncDone(false);
				unitModel.setUnitUserSyncEndTime(0);
				unitModel.setUnitUserSyncError(null);
				unitModel.setUnitUserSyncStartTime(0);
				unitModel.setUnitUserSyncSuccessful(false);
			}
		}
	}

	/**
	 * get UnitModel entity
	 * 
	 * @param unitId
	 * @return Unit Model
	 */
	@Override
	@Business(viewType = "both")
	public UnitModel getUnitModel(long unitId) {
		return unitModelDAO.findByPrimaryKey(unitId);
	}

	/**
	 * update an entity unit model
	 * 
	 * @param unitModel
	 * @return unit model
	 */
	@Override
	@Business(viewType = "both")
	public UnitModel updateUnitModel(UnitModel unitModel) {
		return unitModelDAO.updateEntity(unitModel);
	}

	@Override
	@Business(viewType = "both")
	public List<UnitModel> findyByIsBasic(boolean basic) {
		return unitModelDAO.findByIsBasic(basic);
	}

	/**
	 * returns non deleted units in relation to isBasic value
	 * 
	 * @param basic true for basic units, false for groups
	 * @return list of units
	 */
	@Override
	@Business(viewType = "both")
	public List<UnitModel> findNonDeletedByIsBasic(boolean basic) {
		return unitModelDAO.findNonDeletedByIsBasic(basic);
	}

	@Override
	@Business(viewType = "both")
	public List<UnitModel> findyByIsBasicAndUnitUserRefreshTmp() {
		return unitModelDAO.findByIsBasicAndUnitUserRefreshTmp();
	}

	@Override
	@Business(viewType = "both")
	public List<UnitModel> getUnitModelByUnitIdWithGroupId() {
		return unitModelDAO.findByUnitIdWithGroupId();
	}

	@Override
	@Business(viewType = "both")
	public List<UnitModel> findyParentsFromChildId(long childId) {
		return unitModelDAO.findParentsFromChildId(childId);
	}

	@Override
	@Business(viewType = "both")
	public List<UnitModel> findByCustomerUnitId(String customerUnitId) {
		return unitModelDAO.findByCustomerUnitId(customerUnitId);
	}

	@Override
	@Business(viewType = "both")
	public void removeUnit(UnitModel unitModel) {
		unitModelDAO.removeEntity(unitModel);
	}

	@Override
	@Business(viewType = "both")
	public List<UnitModel> findyByParentUnitId(long unitId) {
		return unitModelDAO.findByParentUnitId(unitId);
	}

	/**
	 * calls {@link UnitModelDAO#findByParentUnitIdAndFilterStateId(long, long)}
	 */
	@Override
	@Business(viewType = "both")
	public List<UnitModel> findyByParentUnitIdAndFilterStateId(long unitId, long filterState) {
		return unitModelDAO.findByParentUnitIdAndFilterStateId(unitId, filterState);
	}

	/**
	 * returns the child units of a unit group, filtered by type, position and trusted flag
	 * 
	 * @param unitId
	 * @param type
	 * @param position
	 * @param trusted
	 * @return list of units
	 */
	@Override
	@Business(viewType = "both")
	public List<UnitModel> findByParentUnitIdFilterByTypeAndPositionAndTrusted(long unitId, String type, String position, Boolean trusted) {
		return unitModelDAO.findByParentUnitIdFilterByTypeAndPositionAndTrusted(unitId, type, position, trusted);
	}

	@Override
	@Business(viewType = "both")
	public List<Long> findByIMEI(String imei) {
		return unitModelDAO.findByIMEI(imei);
	}

	@Override
	@Business(viewType = "both")
	public List<Long> findBySerialNumber(String serialNumber) {
		return unitModelDAO.findBySerialNumber(serialNumber);
	}

	@Override
	@Business(viewType = "local")
	public List<UnitIdentity> findAllUnitIdentity() {
		return unitIdentityDAO.findAll();
	}

	@Override
	@Business(viewType = "both")
	public UnitTypeIdentity getUnitTypeidentity(long unitId) {
		return unitTypeIdentityDAO.findByPrimaryKey(unitId);
	}

	@Override
	@Business(viewType = "both")
	public void createNewUnitTypeidentity(UnitTypeIdentity unitTypeidentity) {
		unitTypeIdentityDAO.createEntity(unitTypeidentity);
	}

	@Override
	@Business(viewType = "both")
	public void updateUnitTypeidentity(UnitTypeIdentity unitTypeidentity) {
		unitTypeIdentityDAO.updateEntity(unitTypeidentity);
	}

	@Override
	@Business(viewType = "both")
	public void removeUnitTypeidentity(UnitTypeIdentity unitTypeidentity) {
		unitTypeIdentityDAO.removeEntity(unitTypeidentity);
	}

	@Override
	@Business(viewType = "both")
	public List<UnitTypeIdentity> findAllUnitTypeidentity() {
		return unitTypeIdentityDAO.findAll();
	}

	/**
	 * find all unit identities, including deleted ones
	 */
	@Override
	@Business(viewType = "both")
	public List<UnitIdentity> findAllIncludingDeleted() {
		return unitIdentityDAO.findAllIncludingDeleted();
	}

	@Override
	@Business(viewType = "both")
	public UnitIdentity getUnitIdentity(long unitId) {
		return unitIdentityDAO.findByPrimaryKey(unitId);
	}

	/**
	 * get all unit models
	 */
	@Override
	@Business(viewType = "both")
	public List<UnitModel> getAllUnitModel() {
		return unitModelDAO.findAll();
	}

	@Override
	@Business(viewType = "both")
	public List<UnitIdentity> getUnitIdentityByName(String unitName) {
		return unitIdentityDAO.findByName(unitName);
	}

	@Override
	@Business(viewType = "both")
	public Long getUnitIdByName(String unitName) {
		List<UnitIdentity> unitIdentities = unitIdentityDAO.findByName(unitName);

		if (unitIdentities.size() != 0) {
			return (unitIdentities.get(0).getUnitId());
		}
		return null;
	}

	@Override
	@Business(viewType = "both")
	public void removeUnitIdentiy(UnitIdentity unitIdentity) {
		unitIdentityDAO.removeEntity(unitIdentity);
	}

	@Override
	@Business(viewType = "both")
	public List<GrouphistoryDTO> findGroupHistoryByBasicUnitId(long unitId) {
		ArrayList<GrouphistoryDTO> grouphistoryDTOList = new ArrayList<GrouphistoryDTO>();
		List<Grouphistory> grouphistoryList = grouphistoryDAO.findAllByBasicUnitId(unitId);
		for (Grouphistory grouphistory : grouphistoryList) {
			GrouphistoryDTO grouphistoryDTO = new GrouphistoryDTO(grouphistory);

			for (UnitModel unitModel : grouphistory.getUnitGroups()) {
				grouphistoryDTO.addGroupName(unitModel.getUnitIdentity().getName());
			}

			grouphistoryDTOList.add(grouphistoryDTO);
		}
		return grouphistoryDTOList;
	}

	@Override
	@Business(viewType = "both")
	public void createNewGroupHistory(Grouphistory grouphistory) {
		grouphistoryDAO.createEntity(grouphistory);
	}

	@Override
	@Business(viewType = "both")
	public void updateGroupHistoryEntry(Grouphistory grouphistory) {
		grouphistoryDAO.updateEntity(grouphistory);
	}

	@Override
	@Business(viewType = "both")
	public Long getGrouphistoryId(long unitId, long timestamp) {
		// Null when no entry matches or when several entries match.
		Long id;
		try {
			id = grouphistoryDAO.findId(unitId, timestamp);
		} catch (NonUniqueResultException e) {
			id = null;
			log.error("Multiple GroupHistories found for unitId: " + unitId + ", timestamp: " + timestamp);
		}
		return id;
	}

	@Override
	@Business(viewType = "both")
	public Collection<Grouphistory> findByBasicUnitId(long unitId) {
		return grouphistoryDAO.findByBasicUnitId(unitId);
	}

	@Override
	@Business(viewType = "both")
	public List<UnitPermission> findByUnitIdOrGroupId(long unitId) {
		return unitPermissionDAO.findByUnitIdOrGroupId(unitId);
	}

	@Override
	@Business(viewType = "both")
	@TransactionTimeout(value = 900)
	public void removeGroupHistoryEntity(long id) {
		// TransactionTimeout is given in seconds (900 s = 15 min).
		Grouphistory entity = grouphistoryDAO.findByPrimaryKey(id);
		grouphistoryDAO.removeEntity(entity);
	}

	@Override
	@Business(viewType = "both")
	@TransactionTimeout(value = 900)
	public void deleteUnitPhysical(long unitId) {
		UnitModel unit = unitModelDAO.findByPrimaryKey(unitId);
		unitModelDAO.removeEntity(unit);
	}

	@Override
	@Business(viewType = "both")
	@TransactionTimeout(value = 3600)
	public void mergeGrouphistoryEntries(long targetId, long[] entryIds) {
		GroupHistoryFastLane ghfl = new GroupHistoryFastLane(entityManager);
		ghfl.mergeGroupHistoryEntries(targetId, entryIds);
	}

	@Override
	@Business(viewType = "both")
	@TransactionTimeout(value = 900)
	public void clearUnit(long unitId) {
		UnitModel unit = unitModelDAO.findByPrimaryKey(unitId);
		unitModelDAO.removeEntity(unit);
		// After removal, a new entity built from the removed one is inserted.
		unit = new UnitModel(unit);
		unitModelDAO.createEntity(unit);
		log.debug("clearUnit() called");
	}

	// For basic units, a change in map visibility, type or deleted flag triggers a message. For
	// every unit, a new non-null image name or a changed name does. A change from not deleted to
	// deleted sends the deleted message; everything else sends the changed message, with a flag
	// set only when map visibility was just switched on.
	private void sendAirportMapUnitChanged(long oldTypeId, UnitModel oldUnitValue, UnitIdentity oldIdentityValue, UnitModel newUnitModel) {
		boolean send = false;
		boolean airportmapVisibleHasBeenSet = false;
		if (oldUnitValue.getBasic()) {
			if (newUnitModel.getAirportmapVisible() != oldUnitValue.getAirportmapVisible()) {
				if (newUnitModel.getAirportmapVisible() && !oldUnitValue.getAirportmapVisible()) {
					airportmapVisibleHasBeenSet = true;
				}
				send = true;
			}
			if ((newUnitModel.getUnitTypeIdentity().getId()) != (oldTypeId)) {
				send = true;
			}

			if (oldUnitValue.getDeleted() != newUnitModel.getDeleted()) {
				send = true;
			}
		}
		if (newUnitModel.getUnitIdentity().getImageName() != null && !newUnitModel.getUnitIdentity().getImageName().equals(oldIdentityValue.getImageName())) {
			send = true;
		}
		if ((!newUnitModel.getUnitIdentity().getName().equals(oldIdentityValue.getName()))) {
			send = true;
		}

		if (send) {
			UnitDTO unitDto = DTOFactory.buildUnitDTO(newUnitModel);

			if (oldUnitValue.getDeleted() == false && newUnitModel.getDeleted() == true) {
				permissionUpdateNotifyBeanLocal.sendAirportMapUnitDeletedChangedMessage(unitDto);
			} else {
				permissionUpdateNotifyBeanLocal.sendAirportMapUnitChangedMessage(unitDto, airportmapVisibleHasBeenSet);
			}
		}
	}

	/**
	 * checks whether an scl update is necessary for the given unit
	 * 
	 * @param unitId
	 * @return true if update has to be done
	 */
	@Override
	@Business(viewType = "both")
	public boolean isSCLUpdateNecessary(long unitId) {
		UnitModel unitModel = unitFacadeLocal.getUnitModel(unitId);
		if (unitModel != null) {

			if (!unitModel.isUnitSclRefresh() && (unitModel.getUnitSclValidTime() != 0)
					&& (unitModel.getUnitSclValidTime() <= System.currentTimeMillis())) {
				log.trace("isSCLUpdateNecessary() unitUser (SCL) refresh flag not set, but a new SCL becomes valid "
						+ unitModel.getUnitSclValidTime());
				return true;
			} else if (!unitModel.isUnitSclRefresh()) {
				log.trace("isSCLUpdateNecessary() unitUser (SCL) refresh flag not set, no update necessary");
				return false;
			} else {
				long delta = System.currentTimeMillis() - unitModel.getUnitSclSyncStartTime();
				if (delta > infomanRequestTimeout) {
					log.trace("isSCLUpdateNecessary() scl update necessary");
					return true;
				}
				log.trace("isSCLUpdateNecessary() update is still within timeout, no new update necessary");
				return false;
			}
		}
		return false;
	}

	/**
	 * creates the payload for an scl update event
	 * 
	 * @param unitId
	 * @return event payload
	 */
	@Override
	@Business(viewType = "both")
	public EventPayload startSCLUpdate(long unitId) {
		// The start time in milliseconds is also the token. Reports must echo it, or
		// updateSCLReport rejects them. Refresh types other than scl_update and scl_clear produce
		// a payload without scl.action.
		UnitModel unitModel = unitFacadeLocal.getUnitModel(unitId);
		if (unitModel != null) {
			unitModel.setUnitSclSyncStartTime(System.currentTimeMillis());
			unitModel.setUnitSclSyncDone(false);

			String sclRefreshType = unitModel.getUnitSclRefreshType();

			EventPayload payload = new EventPayload();
			payload.setName("SCL");

			Properties props = new Properties();
			if (sclRefreshType.equals("scl_update")) {
				props.setProperty("scl.action", "scl_update");
			} else if (sclRefreshType.equals("scl_clear")) {
				props.setProperty("scl.action", "scl_clear");
			}
			props.setProperty("token", Long.toString(unitModel.getUnitSclSyncStartTime()));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				props.store(out, "");
			} catch (IOException ex) {
				// should never happen in memory
				throw new IllegalStateException(ex);
			}
			payload.setPayload(out.toByteArray());
			return payload;
		}
		return null;
	}

	@Override
	@Business(viewType = "both")
	public void updateSCLSuccessful(long unitId) throws UnitNotFoundException {
		try {

			// Clears the refresh flag. Any failure is rethrown as EJBException, which rolls back
			// the transaction.
			updateSCLForUnit(unitId, false, null);

		} catch (Exception ex) {
			log.error("updateSCLSuccessful runs into", ex);
			throw new EJBException("updateSCLSuccessful runs into" + ex.getMessage());
		}
	}

	/**
	 * sets the scl refresh of a unit
	 * 
	 * @param unitId
	 * @param refresh
	 */
	@Override
	@Business(viewType = "both")
	public void updateSCLForUnit(long unitId, boolean refresh, String updateType) throws FinderException {
		if (log.isTraceEnabled()) {
			log.trace("updateSCLForUnit() untiId: " + unitId + " refresh: " + refresh);
		}

		UnitModel unitModel = unitFacadeLocal.getUnitModel(unitId);

		if (unitModel != null) {
			unitModel.setUnitSclRefresh(refresh);
			// The start time is reset to 0, so isSCLUpdateNecessary reports the update as overdue
			// right away.
			if (refresh) {
				unitModel.setUnitSclSyncStartTime(0);
				unitModel.setUnitSclRefreshType(updateType);
			}

		}
	}

	@Override
	@Business(viewType = "both")
	public void updateSCLForUnitInFuture(long unitId, long validTime, String updateType) throws FinderException {
		if (log.isTraceEnabled()) {
			log.trace("updateSCLForUnit() untiId: " + unitId + " with delay");
		}

		UnitModel unitModel = unitFacadeLocal.getUnitModel(unitId);

		if (unitModel != null) {
			// The refresh flag stays off. isSCLUpdateNecessary turns this into an update once
			// validTime is reached.
			unitModel.setUnitSclRefresh(false);
			unitModel.setUnitSclRefreshType(updateType);
			unitModel.setUnitSclValidTime(validTime);
		}
	}

	/**
	 * reports back status of an active scl update request
	 * 
	 * @param unitId
	 * @param eventTime
	 * @param updateReport the token, or 'error;token;message' on failure
	 */
	@Override
	@Business(viewType = "both")
	public void updateSCLReport(long unitId, long eventTime, String updateReport) {
		// Format: "token" or "error;token;message". Only the text up to the next ';' is kept as
		// message. If the token cannot be parsed it stays null, the active-token check is skipped,
		// and the report is applied.
		Long token = null;
		String errorMessage = null;

		if (updateReport.startsWith("error")) {
			StringTokenizer tokenizer = new StringTokenizer(updateReport, ";");
			tokenizer.nextToken();
			try {
				token = Long.valueOf(tokenizer.nextToken());
				if (tokenizer.hasMoreTokens()) {
					errorMessage = tokenizer.nextToken();
				}
			} catch (NumberFormatException ex) {
				log.warn("token for scl update not available");
			} catch (NoSuchElementException ex) {
				log.warn("token for scl update not available");
			}
		} else {
			try {
				token = Long.valueOf(updateReport);
			} catch (NumberFormatException ex) {
				log.warn("token for scl update not available");
			}
		}
		UnitModel unitModel = unitModelDAO.findByPrimaryKey(unitId);
		if (unitModel != null) {
			// Reports are ignored if no update is open, meaning refresh is off or already done,
			// and no future update is pending.
			if ((!unitModel.isUnitSclRefresh() || unitModel.isUnitSclSyncDone())
					&& (unitModel.getUnitSclValidTime() == 0)) {
				if (log.isErrorEnabled()) {
					log.error("no open scl update found for unitId " + unitId + " and token " + updateReport + " found. unitSCLRefresh: "
							+ unitModel.isUnitSclRefresh() + " unitSCLSyncDone: " + unitModel.isUnitSclSyncDone());
				}
				return;
			}
			if (token != null) {
				// check for active token
				long activeToken = unitModel.getUnitSclSyncStartTime();
				if (activeToken != token.longValue()) {
					if (log.isWarnEnabled()) {
						log.warn("token no longer active, wait. unitId " + unitId + " infomanToken: " + token.longValue() + " expectedToken: "
								+ activeToken);
					}
					// A stale token marks the sync as done with an error but leaves the refresh
					// flag set, so the update is requested again after the timeout.
					unitModel.setUnitSclSyncDone(true);
					unitModel.setUnitSclSyncError("invalid token");
					unitModel.setUnitSclSynchEndTime(eventTime);
					unitModel.setUnitSclValidTime(0);
					return;
				}
			}
			unitModel.setUnitSclRefresh(false);
			unitModel.setUnitSclSyncDone(true);
			unitModel.setUnitSclSyncError(errorMessage);
			unitModel.setUnitSclSynchEndTime(eventTime);
			unitModel.setUnitSclValidTime(0);

		}
	}

	@Override
	@Business(viewType = "both")
	public void scalarTest() {
		StateHistory sh = new StateHistory();
		StateHistory sh2 = new StateHistory();
		log.info(sh.toString());
		log.info(sh.hashCode());
		log.info(sh.equals(sh2));
		sh2.setAreaId(11);
		log.info(sh.equals(sh2));
	}

	@Override
	@Business(viewType = "both")
	public long getLastEventTimestamp(long unitId) {
		UnitModel unitModel = getUnitModel(unitId);
		return getLastEventTimestamp(unitModel);
	}

	// Only basic units are accepted. Returns the largest begin time across all caches, or -1 if
	// every cache is empty.
	protected long getLastEventTimestamp(UnitModel unitModel) {
		MutableLong lastEventTimestamp = new MutableLong(-1);
		if (!unitModel.getBasic()) {
			throw new IllegalArgumentException("last timestamp only possible for basic units");
		}
		// check all 1-n relations for newest (largest) event timestamp
		updateLastEventTimestamp(lastEventTimestamp, unitModel.getCurrentStateCaches());
		updateLastEventTimestamp(lastEventTimestamp, unitModel.getCurrentGdataCache());
		updateLastEventTimestamp(lastEventTimestamp, unitModel.getKeepAliveCache());
		updateLastEventTimestamp(lastEventTimestamp, unitModel.getUseCache());
		updateLastEventTimestamp(lastEventTimestamp, unitModel.getCurrentNotifyCaches());
		updateLastEventTimestamp(lastEventTimestamp, unitModel.getMeasurementCache());
		updateLastEventTimestamp(lastEventTimestamp, unitModel.getScanmanMsgCache());
		return lastEventTimestamp.longValue();
	}

	protected void updateLastEventTimestamp(MutableLong lastEventTimestamp, List<? extends IBeginTime> cacheEvents) {
		if (cacheEvents == null) {
			return;
		}
		for (IBeginTime event : cacheEvents) {
			updateLastEventTimestamp(lastEventTimestamp, event);
		}
	}

	protected void updateLastEventTimestamp(MutableLong lastEventTimestamp, IBeginTime cacheEvent) {
		if (cacheEvent == null) {
			return;
		}
		if (cacheEvent.getBeginTime() > lastEventTimestamp.longValue()) {
			lastEventTimestamp.setValue(cacheEvent.getBeginTime());
		}
	}

	/** module of the resource strings that hold the unit names */
	private static final int UNIT_NAME_RESOURCE_MODULE = 1;

	/** prefix of the resource strings that hold the unit names */
	private static final String UNIT_NAME_RESOURCE_PREFIX = "unit.name.";

	/** prefix of the resource strings that hold the unit type names */
	private static final String UNIT_TYPE_NAME_RESOURCE_PREFIX = "unitType.name.";

	@Override
	@Business(viewType = "both")
	public UnitDTOList getDeletedUnitGroups() {
		List<UnitModel> deletedGroups = new ArrayList<UnitModel>();
		for (UnitModel unitModel : unitModelDAO.findAllByIsBasicAlsoDeleted(false)) {
			if (unitModel.getDeleted()) {
				deletedGroups.add(unitModel);
			}
		}
		return DTOListFactory.buildUnitDTOList(deletedGroups);
	}

	@Override
	@Business(viewType = "both")
	public UnitDTO getUnitDTOWithParentRelation(long derivedUnitId) {
		UnitModel unitModel = unitModelDAO.findByPrimaryKey(derivedUnitId);
		// load the parent relation while the entity is attached
		unitModel.getParentModel().size();
		return DTOFactory.buildUnitDTO(unitModel);
	}

	@Override
	@Business(viewType = "both")
	public UnitIdentity findUnitIdentityByUnitId(Long unitId) throws FinderException {
		UnitIdentity unitIdentity = unitIdentityDAO.findUnitIdentityByUnitId(unitId);
		if (unitIdentity == null) {
			throw new FinderException("no unit identity for unitId: " + unitId);
		}
		return unitIdentity;
	}

	@Override
	@Business(viewType = "both")
	public Long insertUnit(UnitDTO unitDTO, boolean ignorePermissions) throws CreateException, UnitPropertyException {
		long typeId = unitDTO.getUnitModel().getBasic() ? unitDTO.getUnitTypeIdentity().getId() : 0;
		Long unitId = insertUnit(unitDTO, typeId, true);
		if (!ignorePermissions) {
			entityManager.flush();
			// the system admin roles get read permission on the new unit
			for (Role role : roleAdministrationFacade.getRoles()) {
				if (role.isSystem() && role.isAdminRole()) {
					List<UnitPermission> permissions = new ArrayList<UnitPermission>(role.getUnitPermissions());
					UnitPermission permission = new UnitPermission();
					if (unitDTO.getUnitModel().getBasic()) {
						permission.setUnitId(unitId);
					} else {
						permission.setGroupId(unitId);
					}
					permissions.add(permission);
					synchronizeUnitPermissions(role, permissions);
				}
			}
		}
		return unitId;
	}

	@Override
	@Business(viewType = "both")
	public Long insertUnitModel(UnitModel unitModel, boolean addUnitPermissionCache) throws CreateException, UnitPropertyException {
		return insertUnitModel(unitModel, null, addUnitPermissionCache);
	}

	@Override
	@Business(viewType = "both")
	public Long insertUnitModel(UnitModel unitModel, Long pid, boolean addUnitPermissionCache) throws CreateException, UnitPropertyException {
		initializeUnitModelData(unitModel, true, true);
		if (unitModel.getUnitIdentity() != null) {
			unitModel.getUnitIdentity().setUnitModel(unitModel);
		}
		unitModelDAO.createEntity(unitModel);
		Long unitId = unitModel.getUnitId();

		if (pid != null) {
			UnitModel parent = unitModelDAO.findByPrimaryKey(pid);
			parent.addRelation(unitModel, UnitModel.class, "childModel");
		}
		// the new unit takes over the permitted UIDs and GIDs of its parent
		if (addUnitPermissionCache && (pid != null)) {
			entityManager.flush();
			insertUnitPermissionCache(unitId, findUnitPermissionCacheByUnitID(pid));
		}
		if (unitModel.getBasic()) {
			informantClient.notify("", "UnitModelNotifyMessage");
		}
		return unitId;
	}

	@Override
	@Business(viewType = "both")
	public Long insertUnitPermissionCache(long unitId, Set<String> uidgids) throws CreateException, UnitPropertyException {
		Long id = null;
		for (String uidgid : uidgids) {
			Long newId = insertUnitPermissionCacheSingle(unitId, uidgid);
			if (newId != null) {
				id = newId;
			}
		}
		return id;
	}

	@Override
	@Business(viewType = "both")
	public Long insertUnitPermissionCacheSingle(long unitId, String uidgid) throws CreateException, UnitPropertyException {
		if (findDuplicateUnitPermissionCache(unitId, uidgid)) {
			return null;
		}
		UnitPermissionCache cache = new UnitPermissionCache();
		cache.setUnitId(unitId);
		cache.setKeyId(uidgid);
		getUnitPermissionCacheDAO().createEntity(cache);
		return cache.getId();
	}

	@Override
	@Business(viewType = "both")
	public Set<String> findUnitPermissionCacheByUnitID(long unitId) {
		Set<String> result = new HashSet<String>();
		for (UnitPermissionCache cache : getUnitPermissionCacheDAO().findUnitPermissionCacheByUnitID(unitId)) {
			result.add(cache.getKeyId());
		}
		return result;
	}

	@Override
	@Business(viewType = "both")
	public boolean findDuplicateUnitPermissionCache(long unitId, String uidgid) {
		for (UnitPermissionCache cache : getUnitPermissionCacheDAO().findUnitPermissionCacheByUnitID(unitId)) {
			if (uidgid == null ? cache.getKeyId() == null : uidgid.equals(cache.getKeyId())) {
				return true;
			}
		}
		return false;
	}

	@Override
	@Business(viewType = "both")
	public boolean deleteLastUnitPermissionCache(long unitId) {
		return deleteLastUnitPermissionCache(unitId, null);
	}

	@Override
	@Business(viewType = "both")
	public boolean deleteLastUnitPermissionCacheWithKey(long unitId, String key) {
		return deleteLastUnitPermissionCache(unitId, key);
	}

	/** removes the entry with the highest id of the unit (only entries with the key, if one is given) */
	private boolean deleteLastUnitPermissionCache(long unitId, String key) {
		UnitPermissionCache last = null;
		for (UnitPermissionCache cache : getUnitPermissionCacheDAO().findUnitPermissionCacheByUnitID(unitId)) {
			if ((key == null || key.equals(cache.getKeyId())) && (last == null || cache.getId() > last.getId())) {
				last = cache;
			}
		}
		if (last == null) {
			return false;
		}
		getUnitPermissionCacheDAO().removeEntity(last);
		return true;
	}

	private UnitPermissionCacheDAO getUnitPermissionCacheDAO() {
		if (unitPermissionCacheDAO == null) {
			unitPermissionCacheDAO = UnitPermissionCacheDAO.newInstance(entityManager);
		}
		return unitPermissionCacheDAO;
	}

	@Override
	@Business(viewType = "both")
	public HashSet<Long> getAllUnitIdsForAccout(Account account) {
		return getAllUnitIdsForUsername(account.getUsername());
	}

	@Override
	@Business(viewType = "both")
	public HashSet<Long> getAllUnitIdsForGroup(GroupIdent group) {
		HashSet<Long> unitIds = new HashSet<Long>(getUnitIdsForPermissionByGroupId(group.getId()));
		for (Role role : roleAdministrationFacade.getRolesByGroupId(group.getId())) {
			unitIds.addAll(getPermittedUnitIds(role));
		}
		return unitIds;
	}

	@Override
	@Business(viewType = "both")
	public HashSet<Long> getAllUnitIdsForRole(Role role) {
		return getPermittedUnitIds(role);
	}

	@Override
	@Business(viewType = "both")
	public HashSet<UnitPermission> getAllUnitPermissionsForAccout(Account account) {
		HashSet<UnitPermission> permissions = new HashSet<UnitPermission>(account.getUnitPermissions());
		for (GroupIdent group : getUserGroupAdminFacade().getGroupsByUsername(account.getUsername())) {
			permissions.addAll(getAllUnitPermissionsForGroup(group));
		}
		List<Role> roles = roleAdministrationFacade.getRolesByUsername(account.getUsername());
		if (roles != null) {
			for (Role role : roles) {
				permissions.addAll(role.getUnitPermissions());
			}
		}
		return permissions;
	}

	@Override
	@Business(viewType = "both")
	public HashSet<UnitPermission> getAllUnitPermissionsForGroup(GroupIdent group) {
		HashSet<UnitPermission> permissions = new HashSet<UnitPermission>(group.getUnitPermissions());
		for (Role role : roleAdministrationFacade.getRolesByGroupId(group.getId())) {
			permissions.addAll(role.getUnitPermissions());
		}
		return permissions;
	}

	@Override
	@Business(viewType = "both")
	public HashSet<UnitPermission> getAllUnitPermissionsForRole(Role role) {
		return new HashSet<UnitPermission>(role.getUnitPermissions());
	}

	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermission> getUnitPermissionsByUseUser(UseUser useUser, boolean onlyBasicIDs) {
		return filterBasicUnitPermissions(getUnitPermissionsByUseUserId(useUser.getId()), onlyBasicIDs);
	}

	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermission> getUnitPermissionsByUseUser(UseUser useUser) {
		return getUnitPermissionsByUseUser(useUser, false);
	}

	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermission> getUnitPermissionsByUseGroup(UseGroup useGroup, boolean onlyBasicIDs) {
		return filterBasicUnitPermissions(getUnitPermissionsByUseGroupId(useGroup.getId()), onlyBasicIDs);
	}

	@Override
	@Business(viewType = "both")
	public ArrayList<UnitPermission> getUnitPermissionsByUseGroup(UseGroup useGroup) {
		return getUnitPermissionsByUseGroup(useGroup, false);
	}

	/** keeps only the permissions on basic units (not on groups), if asked to */
	private ArrayList<UnitPermission> filterBasicUnitPermissions(ArrayList<UnitPermission> permissions, boolean onlyBasicIDs) {
		if (!onlyBasicIDs) {
			return permissions;
		}
		ArrayList<UnitPermission> result = new ArrayList<UnitPermission>();
		for (UnitPermission p : permissions) {
			if (p.getUnitId() != null) {
				result.add(p);
			}
		}
		return result;
	}

	@Override
	@Business(viewType = "both")
	public void updateUnitUserRefreshForUseGroupEntity(UseGroup useGroup) {
		if (useGroup != null) {
			updateUnitUserRefresh(new ArrayList<UnitPermission>(useGroup.getUnitPermissions()));
		}
	}

	@Override
	@Business(viewType = "both")
	public void updateUnitUserRefreshForUseUser(UseUser useUser) {
		updateUnitUserRefresh(new ArrayList<UnitPermission>(useUser.getUnitPermissions()));
	}

	@Override
	@Business(viewType = "both")
	public boolean updateUnit(UnitDTO unitDTO, boolean sendUnitModelNotifyMsg, boolean validateDuplicates) throws UnitPropertyException {
		// type id 0 keeps the unit's type
		return updateUnit(unitDTO, 0, sendUnitModelNotifyMsg, validateDuplicates);
	}

	@Override
	@Business(viewType = "both")
	public boolean updateUnitModel(UnitModel unitModel, boolean sendUnitModelNotifyMsg, boolean validateDuplicates) throws UnitPropertyException {
		return updateUnit(DTOFactory.buildUnitDTO(unitModel), 0, sendUnitModelNotifyMsg, validateDuplicates);
	}

	@Override
	@Business(viewType = "both")
	public void refreshGroupHistoryDataForBasicUnits(Collection<UnitModel> basicUnits) {
		long[] unitIds = new long[basicUnits.size()];
		int i = 0;
		for (UnitModel unitModel : basicUnits) {
			unitIds[i++] = unitModel.getUnitId();
		}
		updateHistoryDataToCurrentGhID(unitIds);
	}

	@Override
	@Business(viewType = "both")
	public List<Long> findByIMEIandDeviceType(String imei, String deviceType) {
		return unitModelDAO.findByIMEIandDeviceType(imei, deviceType);
	}

	@Override
	@Business(viewType = "both")
	public List<Long> findBySerialNumberAndDeviceType(String serialNumber, String deviceType) {
		return unitModelDAO.findBySerialNumberAndDeviceType(serialNumber, deviceType);
	}

	@Override
	@Business(viewType = "both")
	public Map<String, List<Long>> findUndeletedUnitIdSerialNumbers() {
		return unitModelDAO.findUndeletedUnitIdSerialNumbers();
	}

	@Override
	@Business(viewType = "both")
	public void setMaintenanceTypes(UnitModel uM, ArrayList<MaintenanceType> mTypeList) {
		UnitModel unitModel = unitModelDAO.findByPrimaryKey(uM.getUnitId());
		unitModel.setMaintenanceTypes(mTypeList);
		uM.setMaintenanceTypes(mTypeList);
	}

	@Override
	@Business(viewType = "both")
	public long getNextFreeUnitId(boolean includeFixedIds, long baseId) {
		long unitId = baseId;
		if (includeFixedIds) {
			// continue after the highest id given to a unit or a group
			Long maxUnit = unitModelDAO.findMaxUnitId(true);
			Long maxGroup = unitModelDAO.findMaxUnitId(false);
			long max = Math.max(maxUnit == null ? 0 : maxUnit, maxGroup == null ? 0 : maxGroup);
			unitId = Math.max(baseId, max + 1);
		}
		while (unitModelDAO.findByPrimaryKey(unitId) != null) {
			unitId++;
		}
		return unitId;
	}

	@Override
	@Business(viewType = "both")
	public void resetCallback(List<Long> transferredList) {
		for (Long unitId : transferredList) {
			resetCallback(unitId.longValue());
		}
	}

	@Override
	@Business(viewType = "both")
	public void resetCallback(long[] transferredList) {
		for (long unitId : transferredList) {
			resetCallback(unitId);
		}
	}

	private void resetCallback(long unitId) {
		UnitModel unitModel = unitModelDAO.findByPrimaryKey(unitId);
		if (unitModel != null) {
			unitModel.setCallback(false);
		}
	}

	@Override
	@Business(viewType = "both")
	public String getUnitNameResourcePrefix() {
		return UNIT_NAME_RESOURCE_PREFIX;
	}

	@Override
	@Business(viewType = "both")
	public String getUnitTypeNameResourcePrefix() {
		return UNIT_TYPE_NAME_RESOURCE_PREFIX;
	}

	/**
	 * Creates for each unit name the resource strings prefix + name of the unit and of the unit
	 * type pool, in the locale given by the map key; the name is their first text.
	 */
	@Override
	@Business(viewType = "both")
	public void createNameResources(String unitResourcePrefix, String unitTypeResourcePrefix, HashMap<Integer, String> resourceIdsToUnitNames) {
		for (Map.Entry<Integer, String> entry : resourceIdsToUnitNames.entrySet()) {
			for (String prefix : new String[] { unitResourcePrefix, unitTypeResourcePrefix }) {
				entityManager.persist(new ResourceString(prefix + entry.getValue(), entry.getKey(), UNIT_NAME_RESOURCE_MODULE, entry.getValue()));
			}
		}
	}

	@Override
	@Business(viewType = "both")
	public void updateNameResources(String pool, String unitTypePool, HashMap<Integer, String> ids) {
		for (Map.Entry<Integer, String> entry : ids.entrySet()) {
			for (String prefix : new String[] { pool, unitTypePool }) {
				ResourceString resourceString = entityManager.find(ResourceString.class,
						new ResourceString.PK(prefix + entry.getValue(), entry.getKey(), UNIT_NAME_RESOURCE_MODULE));
				if (resourceString == null) {
					entityManager.persist(new ResourceString(prefix + entry.getValue(), entry.getKey(), UNIT_NAME_RESOURCE_MODULE, entry.getValue()));
				} else {
					resourceString.setResourceValue(entry.getValue());
				}
			}
		}
	}

	@Override
	@Business(viewType = "both")
	public void removeNameResources(String unitResourcePrefix, String unitTypeResourcePrefix) {
		List<ResourceString> resourceStrings = entityManager.createQuery(
				"SELECT r FROM ResourceString r WHERE r.pk.moduleId = ?1 AND (r.pk.id LIKE ?2 OR r.pk.id LIKE ?3)", ResourceString.class)
				.setParameter(1, UNIT_NAME_RESOURCE_MODULE)
				.setParameter(2, unitResourcePrefix + "%")
				.setParameter(3, unitTypeResourcePrefix + "%")
				.getResultList();
		for (ResourceString resourceString : resourceStrings) {
			entityManager.remove(resourceString);
		}
	}

	@Override
	@Business(viewType = "both")
	public void updateUnitUserRefresh(Long unitId) {
		if (unitId == null) {
			return;
		}
		UnitDTO unitDto = getUnitDTO(unitId);
		UnitModel unitModelValue = unitDto.getUnitModel();
		unitModelValue.setUnitUserRefresh(true);
		unitModelValue.setUnitUserSyncStartTime(0);
		unitModelValue.setLoggingEnabled(false);
		try {
			updateUnit(unitDto, 0, false, false);
		} catch (UnitPropertyException e) {
			log.error("updateUnitUserRefresh() runs into", e);
		}
	}

	@Override
	@Business(viewType = "both")
	public void setUnitUserRefresh(boolean value, Long sid) {
		if (sid == null) {
			return;
		}
		UnitModel unitModel = unitModelDAO.findByPrimaryKey(sid);
		if (unitModel != null) {
			unitModel.setUnitUserRefresh(value);
		}
	}
}
