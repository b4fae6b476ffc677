/*
 * Stateless bean that serves user-group administration to local and remote callers. Group reads,
 * writes and deletes go through a GroupIdentDAO, which the post-construct hook builds over the
 * injected entity manager. Account and role lookups are handed to the user and role admin facades,
 * which are found by JNDI on first use and then cached in fields. Before each insert and update,
 * the group name is checked in memory against every group of every tenant. Relationship
 * collections are copied into new lists, or initialized, so their contents are loaded before the
 * bean returns.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.admin.PermissionUpdateToolsLocal;
import de.seldelia.wwt.logic.web.data.fastlanereader.PermissionFastLaneReader;

import java.util.ArrayList;
import java.util.List;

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
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;


/** This EJB enables adding, deleting and modifying objects that are related to the user groups. */

@Stateless(name="UserGroupAdminFacade")
@Remote(UserGroupAdminFacadeRemote.class)
@Local(UserGroupAdminFacadeLocal.class)
@JndiLocalBinding(localJndiBinding="rts/UserGroupAdminFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/UserGroupAdminFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class UserGroupAdminFacadeBean implements UserGroupAdminFacadeLocal, UserGroupAdminFacadeRemote {

	private static final Log logger = LogFactory.getLog(UserGroupAdminFacadeBean.class);
	
	/** helper class for reading permission data */
	private final PermissionFastLaneReader permissionFastLaneReader = new PermissionFastLaneReader();

    @PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;
	/**
	 * Built in ejbCreate from the injected entity manager and null until then, so every group
	 * operation depends on that hook having run.
	 */
	private GroupIdentDAO groupIdentDAO;
	/**
	 * Null until getRoleAdminFacade first looks it up; reach it only through that helper.
	 */
	private RoleAdminFacadeLocal roleAdminFacadeLocal = null;
	/**
	 * Null until getUserAdminFacade first looks it up; reach it only through that helper.
	 */
	private UserAdminFacadeLocal userAdminFacadeLocal = null;
	
	@EJB
	private PermissionUpdateToolsLocal permissionUpdateToolsLocal = null;

	@EJB
	private UnitFacadeLocal unitFacadeLocal = null;
	
	@EJB
	private UserGroupAdminFacadeLocal userGroupAdminFacadeLocal;


	/**
	 * Runs after injection, so entityManager is already set when the DAO is created from it.
	 */
	@PostConstruct
	public void ejbCreate() {
		groupIdentDAO = GroupIdentDAO.newInstance(entityManager);
	}

	/**
	 * Helper method to lookup the local RoleAdminFacade if not done yet.
	 *
	 * @return a reference to the RoleAdminFacade EJB.
	 */
	private RoleAdminFacadeLocal getRoleAdminFacade() {
		// Looked up once per bean instance and cached. If the lookup fails, the trace is printed,
		// null is returned and the field stays null, so the next call tries the lookup again.
		if (this.roleAdminFacadeLocal == null) {
			try {
				InitialContext context = new InitialContext();

				roleAdminFacadeLocal = (RoleAdminFacadeLocal) context.lookup("rts/RoleAdminFacade/local");
			} catch (NamingException e) {
				e.printStackTrace();
			}
		}
		return this.roleAdminFacadeLocal;
	}
	
	/**
	 * Helper method to lookup the local UserAdminFacade if not done yet.
	 *
	 * @return a reference to the UserAdminFacade EJB.
	 */
	private UserAdminFacadeLocal getUserAdminFacade() {
		// Same lazy lookup and caching as getRoleAdminFacade; on a NamingException, null is
		// returned and the lookup is retried on the next call.
		if (this.userAdminFacadeLocal == null) {
			try {
				InitialContext context = new InitialContext();

				userAdminFacadeLocal = (UserAdminFacadeLocal) context.lookup("rts/UserAdminFacade/local");
			} catch (NamingException e) {
				e.printStackTrace();
			}
		}
		return this.userAdminFacadeLocal;
	}
	// ------------- User Group business --------------

	@Override
	@Business(viewType = "both")
	public List<GroupIdent> getGroupsByTenantId(final int tenantId) {
		return groupIdentDAO.findGroupsByTenantId(tenantId);
	}

	@Override
	@Business(viewType = "both")
	public List<GroupIdent> getAllUserGroups() {
		// Unlike getGroupsByTenantId, this reads the groups of all tenants, and
		// duplicatedUserGroupName depends on that, so group names must be unique across tenants.
		return groupIdentDAO.findAllIgnoreTenant();
	}

	@Override
	@Business(viewType = "both")
	public GroupIdent getGroupIdent(final long selectedGroupIdent) {
		return groupIdentDAO.findByPrimaryKey(selectedGroupIdent);
	}

	@Override
	@Business(viewType = "both")
	public boolean deleteUserGroup(final long groupId) {

		// The method reports true whenever the lookup and removal do not throw.
		final GroupIdent group = groupIdentDAO.findByPrimaryKey(groupId);

		// delete group
		groupIdentDAO.removeEntity(group);
		
		return true;
	}

	@Override
	@Business(viewType = "both")
	public boolean duplicatedUserGroupName(final String name, final long Id) {

		// Linear, case-sensitive scan over every group. The entry whose id equals Id is skipped,
		// so a group being renamed doesn't match itself. Example: with groups {1:"A", 2:"B"}, name
		// "A" and Id 1 give false, while Id 2 gives true.
		boolean duplicated = false;
		final List<GroupIdent> collection = getAllUserGroups();

		for (final GroupIdent groupIdentValue : collection) {
			if (groupIdentValue.getId() != Id && groupIdentValue.getGroupName().equals(name)) {
				duplicated = true;
				break;
			}
		}
		return duplicated;

	}

	@Override
	@Business(viewType = "both")
	public Long insertUserGroup(final GroupIdent group) throws CreateException {
			
			Long id = null;
			
			// Any CreateException in this block, including the duplicate-name one, is logged and
			// rethrown as a fresh exception with the duplicate message.
			try {
				// duplicatedUserGroupName - find out if group name already stored
				if (duplicatedUserGroupName(group.getGroupName(), -1)) {
					// Passing -1 to the duplicate check excludes no existing group from it.
					throw new CreateException("No creation possible, Usergroup already exists");
				} else {
					groupIdentDAO.createEntity(group);
					id = group.getId();
					
				}
			}catch(CreateException e) {
				logger.error("runs into", e);
				throw new CreateException("No creation possible, Usergroup already exists");
			}
			 return id;
	}

	/**
	 * Runs in its own transaction, so a successful update commits independently of the caller's
	 * transaction. Returns false without writing when a group with a different id already has the
	 * name.
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public boolean updateUserGroup(GroupIdent group) {

		boolean success = false;

		// duplicatedUserGroupName - find out if group name already stored
		if (duplicatedUserGroupName(group.getGroupName(), group.getId())) {
			success = false;
		} else {
			group = groupIdentDAO.updateEntity(group);
			success = true;
		}

		return success;

	}
	@Override
	@Business(viewType = "both")
	public List<GroupIdent> getGroupsByUsername(final String selectedUsername) {
		List<GroupIdent> list;
		// Returns the account's own group collection, loaded through Hibernate.initialize so it
		// can be read after return; an unknown username yields an empty list.
		Account account = this.getUserAdminFacade().getAccountByUsername(selectedUsername);
		if (account != null) {
			list = account.getGroups();
			Hibernate.initialize(list);
		} else {
			list = new ArrayList<>();
		}
		return list;
	}

	@Override
	@Deprecated
	@Business(viewType = "both")
	public List<GroupIdent> getGroupsByUserId(final long accountId) {
		List<GroupIdent> list = new ArrayList<>();

		// An unknown account id leaves the empty list in place.
		final Account account = this.getUserAdminFacade().getAccount(accountId);
		if (account != null) {
			// Copies into a new list, so the groups are loaded before the call returns.
			list = new ArrayList<GroupIdent>(account.getGroups());
		}
		return list;
	}
	

	@Override
	@Business(viewType = "both")
	public List<GroupIdent> getGroupsByRoleId(final long roleId) {
		// Copying the role's group collection forces it to load before the list is returned.
		final Role role = this.getRoleAdminFacade().getRole(roleId);
		return new ArrayList<GroupIdent>(role.getGroups());

	}

	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsByGroupID(final long groupId) {
		// The copy loads the group's accounts before return.
		GroupIdent groupIdent = groupIdentDAO.findByPrimaryKey(groupId);
		return new ArrayList<Account>(groupIdent.getAccounts());
	}

	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsByGroupIDs(final List<Long> groupIDs) {
		List<Account> accounts = new ArrayList<Account>();
		
		// Accounts are concatenated group by group with no deduplication. Example: ids [1, 2]
		// where both groups contain account 7 return account 7 twice.
		for (final Long id : groupIDs) {
			List<Account> accountList = this.getAccountsByGroupID(id);
			accounts.addAll(accountList);
		}
		return accounts;
	}

	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsByGroupIDs(long[] groupIDs) {
            // Boxes the array into a list so both overloads share one path; an empty array yields
            // an empty result.
            List<Long> groupIDList = new ArrayList<Long>(groupIDs.length);
            for (int i = 0; i < groupIDs.length; i++) {
                groupIDList.add(groupIDs[i]);
            }           
           
            return this.getAccountsByGroupIDs(groupIDList);
	}	
	

	@Override
	@Business(viewType = "both")
	public void assignRoleToUserGroup(final long roleId, final long groupId) {
		// No explicit update is called, so the new role is saved only if the group stays managed
		// in the current transaction.
		final GroupIdent group = this.getGroupIdent(groupId);
		final Role role = this.getRoleAdminFacade().getRole(roleId);
		group.getRoles().add(role);
	}


}
