package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.NotifyRequisite;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleDTO;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleNode;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.Local;

/**
 * Administration of Roles and their assignments to users/accounts
 * <p>
 * Can be used locally on the server
 */
@Local
public interface RoleAdminFacadeLocal {

    /**
     * Lookups must use this name; the remote view binds under the same base name with a "/remote"
     * suffix. Keep every signature here in step with RoleAdminFacadeRemote, because one bean can
     * implement both views.
     */
    String JNDI_NAME = "rts/RoleAdminFacade/local";

    
    /**
     * get asked role, otherwise null 
     * @param roleId 
     */
    Role getRole(long roleId);

    /**
     * Get all roles available in db
     * @return roles (may be zero size)
     */
    List<Role> getRoles();

    /**
     * Get all roles available in db for the tenant of the user
     * @return roles (may be zero size)
     */
    List<Role> getRolesForTenantOfUser();

    /**
     * inserts a new role
     * @param role
     * @return new role id
     */
    Long insertRole(Role role) throws CreateException;

    
    /**
     * delete asked role, id other banned users works with role will lose assignment to it.
     * @param roleId 
     */
    void deleteRole(long roleId);

    /**
     * Get all roles mapped to given account name
     * @param accountNames
     * @return a map with key = account name and value is array with the roles names
     */
    Map<String, String[]> getSectionRolesForUsers(String[] accountNames);
    
    /**
     * Get all roles mapped to given account name
     * @param accountName
     * @return
     */
    String[] getSectionRolesForUser(String accountName);
    
    /**
     * persist role data
     */
    boolean updateRole(Role role);

    /**
     * Get roles by role name
     * @param rolename
     * @return
      */
    Role getRoleByName(String rolename);

    /**
     * Get all Roles for the given userId
     * @param userId
     * @return
     */
    List<Role> getRolesByUserId(long userId);

    /**
     * Get all roles for the given object
     * @param roleOwner
     * @return
     */
    List<Role> getRoles(IRoleOwner roleOwner, boolean includeClasses, boolean localized);

    /**
     * returns all roles in system. If the localized is true, return the roles with localized names
     * @return
     */
    List<Role> getRoles(boolean includeClasses, boolean localized);
    
    /**
     * Get the section role tree for the given account.
     * @param accountName an account name (mean an account is loggedin) 
     * 
     */
    SectionRoleNode getSectionRoleNodeTree(String accountName);
    
    /**
     * Takes the same account name as getSectionRoleNodeTree, but returns a SectionRoleDTO instead
     * of the node tree.
     */
    SectionRoleDTO getSectionRoleData(String accountName);
    
    /**
     * Returns a role by ID or by name depending on the characterics. Maybe it will return multiple or single result. 
     * 
     * The user can not give e.g. 2135 as user the short role name.
     * 
     * @param rolename
     * @return
     */
    List<Role> getRolesByUsername(String rolename);



    /**
     * Get all account for the given roleId, together with all account of all groups associated to this role.
     * Accounts can appear twice in the resulting list if they are associated with both the role and a group or two groups associated to the role.
     * @param roleId
     * @return
     */
    public List<Account> getAccountsInRoleAndGroupsByRoleID(long roleId);
    
    /**
     * Get all account for the given role together with all account of all groups associated to this role.
     * Accounts can appear twice in the resulting list if they are associated with both the role and a group or two groups associated to the role.
     * @param aRole the role
     * @return all accounts associated to the role and groups associated to the role
     */
    public List<Account> getAccountsInRoleAndGroupsByRole(Role aRole);
    
    
    /**
     * Get all available roles for the given group
     * @param groupId
     * @return
     */   
    public List<Role> getRolesByGroupId(long groupId);
    
    
    /**
     * Tries to find roles by a role id.
     * @param roleId role id
     * @return the found roles
     */
    public List<Role> getRolesByRoleId(long roleId);
    
