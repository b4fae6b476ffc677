/*
 * Works out, after a master-data entity is saved, which accounts need their permissions refreshed,
 * and sends the matching messages through the notify bean. checkMasterData picks a per-type check
 * from the runtime type of the new/old pair. Where one side is missing, it uses a freshly
 * constructed empty entity in its place. Account changes are judged from the account's own flags
 * and its role, group and unit-permission diffs. Group and role changes go through checkChanges,
 * which rebuilds each affected account's roles and unit permissions before and after the change
 * and sorts the accounts into two output sets that sendNotifies turns into messages.
 */
package de.seldelia.wwt.logic.ejb.dataOut.masterDataNotifier;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.container.ContainerUtil;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.NotifyRequisite;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.RoleAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.web.admin.PermissionUpdateNotifyLocal;
import de.seldelia.wwt.logic.web.admin.PermissionUpdateToolsLocal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Master data notifier bean is to check if an update of the permission matrix in all instances of tool is required. <br/>
 * A change of certain master data can affect the permission matrix (unit permissions and rights of views of the
 * Airportmap). Therefore with each change of master data it is checked which accounts are affected, and the matching
 * JMS notifications are sent.
 */
@Stateless(name = "MasterDataNotifierFacade")
@Remote(MasterDataNotifierFacadeRemote.class)
@Local(MasterDataNotifierFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/MasterDataNotifierFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/MasterDataNotifierFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class MasterDataNotifierFacadeBean implements MasterDataNotifierFacadeLocal, MasterDataNotifierFacadeRemote {

	/**
	 * Used only for the warning when reloading a role by id yields nothing.
	 */
	private static final Log log = LogFactory.getLog(MasterDataNotifierFacadeBean.class);

	/**
	 * Every outgoing notification goes through this bean.
	 */
	@EJB
	private PermissionUpdateNotifyLocal permissionUpdateNotifyLocal = null;
	/**
	 * Decides by role name whether a role affects view rights; such accounts get a role-changed
	 * message instead of a permission-changed one.
	 */
	@EJB
	private PermissionUpdateToolsLocal permissionUpdateToolsLocal = null;
	/**
	 * Resolves the full role set of an account and the accounts reached by a role.
	 */
	@EJB
	private RoleAdminFacadeLocal roleAdminFacadeLocal = null;
	/**
	 * Used only by checkUseGroup to add or remove group memberships.
	 */
	@EJB
	private UseUserAdminFacadeLocal useUserAdminFacadeLocal = null;

	/**
	 * Reloads accounts and roles by id, so the current persisted state is compared rather than the
	 * passed snapshot.
	 */
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	/**
	 * Nothing to prepare; all dependencies are injected.
	 */
	@PostConstruct
	public void ejbCreate() {
	}

	/**
	 * Only the first matching branch runs, tested in the order UseUser, UseGroup, Account,
	 * GroupIdent, Role; any other type is ignored.
	 */
	@Override
	@Business(viewType = "both")
	public void checkMasterData(MasterDataAuditEntityBase newObject, MasterDataAuditEntityBase oldObject) {
		if ((newObject instanceof UseUser) || (oldObject instanceof UseUser)) {
			if (newObject == null) {
				checkUseUser((UseUser) newObject, new UseUser());
			} else if (oldObject != null && newObject != null) {
				checkUseUser((UseUser) newObject, (UseUser) oldObject);
			} else if (oldObject == null) {
				checkUseUser((UseUser) newObject, new UseUser());
			}
		} else if ((newObject instanceof UseGroup) || (oldObject instanceof UseGroup)) {
			// A deleted group is compared against an empty group, so every former member counts as
			// removed.
			if (newObject == null) {
				checkUseGroup(new UseGroup(), (UseGroup) oldObject);
			} else if (oldObject != null && newObject != null) {
				checkUseGroup((UseGroup) newObject, (UseGroup) oldObject);
			} else if (oldObject == null) {
				// A new group is compared against an empty group, so every member counts as added.
				checkUseGroup((UseGroup) newObject, new UseGroup());
			}
		} else if ((newObject instanceof Account) || (oldObject instanceof Account)) {
			// Updates compare both account states; with no old state, the new account is reported
			// through the single-user-deleted message.
			if (oldObject != null && newObject != null) {
				checkUser((Account) newObject, (Account) oldObject);
			} else if (oldObject == null) {
				permissionUpdateNotifyLocal.sendSingleUserDeletedJMSMessage((Account) newObject);
			}
		} else if ((newObject instanceof GroupIdent) || (oldObject instanceof GroupIdent)) {
			// For both deletion and creation, the existing group is passed first and an empty
			// group second.
			if (newObject == null) {
				checkUserGroup((GroupIdent) oldObject, new GroupIdent());
			} else if (oldObject == null) {
				checkUserGroup((GroupIdent) newObject, new GroupIdent());
			} else {
				checkUserGroup((GroupIdent) newObject, (GroupIdent) oldObject);
			}
		} else if ((newObject instanceof Role) || (oldObject instanceof Role)) {
			// Same pairing as for groups: the existing role first and an empty role second.
			if (newObject == null) {
				checkRole((Role) oldObject, new Role());
			} else if (oldObject == null) {
				checkRole((Role) newObject, new Role());
			} else {
				checkRole((Role) newObject, (Role) oldObject);
			}
		}

	}

	private void checkUseUser(UseUser useUser, UseUser oldUseUser) {
	}

	/**
	 * For each user in the result of disjunctList, membership in the new group decides the
	 * direction. With old members {a,b} and new {b,c}, c is still listed and gets the group, while
	 * a is not listed and loses it. Removal uses the old group's id, which is still set when the
	 * new side is an empty group.
	 */
	private void checkUseGroup(UseGroup useGroup, UseGroup oldUseGroup) {
		List<UseUser> changedUseUsers = ContainerUtil.disjunctList(useGroup.getUseUsers(), oldUseGroup.getUseUsers());
		for (UseUser useUser : changedUseUsers) {
			if (useGroup.getUseUsers().contains(useUser)) {
				useUserAdminFacadeLocal.addGroupToUser(useUser.getId(), useGroup.getId());
			} else {
				useUserAdminFacadeLocal.deleteGroupFromUser(useUser.getId(), oldUseGroup.getId());
			}
		}
	}

	/**
	 * The flag checks form one else-if chain, so at most one of the deleted, blocked, password or
	 * superadmin messages is sent, in that priority. An account that is blocked and also gets a
	 * new password only gets the blocked message. The diffs below run regardless.
	 */
	private void checkUser(Account user, Account oldUser) {
		// Check blockOut and delete flag
		if (Boolean.TRUE.equals(user.getDeleted()) && !Boolean.TRUE.equals(oldUser.getDeleted())) {
			// The notify methods take sets, so the single account is wrapped.
			Set<Account> accounts = new HashSet<Account>();
			accounts.add(user);
			permissionUpdateNotifyLocal.sendUserDeletedJMSMessage(accounts);
		} else if (user.getBlockOut() && !oldUser.getBlockOut()) {
			Set<Account> accounts = new HashSet<Account>();
			accounts.add(user);
			permissionUpdateNotifyLocal.sendUserBlockOutJMSMessage(accounts);
		} else if (!ObjectUtils.equals(user.getPassword(), oldUser.getPassword())) {
			Set<Account> accounts = new HashSet<Account>();
			accounts.add(user);
			permissionUpdateNotifyLocal.sendUserPwChangedJMSMessage(accounts);
		} else if (!ObjectUtils.equals(user.isSuperadmin(), oldUser.isSuperadmin())) {
			Set<Account> accounts = new HashSet<Account>();
			accounts.add(user);
			permissionUpdateNotifyLocal.sendRoleChangedJMSMessage(accounts);
		}
		// Check changes for groups of user
		List<GroupIdent> changedGroups = ContainerUtil.disjunctList(user.getGroups(), oldUser.getGroups());
		// Check changes for roles of user
		Set<Role> newRoles = roleAdminFacadeLocal.getAllRolesForAccount(user, null);
		Set<Role> oldRoles = roleAdminFacadeLocal.getAllRolesForAccount(oldUser, null);
		Set<Role> changedRoles = ContainerUtil.disjunctSet(newRoles, oldRoles);
		// Check changes for unit permissions of user
		List<UnitPermission> changedUnitPermission = ContainerUtil.disjunctList(user.getUnitPermissions(),
																				oldUser.getUnitPermissions());
		// One role message per account is enough, so the loop stops at the first role that affects
		// view rights; this can come in addition to a flag message.
		if (!changedRoles.isEmpty()) {
			for (Role role : changedRoles) {
				if (permissionUpdateToolsLocal.isAirportMapRoleAffected(role.getRoleName())) {
					permissionUpdateNotifyLocal.sendRoleChangedJMSMessageByAccount(user);
					break;
				}
			}
		}

		// In case of changes send notification for unit permissions to affected systems
		if (!changedRoles.isEmpty() || !changedGroups.isEmpty() || !changedUnitPermission.isEmpty()) {
			Set<UnitPermission> unitPermissionsThatChanged = ContainerUtil
					.disjunctSet(getAllUnitPermissionsForAccount(user, true, null),
									getAllUnitPermissionsForAccount(oldUser, false, null));
			// Sent only if the effective sets differ; moving a user to a group that grants the
			// same permissions produces no message.
			if (!unitPermissionsThatChanged.isEmpty()) {
				permissionUpdateNotifyLocal.sendPermissionChangedJMSMessage(user);
			}
		}
	}

	/**
	 * Both group states expand their roles with a reload by id and one level of sub-roles.
	 */
	private void checkUserGroup(GroupIdent group, GroupIdent oldGroup) {
		Set<Account> affectedPermissionChangesAccounts = new HashSet<Account>();
		Set<Account> affectedUnitPermissionChangesAccounts = new HashSet<Account>();
		List<Account> newAccounts = group.getAccounts();
		List<Account> oldAccounts = oldGroup.getAccounts();
		// When membership is unchanged, the old list is emptied. No account then has an old
		// snapshot in checkChanges, so each member's old roles and permissions are rebuilt from
		// the refreshed account, with this group excluded when something changed.
		if (newAccounts.equals(oldAccounts)) {
			oldAccounts = new ArrayList<Account>();
		}
		Set<UnitPermission> newUnitPermissions = getAllUnitPermissionsForGroup(group, true, null);
		Set<UnitPermission> oldUnitPermissions = getAllUnitPermissionsForGroup(oldGroup, true, null);
		Set<Role> newRoles = getAllRolesForGroup(group, true);
		Set<Role> oldRoles = getAllRolesForGroup(oldGroup, true);
		checkChanges(oldAccounts, newAccounts, oldRoles, newRoles, oldUnitPermissions, newUnitPermissions,
						affectedPermissionChangesAccounts, affectedUnitPermissionChangesAccounts, group);
		sendNotifies(affectedPermissionChangesAccounts, affectedUnitPermissionChangesAccounts);
	}

	/**
	 * Accounts are found through the role facade for each role state; roles are expanded without a
	 * reload, so the passed objects are compared as given.
	 */
	public void checkRole(Role role, Role oldRole) {
		Set<Account> affectedPermissionChangesAccounts = new HashSet<Account>();
		Set<Account> affectedUnitPermissionChangesAccounts = new HashSet<Account>();
		List<Account> newAccounts = roleAdminFacadeLocal.getAccountsInRoleAndGroupsByRole(role);
		List<Account> oldAccounts = roleAdminFacadeLocal.getAccountsInRoleAndGroupsByRole(oldRole);
		// Same emptying as in checkUserGroup, forcing old states to be rebuilt with the role
		// excluded.
		if (newAccounts.equals(oldAccounts)) {
			oldAccounts = new ArrayList<Account>();
		}
		Set<Role> newRoles = getAllRolesForRole(role, false);
		Set<Role> oldRoles = getAllRolesForRole(oldRole, false);
		Set<UnitPermission> newUnitPermissions = getAllUnitPermissionsForRole(role, false, null);
		Set<UnitPermission> oldUnitPermissions = getAllUnitPermissionsForRole(oldRole, false, null);
		checkChanges(oldAccounts, newAccounts, oldRoles, newRoles, oldUnitPermissions, newUnitPermissions,
						affectedPermissionChangesAccounts, affectedUnitPermissionChangesAccounts, role);
		sendNotifies(affectedPermissionChangesAccounts, affectedUnitPermissionChangesAccounts);
	}

	/**
	 * Writes its results into the two passed account sets. An account goes into the first when a
	 * role that affects view rights differs, and into the second when only its effective unit
	 * permissions differ.
	 */
	private void checkChanges(List<Account> oldAccounts, List<Account> newAccounts, Set<Role> oldRoles,
			Set<Role> newRoles, Set<UnitPermission> oldUnitPermissions, Set<UnitPermission> newUnitPermissions,
			Set<Account> affectedPermissionChangesAccounts, Set<Account> affectedUnitPermissionChangesAccounts,
			NotifyRequisite changedEntity) {
		List<Account> checkRolesAccounts;
		Set<UnitPermission> changedUnitPermissions = ContainerUtil.disjunctSet(oldUnitPermissions, newUnitPermissions);
		Set<Role> checkRoles;
		List<Account> changedAccounts = ContainerUtil.disjunctList(newAccounts, oldAccounts);
		List<Account> checkUnitPermissionsAccounts;
		Set<Role> changedRoles = ContainerUtil.disjunctSet(newRoles, oldRoles);
		// By default only accounts whose membership changed are examined.
		checkUnitPermissionsAccounts = new ArrayList<Account>(changedAccounts);
		// A role or permission change can affect every current member, so all new accounts are
		// examined; if membership also changed, the old accounts are added so removed members are
		// checked too.
		if (!changedUnitPermissions.isEmpty() || !changedRoles.isEmpty()) {
			checkUnitPermissionsAccounts = new ArrayList<Account>(newAccounts);
			if (!changedAccounts.isEmpty()) {
				checkUnitPermissionsAccounts.addAll(oldAccounts);

			}
		}
		checkRolesAccounts = checkUnitPermissionsAccounts;
		for (Account newAccount : checkRolesAccounts) {
			// Null entries are skipped.
			if (newAccount != null) {
				// Because of the updates to another user the account has to be refreshed.
				newAccount = entityManager.find(Account.class, newAccount.getId());
				Set<Role> newAccountRoles = roleAdminFacadeLocal.getAllRolesForAccount(newAccount, null);
				Set<Role> oldAccountRoles;
				// Matched by id, because the refreshed instance is a different object from the
				// snapshot.
				Account oldAccount = getAccountFromAccountsById(oldAccounts, newAccount.getId());
				if (oldAccount != null) {
					oldAccountRoles = roleAdminFacadeLocal.getAllRolesForAccount(oldAccount, null);
				} else {
					// Passing null disables exclusion when no roles changed; otherwise the changed
					// group or role is left out to approximate the state before the change.
					oldAccountRoles = roleAdminFacadeLocal.getAllRolesForAccount(newAccount,
																					changedRoles.isEmpty() ? null
																											: changedEntity);
					// Changed roles missing from both sides are added to the old side so they show
					// up as a difference. If role R was removed from a group, neither the
					// refreshed account nor the rebuilt old set holds R, and adding R makes it
					// appear as lost.
					for (Role role : changedRoles) {
						if (!newAccountRoles.contains(role) && !oldAccountRoles.contains(role)) {
							oldAccountRoles.add(role);
						}
					}
				}
				checkRoles = ContainerUtil.disjunctSet(newAccountRoles, oldAccountRoles);
				for (Role cRole : checkRoles) {
					if (permissionUpdateToolsLocal.isAirportMapRoleAffected(cRole.getRoleName())) {
						affectedPermissionChangesAccounts.add(newAccount);
						break;
					}
				}
				// Accounts already marked for a role change skip this costlier comparison, because
				// sendNotifies would drop them from the permission set anyway.
				if (!affectedPermissionChangesAccounts.contains(newAccount)) {
					Set<UnitPermission> newAccountPermissions = getAllUnitPermissionsForAccount(newAccount, true, null);
					Set<UnitPermission> oldAccountPermissions;
					if (oldAccount != null) {
						oldAccountPermissions = getAllUnitPermissionsForAccount(oldAccount, false, null);
					} else {
						oldAccountPermissions = getAllUnitPermissionsForAccount(newAccount,
																				true,
																				changedUnitPermissions.isEmpty() ? null
																													: changedEntity);
						// Same padding as for roles, applied to changed unit permissions.
						for (UnitPermission unitPermission : changedUnitPermissions) {
							if (!newAccountPermissions.contains(unitPermission)
									&& !oldAccountPermissions.contains(unitPermission)) {
								oldAccountPermissions.add(unitPermission);
							}
						}
					}
					Set<UnitPermission> changedPermissions = ContainerUtil.disjunctSet(newAccountPermissions,
																						oldAccountPermissions);
					if (!changedPermissions.isEmpty()) {
						affectedUnitPermissionChangesAccounts.add(newAccount);
					}
				}
			}
		}
	}

	/**
	 * The second set is modified in place, so role-changed takes precedence. With {a,b}
	 * role-affected and {b,c} permission-affected, a role message goes to {a,b} and a permission
	 * message to {c}.
	 */
	private void sendNotifies(Set<Account> affectedPermissionChangesAccounts,
			Set<Account> affectedUnitPermissionChangesAccounts) {
		affectedUnitPermissionChangesAccounts.removeAll(affectedPermissionChangesAccounts);

		if (!affectedPermissionChangesAccounts.isEmpty()) {
			permissionUpdateNotifyLocal.sendRoleChangedJMSMessage(affectedPermissionChangesAccounts);
		}
		if (!affectedUnitPermissionChangesAccounts.isEmpty()) {
			permissionUpdateNotifyLocal.sendPermissionChangedJMSMessage(affectedUnitPermissionChangesAccounts);
		}
	}

	/**
	 * Linear search by id; returns null for a null list or when no id matches.
	 */
	private Account getAccountFromAccountsById(List<Account> accounts, long accountId) {
		if (accounts != null) {
			for (Account account : accounts) {
				if (account.getId() == accountId) {
					return account;
				}
			}
		}
		return null;
	}

	/**
	 * Returns an empty set for a null group or null role list. Each direct role contributes itself
	 * and its direct sub-roles, one level deep.
	 */
	private Set<Role> getAllRolesForGroup(GroupIdent group, boolean reloadRoles) {
		Set<Role> allRoles = new HashSet<Role>();
		if (group != null) {
			List<Role> roles = group.getRoles();
			if (roles != null) {
				for (Role role : roles) {
					allRoles.addAll(getAllRolesForRole(role, reloadRoles));
				}
			}
		}
		return allRoles;
	}

	/**
	 * The result holds the role and its direct sub-roles; the reload makes them reflect the
	 * persisted state.
	 */
	private Set<Role> getAllRolesForRole(Role role, boolean reload) {
		Set<Role> allRoles = new HashSet<Role>();
		if (role != null) {
			if (reload) {
				role = entityManager.find(Role.class, role.getId());
			}
			allRoles.addAll(role.getRoles());
			allRoles.add(role);
		}
		return allRoles;
	}

	/**
	 * Unites the account's direct unit permissions with those of its groups (including the groups'
	 * roles) and of its roles. Roles contribute only their own permissions, not those of
	 * sub-roles. A group or role equal to exclude is skipped at every level; a null exclude skips
	 * nothing.
	 */
	private Set<UnitPermission> getAllUnitPermissionsForAccount(Account account,
			boolean reloadRoles,
			NotifyRequisite exclude) {
		Set<UnitPermission> allUnitPermissions = new HashSet<UnitPermission>();
		if (account != null) {
			allUnitPermissions.addAll(account.getUnitPermissions());
			List<GroupIdent> groups = account.getGroups();
			if (groups != null) {
				for (GroupIdent group : groups) {
					if (!group.equals(exclude)) {
						allUnitPermissions.addAll(getAllUnitPermissionsForGroup(group, reloadRoles, exclude));
					}
				}
			}
			List<Role> roles = account.getRoles();
			if (roles != null) {
				for (Role role : roles) {
					if (!role.equals(exclude)) {
						allUnitPermissions.addAll(getAllUnitPermissionsForRole(role, reloadRoles, exclude));
					}
				}
			}
		}
		return allUnitPermissions;
	}

	/**
	 * A group equal to exclude yields an empty set, as does a null group.
	 */
	private Set<UnitPermission> getAllUnitPermissionsForGroup(GroupIdent group,
			boolean reloadRoles,
			NotifyRequisite exclude) {
		Set<UnitPermission> allUnitPermissions = new HashSet<UnitPermission>();
		if (group != null && !group.equals(exclude)) {
			allUnitPermissions.addAll(group.getUnitPermissions());
			List<Role> roles = group.getRoles();
			if (roles != null) {
				for (Role role : roles) {
					if (!role.equals(exclude)) {
						allUnitPermissions.addAll(getAllUnitPermissionsForRole(role, reloadRoles, exclude));
					}
				}
			}
		}
		return allUnitPermissions;
	}

	/**
	 * roleId starts at -1 to tell "no role passed" apart from "reload found nothing". A role with
	 * id 7 that no longer exists logs "role is null (for id 7)" and yields an empty set, while a
	 * null role passed in yields an empty set silently.
	 */
	private Set<UnitPermission> getAllUnitPermissionsForRole(Role role, boolean reload, NotifyRequisite exclude) {
		Set<UnitPermission> allUnitPermissions = new HashSet<UnitPermission>();
		long roleId = -1;

		if (role != null) {
			roleId = role.getId();
			if (reload) {
				role = entityManager.find(Role.class, role.getId());
			}
		}
		if (role != null) {
			if (!role.equals(exclude)) {
				allUnitPermissions.addAll(role.getUnitPermissions());
			}
		} else if (roleId > -1) {
			log.warn("role is null (for id " + roleId + ")");
		}
		return allUnitPermissions;
	}
}
