/*
 * Stateless bean that creates, renames, deletes and re-links user groups (GroupIdent) and their
 * account memberships. Each change that can alter a user's rights runs in two steps. A public
 * method calls an _...InNewTx method through the bean's own injected local interface, so that
 * method runs in a REQUIRES_NEW transaction. It snapshots the old section roles and unit ids into
 * maps or lists passed in by the caller, applies the change, flushes and commits. The outer method
 * then reads the new permissions, compares them with the snapshot and sends JMS notifications for
 * the users whose permissions changed. The role and user facades are looked up lazily and cached
 * in fields.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.DataConverter;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.admin.PermissionUpdateNotifyLocal;
import de.seldelia.wwt.logic.web.admin.PermissionUpdateToolsLocal;
import de.seldelia.wwt.logic.web.data.fastlanereader.PermissionFastLaneReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Hibernate;

@Stateless(name = "UserGroupAdminFacade")
@Remote(UserGroupAdminFacadeRemote.class)
@Local(UserGroupAdminFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UserGroupAdminFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/UserGroupAdminFacade")
public class UserGroupAdminFacadeBean implements UserGroupAdminFacadeLocal, UserGroupAdminFacadeRemote {

	private static final Log logger = LogFactory.getLog(UserGroupAdminFacadeBean.class);
	
	/**
	 * Created with each bean instance and used only by setGroupsByUserId, to read the unit ids an
	 * account has after a change.
	 */
	private final PermissionFastLaneReader permissionFastLaneReader = new PermissionFastLaneReader();
	
	// ####################
	// represents instances
	// ####################
	
	
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;
	
	
	@EJB
	private PermissionUpdateNotifyLocal permissionUpdateNotifyLocal = null;
	
	private RoleAdminFacadeLocal roleAdminFacadeLocal = null;
	
	private UserAdminFacadeLocal userAdminFacadeLocal = null;
	
	
	@EJB
	private PermissionUpdateToolsLocal permissionUpdateToolsLocal = null;
	
	/**
	 * Built in ejbCreate around the injected entity manager, so it is null until the container has
	 * run that callback.
	 */
	private GroupIdentDAO groupIdentDAO;
	
	@EJB
	private UnitFacadeLocal unitFacadeLocal = null;
	
	// own business interface, so that the *InNewTx methods run in their own transaction
	@EJB
	private UserGroupAdminFacadeLocal userGroupAdminFacadeLocal;
	
	/**
	 * Runs after injection, which is why the entity manager is available here to build the DAO.
	 */
	@PostConstruct
	public void ejbCreate() {
		groupIdentDAO = GroupIdentDAO.newInstance(entityManager);
	}
	
	/**
	 * Looks the facade up once and caches it. If the lookup fails, the stack trace is printed,
	 * null is returned and the next call tries the lookup again.
	 */
	private RoleAdminFacadeLocal getRoleAdminFacade() {
		if (roleAdminFacadeLocal == null) {
			try {
				InitialContext context = new InitialContext();
				roleAdminFacadeLocal = (RoleAdminFacadeLocal) context.lookup("rts/RoleAdminFacade/local");
			} catch (NamingException e) {
				e.printStackTrace();
			}
		}
		return roleAdminFacadeLocal;
	}
	
	/**
	 * Caches the user facade the same way, using UserAdminFacadeLocal.JNDI_NAME as the lookup
	 * name.
	 */
	private UserAdminFacadeLocal getUserAdminFacade() {
		if (userAdminFacadeLocal == null) {
			try {
				InitialContext context = new InitialContext();
				userAdminFacadeLocal = (UserAdminFacadeLocal) context.lookup(UserAdminFacadeLocal.JNDI_NAME);
			} catch (NamingException e) {
				e.printStackTrace();
			}
		}
		return userAdminFacadeLocal;
	}
	
	@Override
	@Business(viewType = "both")
	public List<GroupIdent> getAllUserGroups() {
		return groupIdentDAO.findAll();
	}

	@Override
	@Business(viewType = "both")
	public GroupIdent getGroupIdent(long seletedGroupIdent) {
		return (GroupIdent) groupIdentDAO.findByPrimaryKey(seletedGroupIdent);
	}
	
	/**
	 * Returns false on any exception. The inner transaction may already have committed by then, so
	 * a false result can come after the group is already gone.
	 */
	@Override
	@Business(viewType = "both")
	public boolean deleteUserGroup(long groupId) {
		boolean success = false;
		
		try {
			// Local business calls pass arguments by reference, so the putAll calls in the inner
			// method fill these maps.
			Map<String, String[]> oldAccountPermissions = new HashMap<String, String[]>();
			Map<String, String[]> newAccountPermissions = null;
			Map<String, HashSet<Long>> oldUnitPermissions = new HashMap<String, HashSet<Long>>();
			Map<String, HashSet<Long>> newUnitPermissions = null;
			// calls in own tx
			String[] usernames = userGroupAdminFacadeLocal._deleteUserGroupInNewTx(groupId, oldAccountPermissions, oldUnitPermissions);
			
			// No changes
			if ( (usernames == null) || (usernames.length == 0) ) {
				// An empty array means neither the group nor its roles had any accounts, so there
				// is nobody to notify.
				return true;
			}
		
		
			// not in same tx
			newAccountPermissions = getRoleAdminFacade().getSectionRolesForUsers(usernames);
			// These reads run after the inner transaction has committed, so they already reflect
			// the removed group.
			newUnitPermissions = unitFacadeLocal.getAllUnitIdsForUsernames(usernames);
		
			// The tools bean builds the lists of users whose section roles or visible units differ
			// between the old and new maps. Each notification is sent only when its list is not
			// empty.
			List<String> affectedUsersByAirportmapRoleChanges = permissionUpdateToolsLocal.getAffectedUsersByRolesChanges(oldAccountPermissions, newAccountPermissions, usernames);
			List<String> affectedUsersByVisibleUnitChanges = permissionUpdateToolsLocal.getAffectedUsersByVisibleUnitChanges(oldUnitPermissions, newUnitPermissions, usernames);
			
			if (!affectedUsersByAirportmapRoleChanges.isEmpty()) {
				permissionUpdateNotifyLocal.sendRoleChangedJMSMessageByUserNames(affectedUsersByAirportmapRoleChanges);
			}
			
			if (!affectedUsersByVisibleUnitChanges.isEmpty()) {
				permissionUpdateNotifyLocal.sendPermissionChangedJMSMessageByUserNames(affectedUsersByVisibleUnitChanges);
			}

			success = true;
		} catch (Exception e ) {
			logger.error("runs into", e);
			success = false;
		}
		return success;
	}
	

	
	/**
	 * removes the group in its own transaction and stores the old permissions of all affected accounts
	 * @param groupId
	 * @return the usernames of all affected accounts
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public String[] _deleteUserGroupInNewTx(long groupId, Map<String, String[]> oldAccountPermissions, Map<String, HashSet<Long>> oldUnitPermissions) {
		
		// gets all affected accounts
		GroupIdent group = (GroupIdent) groupIdentDAO.findByPrimaryKey(groupId);
		
		// Adding to this list changes the group's own relation list. Accounts reached through the
		// group's roles are added only when not already present. Example: members [a, b] plus role
		// accounts [b, c] give [a, b, c].
		List<Account> accounts = group.getAccounts();	
		
		// gets also all accounts in affected by role changes.
		List<Role> roles = group.getRoles();
		for (Role role : roles) {
			List<Account> roleAccounts = role.getAccounts();
			for (Account a : roleAccounts) {
				if (!accounts.contains(a)) {
					accounts.add(a);
				}
			}
		}
		
		String[] usernames = new String[accounts.size()];
		for (int i = 0; i < accounts.size(); i++) {
			usernames[i] = accounts.get(i).getUsername();
		}
		
		// added two collections for caching rolesId permissions for all affected accounts
		Map<String, String[]> tmpOldAccountPermissions = getRoleAdminFacade().getSectionRolesForUsers(usernames);
		
		// The old permissions must be captured before removeEntity, because afterwards these
		// accounts no longer get anything from the group.
		oldAccountPermissions.putAll(tmpOldAccountPermissions);
		
		Map<String, HashSet<Long>> tmpOldUnitPermissions = unitFacadeLocal.getAllUnitIdsForUsernames(usernames);
		
		oldUnitPermissions.putAll(tmpOldUnitPermissions);

		groupIdentDAO.removeEntity(group);
		
		// The flush sends the delete to the database first, so the refresh calls reload each
		// account without the removed group.
		entityManager.flush();

		for (Account a : accounts) {
			entityManager.refresh(a);
		}
		
		return usernames;
	}
	

	/**
	 * Compares the given name with every stored group name except the group whose id equals the
	 * given id, so a group keeping its own name is not a duplicate. insertUserGroup passes -1, so
	 * every stored group takes part in the check. Example: groups {1:"A", 2:"B"} with name "A" and
	 * id 1 give false, with id 2 they give true.
	 */
	@Override
	@Business(viewType = "both")
	public boolean duplicatedUserGroupName(String name, long Id) {
		boolean duplicated = false;
		List<GroupIdent> collection = getAllUserGroups();
		for (GroupIdent groupIdentValue : collection) {
			if ((groupIdentValue.getId() != Id) && (groupIdentValue.getGroupName().equals(name))) {
				duplicated = true;
				break;
			}
		}
		return duplicated;
	}
	
	/*
	 * returns the id of the inserted group
	 */
	@Override
	@Business(viewType = "both")
	public Long insertUserGroup(GroupIdent group) throws CreateException {
		// The id is read after createEntity, so it holds whatever id the entity has once it is
		// persisted. A duplicate name is logged and rethrown as a new CreateException with the
		// same message.
		Long id = null;
		try {
			if (duplicatedUserGroupName(group.getGroupName(), -1)) {
				throw new CreateException("No creation possible, Usergroup already exists");				
			}
			groupIdentDAO.createEntity(group);
			id = group.getId();
		} 
		catch (CreateException e) {
			logger.error("runs into", e);
			throw new CreateException("No creation possible, Usergroup already exists");
		}	
		return id;
	}

	/**
	 * REQUIRES_NEW makes the merge commit when this method returns, independent of the caller's
	 * transaction. A duplicate name returns false without writing anything.
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public boolean updateUserGroup(GroupIdent group) {
		boolean success = false;
		if (duplicatedUserGroupName(group.getGroupName(), group.getId())) {
			success = false;
		} else {
			group = (GroupIdent) groupIdentDAO.updateEntity(group);
			success = true;
		}
		return success;
		
	}

	
	@Override
	@Business(viewType = "both")
	public List<GroupIdent> getGroupsByUsername(String seletedUsername) {
		List<GroupIdent> list;
		Account account = getUserAdminFacade().getAccountByUsername(seletedUsername);

		if ( account != null ) {
			list = account.getGroups();
			
			// Loads the lazy collection while the persistence context is still open, so callers,
			// remote ones included, can read it afterwards.
			Hibernate.initialize(list);
			
		} else {
			list = new ArrayList<GroupIdent>();
		}
		return list;
	}

	
	/**
	 * replaces the accounts of the group and notifies about changed permissions
	 * 
	 * @param groupId
	 * @param usernames
	 * @return
	 */
	@Override
	@Business(viewType = "both")
	public boolean setUsernamesByGroupId(long groupId, String[] usernames) {
		
		// added for permission observer
		Map<String, String[]> oldAccountPermissions = new HashMap<String, String[]>();
		Map<String, String[]> newAccountPermissions = new HashMap<String, String[]>();
		Map<String, HashSet<Long>> oldUnitPermissions = new HashMap<String, HashSet<Long>>();
		Map<String, HashSet<Long>> newUnitPermissions = new HashMap<String, HashSet<Long>>();
		
		// Unlike deleteUserGroup, this method has no catch block, so exceptions from the inner
		// call or from the notifications reach the caller.
		String[] affectedUserNames = userGroupAdminFacadeLocal._setUsernamesByGroupIdInNewTx(groupId, usernames, oldAccountPermissions, oldUnitPermissions);
		
		// The inner method returns an empty array when the sorted membership is unchanged. No
		// notification is sent and the result is true.
		if ( (affectedUserNames == null) || (affectedUserNames.length == 0) ) {
			return true;
		}
		
		// not in same tx
		newAccountPermissions = getRoleAdminFacade().getSectionRolesForUsers(affectedUserNames);
		newUnitPermissions = unitFacadeLocal.getAllUnitIdsForUsernames(affectedUserNames);
		List<String> affectedUsersByAirportmapRoleChanges = permissionUpdateToolsLocal.getAffectedUsersByRolesChanges(oldAccountPermissions, newAccountPermissions, affectedUserNames);
		List<String> affectedUsersByVisibleUnitChanges = permissionUpdateToolsLocal.getAffectedUsersByVisibleUnitChanges(oldUnitPermissions, newUnitPermissions, affectedUserNames);
		
		if (!affectedUsersByAirportmapRoleChanges.isEmpty()) {
			permissionUpdateNotifyLocal.sendRoleChangedJMSMessageByUserNames(affectedUsersByAirportmapRoleChanges);
		}

		if (!affectedUsersByVisibleUnitChanges.isEmpty()) {
			permissionUpdateNotifyLocal.sendPermissionChangedJMSMessageByUserNames(affectedUsersByVisibleUnitChanges);
		}

		return true;
		
	}

	@Override
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public String[] _setUsernamesByGroupIdInNewTx(long groupId, String[] usernames, Map<String, String[]> oldAccountPermissions, Map<String, HashSet<Long>> oldUnitPermissions) {
		
		// The affected users come from the tools bean comparing the group's current accounts with
		// the requested usernames. Their permissions are snapshotted before the relation changes.
		String[] affectedUserNames = permissionUpdateToolsLocal.getDifferentUsers(getUserAdminFacade().getAccountsByUsername(groupId), usernames);
		
		// added two collections for caching rolesId permissions for all affected accounts
		Map<String, String[]> tmpOldAccountPermissions = getRoleAdminFacade().getSectionRolesForUsers(affectedUserNames);
		
		oldAccountPermissions.putAll(tmpOldAccountPermissions);
		
		Map<String, HashSet<Long>> tmpOldUnitPermissions = unitFacadeLocal.getAllUnitIdsForUsernames(affectedUserNames);
		
		oldUnitPermissions.putAll(tmpOldUnitPermissions);
		
		GroupIdent group = (GroupIdent) groupIdentDAO.findByPrimaryKey(groupId);
		
		List<Account> newUsers = new ArrayList<Account>();
		List<String> newAssignment = new ArrayList<String>();
		// Every requested username must belong to an existing account, because the result of the
		// lookup is dereferenced directly.
		for (String username : usernames) {
			Account account = getUserAdminFacade().getAccountByUsername(username);
			newAssignment.add(account.getUsername());
			newUsers.add(account);
		}
		
		List<Account> oldUsers = group.getAccounts();
		List<String> oldAssignment = new ArrayList<String>();
		Iterator<Account> iter = oldUsers.iterator();
		while (iter.hasNext()) {
			Account account = iter.next();
			oldAssignment.add(account.getUsername());
		}
		// Sorting both lists and comparing their string forms ignores order but keeps duplicates.
		// Example: old [b, a] and new [a, b] both give "[a, b]", so nothing is written. Old [a]
		// and new [a, a] differ.
		Collections.sort(oldAssignment);
		Collections.sort(newAssignment);
		
		if ( oldAssignment.toString().equals(newAssignment.toString()) ) {
			return new String[0];
		} else {
			group.replaceRelations(newUsers, Account.class);
			
			// The flush writes the replaced relation, and the refresh reloads the group's accounts
			// from the database inside this transaction.
			entityManager.flush();
			entityManager.refresh(group);
		}
		return affectedUserNames;
	}

	
	/**
	 * Returns false when the username has no account. Otherwise it returns the result of
	 * setGroupsByUserId.
	 */
	@Override
	@Business(viewType = "both")
	public boolean setGroupsByUsername(String username, long[] groupIds) {
		boolean success = false;
		Account account = getUserAdminFacade().getAccountByUsername(username);
		if ( account != null ) {
			success = setGroupsByUserId(account.getId(), groupIds);
		}
		return success;
	}

	
	@Override
	@Business(viewType = "both")
	public boolean setGroupsByUserId(long accountId, long[] groupIds) {
		
		// For AirportMaps. Needed to check if there are changes for affected AM accounts
		List<String> currentRoles = new ArrayList<String>();
		HashSet<Long> currentUnitIDs = new HashSet<Long>();
		
		// The inner call fills currentRoles and currentUnitIDs with the state before the change. A
		// null account means the group set did not change.
		Account account = userGroupAdminFacadeLocal._setGroupsByUserIdInNewTx(accountId, groupIds, currentRoles, currentUnitIDs);
		
		if (account == null) {
			return true;
		}
		
		// for permission observer
		List<String> newRoles = new ArrayList<String>( DataConverter.arrayAsList(getRoleAdminFacade().getSectionRolesForUser(account.getUsername())) );
		// The new unit ids come from the fast-lane reader by account id, while the old ones came
		// from the unit facade by username.
		HashSet<Long> newUnitIDs = permissionFastLaneReader.getUnitPermissions(accountId);
		
		// A role message is sent only when the tools bean reports an airport-map role change. The
		// unit message is sent only when the two unit id sets differ. Either way the method
		// returns true.
		if ( permissionUpdateToolsLocal.isAirportMapRoleAffected(newRoles, currentRoles) ) {
			List<Account> accounts = new ArrayList<Account>();
			accounts.add(account);
			permissionUpdateNotifyLocal.sendRoleChangedJMSMessage(accounts);
		}
		
		if ( ! permissionUpdateToolsLocal.getDiffOfCollection(currentUnitIDs, newUnitIDs).isEmpty() ) {
			List<Account> accounts = new ArrayList<Account>();
			accounts.add(account);
			permissionUpdateNotifyLocal.sendPermissionChangedJMSMessage(accounts);
		}
		
		return true;
	}
	
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public Account _setGroupsByUserIdInNewTx(long accountId, long[] groupIds, List<String> currentRoles, HashSet<Long> currentUnitIDs) {
		// The account must exist, because its username is read without a null check.
		Account account = getUserAdminFacade().getAccount(accountId);
		
		
		String userName = account.getUsername();
		
		List<String> tmpCurrentRoles = new ArrayList<String>( DataConverter.arrayAsList(getRoleAdminFacade().getSectionRolesForUser(userName)) );
		currentRoles.addAll(tmpCurrentRoles);
		
		HashSet<Long> tmpCurrentUnitIDs = unitFacadeLocal.getAllUnitIdsForUsername(userName);
		currentUnitIDs.addAll(tmpCurrentUnitIDs);
		
		List<GroupIdent> newGroups = new ArrayList<GroupIdent>();
		List<String> newAssignment = new ArrayList<String>();
		GroupIdent groupIdent = null;
		// Every group id must exist, because each found group's name is read directly.
		for (long groupId : groupIds) {
			groupIdent = (GroupIdent) groupIdentDAO.findByPrimaryKey(groupId);
			newGroups.add(groupIdent);
			newAssignment.add(groupIdent.getGroupName());
		}
		
		Collection<GroupIdent> oldGroups = account.getGroups();
		List<String> oldAssignment = new ArrayList<String>();
		Iterator<GroupIdent> iter = oldGroups.iterator();
		while (iter.hasNext()) {
			groupIdent = (GroupIdent) iter.next();
			oldAssignment.add(groupIdent.getGroupName());
		}
		// Compares sorted group names, not ids. Example: old ["x", "y"] and new ["y", "x"] count
		// as unchanged, so null is returned and nothing is written.
		Collections.sort(oldAssignment);
		Collections.sort(newAssignment);
		
		if ( oldAssignment.toString().equals(newAssignment.toString() )) {
			account = null;
		} else {
			// Replaces the account's group relation, then flushes and refreshes so the returned
			// account shows the stored groups.
			account.replaceRelations(newGroups, GroupIdent.class);
			
			entityManager.flush();
			entityManager.refresh(account);
		}
		
		return account;
	}

	
	/**
	 * Returns the account's group collection without Hibernate.initialize, unlike
	 * getGroupsByUsername. An unknown id gives an empty list.
	 */
	@Deprecated
	@Override
	@Business(viewType = "both")
	public List<GroupIdent> getGroupsByUserId(long accountId) {
		List<GroupIdent> list = new ArrayList<GroupIdent>();
		Account account = getUserAdminFacade().getAccount(accountId);
		if ( account != null ) {
			list = account.getGroups();
		}
		return list;
	}


	@Override
	@Business(viewType = "both")
	public List<GroupIdent> getGroupsByRoleId(long roleId) {
		// The role must exist, because its groups are copied into a new list without a null check.
		Role role = getRoleAdminFacade().getRole(roleId);
		List<GroupIdent> list = new ArrayList<GroupIdent>(role.getGroups());
		return list;
	}


	/**
	 * get Accounts by GroupIdent id
	 */
	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsByGroupID(long groupId) {
		
		// The group must exist. The result is a copy, so changing it does not change the group's
		// relation.
		GroupIdent groupIdent = (GroupIdent) groupIdentDAO.findByPrimaryKey(groupId);
		
		
		return new ArrayList<Account>( groupIdent.getAccounts() );
	}
	

	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsByGroupIDs(List<Long> groupIDs) {
		
		List<Account>  accounts = new ArrayList<Account>();
		
		// The lists are joined without removing duplicates. Example: group 1 {a, b} and group 2
		// {b} give [a, b, b].
		for (Long id : groupIDs ) {
			List<Account> accountList 
					= getAccountsByGroupID(id);		
			
			accounts.addAll(accountList);
		}
		
		// we can have multiple accounts in list
		return accounts;
	}
	
	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsByGroupIDs(long[] groupIDs) {
		// Boxes the primitive ids in their original order and delegates to the List overload.
		List<Long> groupIDList = new ArrayList<Long>(groupIDs.length);
		for (int i = 0; i < groupIDs.length; i++) {
			groupIDList.add(groupIDs[i]);
		}
		return getAccountsByGroupIDs(groupIDList);
	}
	
}
