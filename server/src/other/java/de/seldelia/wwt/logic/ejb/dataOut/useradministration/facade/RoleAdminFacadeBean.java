/*
 * Administers roles: it creates, updates and deletes them, assigns them to accounts, groups and
 * other roles, and builds section-role trees for display. Most changing operations call a matching
 * underscore method through the bean's own local interface, so the write runs in its own
 * REQUIRES_NEW transaction. That inner method first copies the affected users' section-role names,
 * and usually their unit ids, into maps the caller passed in. It then writes the change, flushes,
 * refreshes and returns the affected usernames. Once that transaction has committed, the outer
 * method reads the same data again and notifies only the users the PermissionUpdateToolsLocal bean
 * reports.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.container.ContainerUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleDTO;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleNode;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.admin.PermissionUpdateNotifyLocal;
import de.seldelia.wwt.logic.web.admin.PermissionUpdateToolsLocal;
import de.seldelia.wwt.logic.web.data.fastlanereader.MasterDataFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.PermissionFastLaneReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(name = "RoleAdminFacade")
@Remote(RoleAdminFacadeRemote.class)
@Local(RoleAdminFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/RoleAdminFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/RoleAdminFacade")
public class RoleAdminFacadeBean implements RoleAdminFacadeLocal, RoleAdminFacadeRemote
{

	private static final long      serialVersionUID = -5466790817769050409L;

	private static final Log log             = LogFactory.getLog(RoleAdminFacadeBean.class);

	/**
	 * Prefix that marks a role as a section role. filterRoles, getSectionRoles and the config
	 * synchronization all test names with startsWith against it, so a role named just "section"
	 * without the dot does not count.
	 */
	private static final String RESOURCE_ENTRY_FOR_SECTIONROLES = "section.";

	/**
	 * Created with the bean instance, not injected; setRolesByAccountId reads the account's unit
	 * permissions through it once the role change has committed.
	 */
	private final PermissionFastLaneReader permissionFastLaneReader = new PermissionFastLaneReader();

	@EJB
	private UserGroupAdminFacadeLocal userGroupAdminFacade = null;

	@EJB
	private PermissionUpdateNotifyLocal permissionUpdateNotifyLocal = null;

	@EJB
	private PermissionUpdateToolsLocal permissionUpdateToolsLocal = null;

        /**
         * Used only to list the usernames that currently hold a role, in
         * _setUsernamesByRoleIdInNewTx.
         */
        @EJB
        private UserAdminFacadeLocal userAdminFacadeLocal;

        // own business interface, so the REQUIRES_NEW attribute of the _...InNewTx methods takes effect
        @EJB
        private RoleAdminFacadeLocal roleAdminFacadeLocal;

        
	/**
	 * Not injected: getUnitFacade fills it through JNDI, so it stays null until a lookup succeeds.
	 */
	private UnitFacadeLocal unitFacadeLocal = null;

        private GroupIdentDAO groupIdentDAO = null;

        private RoleDAO               roleDAO = null;

        private AccountDAO            accountDAO = null;
        
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;


	/**
	 * Runs after injection, so entityManager is already set when the three DAOs are created, and
	 * all of them share that persistence context.
	 */
	@PostConstruct
	private void initImpl() 
	{
		this.roleDAO      = RoleDAO.newInstance(this.entityManager);
		this.accountDAO   = AccountDAO.newInstance(this.entityManager);
		this.groupIdentDAO  = GroupIdentDAO.newInstance(this.entityManager);
	}

	/**
	 * Looks the facade up again on every call and stores it in the field. If the lookup throws,
	 * the error is logged and the method returns whatever the field held before, which is null if
	 * no lookup has succeeded yet.
	 */
	private UnitFacadeLocal getUnitFacade()
	{
		try
		{
			InitialContext context = new InitialContext();
			this.unitFacadeLocal = (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");
		}
		catch(Exception exc)
		{
			log.error("runs into ", exc);
		}
		return this.unitFacadeLocal;
	}

	@Override
	@Business(viewType = "both")
	public Role getRole(final long roleId) 
	{
		return (Role) this.roleDAO.findByPrimaryKey(roleId);
	}

	@Override
	@Business(viewType = "both")
	public List<Role> getRoles() 
	{
		return this.roleDAO.findAll();
	}

	/**
	 * The -1 id is passed so that no stored role is skipped in the duplicate check. After
	 * createEntity the generated id is read back from the role object.
	 */
	@Override
	@Business(viewType = "both")
	public Long insertRole(final Role role) throws CreateException 
	{
		if(duplicateRolename(role.getRoleName(),-1))
                {
                    throw new CreateException("No creation possible, rolename already exists");    
                }
                else
                {
                    this.roleDAO.createEntity(role);
                    long id = role.getId();
                    // A zero id is returned as null; any other id is boxed into the Long result.
                    return (id != 0L ? id : null);                    
                }
	}

	/**
	 * Scans every role and compares names with case-sensitive equals. The role with roleId is
	 * ignored, so an update that keeps its own name is not a duplicate. Example: roles {1:"admin",
	 * 2:"x"} give false for ("admin", 1) and true for ("admin", 2).
	 */
	private boolean duplicateRolename(String roleName, long roleId)
	{
		boolean duplicate = false;
		List<Role> allRoles = getRoles();
		for (Role role : allRoles) 
		{
			if (role.getId()!=roleId) 
			{
				if (role.getRoleName().equals(roleName)) 
				{
					duplicate = true;
					break;
				}
			}
		}
		return duplicate;
	}

	/**
	 * Deletion runs in the inner transaction, which fills the two old maps before it removes the
	 * role. The new maps are read here after that transaction has committed, so they no longer
	 * reflect the deleted role. When there are no affected users, nothing is compared and nobody
	 * is notified.
	 */
	@Override
	@Business(viewType = "both")
	public void deleteRole(long roleId)
	{
		Map<String, String[]> oldAccountPermissions = new HashMap<String, String[]>();
		Map<String, String[]> newAccountPermissions = null;
                        
		Map<String, HashSet<Long>> oldUnitPermissions = new HashMap<String, HashSet<Long>>();
		Map<String, HashSet<Long>> newUnitPermissions = null;
                
                // The call goes through roleAdminFacadeLocal rather than this so the container
                // applies REQUIRES_NEW; the removal is then committed before the permissions below
                // are read again.
                String[] usernames = this.roleAdminFacadeLocal._deleteRoleInNewTx(roleId,oldAccountPermissions,oldUnitPermissions);
                
                if( usernames == null || usernames.length == 0)
                    return;
                
                newAccountPermissions = getSectionRolesForUsers(usernames);
                newUnitPermissions = getUnitFacade().getAllUnitIdsForUsernames(usernames);

                // From the before and after maps, the tools bean picks which of these users to
                // report; the two notifications are sent independently.
                List<String> affectedUsersByAirportmapRoleChanges = this.permissionUpdateToolsLocal.getAffectedUsersByRolesChanges(oldAccountPermissions, newAccountPermissions,usernames);
                List<String> affectedUsersByVisibleUnitChanges = this.permissionUpdateToolsLocal.getAffectedUsersByVisibleUnitChanges(oldUnitPermissions, newUnitPermissions,usernames);

                if(!affectedUsersByAirportmapRoleChanges.isEmpty())
                {
                    this.permissionUpdateNotifyLocal.sendRoleChangedJMSMessageByUserNames(affectedUsersByAirportmapRoleChanges);
                }


                if(!affectedUsersByVisibleUnitChanges.isEmpty())
                {
                    this.permissionUpdateNotifyLocal.sendPermissionChangedJMSMessageByUserNames(affectedUsersByVisibleUnitChanges);
                }
	}

        /**
         * Collects the role's direct accounts and then the members of every group that holds the
         * role. Accounts already in the list are skipped, compared by Account equality, so each
         * user appears once. Before removing the role it copies their current section roles and
         * unit ids into the caller's maps, because the returned usernames are its only direct
         * result. It returns an empty array when the role does not exist.
         */
        @Override
	@Business(viewType = "both")
        @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public String[] _deleteRoleInNewTx(long roleId,Map<String, String[]> oldAccountPermissions
                                                      ,Map<String, HashSet<Long>> oldUnitPermissions)
        {
            Role role = (Role) this.roleDAO.findByPrimaryKey(roleId);

            if (role == null)
                return new String[0];

            List<Account> accounts = role.getAccounts();
                            
            List<GroupIdent> groups = role.getGroups();

            for (GroupIdent group : groups) 
            {
                List<Account> groupAccounts = group.getAccounts();
                for (Account a : groupAccounts) 
                {
                    if (!accounts.contains(a)) 
                    {
                        accounts.add(a);
                    }
                }
            }

            // Usernames keep the order of the accounts list: direct members first, then group
            // members.
            String[] usernames = new String[accounts.size()];
            for (int i = 0; i < accounts.size(); i++) 
            {
                usernames[i] = accounts.get(i).getUsername();
            }

            // These reads must happen before removeEntity; afterwards the deleted role would no
            // longer show up in them.
            Map<String, String[]> tmpOldAccountPermissions = getSectionRolesForUsers(usernames);
            oldAccountPermissions.putAll(tmpOldAccountPermissions);

            Map<String, HashSet<Long>> tmpOldUnitPermissions = getUnitFacade().getAllUnitIdsForUsernames(usernames);
           oldUnitPermissions.putAll(tmpOldUnitPermissions);                

            this.roleDAO.removeEntity(role);

            // The flush sends the delete to the database inside this transaction so that the
            // refresh below reloads each account without the removed role.
            this.entityManager.flush();

            for (Account a : accounts)
                this.entityManager.refresh(a);

            return usernames;
        }
        
	/**
	 * One entry per username. A repeated username overwrites the same key with the same result,
	 * and an unknown username maps to an empty array.
	 */
	@Override
	@Business(viewType = "both")
	public Map<String,String[]> getSectionRolesForUsers(String[] usernames) 
	{
                Map<String,String[]> userRoles = new HashMap<String,String[]>();  
                for( int i=0;i<usernames.length;i++)
                    userRoles.put(usernames[i], getSectionRolesForUser(usernames[i]));
                
		return userRoles;
	}	
	
	/**
	 * Gathers the account's direct roles, the roles of each of its groups and one level of child
	 * roles of the direct roles. findSubroles then reduces these to leaf roles, and only section
	 * roles are kept. The result is their names; an unknown username yields an empty array.
	 */
	@Override
	@Business(viewType = "both")
	public String[] getSectionRolesForUser(String username) 
	{
		Account account = this.accountDAO.findByUsername(username);
                
                if(account == null)
                    return new String[0];
        
		// Because a TreeSet is used, a role reached along several paths is counted once, and names
		// come out in Role's natural order, which requires Role to be Comparable.
		Set<Role> assignedRoles = new TreeSet<Role>();
		List<GroupIdent> userGroups = account.getGroups();
		List<Role> userRoles = account.getRoles();

		assignedRoles.addAll(userRoles);

		if (userGroups != null) 
		{
			for (GroupIdent group : userGroups)
			{
				// Each group and each role is read again through its DAO by primary key before its
				// relations are followed.
				group = (GroupIdent) this.groupIdentDAO.findByPrimaryKey(group.getPrimaryKey());
				List<Role> roles = group.getRoles();
				if (roles != null) {
					for (Role role : roles) {
						role = (Role) this.roleDAO.findByPrimaryKey(role
                                                                .getPrimaryKey());
						assignedRoles.add(role);
					}
				}
			}
		}

		// Adds only the direct children of the account's own roles; deeper levels are reached by
		// findSubroles.
		if (userRoles != null) 
		{
			for (Role role : userRoles) 
			{
				role = (Role) this.roleDAO.findByPrimaryKey(role.getPrimaryKey());
				List<Role> roles = role.getRoles();

				if (roles != null) 
				{
					for (Role sRole : roles) 
					{
						sRole = (Role) this.roleDAO.findByPrimaryKey(sRole.getPrimaryKey());
						assignedRoles.add(sRole);
					}
				}
			}
		}
                
		Set<Role> roles = new TreeSet<Role>();
		findSubroles(roles, assignedRoles);

		// The flags keep only names starting with "section."; non-section leaf roles are dropped.
		List<Role> result = filterRoles(new ArrayList<Role>(roles), false, true);

		// The ArrayList was built from a TreeSet, so the names follow Role's natural ordering.
		String[] roleStrings = new String[result.size()];
		for (int i = 0; i != result.size(); i++) 
		{
			roleStrings[i] = result.get(i).getRoleName();
		}

		return roleStrings;
	}

	/**
	 * Adds to result every role without child roles and recurses into the children of the others,
	 * so only leaves are collected and a parent role is never returned. Example: A has children
	 * {B, C} and C has child {D}; the result is {B, D}. The role graph must be acyclic, since a
	 * role reachable from itself never becomes a leaf and is visited again.
	 */
	private void findSubroles(Set<Role> result,
					    Set<Role> sourceRoles) 
	{
		List<Role> source = new ArrayList<Role>(sourceRoles);

		for (Iterator<Role> it = source.iterator(); it.hasNext();) 
		{
			Role role = it.next();
			List<Role> roles = role.getRoles();

			if (roles == null || roles.size() == 0) 
			{
				result.add(role);
			}
		}

		// Removing the leaves found so far leaves only roles that have children; leaves from
		// earlier recursion levels that are also in result are removed as well.
		source.removeAll(result);

		for (Iterator<Role> it = source.iterator(); it.hasNext();) 
		{
			Role role = it.next();
			List<Role> roles = role.getRoles();

			if (roles != null && roles.size() != 0) 
			{
				findSubroles(result, new TreeSet<Role>(roles));
			}
		}
	}

	/**
	 * Runs in its own transaction. It returns false without writing when another role already has
	 * the name; otherwise it merges the role through updateEntity and returns true. Reassigning
	 * the parameter does not change the caller's object.
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public boolean updateRole(Role role) 
	{
		boolean successful = false;
		long roleId = role.getId();
		if (duplicateRolename(role.getRoleName(), roleId)) 
                {
                    successful = false;
                } 
                else 
                {	
                    role = (Role) this.roleDAO.updateEntity(role);
                    successful = true;
                }
		return successful;
	}

	@Override
	@Business(viewType = "both")
	public Role getRoleByName(String rolename) 
	{
		return this.roleDAO.findByRolename(rolename);
	}

	/**
	 * Returns only the account's direct roles, not roles inherited through groups.
	 */
	@Override
	@Deprecated
	@Business(viewType = "both")
    public List<Role> getRolesByUserId(long accountId)
    {
		Account account = (Account) this.accountDAO.findByPrimaryKey(accountId);
		return account.getRoles();
    }

	/**
	 * The owner is loaded again by its runtime class and primary key, so the roles come from the
	 * database state rather than from the object passed in.
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getRoles(IRoleOwner roleOwner, boolean removeSectionRoles, boolean removeNonSectionRoles)
	{
		roleOwner = (IRoleOwner) this.entityManager.find(roleOwner.getClass(), roleOwner.getPrimaryKey());

		return filterRoles(roleOwner.getRoles(), removeSectionRoles, removeNonSectionRoles);
	}

	@Override
	@Business(viewType = "both")
	public List<Role> getRoles(boolean removeSectionRoles, boolean removeNonSectionRoles)
	{
		return filterRoles(this.roleDAO.findAll(), removeSectionRoles, removeNonSectionRoles);
	}

	/**
	 * Tests each name against the "section." prefix. With both flags false everything is kept;
	 * removeSectionRoles keeps only non-section roles; removeNonSectionRoles keeps only section
	 * roles; with both true the list is empty. Example: "section.map.view" passes (false, true)
	 * and is dropped by (true, false).
	 */
	private List<Role> filterRoles(List<Role> list, boolean removeSectionRoles, boolean removeNonSectionRoles)
	{
		List<Role> roles = new ArrayList<Role>();

		Role role;
		Iterator<Role> iter = list.iterator();
		while(iter.hasNext())
		{
			role = iter.next();

			boolean startsWith = role.getRoleName().startsWith(RoleAdminFacadeBean.RESOURCE_ENTRY_FOR_SECTIONROLES);

			if(!(removeSectionRoles && startsWith) && !(removeNonSectionRoles && !startsWith))
			{
				roles.add(role);
			}
		}

		return roles;
	}


	@Override
	@Business(viewType = "both")
	public SectionRoleNode getSectionRoleNodeTree(String sectionIdentifier)
	{
		SectionRoleDTO dto = getSectionRoleData(sectionIdentifier);
		return dto.getRoot();
	}

	/**
	 * The root is an unsaved Role that carries only the identifier as its name; its children are
	 * then found purely by name from all stored roles.
	 */
	@Override
	@Business(viewType = "both")
	public SectionRoleDTO getSectionRoleData(String sectionIdentifier)
	{
		Role sectionRole = new Role();
		sectionRole.setRoleName(sectionIdentifier);

		SectionRoleDTO dto = new SectionRoleDTO(sectionRole);
		SectionRoleNode rootNode = dto.getRoot();

		iterateSectionNodes(sectionRole,rootNode, true);
		return dto;
	}

	/**
	 * A child is any role whose name starts with the parent name plus "." and has exactly one more
	 * dot-separated segment. Example: parent "section.map" uses the prefix "section.map." (2
	 * segments); "section.map.view" (3 segments) is a child, while "section.map.view.edit" (4
	 * segments) is picked up when recursing from "section.map.view". Every node reloads all roles.
	 * If addRoleNode throws, the error is logged, that subtree is skipped and its siblings go on.
	 */
	private void iterateSectionNodes(Role role, SectionRoleNode node,boolean test) 
	{
		Collection<Role> roles = getRoles();

		Collection<Role> childs = new ArrayList<Role>();
		String rolePrefix = role.getRoleName();
		// The dot is appended only when missing. An identifier "section." keeps its prefix and
		// splits into 1 segment, so its children are two-segment names such as "section.map".
		if(!rolePrefix.endsWith(".")){
			rolePrefix = rolePrefix + ".";
		}
		for (Role value : roles)
		{
			if(value.getRoleName().startsWith(rolePrefix) && value.getRoleName().split("[.]").length == (role.getRoleName().split("[.]").length + 1) )
			{
				childs.add(value);
			}
		}

		for (Role roleValue : childs)
		{
			try
			{
				SectionRoleNode roleNode = node.addRoleNode(roleValue);
				if(test){
					iterateSectionNodes(roleValue, roleNode,true);
				}
			}catch (Exception e)
			{
				log.error("runs into", e);
			}
		}

	}

	/**
	 * The inner transaction returns null when the sorted role names are unchanged; the method then
	 * returns true without notifying anyone. Before the change, unit ids come from the unit facade
	 * by username; after it, they come from permissionFastLaneReader by account id. Notifications
	 * are sent only when sendJMSMessage is true, each for this one account. Every path returns
	 * true.
	 */
	@Override
	@Business(viewType = "both")
	public boolean setRolesByAccountId(long accountId, long[] roleIds,boolean sendJMSMessage)
	{
		List<String> currentRolesList = new ArrayList<String>();
		HashSet<Long> currentUnitIDs = new HashSet<Long>();

                Account account = this.roleAdminFacadeLocal._setRolesByAccountIdInNewTx(accountId,roleIds,currentRolesList,currentUnitIDs);
                
                if(account == null)
                    return true;
                
		String userName = account.getUsername();

		List<String> newRolesList = ContainerUtil.asArrayList(getSectionRolesForUser(userName));

		HashSet<Long> newUnitIDs = this.permissionFastLaneReader.getUnitPermissions(accountId);
                
		RoleAdminFacadeBean.log.debug("setUserPermissions(): user permissions for user " + userName
										   											  + " changed from " + currentUnitIDs
																					  + " to " + newUnitIDs);

		if(sendJMSMessage){
			// Compares the section-role names after the change with those captured before it.
			if(this.permissionUpdateToolsLocal.isAirportMapRoleAffected(newRolesList, currentRolesList)){
				List<Account> accounts = new ArrayList<Account>();
				accounts.add(account);
				this.permissionUpdateNotifyLocal.sendRoleChangedJMSMessage(accounts);
			}

			// A permission-changed message is sent when the tools bean reports any difference
			// between the old and new unit id sets.
			if(!this.permissionUpdateToolsLocal.getDiffOfCollection(currentUnitIDs, newUnitIDs).isEmpty()){
				List<Account> accounts = new ArrayList<Account>();
				accounts.add(account);
				this.permissionUpdateNotifyLocal.sendPermissionChangedJMSMessage(accounts);
			}
		}
		return true;
	}


        /**
         * The before-state is copied into the caller's collections on every call, even when
         * nothing changes. The requested role ids are loaded and their names compared with the
         * account's current role names. Only when they differ does it replace the account's role
         * relations, flush, refresh and return the account; otherwise it returns null.
         */
        @Override
	@Business(viewType = "both")
        @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
        public Account _setRolesByAccountIdInNewTx(long accountId,long[] roleIds, List<String> currentRolesList,HashSet<Long> currentUnitIDs)
        {
                Role roleLocal = null;
                
		Account account = (Account) this.accountDAO.findByPrimaryKey(accountId);

		String userName = account.getUsername();

		List<String> tmpCurrentRolesList = ContainerUtil.asArrayList(getSectionRolesForUser(userName));
		currentRolesList.addAll(tmpCurrentRolesList);

		HashSet<Long> tmpCurrentUnitIDs = getUnitFacade().getAllUnitIdsForUsername(userName);
		currentUnitIDs.addAll(tmpCurrentUnitIDs);

		List<Role> newRoles = new ArrayList<Role>();
		List<String> newAssignment = new ArrayList<String>();
		for (long roleId : roleIds){
			roleLocal = (Role) this.roleDAO.findByPrimaryKey(roleId);
			newRoles.add(roleLocal);
			newAssignment.add(roleLocal.getRoleName());
		}

		Collection<Role> actRoles = account.getRoles();
		List<String> oldAssignment = new ArrayList<String>();

		for (Iterator<Role> iter = actRoles.iterator(); iter.hasNext();){
			roleLocal = iter.next();
			oldAssignment.add(roleLocal.getRoleName());
		}

		Collections.sort(oldAssignment);
		Collections.sort(newAssignment);

		// The sorted lists are compared by their string form. ["b","a"] and ["a","b"] both become
		// "[a, b]" and count as unchanged, while a repeated id gives ["a","a"], which differs from
		// ["a"].
		if (!oldAssignment.toString().equals(newAssignment.toString()))
                {
                    account.replaceRelations(newRoles,Role.class);
                    this.entityManager.flush();
                    this.entityManager.refresh(account);
                    return account;
                }

                return null;
        }
        
	/**
	 * Uses every member of the group as an affected user and otherwise follows the same
	 * before/commit/after pattern, with both a role check and a unit check. Every path returns
	 * true.
	 */
	@Override
	@Business(viewType = "both")
	public boolean setRoleIdsByGroupId(long userGroupId, long[] roleIds)
	{
		Map<String, String[]> oldAccountPermissions = new HashMap<String, String[]>();
		Map<String, String[]> newAccountPermissions = new HashMap<String, String[]>();

		Map<String, HashSet<Long>> oldUnitPermissions = new HashMap<String, HashSet<Long>>();
		Map<String, HashSet<Long>> newUnitPermissions = new HashMap<String, HashSet<Long>>();

                String [] affectedUserNames = this.roleAdminFacadeLocal._setRoleIdsByGroupIdInNewTx(userGroupId, roleIds, oldAccountPermissions, oldUnitPermissions);
                
		if(affectedUserNames == null || affectedUserNames.length == 0)
                    return true;
        
		newAccountPermissions = getSectionRolesForUsers(affectedUserNames);

		newUnitPermissions = getUnitFacade().getAllUnitIdsForUsernames(affectedUserNames);

		List<String> affectedUsersByAirportmapRoleChanges = this.permissionUpdateToolsLocal.getAffectedUsersByRolesChanges(oldAccountPermissions, newAccountPermissions,affectedUserNames);
		List<String> affectedUsersByVisibleUnitChanges = this.permissionUpdateToolsLocal.getAffectedUsersByVisibleUnitChanges(oldUnitPermissions, newUnitPermissions,affectedUserNames);

		if(!affectedUsersByAirportmapRoleChanges.isEmpty())
			this.permissionUpdateNotifyLocal.sendRoleChangedJMSMessageByUserNames(affectedUsersByAirportmapRoleChanges);


		if(!affectedUsersByVisibleUnitChanges.isEmpty())
			this.permissionUpdateNotifyLocal.sendPermissionChangedJMSMessageByUserNames(affectedUsersByVisibleUnitChanges);

		return true;
	}

	/**
	 * Captures the old section roles and unit ids for all group members before the group is
	 * loaded. It replaces the group's roles only when the sorted role names differ; otherwise it
	 * returns an empty array so the caller skips notification.
	 */
	@Override
	@Business(viewType = "both")
        @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public String[] _setRoleIdsByGroupIdInNewTx(long userGroupId, long[] roleIds,Map<String, String[]> oldAccountPermissions,Map<String, HashSet<Long>> oldUnitPermissions)
        {
		List<Account> accounts = this.userGroupAdminFacade.getAccountsByGroupID(userGroupId);

		String[] affectedUserNames = this.permissionUpdateToolsLocal.getUserNames(accounts);

                Map<String, String[]> tmpOldAccountPermissions = getSectionRolesForUsers(affectedUserNames);
                oldAccountPermissions.putAll(tmpOldAccountPermissions);

                Map<String, HashSet<Long>> tmpOldUnitPermissions = getUnitFacade().getAllUnitIdsForUsernames(affectedUserNames);
                oldUnitPermissions.putAll(tmpOldUnitPermissions);                
                
		Role roleLocal = null;
		GroupIdent group = (GroupIdent) this.groupIdentDAO.findByPrimaryKey(userGroupId);

		List<Role> newRoles = new ArrayList<Role>();
		List<String> newAssignment = new ArrayList<String>();
		for (long roleId : roleIds){
			roleLocal = (Role) this.roleDAO.findByPrimaryKey(roleId);
			newRoles.add(roleLocal);
			newAssignment.add(roleLocal.getRoleName());
		}

		Collection<Role> actRoles = group.getRoles();
		Collection<Role> oldRoles = new ArrayList<Role>();
		List<String> oldAssignment = new ArrayList<String>();

		for (Iterator<Role> iter = actRoles.iterator(); iter.hasNext();)
		{
			roleLocal = iter.next();
			oldRoles.add(roleLocal);
			oldAssignment.add(roleLocal.getRoleName());
		}

		Collections.sort(oldAssignment);
		Collections.sort(newAssignment);

		if (!oldAssignment.toString().equals(newAssignment.toString())) {

                    group.replaceRelations(newRoles,Role.class);

                    this.entityManager.flush();
                    this.entityManager.refresh(group);
                    return affectedUserNames;
                }
                
                return new String[0];                
	}	
        
	/**
	 * Checks only section-role changes; unit ids are not compared here, so only role-changed
	 * messages can follow.
	 */
	@Override
	@Business(viewType = "both")
	public boolean setRolesByRoleId(final long roleId,long[] roles)
	{
		Map<String, String[]> oldAccountPermissions = new HashMap<String, String[]>();
		Map<String, String[]> newAccountPermissions = new HashMap<String, String[]>();

                String [] affectedUserNames = this.roleAdminFacadeLocal._setRolesByRoleIdInNewTx(roleId, roles, oldAccountPermissions);
                
		if(affectedUserNames == null || affectedUserNames.length == 0)
                    return true;
        
		newAccountPermissions = getSectionRolesForUsers(affectedUserNames);

		List<String> affectedUsersByAirportmapRoleChanges = this.permissionUpdateToolsLocal.getAffectedUsersByRolesChanges(oldAccountPermissions, newAccountPermissions, affectedUserNames);

		if(!affectedUsersByAirportmapRoleChanges.isEmpty())
			this.permissionUpdateNotifyLocal.sendRoleChangedJMSMessageByUserNames(affectedUsersByAirportmapRoleChanges);

		return true;
	}
        
	@Override
	@Business(viewType = "both")
	public void setParentRolesByRoleId (long childRoleId, long[] parentRoles) 
	{
	}	
        
	/**
	 * The affected accounts are the parent role's direct accounts plus the direct accounts of
	 * every new child role and every old child role; group members are not included. The old
	 * section roles of those users are captured before the comparison. When the sorted child names
	 * differ, it replaces the relation named "childSectionRoles" and returns the usernames.
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public String[] _setRolesByRoleIdInNewTx(final long roleId,
                                                 long[] roles,Map<String, String[]> oldAccountPermissions)
        {
		List<String> oldAssignment = new ArrayList<String>();
		List<String> newAssignment = new ArrayList<String>();

		Role role = null;

		Role parentRole = (Role) this.roleDAO.findByPrimaryKey(roleId);

		List<Account> accounts = new ArrayList<Account>(parentRole.getAccounts());
		List<Role> newRoles = new ArrayList<Role>(roles.length);

		for (int i = 0; i != roles.length; i++) 
		{
                    role = (Role) this.roleDAO.findByPrimaryKey(roles[i]);
                    newRoles.add(role);

                    accounts.addAll(role.getAccounts());
                    newAssignment.add(role.getRoleName());
		}

		Collection<Role> oldRolesCollection = parentRole.getRoles();

		for (Iterator<Role> oldRolesIterator = oldRolesCollection.iterator(); oldRolesIterator.hasNext();)
		{
                    role = oldRolesIterator.next();
                    accounts.addAll(role.getAccounts());
                    oldAssignment.add(role.getRoleName());
		}

                String [] affectedUserNames = this.permissionUpdateToolsLocal.getUserNames(accounts);

                Map<String, String[]> tmpOldAccountPermissions = getSectionRolesForUsers(affectedUserNames);
                oldAccountPermissions.putAll(tmpOldAccountPermissions);

		Collections.sort(oldAssignment);
		Collections.sort(newAssignment);

		if (!oldAssignment.toString().equals(newAssignment.toString())) {

                    parentRole.replaceRelations(newRoles,Role.class,"childSectionRoles");

                    this.entityManager.flush();
                    this.entityManager.refresh(parentRole);
                    return affectedUserNames;
                }

                return new String[0];
        }

	/**
	 * Returns the account's direct roles, each loaded again by primary key; group roles are not
	 * included.
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getRolesByUsername(String username) 
	{

		Account account = this.accountDAO.findByUsername(username);
		List<Role> roles = account.getRoles();
		ArrayList<Role> ret = new ArrayList<Role>();
		if (roles != null)
		{
			for (int i = 0; i < roles.size(); i++)
			{
				Role role = (Role) this.roleDAO.findByPrimaryKey(roles.get(i)
					.getPrimaryKey());
				ret.add(role);
			}
		}
		return ret;

	}

	/**
	 * Appends the accounts of every group that holds the role, then the role's direct accounts,
	 * without removing duplicates, so an account that is both a direct member and a group member
	 * appears twice.
	 */
	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsInRoleAndGroupsByRoleID(long roleID) {
		List<Account> accounts = new ArrayList<Account>();

		Role roleLocal = (Role)this.roleDAO.findByPrimaryKey(roleID);
		Iterator<GroupIdent> it = roleLocal.getGroups().iterator();
		while(it.hasNext())
		{
			GroupIdent groupIdent = it.next();
			Long groupId = groupIdent.getId();

			List<Account> accountList = this.userGroupAdminFacade.getAccountsByGroupID(groupId);
			accounts.addAll(accountList);
		}
		accounts.addAll(getAccountsbyRoleID(roleID));
		return accounts;
	}


	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsbyRoleID(long roleID) {
		Role roleLocal = (Role)this.roleDAO.findByPrimaryKey(roleID);
		return  roleLocal.getAccounts();
	}

	@Override
	@Business(viewType = "both")
	public List<Role> getRolesByGroupId(long groupId) {

		GroupIdent group = (GroupIdent) this.groupIdentDAO.findByPrimaryKey(groupId);
		List<Role> roles = group.getRoles();
		ArrayList<Role> ret = new ArrayList<Role>();
		if (roles != null)
		{
			for (int i = 0; i < roles.size(); i++)
			{
				Role role = (Role) this.roleDAO.findByPrimaryKey(roles.get(i)
					.getPrimaryKey());
				ret.add(role);
			}
		}

		return roles;
	}

	/**
	 * Copies into a new list so changes made by callers do not touch the role's relation
	 * collection.
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getRolesByRoleId(long roleId) {
		Role role = (Role) this.roleDAO.findByPrimaryKey(roleId);
		return new ArrayList<Role>(role.getRoles());
	}

	/**
	 * Only users whose membership actually changes are treated as affected; their role and unit
	 * data before and after the change are compared, and the resulting messages are sent. Every
	 * path returns true.
	 */
	@Override
	@Business(viewType = "both")
	public boolean setUsernamesByRoleId(long roleId, String[] accountNames) 
	{
		Map<String, String[]> oldAccounts = new HashMap<String, String[]>();
		Map<String, String[]> newAccounts = new HashMap<String, String[]>();

		Map<String, HashSet<Long>> oldUnitPermissions = new HashMap<String, HashSet<Long>>();
		Map<String, HashSet<Long>> newUnitPermissions = new HashMap<String, HashSet<Long>>();

                String[] affectedUserNames = this.roleAdminFacadeLocal._setUsernamesByRoleIdInNewTx(roleId, accountNames, oldAccounts, oldUnitPermissions);
                
		if(affectedUserNames == null || affectedUserNames.length == 0)
                    return true;
        
		newAccounts = getSectionRolesForUsers(affectedUserNames);

		newUnitPermissions = getUnitFacade().getAllUnitIdsForUsernames(affectedUserNames);

		List<String> affectedUsersByAirportmapRoleChanges = this.permissionUpdateToolsLocal.getAffectedUsersByRolesChanges(oldAccounts, newAccounts, affectedUserNames);
		List<String> affectedUsersByVisibleUnitChanges = this.permissionUpdateToolsLocal.getAffectedUsersByVisibleUnitChanges(oldUnitPermissions, newUnitPermissions, affectedUserNames);

		if(!affectedUsersByAirportmapRoleChanges.isEmpty()) {
			this.permissionUpdateNotifyLocal.sendRoleChangedJMSMessageByUserNames(affectedUsersByAirportmapRoleChanges);
		}

		if(!affectedUsersByVisibleUnitChanges.isEmpty()) {
			this.permissionUpdateNotifyLocal.sendPermissionChangedJMSMessageByUserNames(affectedUsersByVisibleUnitChanges);
		}

		return true;
	}

	/**
	 * The affected names come from the tools bean's comparison of current holders with the
	 * requested names, and their old data is captured before any write. The requested names are
	 * resolved to accounts and compared, sorted, with the current holders. The role's account
	 * relations are replaced only when the lists differ.
	 */
	@Override
	@Business(viewType = "both")
        @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public String[] _setUsernamesByRoleIdInNewTx(long roleId, String[] accountNames, Map<String, String[]> oldAccounts, Map<String, HashSet<Long>> oldUnitPermissions)
        {
		String[] affectedUserNames = this.permissionUpdateToolsLocal.getDifferentUsers(this.userAdminFacadeLocal.getUsernamesByRoleId(roleId), accountNames);

		Map<String, HashSet<Long>> tmpOldUnitPermissions = getUnitFacade().getAllUnitIdsForUsernames(affectedUserNames);
		oldUnitPermissions.putAll(tmpOldUnitPermissions);

		Map<String, String[]> tmpOldAccounts = getSectionRolesForUsers(affectedUserNames);
		oldAccounts.putAll(tmpOldAccounts);

		Role role = (Role) this.roleDAO.findByPrimaryKey(roleId);
		List<Account> newUsersList = new ArrayList<Account>();
		List<String> newAssignment = new ArrayList<String>();
		Account account = null;
		for (String username : accountNames) 
		{
			account = this.accountDAO.findByUsername(username);
			newAssignment.add(account.getUsername());
			newUsersList.add(account);
		}

		Collection<Account> users = role.getAccounts();
		List<Account> oldUsersList = new ArrayList<Account>();
		List<String> oldAssignment = new ArrayList<String>();

		for (Iterator<Account> iter = users.iterator(); iter.hasNext();) 
		{
			account = iter.next();
			oldAssignment.add(account.getUsername());
			oldUsersList.add(account);
		}

		Collections.sort(oldAssignment);
		Collections.sort(newAssignment);

		if (!oldAssignment.toString().equals(newAssignment.toString())) {
			role.replaceRelations(newUsersList,Account.class);

			this.entityManager.flush();
			this.entityManager.refresh(role);
                        return affectedUserNames;
                }
                
                return new String[0];
	}

	/**
	 * Collects accounts into a HashSet so an account reached along several paths is notified once.
	 * Only a role-changed message is sent; unit permissions are not compared.
	 */
	@Override
	@Business(viewType = "both")
        public void removeSectionRoleRelations(long roleId)
        {
            Set<Account> accounts = new HashSet<Account>();

            this.roleAdminFacadeLocal._removeSectionRoleRelations(roleId,accounts);

            if (!accounts.isEmpty())
            {
                this.permissionUpdateNotifyLocal.sendRoleChangedJMSMessage(new ArrayList<Account>(accounts));
            }
        }

	/**
	 * Clears the section role's direct accounts, its groups and its parent roles, in that order.
	 * Each set of affected accounts is collected before the matching replaceRelations call,
	 * because afterwards the relation is empty. For parent roles, both their direct accounts and
	 * their groups' members are collected.
	 */
	@Override
	@Business(viewType = "both")
        @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
        public void _removeSectionRoleRelations(long roleId,Set<Account> accounts)
	{
		Role sectionRole = getRole(roleId);

		if (!sectionRole.getAccounts().isEmpty())
		{
			accounts.addAll(sectionRole.getAccounts());

			sectionRole.replaceRelations(new ArrayList(0),Account.class);
		}

		if (!sectionRole.getGroups().isEmpty())
		{
			for (GroupIdent group : sectionRole.getGroups())
				accounts.addAll(group.getAccounts());

			sectionRole.replaceRelations(new ArrayList(0),GroupIdent.class);
		}

		if (!sectionRole.getParentRoles().isEmpty())
		{
			for (Role role : sectionRole.getParentRoles())
			{
				accounts.addAll(role.getAccounts());

				for (GroupIdent group : role.getGroups())
					accounts.addAll(group.getAccounts());
			}

			sectionRole.replaceRelations(new ArrayList(0), Role.class, "parentSectionRoles");
		}

		this.entityManager.flush();
		this.entityManager.refresh(sectionRole);
	}

	/**
	 * Same pattern as setUsernamesByRoleId, but the change is to the groups that hold the role;
	 * both role and unit changes are checked. Every path returns true.
	 */
	@Override
	@Business(viewType = "both")
	public boolean setGroupsByRoleId(long roleId, long[] groupIds) {

		Map<String, String[]> oldAccountPermissions = new HashMap<String, String[]>();
		Map<String, String[]> newAccountPermissions = new HashMap<String, String[]>();

		Map<String, HashSet<Long>> oldUnitPermissions = new HashMap<String, HashSet<Long>>();
		Map<String, HashSet<Long>> newUnitPermissions = new HashMap<String, HashSet<Long>>();

                String[] affectedUserNames = this.roleAdminFacadeLocal._setGroupsByRoleIdInNewTx(roleId,groupIds,oldAccountPermissions,oldUnitPermissions);
		
		if(affectedUserNames == null || affectedUserNames.length == 0)
                    return true;
                
		newAccountPermissions = getSectionRolesForUsers(affectedUserNames);

		newUnitPermissions = getUnitFacade().getAllUnitIdsForUsernames(affectedUserNames);

		List<String> affectedUsersByAirportmapRoleChanges = this.permissionUpdateToolsLocal.getAffectedUsersByRolesChanges(oldAccountPermissions, newAccountPermissions, affectedUserNames);
		List<String> affectedUsersByVisibleUnitChanges = this.permissionUpdateToolsLocal.getAffectedUsersByVisibleUnitChanges(oldUnitPermissions, newUnitPermissions, affectedUserNames);

		if(!affectedUsersByAirportmapRoleChanges.isEmpty())
			this.permissionUpdateNotifyLocal.sendRoleChangedJMSMessageByUserNames(affectedUsersByAirportmapRoleChanges);

		if(!affectedUsersByVisibleUnitChanges.isEmpty())
			this.permissionUpdateNotifyLocal.sendPermissionChangedJMSMessageByUserNames(affectedUsersByVisibleUnitChanges);

		return true;                
	}

	/**
	 * The affected users are the differences between the accounts that hold the role now (group
	 * members plus direct members) and the members of the requested groups. The change is detected
	 * by comparing sorted group names, and the role's group relations are replaced only when they
	 * differ.
	 */
	@Override
	@Business(viewType = "both")
        @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public String[] _setGroupsByRoleIdInNewTx(long roleId, long[] groupIds, Map<String, String[]> oldAccountPermissions, Map<String, HashSet<Long>> oldUnitPermissions)
        {
		List<Account> newAccounts = this.userGroupAdminFacade.getAccountsByGroupIDs(groupIds);
		List<Account> currentAccounts = getAccountsInRoleAndGroupsByRoleID(roleId);

		String[] affectedUserNames = this.permissionUpdateToolsLocal.getDifferentUsersByAccountValueList(currentAccounts, newAccounts);

		Map<String, String[]> tmpOldAccountPermissions = getSectionRolesForUsers(affectedUserNames);
                oldAccountPermissions.putAll(tmpOldAccountPermissions);

                Map<String, HashSet<Long>> tmpOldUnitPermissions = getUnitFacade().getAllUnitIdsForUsernames(affectedUserNames);
                oldUnitPermissions.putAll(tmpOldUnitPermissions);                

		GroupIdent groupIdent = null;

		List<Long> newGroupIDs = new ArrayList<Long>();

		Role role = (Role) this.roleDAO.findByPrimaryKey(roleId);
		List<GroupIdent> newGroups = new ArrayList<GroupIdent>();
		List<String> newAssignment = new ArrayList<String>();
		for (long groupId : groupIds){
			groupIdent = (GroupIdent) this.groupIdentDAO.findByPrimaryKey(groupId);
			newGroups.add(groupIdent);
			newGroupIDs.add(groupId);
			newAssignment.add(groupIdent.getGroupName());
		}

		List<GroupIdent> oldGroups = role.getGroups();
		List<Long> oldGroupIDs = new ArrayList<Long>();
		List<String> oldAssignment = new ArrayList<String>();

		for (Iterator<GroupIdent> iter = oldGroups.iterator(); iter.hasNext();) {
			groupIdent = iter.next();
			oldAssignment.add(groupIdent.getGroupName());
			oldGroupIDs.add(groupIdent.getId());
		}

		Collections.sort(oldAssignment);
		Collections.sort(newAssignment);

		if (!oldAssignment.toString().equals(newAssignment.toString()))
                {
                    role.replaceRelations(newGroups,GroupIdent.class);

                    this.entityManager.flush();
                    this.entityManager.refresh(role);
                    return affectedUserNames;
                }

                return new String[0];                
        }

	/**
	 * A group id of 0 returns the full tree with nothing marked. Otherwise the group's own roles
	 * that start with sectionIdentifier are marked as user selections, and the child roles of its
	 * other roles as role selections.
	 */
	@Override
	@Business(viewType = "both")
	public SectionRoleNode getSectionRolesTreeByGroupId(long groupId,
			String sectionIdentifier)  
	{
		if (groupId == 0)
			return getSectionRoleNodeTree(sectionIdentifier);

		List<Role> userRoles = getRolesByGroupId(groupId);
		List<Role> directRoles = new ArrayList<Role>();
		List<Role> roleRoles = new ArrayList<Role>();

		splitRoles(userRoles, directRoles, roleRoles, sectionIdentifier);
		return getSectionRolesTreeByRoles(sectionIdentifier,directRoles, null, roleRoles);
	}

	/**
	 * A user id of 0 returns the unmarked tree. Group selections are the roles of each member
	 * group plus one level of their child roles. The user's direct roles are split the same way as
	 * in the group variant.
	 */
	@Override
	@Business(viewType = "both")
	public SectionRoleNode getSectionRolesTreeByUserId(long userId, String sectionIdentifier)
	{
		if (userId == 0)
			return getSectionRoleNodeTree(sectionIdentifier);

		List<Role> groupRoles = new ArrayList<Role>();
		List<GroupIdent> memberGroups = this.userGroupAdminFacade.getGroupsByUserId(userId);

		for(int i = 0; i!= memberGroups.size(); i++)
		{
			List<Role> currentRoles = getRolesByGroupId(memberGroups.get(i).getId());
			for(int j = 0; j!= currentRoles.size(); j++)
			{
				groupRoles.addAll(getRolesByRoleId(currentRoles.get(j).getId()));
			}

			groupRoles.addAll(currentRoles);
		}

		List<Role> userRoles = getRolesByUserId(userId);
		List<Role> directRoles = new ArrayList<Role>();
		List<Role> roleRoles = new ArrayList<Role>();

		splitRoles(userRoles, directRoles, roleRoles, sectionIdentifier);
		return getSectionRolesTreeByRoles(sectionIdentifier, directRoles, groupRoles, roleRoles);
	}

	/**
	 * Clears both output lists first. The prefix test uses sectionIdentifier exactly as given,
	 * with no dot appended, so "section.map" also matches "section.mapx". For other roles, their
	 * direct child roles are added without any prefix check.
	 */
	private void splitRoles(List<Role> allRoles, List<Role> directRoles, List<Role> roleRoles, String sectionIdentifier)
        {
            directRoles.clear();
            roleRoles.clear();
            for(int i=0;i!= allRoles.size();i++)
            {
                Role currentRole = allRoles.get(i);
                if( currentRole.getRoleName().startsWith(sectionIdentifier))
                {
                    directRoles.add(currentRole);
                }
                else
                {
                    List<Role> sectionRoles = getRolesByRoleId(currentRole.getId());
                    for(int j = 0; j!= sectionRoles.size(); j++ )
                    {
                        roleRoles.add(sectionRoles.get(j));
                    }
                }
            }
        }
	/**
	 * A role id of 0 returns the unmarked tree; otherwise the role's child roles are marked as
	 * user selections.
	 */
	@Override
	@Business(viewType = "both")
	public SectionRoleNode getSectionRolesTreeByRoleId(long roleId, String sectionIdentifier) 
	{
		if(roleId == 0) { return getSectionRoleNodeTree(sectionIdentifier); }

		return getSectionRolesTreeByRoles(sectionIdentifier,getRolesByRoleId(roleId),null,null);
	}

	/**
	 * Builds a fresh tree and marks selections in this order: group, role, user. Null lists are
	 * skipped.
	 */
	@Override
	@Business(viewType = "both")
	public SectionRoleNode getSectionRolesTreeByRoles(String sectionIdentifier, List<Role> userRoles, List<Role> groupRoles, List<Role> roleRoles)
    {
		SectionRoleNode root = getSectionRoleNodeTree(sectionIdentifier);

		if(groupRoles != null) {root.setGroupSelectionsByRole(groupRoles, false, true);}
		if(roleRoles != null) {root.setRoleSelectionsByRole(roleRoles, false, true);}
                if(userRoles != null) {root.setUserSelectionsByRole(userRoles, false, true);}

		return root;
	}

	/**
	 * Reads through a new MasterDataFastLaneReader on each call instead of going through the
	 * entity manager.
	 */
	@Override
	@Business(viewType = "both")
    public List<Role> getAllRolesForUser(String username)
	{
		MasterDataFastLaneReader masterDataFastLaneReader = new MasterDataFastLaneReader();
		List<Role> roles = masterDataFastLaneReader.getAllRolesForUser(username);
		return roles;
	}

	/**
	 * Keeps only config roles with the section prefix and keys them by name, so a later duplicate
	 * replaces an earlier one. It creates config roles missing from the database and removes
	 * database section roles missing from the config; existing roles are not updated, and
	 * non-section roles are never touched. Example: DB {section.a, section.b} and config
	 * {section.b, section.c, admin} create section.c, remove section.a and keep section.b.
	 */
	@Override
	@Business(viewType = "both")
	public void sychronizeSectionRolesWithWebConfigFile(Collection<Role> rolesFromConfig) {
		HashMap<String, Role> roleMapDB = new HashMap<String, Role>();
		List<Role> existingRolesFromDB = getSectionRoles();

		for (Role value : existingRolesFromDB) {
			roleMapDB.put(value.getRoleName(), value);
		}

		HashMap<String, Role> roleMapConfig = new HashMap<String, Role>();

		for (Role value : rolesFromConfig) {
			if(value.getRoleName().startsWith(RoleAdminFacadeBean.RESOURCE_ENTRY_FOR_SECTIONROLES))
			{
				roleMapConfig.put(value.getRoleName(),value);
			}
		}

		// Reassigns only the local parameter; the caller's collection is unchanged.
		rolesFromConfig = roleMapConfig.values();

		for (Role roleFromConfig : rolesFromConfig)  {
			if(roleMapDB.get(roleFromConfig.getRoleName())==null) {
				this.roleDAO.createEntity(roleFromConfig);
			}
		}

		for (Role roleFromDB: existingRolesFromDB) {
			if(roleMapConfig.get(roleFromDB.getRoleName()) == null){
				this.roleDAO.removeEntity(roleFromDB);
			}
		}
	}

	/**
	 * Scans all roles and keeps those whose names start with the section prefix, in the order
	 * findAll returned them.
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getSectionRoles() {
		List<Role> allRoles = this.getRoles();
		List<Role> sectionRoles = new ArrayList<Role>();

		for (Role value : allRoles) {
			if(value.getRoleName().startsWith(RoleAdminFacadeBean.RESOURCE_ENTRY_FOR_SECTIONROLES))
			{
				sectionRoles.add(value);
			}
		}
		return sectionRoles;
	}

}