    /**
     * Remove all section role combination for a given root of an section role tree
     * @param roleId a role or (if account == null) a passed root role
     */
    public void removeSectionRoleRelations(long roleId);

    
    /**
     * Remove all section role combination for a role under a group - internal method, shouldn't be used direct
     * 
     * @param roleId a role or (if assignedAccounts == null) a passed root role
     * @param assignedAccounts all assigned ( via not deleted groups ) account to a group, must be set if the role is not a root role, otherwise it is null
     */
    public void _removeSectionRoleRelations(long roleId, Set<Account> assignedAccounts);
    
    /**
     * Returns a section role tree depending on a given group id
     * @param groupId accounts of this group should be set in tree
     * @param accountName account of login user (all accounts in the tree, no filter should be set)
     * @return tree as root node or null if the group id doesn't exist
     */
    public SectionRoleNode getSectionRolesTreeByGroupId(long groupId, String accountName);
    

    /**
     * Returns a section role tree depending on a given user (account) id
     * @param userId accounts of this group should be set in tree
     * @param accountName account of login user (all accounts in the tree, no filter should be set, normally this should be the userId name)
     * @return tree as root node or null if the group id doesn't exist
     */
    public SectionRoleNode getSectionRolesTreeByUserId(long userId, String accountName);


    /**
     * Returns a section role tree depending on a given role id
     * @param roleId accounts of this group should be set in tree
     * @param accountName account of login user (all accounts in the tree, no filter should be set)
     * @return tree as root node or null if the group id doesn't exist
     */
    public SectionRoleNode getSectionRolesTreeByRoleId(long roleId, String accountName);
    
    /**
     * Returns a section role tree depending on a given roles
     * @param roleName name of the role
     * @param directRoles the directly assigned roles
     * @param roleIdIDStructure a list of the roles to which each other role has access
     * @param roleIdName a list of the roles with its names
     * @return tree as root node
     */
    public SectionRoleNode getSectionRolesTreeByRoles( String roleName, List<Role> directRoles, List<Role> roleIdIDStructure, List<Role> roleIdName);

    /**
     * Get all account for the given roleId.
     * Accounts can appear twice in the resulting list if they are associated with both the role and a group or two groups associated to the role.
     * @param roleId
     * @return
     */
    public List<Account> getAccountsbyRoleID(long roleId);
    
    /**
     * Looks roles up by account name, whereas getRolesByUserId takes the numeric account id.
     */
    List<Role> getAllRolesForUser(String accountName);
    
    /**
     * The tenant id is an int here, while role, account and group ids elsewhere in this interface
     * are long.
     */
    List<Role> getAllRolesByTenantId(int tenantId);
    
    /**
     * The declared result is the concrete HashSet, so a role appears at most once as judged by
     * Role's equals and hashCode. Changing this type changes the remote signature too.
     */
    HashSet<Role> getAllRolesForGroupExceptFiltered( GroupIdent group, NotifyRequisite requisite);
    
    /**
     * Same set semantics as above: duplicates collapse by Role equality, and the requisite narrows
     * the roles returned.
     */
    HashSet<Role> getAllRolesForAccount( Account account, NotifyRequisite requisite);
    
    /**
     * Returns a HashSet, so roles reachable by more than one path appear only once.
     */
    HashSet<Role> getAllRolesForRole( Role role);

    
    /**
     * Takes a role id, whereas getAllRolesForRole takes the role itself and returns a set rather
     * than a list.
     */
    public List<Role> getParentRolesForRole(long roleId);
    
    /**
     * Synchronize given section roles (with a non null web application root path) with web.xml
     * @param roles
     */
    void sychronizeSectionRolesWithWebConfigFile(Collection<Role> roles);
    
    /**
     * return all roles with a none null web application root path
     * @return
     */
    List<Role> getSectionRoles();
    
    /**
     * To assign a role to another role means that all accounts assigned to the given role will be assigned to the other role.
     * @param assignedRoleId
     * @param roleId
     */
    void assignRoleToRole( long assignedRoleId, long roleId);
}
