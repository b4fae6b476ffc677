package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.NotifyRequisite;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleDTO;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleNode;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.admin.PermissionUpdateNotifyLocal;
import de.seldelia.wwt.logic.web.data.fastlanereader.MasterDataFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.PermissionFastLaneReader;

import java.util.ArrayList;
import java.util.Collection;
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
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * 
 * This class implements the RoleAdminFacadeLocal interface to handle roles and simple section-roles.
 * 
 */
@Stateless(name = "RoleAdminFacade")
@Remote(RoleAdminFacadeRemote.class)
@Local(RoleAdminFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/RoleAdminFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/RoleAdminFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class RoleAdminFacadeBean implements RoleAdminFacadeLocal, RoleAdminFacadeRemote {

	/** Serial-UID */
	private static final long serialVersionUID = -5466790817769050409L;
	/** The Logger */
	private static final Log log = LogFactory.getLog(RoleAdminFacadeBean.class);
	/**
	 * Name prefix that marks section roles. Filtering, section-role listing and config sync all
	 * test names against it.
	 */
	private static final String RESOURCE_ENTRY_FOR_SECTIONROLES = "section.";

	/** FastLane Reader for the authorization check of Data requests */
	private final PermissionFastLaneReader permissionFastLaneReader = new PermissionFastLaneReader();
	/** UserGroupAdminFacade for checking for Acccounts in Groups */
	@EJB private UserGroupAdminFacadeLocal userGroupAdminFacade = null;
	@EJB private PermissionUpdateNotifyLocal permissionUpdateNotifyLocal = null;
	
	@EJB
	private UserAdminFacadeLocal userAdminFacadeLocal;
	/**
	 * The bean's own local interface, injected so that calls go through the container. A plain
	 * this-call to _removeSectionRoleRelations would skip its REQUIRES_NEW attribute and run in
	 * the caller's transaction.
	 */
	@EJB
	private RoleAdminFacadeLocal roleAdminFacadeLocal; 
	private UnitFacadeLocal unitFacadeLocal = null;
	/** The GroupIdentDAO */
	private GroupIdentDAO groupIdentDAO = null;
	/** The RoleDAO */
	private RoleDAO roleDAO = null;
	/** The AccountDAO */
	private AccountDAO accountDAO = null;

	/** The EntityManager for persistence access */
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	/**
	 * PostConstruct method: everything to do after injection of dependencies <br>
	 * creates the DAOs with the injected entityManager
	 */
	@PostConstruct
	@SuppressWarnings("unused")
	private void initImpl() {

		/** set entityManger to roleDAO */
		this.roleDAO = RoleDAO.newInstance(this.entityManager);

		/** set entityManger to accountDAO */
		this.accountDAO = AccountDAO.newInstance(this.entityManager);

		/** set entityManger to groupIdentDAO */
		this.groupIdentDAO = GroupIdentDAO.newInstance(this.entityManager);

	}

	/**
	 * This method should return the UnitFacadeLocal of the local JNDI. 
	 * @return the local UnitFacadeLocal
	 */
	private UnitFacadeLocal getUnitFacade() { 
		// The lookup is repeated on every call. If it fails, the error is logged and the
		// previously stored value is returned, which is null if no lookup has ever succeeded.
		try {
			InitialContext context = new InitialContext();
			unitFacadeLocal = (UnitFacadeLocal)context.lookup("rts/UnitFacade/local");
		} catch (Exception e) {
			log.error("runs into ", e);
		}
		return unitFacadeLocal;
	}
	
	/**
	 * This method returns an role object by primary key. <br>
	 * @param roleId the id of the role
	 * @return reference to Role object
	 */
	@Override
	@Business(viewType = "both")
	public Role getRole(long roleId) {
		return this.roleDAO.findByPrimaryKey(roleId);
	}

	/**
	 * This method returns a collection of roles objects. <br>
	 * @return list of Role objects
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getRoles() {
		return this.roleDAO.findAll();
	}

	/**
	 * This method returns a collection of roles objects depandon of Tenant. <br>
	 * @return list of Role objects
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getRolesForTenantOfUser() {
		return this.roleDAO.findAllDepandOnTenant();
	}

	/**
	 * This method persists the given new role object.<br>
	 * The createEntity method of the roleDAO will be called by the given role object. <br>
	 * The id of the given object is set at the end and also returned.<br>
	 * 
	 * @param role the Role object to store
	 * @return the id of the Role object
	 * @throws CreateException if the rolename already exists
	 */
	@Override
	@Business(viewType = "both")
	public Long insertRole(Role role) throws CreateException {

		// -1 excludes no role from the check, because a new role has no id to skip. Names are
		// compared case-sensitively against every role loaded.
		if (this.duplicateRolename(role.getRoleName(),-1)) {
			throw new CreateException("No creation possible, rolename already exists");
		}

		this.roleDAO.createEntity(role);
		long id = role.getId();

		// An id of 0 after createEntity is reported as null.
		return id != 0 ? id : null;
	}

	/**
	 * Auxiliary method to checks if a given rolename already exists <br>
	 * The role with the given roleId is ignored in the check.<br>
	 * 
	 * @param roleName the rolename ist checked
	 * @param roleId The ID of the object to be saved
	 * @return true if rolename already exists
	 */ 
	private boolean duplicateRolename(String roleName,long roleId){

		boolean duplicate = false;
		List<Role> allRoles = this.getRoles();

		// If a role is found whose name is identical to the transferred, 
		// the duplicate variable is set
		for (Role role : allRoles){
			// The role's own id is skipped, so an update that keeps the same name is not counted
			// as a duplicate.
			if (role.getId() != roleId){
				if (role.getRoleName().equals(roleName)){
					duplicate = true;
					break;
				}
			}
		}
		// Return to insertRole, updateRole
		return duplicate;
	}

	/**
	 * This method removes the associated role object on base of given key.<br>
	 * The removeEntity method of the roleDAO will be called by the role object. <br>
	 * 
	 * @param roleId the id of the Role object to remove
	 */
	@Override
	@Business(viewType = "both")
	public void deleteRole(long roleId) {
		Role role = this.roleDAO.findByPrimaryKey(roleId);
		this.roleDAO.removeEntity(role);
	}

	/**
	 * Returns the section roles for given list of usernames. 
	 * @param usernames
	 * 
	 * @return HashMap of all section roles structured by given list of usernames
	 */ 
	@Override
	@Business(viewType = "both")
	public Map<String, String[]> getSectionRolesForUsers(String[] usernames) {

		Map<String, String[]> userRoles = new HashMap<String, String[]>();

		for (int i = 0; i < usernames.length; i++) {
			userRoles.put(usernames[i], this.getSectionRolesForUser(usernames[i]));
		}

		return userRoles;
	}

	/**
	 * Returns the section roles for given username.
	 * 
	 * @param username the username to search roles for
	 * @return all section-roles for given username as String array
	 */
	@Override
	@Business(viewType = "both")
	public String[] getSectionRolesForUser(String username) {

		// finds account by username
		Account account = this.accountDAO.findByUsername(username);

		// checks if account is found, if no return empty String array
		if (account == null) {
			return new String[0];
		}

		// A TreeSet needs Role to be comparable. Roles that compare as equal collapse into one
		// entry.
		Set<Role> assignedRoles = new TreeSet<Role>();

		// checks if given user is member in some group
		List<GroupIdent> userGroups = account.getGroups();
		// receive the assigned roles of the account 
		List<Role> userRoles = account.getRoles();

		// add the assigned roles of the user
		assignedRoles.addAll(userRoles);

		// if member in groups, get all roles from it and add them
		if (userGroups != null) {
			for (GroupIdent group : userGroups) {
				// The group is loaded again by primary key so that its roles come from the current
				// persistence context.
				group = this.groupIdentDAO.findByPrimaryKey(group.getPrimaryKey());
				List<Role> roles = group.getRoles();

				if (roles != null) {
					for (Role role : roles) {
						role = this.roleDAO.findByPrimaryKey(role.getPrimaryKey());
						assignedRoles.add(role);
					}
				}
			}
		}

		// if user has roles assigned, get it and add them
		if (userRoles != null) {
			// Adds one level of subroles of the directly assigned roles. findSubroles below walks
			// the deeper levels.
			for (Role role : userRoles) {
				role = this.roleDAO.findByPrimaryKey(role.getPrimaryKey());
				List<Role> roles = role.getRoles();

				if (roles != null) {
					for (Role sRole : roles) {
						sRole = this.roleDAO.findByPrimaryKey(sRole.getPrimaryKey());
						assignedRoles.add(sRole);
					}
				}
			}
		}

		// Only leaf roles, those without subroles, end up in the result. A composite role is
		// replaced by its leaves. Example: if role A holds section.x and section.y, the result
		// holds section.x and section.y but not A.
		Set<Role> roles = new TreeSet<Role>();
		this.findSubroles(roles, assignedRoles);
		
        // Keeps only names starting with "section.". Because the set is a TreeSet, the array comes
        // out in Role's natural order.
        List<Role> result =  filterRoles(new ArrayList<Role>(roles), false, true);

		String[] roleStrings = new String[result.size()];

		for (int i = 0; i != result.size(); i++) {
			roleStrings[i] = result.get(i).getRoleName();
		}

		return roleStrings;
	}

	/**
	 * This method finds all subroles of the given roles inside the set of given sourceRoles
	 * @param result the Set of Role objects which can be set as destination Set
	 * @param sourceRoles the List of Roles to find all subroles
	 */
	private void findSubroles(Set<Role> result, Set<Role> sourceRoles) {
		List<Role> source = new ArrayList<Role>(sourceRoles);

		for (Role role : source) {
			List<Role>  roles = role.getRoles();

			// A role with a null or empty subrole list is a leaf and is kept as it is.
			if (roles == null || roles.size() == 0) {
				result.add(role);
			}
		}
		// The leaves are removed, so only composite roles are descended into below.
		source.removeAll(result);

		for (Role role : source) {
			List<Role>  roles = role.getRoles();

			if (roles != null && roles.size() != 0) {
				// Recurses once per hierarchy level. A role that can reach itself through its
				// subroles would recurse without end.
				this.findSubroles(result, new TreeSet<Role>(roles));
			}
		}
	}

	/**
	 * This method updates the given role object.<br>
	 * The updateEntity method of the roleDAO will be called by the given role object. <br>
	 * 
	 * @param role the Role object to store
	 * @return true, if update has been done successful, else false
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public boolean updateRole(Role role) {
		boolean successful = false;

		// The role's own id is passed so that its current name does not count against it.
		long roleId = role.getId();

		// check to ensure that no duplicate rolenames occur
		if (this.duplicateRolename(role.getRoleName(), roleId)){
			successful = false;
		}
		else{ 
			// the Role is updated 
			role=roleDAO.updateEntity(role);
			successful = true;
		} 

		return successful;
	}

	/**
	 * This method return role object by rolename.<br>
	 * @param rolename the name of the role
	 * @return the Role object
	 */
	@Override
	@Business(viewType = "both")
	public Role getRoleByName(String rolename) {
		return this.roleDAO.findByRolename(rolename);
	}

	/**
	 * This method return all roles by given user id
	 * @param accountId the id of the user to get roles
	 * @return the List of Role objects
	 */
	@Override
	@Deprecated
	@Business(viewType = "both")
	public List<Role> getRolesByUserId(long accountId) {

		// finds account by id
		final Account account = this.accountDAO.findByPrimaryKey(accountId);

		return account.getRoles();
	}

	/**
	 * This method returns the {@link List} of {@link Role}s of the given {@link IRoleOwner} roleOwner, it may optionaly remove all section roles
	 * or all non/section roles.
	 * 
	 * @param roleOwner the {@link IRoleOwner} to get the roles from
	 * @param removeSectionRoles true to remove all section roles from result; false to leave it
	 * @param removeNonSectionRoles true to remove all non/section roles from result; false to leave it
	 * @return the list of matching roles
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getRoles(IRoleOwner roleOwner, boolean removeSectionRoles, boolean removeNonSectionRoles) {
		Class<? extends IRoleOwner> roleOwnerClass = null;

		if (roleOwner instanceof Account) {
			roleOwnerClass = Account.class;
		} else if (roleOwner instanceof GroupIdent) {
			roleOwnerClass = GroupIdent.class;
		} else if(roleOwner instanceof Role){
			roleOwnerClass = Role.class;
		}else {
			// Owner types other than Account, GroupIdent and Role produce an empty list.
			RoleAdminFacadeBean.log.error("roleOwner class is invalid: " + roleOwner.getClass());
			return new ArrayList<Role>();
		}
		// The owner is reloaded from the entity manager, so its roles reflect the current
		// persistence context rather than the passed instance.
		roleOwner = this.entityManager.find(roleOwnerClass, roleOwner.getPrimaryKey());

		return this.filterRoles(roleOwner.getRoles(), removeSectionRoles, removeNonSectionRoles);
	}

	/**
	 * This method returns all existing roles from a Roles and filters section roles in a returned {@link List} depending on parameter remove...
	 * 
	 * @param removeSectionRoles true to remove all section roles
	 * @param removeNonSectionRoles true to remove all non section roles
	 * @return the List of Role objects
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getRoles(boolean removeSectionRoles, boolean removeNonSectionRoles) {

		List<Role> roles = this.roleDAO.findAll();
		return this.filterRoles(roles, removeSectionRoles, removeNonSectionRoles);
	}

	/**
	 * filters the given list and removes the roles which starts their names with "section." if specified
	 * 
	 * @param list the list containing the roles to filter
	 * @param removeSectionRoles true to remove all section roles
	 * @param removeNonSectionRoles true to remove all non section roles
	 * @return the filtered list
	 */
	private List<Role> filterRoles(List<Role> list, boolean removeSectionRoles, boolean removeNonSectionRoles) {
		List<Role> roles = new ArrayList<Role>();
		final Iterator<Role> iter = list.iterator();

		while (iter.hasNext()) {
			final Role role = iter.next();
			final boolean startsWith = role.getRoleName().startsWith(RoleAdminFacadeBean.RESOURCE_ENTRY_FOR_SECTIONROLES);
			// If both flags are true, every role is dropped. If both are false, the result is an
			// unfiltered copy. Example: "section.a" survives with (false, true), while "admin"
			// does not.
			if ((removeSectionRoles && startsWith) || (removeNonSectionRoles && !startsWith)) {
				continue;
			}
			roles.add(role);
		}

		return roles;
	}

	/**
	 * This method returns a SectionRoleNode Tree by given identifier.
	 * 
	 * @param sectionIdentifier the sectionIdentifier
	 * @return SectionRoleNode the sectionrole tree nodes
	 */
	@Override
	@Business(viewType = "both")
	public SectionRoleNode getSectionRoleNodeTree(String sectionIdentifier) {  
		SectionRoleDTO dto = this.getSectionRoleData(sectionIdentifier);
		return dto.getRoot();
	}

	/**
	 * This method returns a SectionRoleDTO by given identifier. 
	 * 
	 * @param sectionIdentifier the sectionIdentifier
	 * @return SectionRoleDTO the dto for sectionrole tree selections
	 */
	@Override
	@Business(viewType = "both")
	public SectionRoleDTO getSectionRoleData(String sectionIdentifier) { 

		// This Role is never persisted. It only carries the section identifier as the name of the
		// tree's root.
		Role sectionRole = new Role();
		sectionRole.setRoleName(sectionIdentifier);
		SectionRoleDTO dto = new SectionRoleDTO(sectionRole);
		SectionRoleNode rootNode = dto.getRoot();

		this.iterateSectionNodes(sectionRole, rootNode, true);

		return dto;
	}

	/**
	 * This method creates the subtree of a given rootNode.
	 * 
	 * @param role the section role root node
	 * @param node the node of the subtree
	 * @param test true to build the subtrees of the child nodes as well
	 */ 
	private void iterateSectionNodes(Role role, SectionRoleNode node, boolean test) { 

		// get all roles from database
		Collection<Role> roles = this.getRoles();

		// create an empty collection for the childs
		Collection<Role> childs = new ArrayList<Role>();

		// separates the rolename for comparison
		String rolePrefix = role.getRoleName();

		// and appends a dot at the end, if not done
		if (!rolePrefix.endsWith(".")) {
			// The dot is appended so that "section.ab" does not count as a child of "section.a".
			rolePrefix += ".";
		}

		// iterate over all roles from database
		for (Role value : roles) { 
			// and look if it matches: roleName starts with the rolePrefix 
			// the length of the role sting is equal to length of rolePrefix plus one name token
			if (value.getRoleName().startsWith(rolePrefix) && value.getRoleName().split("[.]").length == role.getRoleName().split("[.]").length + 1) {
				// if all requirements are met, add it to the selected childs
				childs.add(value);
			}
		}


		// and iterate over the childs
		for (Role roleValue : childs) { 
			// A failure on one child is logged and only that child's subtree is lost. Its siblings
			// are still added.
			try {  
				// create a SectionRoleNode from the db collections
				SectionRoleNode roleNode = node.addRoleNode(roleValue);

				if (test) { 
					this.iterateSectionNodes(roleValue, roleNode, true);
				}
			} catch (Exception e) {
				log.error("runs into", e);
			}
		}
	}

	/**
	 * This method return all roles by given username
	 * @param username a string identifier for a user
	 * @return the List of Role objects
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getRolesByUsername(String username){
		final Account account = this.accountDAO.findByUsername(username);
		List<Role> roles = account.getRoles();
		ArrayList<Role> ret = new ArrayList<Role>();
		if (roles != null){
			for (int i = 0;i<roles.size();i++){
				final Role role = this.roleDAO.findByPrimaryKey(roles.get(i).getPrimaryKey());
				ret.add(role);
			}
		}
		return ret;
	}

	/**
	 * This method get the account list by roleId
	 *
	 */
	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsInRoleAndGroupsByRoleID(long roleID) {
		Role role = this.roleDAO.findByPrimaryKey(roleID);
		return this.getAccountsInRoleAndGroupsByRole(role);
	}
	
	/**
	 * This method return all accounts of the given role, directly assigned and through its groups. 
	 * 
	 * @param role
	 * @return List<Account> the list of accounts
	 */
	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsInRoleAndGroupsByRole(Role role) {

		List<Account> accounts = new ArrayList<Account>();
		// Accounts are not deduplicated. An account in two of the role's groups, or in a group and
		// also directly assigned, appears more than once.
		for (Iterator<GroupIdent> it = role.getGroups().iterator() ; it.hasNext();) {
			GroupIdent groupIdent = it.next();
			groupIdent = this.entityManager.find(GroupIdent.class, groupIdent.getId());
			accounts.addAll(groupIdent.getAccounts());
		}
		accounts.addAll(role.getAccounts());
		return accounts;
	}

	/**
	 * This method returns all roles by given group id
	 * @param groupId Long identifier for a group
	 * @return the List of Role objects
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getRolesByGroupId(long groupId){
		final GroupIdent group = this.groupIdentDAO.findByPrimaryKey(groupId);
		List<Role> roles = group.getRoles();
		ArrayList<Role> ret = new ArrayList<Role>();

		if (roles != null){
			for (int i = 0;i<roles.size();i++){
				final Role role = this.roleDAO.findByPrimaryKey(roles.get(i).getPrimaryKey());
				ret.add(role);
			}
		}

		return roles;
	}

	/**
	 * This method return all sub roles by given roles id
	 * @param roleId Long identifier for a roles
	 * @return the List of Role objects
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getRolesByRoleId(long roleId) {
		final Role role = this.roleDAO.findByPrimaryKey(roleId);
		return new ArrayList<Role>(role.getRoles());
	}

	/**
	 * This method delete relation between role and account or group
	 * @param roleId
	 */ 
	@Override
	@Business(viewType = "both")
	public void removeSectionRoleRelations(long roleId){

		Set<Account> accounts = new HashSet<Account>(); 
		 
		// Called through the container proxy, so the relation removal runs in its own transaction
		// and is committed when this call returns. The notification below is therefore sent only
		// after the database no longer holds the relations.
		this.roleAdminFacadeLocal._removeSectionRoleRelations(roleId, accounts);
		
		if (!accounts.isEmpty()){
			// The collected set is copied before it is handed to the notifier.
			this.permissionUpdateNotifyLocal.sendRoleChangedJMSMessage(new HashSet<Account>(accounts));
		}
	}
	/**
	 * This method delete relation between role and account or group
	 * @param roleId
	 * @param accounts collects the affected accounts
	 */ 
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW) 
	public void _removeSectionRoleRelations(long roleId, Set<Account> accounts){

		// The affected accounts are gathered from each relation before it is cleared, because the
		// collections are empty afterwards.
		final Role sectionRole = this.getRole(roleId);

		if (!sectionRole.getAccounts().isEmpty()){
			accounts.addAll(sectionRole.getAccounts());
			sectionRole.replaceRelations(new ArrayList<Account>(0), Account.class, "accounts");	
		}

		if (!sectionRole.getGroups().isEmpty()){

			for (GroupIdent group : sectionRole.getGroups()) {
				accounts.addAll(group.getAccounts());
			}
			sectionRole.replaceRelations(new ArrayList<GroupIdent>(0),GroupIdent.class);	
		}

		// Accounts that got this role through a parent role are affected too, both directly and
		// through the parent role's groups.
		if (!sectionRole.getParentRoles().isEmpty()){

			for (Role role : sectionRole.getParentRoles()) {
				accounts.addAll(role.getAccounts());

				for (GroupIdent group : role.getGroups()) {
					accounts.addAll(group.getAccounts()); 
				} 
			}
			sectionRole.replaceRelations(new ArrayList<Role>(0),Role.class,"parentSectionRoles");	
		}
		// Flush writes the cleared relations now, and refresh reloads the role from the database
		// so it shows the emptied collections.
		this.entityManager.flush();
		this.entityManager.refresh(sectionRole);
	}

	/**
	 * This method return the SelectionRoleNode structure, containing owner
	 * group information, based on given groupid.
	 * 
	 * @param groupId the ID of the group role belongs to
	 * @param sectionIdentifier the identifier for the section
	 * @return the SectionRoleNode selection
	 */
	@Override
	@Business(viewType = "both")
	public SectionRoleNode getSectionRolesTreeByGroupId(long groupId, String sectionIdentifier) {

		// check if is root node
		if (groupId == 0) { 
			return this.getSectionRoleNodeTree(sectionIdentifier);
		}

		// get all the roles
		List<Role> userRoles = this.getRolesByGroupId(groupId);		
		List<Role> directRoles = new ArrayList<Role>();
		List<Role> roleRoles = new ArrayList<Role>();		
		// split roles in direct and indirect roles
		this.splitRoles(userRoles,directRoles,roleRoles,sectionIdentifier); 
		return this.getSectionRolesTreeByRoles(sectionIdentifier, directRoles, null, roleRoles);
	}

	/**
	 * This method return the SelectionRoleNode structure, containing owner
	 * user information, based on given userId.
	 * 
	 * @param userId the ID of the user role belongs to
	 * @param sectionIdentifier the identifier for the section
	 * @return the SectionRoleNode selection
	 */
	@Override
	@Business(viewType = "both")
	public SectionRoleNode getSectionRolesTreeByUserId(long userId, String sectionIdentifier) {

		// check if is root node
		if (userId == 0) { 
			return this.getSectionRoleNodeTree(sectionIdentifier);
		}

		// get all group roles
		List<Role> groupRoles = new ArrayList<Role>();
		List<GroupIdent> memberGroups = this.userGroupAdminFacade.getGroupsByUserId(userId);
		// Group roles include each group role itself and its immediate subroles. Deeper levels are
		// not followed.
		for (int i = 0; i != memberGroups.size(); i++) {
			List<Role> currentRoles = this.getRolesByGroupId(memberGroups.get(i).getId());
			for (int j = 0; j != currentRoles.size(); j++) {
				// get all subroles
				groupRoles.addAll(this.getRolesByRoleId(currentRoles.get(j).getId()));
			}
			groupRoles.addAll(currentRoles);
		}

		List<Role> userRoles = this.getRolesByUserId(userId);
		List<Role> directRoles = new ArrayList<Role>();
		List<Role> roleRoles = new ArrayList<Role>();
		// split roles in direct and indirect roles
		this.splitRoles(userRoles,directRoles,roleRoles,sectionIdentifier); 
		return this.getSectionRolesTreeByRoles(sectionIdentifier, directRoles, groupRoles, roleRoles);
	}

	/**
	 * This method splits the given Rolelist into direct and indirect(assigned to Roles) Rolelists.
	 * @param allRoles
	 * @param directRoles
	 * @param roleRoles
	 * @param sectionIdentifier
	 */
	private void splitRoles(List<Role> allRoles,List<Role> directRoles,List<Role> roleRoles,String sectionIdentifier) {
		// Both output lists are cleared first, so passed-in lists are overwritten rather than
		// appended to.
		directRoles.clear();
		roleRoles.clear();
		for (int i = 0; i != allRoles.size(); i++) {
			Role currentRole = allRoles.get(i);
			if(currentRole.getRoleName().startsWith(sectionIdentifier)){
				directRoles.add(currentRole);
			} else {
				List<Role> sectionRoles = this.getRolesByRoleId(currentRole.getId());				
				for(int j = 0; j != sectionRoles.size(); j++) {
					roleRoles.add(sectionRoles.get(j));
				}
			}		
		}
	}

	/**
	 * This method return the SelectionRoleNode structure, containing owner
	 * role information, based on given roleId.
	 * 
	 * @param roleId the ID of the role role belongs to
	 * @param sectionIdentifier the identifier for the section
	 * @return the SectionRoleNode selection
	 */
	@Override
	@Business(viewType = "both")
	public SectionRoleNode getSectionRolesTreeByRoleId(long roleId,
			String sectionIdentifier) {	

		// check if is root node
		if (roleId == 0) { 
			return this.getSectionRoleNodeTree(sectionIdentifier);
		}

		// For a role owner, the role's immediate subroles are marked in the user-selection slot,
		// and no group or role selections are made.
		return this.getSectionRolesTreeByRoles(sectionIdentifier, this.getRolesByRoleId(roleId), null, null);
	}

	/**
	 * This method returns the SectionRoleNode structure containing the checked user/group
	 * information. Some examples:  <br>
	 * - If roleId or userId is set to 0 there are no checked nodes. <br>
	 * - If the userId is set, there are all checked from user and belonging groups.
	 * - If the roleId is set, all direct checked nodes are set. <br>
	 * - If the sectionIdentifier not exists, the whole tree is marked grey.
	 * 
	 * @param sectionIdentifier the identifier for the section
	 * @param userRoles the roles to mark as user selection
	 * @param groupRoles the roles to mark as group selection
	 * @param roleRoles the roles to mark as role selection
	 * @return the revised SectionRoleNode tree
	 */
	@Override
	@Business(viewType = "both")
	public SectionRoleNode getSectionRolesTreeByRoles(String sectionIdentifier,
			List<Role> userRoles, List<Role> groupRoles, List<Role> roleRoles) {

		SectionRoleNode root = this.getSectionRoleNodeTree(sectionIdentifier);			

		// A null list skips that kind of marking. The markings are applied in the order group,
		// role, user.
		if (groupRoles != null) {
			root.setGroupSelectionsByRole(groupRoles, false, true);
		}

		if (roleRoles != null) {
			root.setRoleSelectionsByRole(roleRoles, false, true);
		}

		if (userRoles != null) {
			root.setUserSelectionsByRole(userRoles, false, true);
		}

		return root;
	}
	
	/**
	 * This method return all accounts by given role id
	 * @param roleID a long identifier for a role
	 * @return the List of Account objects
	 */
	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsbyRoleID(long roleID){
		final Role role = this.roleDAO.findByPrimaryKey(roleID);
		return role.getAccounts();
	} 
	
	/** 
	 * expands the rolelist of an account by adding all roles and roles inside the roles which are already included 
	 * @param username given username to query permissions for 
	 * @return expanded rolelist of a given user
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getAllRolesForUser(String username) {
		// A new reader is created for every call.
		MasterDataFastLaneReader masterDataFastLaneReader = new MasterDataFastLaneReader();
		return masterDataFastLaneReader.getAllRolesForUser(username);
	}

	/**
     * This method returns all roles associated with the tenantId that is provided as Method call parameter
     * @param tenantId the TenantId that identifies the roles that are searched for
     * @return the List of roles associated with the TenantId
     */
    @Override
	@Business(viewType = "both")
	public List<Role> getAllRolesByTenantId(int tenantId) {
		return this.roleDAO.findRoleByTenantId(tenantId);
	}

	@Override
	@Business(viewType = "both")
	public HashSet<Role> getAllRolesForGroupExceptFiltered(GroupIdent group,
			NotifyRequisite filteredRole) {
		
		HashSet<Role> allRoles = new HashSet<Role>();
		
		Iterator<Role> it = group.getRoles().iterator();
		while (it.hasNext()) {
			Role role = it.next();
			
			// Only the filtered role itself is skipped. If it is a subrole of another role in the
			// group, it is still added.
			if (role.equals(filteredRole)) {
				continue;
			} 
			List<Role> subRoles = role.getRoles();
			 
			allRoles.add(role);
			// Only one level of subroles is added.
			for (Role subRole : subRoles) {
				allRoles.add(subRole);
			}
		}
		return allRoles;
	}

	@Override
	@Business(viewType = "both")
	public HashSet<Role> getAllRolesForAccount(Account account,
			NotifyRequisite filtered) {
		
		HashSet<Role> allRoles = new HashSet<Role>(); 
		
		List<GroupIdent> groups = account.getGroups();
		Iterator<GroupIdent> it = groups.iterator();
		 
		while (it.hasNext()) {
			GroupIdent groupIdent = it.next();
			// The filter may be a group or a role. A matching group is skipped entirely, and the
			// same filter is also passed on to each group's role check.
			if (groupIdent.equals(filtered)) {
				continue;
			}
			allRoles.addAll(this.getAllRolesForGroupExceptFiltered(groupIdent, filtered));
		}
		

		List<Role> roles = account.getRoles();
		Iterator<Role> it1 = roles.iterator();
		
		while (it1.hasNext()) {
			Role role = it1.next();
			
			// not allowed by Filter
			if (role.equals(filtered)) {
				continue;
			}
			
			allRoles.add(role);
			// Adds the role's immediate subroles only.
			allRoles.addAll(this.getAllRolesForRole(role));
		} 

		return allRoles;
	}
	
	@Override
	@Business(viewType = "both")
	public HashSet<Role> getAllRolesForRole(Role role) {
		HashSet<Role> allRoles = new HashSet<Role>();
		List<Role> roles = role.getRoles();
		
		for (Role subRole : roles) {
			allRoles.add(subRole);
		}
		
		return allRoles;
	}

	@Override
	@Business(viewType = "both")
	public List<Role> getParentRolesForRole(long roleId) {
		Role role = this.getRole(roleId);
		List<Role> parentRoles = new ArrayList<Role>();
		for (Role r : role.getParentRoles()) {
			parentRoles.add(r);
		}
		return parentRoles;
	}
	/**
	 * This method is used to sync SectionRoles from DB with config file.
	 * If Role was not found in config file, it deletes it from DB.
	 */
	@Override 
	@Business(viewType = "both") 
	public void sychronizeSectionRolesWithWebConfigFile (Collection<Role> rolesFromConfig) {


		HashMap<String, Role> roleMapDB = new HashMap<String, Role>();
		List<Role> existingRolesFromDB = this.getSectionRoles();
		 
		for (Role value : existingRolesFromDB) {
			roleMapDB.put(value.getRoleName(), value); 
		}  
		
		HashMap<String, Role> roleMapConfig = new HashMap<String, Role>();
		
		// create a HashMap from given rolesFromConfig
		for (Role value : rolesFromConfig) { 
			// Only config entries with the "section." prefix take part in the sync. Entries with
			// the same name collapse, and the last one wins.
			if (value.getRoleName().startsWith(RESOURCE_ENTRY_FOR_SECTIONROLES)) {
				roleMapConfig.put(value.getRoleName(), value);
			}
		}
		rolesFromConfig = roleMapConfig.values();
		
		/** create all already not existing section-roles */
		for (Role roleFromConfig : rolesFromConfig) {
			
			// The system flag and tenant 1 are set on every config role, but only roles missing
			// from the database are persisted. Existing roles are not updated.
			roleFromConfig.setSystem(true);
			roleFromConfig.setTenantId(1);
			
			// insert each role into the DB if there is no already existing section-role
			if (roleMapDB.get(roleFromConfig.getRoleName()) == null) {
				this.roleDAO.createEntity(roleFromConfig);
			}
		}	
		
		/** delete all not mapped with config file section-roles */
		for (Role roleFromDB : existingRolesFromDB) {
			
			// remove each section-role from DB if not found in config
			if (roleMapConfig.get(roleFromDB.getRoleName()) == null) {
				// Any section role in the database that is absent from the config is removed,
				// whatever relations it still has.
				this.roleDAO.removeEntity(roleFromDB);
			}
		}
	}
	
	/**
	 * This method returns all section roles only.
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getSectionRoles() {
		List<Role> allRoles = this.getRoles();
		List<Role> sectionRoles = new ArrayList<Role>();
		
		for (Role value : allRoles) {
			if (value.getRoleName().startsWith(RESOURCE_ENTRY_FOR_SECTIONROLES)) {
				sectionRoles.add(value);
			}
		} 
		return sectionRoles;
	}
		
	/**
	 * This method assigns a role to an existing role.
	 * @param roleId
	 * @param parentRoleId
	 */
	@Override
	@Business(viewType = "both")
	public void assignRoleToRole(long roleId, long parentRoleId) {
		// The child is added to the parent's subrole list without checking whether it is already
		// there. The change is stored only through the parent's managed state in the current
		// persistence context.
		getRole(parentRoleId).getRoles().add(getRole(roleId));
	}

	
}
