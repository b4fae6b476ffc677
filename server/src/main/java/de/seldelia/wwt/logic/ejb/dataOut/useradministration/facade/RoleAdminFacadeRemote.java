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
import javax.ejb.Remote;

/**
 * @see RoleAdminFacadeLocal
 */
@Remote
public interface RoleAdminFacadeRemote {

    /**
     * Same base name as the local view plus a "/remote" suffix, so the two views bind separately.
     */
    String JNDI_NAME = "rts/RoleAdminFacade/remote";

    /**
     * Each method mirrors RoleAdminFacadeLocal, whose comments describe it. Remote calls pass
     * arguments and results by value, so a client changing a returned Role persists nothing unless
     * it sends the role back through updateRole.
     */
    Role getRole(long roleId);

    List<Role> getRoles();

    List<Role> getRolesForTenantOfUser();

    Long insertRole(Role role) throws CreateException;

    void deleteRole(long roleId);
    
    Map<String, String[]> getSectionRolesForUsers(String[] accountNames);

    String[] getSectionRolesForUser(String accountName);
    
    boolean updateRole(Role role);

    Role getRoleByName(String rolename);

    List<Role> getRolesByUserId(long userId);

    /**
     * returns the roles to a role onwer. If the includeClasses is true, then by the superadmin or root section role, will be returen all roles by the other classes.
     * If the localized is true, return in the role the localized name
     * @param roleOwner
     * @param includeClasses
     * @param localized
     * @return
     */
    List<Role> getRoles(IRoleOwner roleOwner, boolean includeClasses, boolean localized);

    /**
     * returns all root roles in the system. If the classes is true, also all other roles by other classes will be returen
     * If the localized is true, return in the role the localized name
     * @param includeClasses
     * @return
     */
    List<Role> getRoles(boolean includeClasses, boolean localized);
    
    SectionRoleNode getSectionRoleNodeTree(String accountName);
    
    SectionRoleDTO getSectionRoleData(String accountName);
    
    List<Role> getRolesByUsername(String rolename);    
    
    List<Account> getAccountsInRoleAndGroupsByRoleID(long roleId);
    
    List<Account> getAccountsInRoleAndGroupsByRole(Role role);
    
    List<Role> getRolesByGroupId(long groupId);
    
    List<Role> getRolesByRoleId(long roleId);
    
    void removeSectionRoleRelations(long roleId);
    
    /**
     * This is exposed remotely as well, although the local view calls it internal. Pass null
     * accounts only when roleId is a root role.
     */
    void _removeSectionRoleRelations(long roleId, Set<Account> assignedAccounts);
    
    SectionRoleNode getSectionRolesTreeByGroupId(long groupId, String accountName);
    
    SectionRoleNode getSectionRolesTreeByUserId(long userId, String accountName);

    SectionRoleNode getSectionRolesTreeByRoleId(long roleId, String accountName);

    /**
     * Builds the tree only from the passed lists, not from a role id or an account name.
     */
    SectionRoleNode getSectionRolesTreeByRoles( String roleName, List<Role> directRoles, List<Role> roleIdIDStructure, List<Role> roleIdName);
    
    List<Account> getAccountsbyRoleID(long roleId);
    
    List<Role> getAllRolesForUser(String accountName);
    
    List<Role> getAllRolesByTenantId(int tenantId);
    
    HashSet<Role> getAllRolesForGroupExceptFiltered( GroupIdent group, NotifyRequisite requisite);
    
    HashSet<Role> getAllRolesForAccount( Account account, NotifyRequisite requisite);
    
    HashSet<Role> getAllRolesForRole( Role role);


    List<Role> getParentRolesForRole(long roleId);


    /**
     * Only roles with a non-null web application root path take part in the synchronization.
     */
    void sychronizeSectionRolesWithWebConfigFile(Collection<Role> allRoles);
    
    List<Role> getSectionRoles();
    
    /**
     * All accounts assigned to the role given by assignedRoleId become assigned to roleId as well.
     */
    void assignRoleToRole( long assignedRoleId, long roleId);
}
