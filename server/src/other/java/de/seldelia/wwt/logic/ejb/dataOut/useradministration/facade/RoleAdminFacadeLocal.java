/*
 * Declares the in-process EJB view of role administration. Its reads fetch roles by id, name,
 * owner, user, group or parent role. Its writes create, update and delete roles and set the role
 * links of accounts, groups and other roles. Several mutators have an underscore-prefixed
 * companion with the same name root that takes the same ids plus extra collections, such as maps
 * from strings to string arrays or to sets of Long ids. Section-role queries return either flat
 * string arrays or a SectionRoleNode tree.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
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

@Local
public interface RoleAdminFacadeLocal {
	/**
	 * Lookup name of this local view; the remote interface declares the same operations under its
	 * own name.
	 */
	public static final String JNDI_NAME = "rts/RoleAdminFacade/local";

	public Role getRole(long id);

	public List<Role> getRoles();

	/**
	 * Returns a boxed id and may fail with the checked CreateException, which callers must handle.
	 */
	public Long insertRole(Role role) throws CreateException;

	public void deleteRole(long roleId);

	/**
	 * Companion of deleteRole that takes the same role id plus two caller-supplied maps, and
	 * returns a string array.
	 */
	public String[] _deleteRoleInNewTx(long roleId, Map<String, String[]> sectionRoleMap, Map<String, HashSet<Long>> allReportPathsBySection);

	/**
	 * Batch form of getSectionRolesForUser: an array of usernames goes in, and one map from string
	 * keys to string arrays comes out.
	 */
	public Map<String, String[]> getSectionRolesForUsers(String[] username);

	public String[] getSectionRolesForUser(String username);

	public boolean updateRole(Role role);

	public Role getRoleByName(String name);

	public List<Role> getRolesByUserId(long id);

	/**
	 * Overloads the no-argument getRoles and the two-flag form below; the remote view names the
	 * last flag replacePlaceholder.
	 */
	public List<Role> getRoles(IRoleOwner roleOwner, boolean includeGroups, boolean replace);

	public List<Role> getRoles(boolean includeSections, boolean replace);

	public SectionRoleNode getSectionRoleNodeTree(String username);

	public SectionRoleDTO getSectionRoleData(String account);

	public boolean setRolesByAccountId(long id, long[] roles, boolean replace);

	/**
	 * Unlike the map-taking InNewTx companions, this one takes a list of strings and a set of Long
	 * ids, and returns the Account.
	 */
	public Account _setRolesByAccountIdInNewTx(long accountId, long[] roleIds, List<String> originalRoleSectionNames,
			HashSet<Long> originalSubnodeRoles);

	public boolean setRoleIdsByGroupId(long groupId, long[] roleIds);

	public String[] _setRoleIdsByGroupIdInNewTx(long groupId, long[] roleIds, Map<String, String[]> sectionRoleMap,
			Map<String, HashSet<Long>> allReportPathsBySection);

	public boolean setRolesByRoleId(long roleId, long[] subRoleIds);

	/**
	 * The only role-link setter here that is declared void; the other set methods return a
	 * boolean.
	 */
	public void setParentRolesByRoleId(long roleId, long[] parentRoleIds);

	public String[] _setRolesByRoleIdInNewTx(long roleId, long[] subRoleIds, Map<String, String[]> sectionRoleMap);

	public List<Role> getRolesByUsername(String username);

	public List<Account> getAccountsInRoleAndGroupsByRoleID(long roleId);

	public List<Role> getRolesByGroupId(long groupId);

	public List<Role> getRolesByRoleId(long roleId);

	public boolean setUsernamesByRoleId(long roleId, String[] usernames);

	public String[] _setUsernamesByRoleIdInNewTx(long roleId, String[] usernames, Map<String, String[]> sectionRoleMap,
			Map<String, HashSet<Long>> allReportPathsBySection);

	public void removeSectionRoleRelations(long roleId);

	/**
	 * Companion of removeSectionRoleRelations that also receives a set of accounts.
	 */
	public void _removeSectionRoleRelations(long roleId, Set<Account> parentAccounts);

	public boolean setGroupsByRoleId(long roleId, long[] groupIds);

	public String[] _setGroupsByRoleIdInNewTx(long roleId, long[] groupIds, Map<String, String[]> sectionRoleMap,
			Map<String, HashSet<Long>> allReportPathsBySection);

	public SectionRoleNode getSectionRolesTreeByGroupId(long groupId, String sectionName);

	public SectionRoleNode getSectionRolesTreeByUserId(long userId, String sectionName);

	public SectionRoleNode getSectionRolesTreeByRoleId(long roleId, String sectionName);

	/**
	 * Takes three role lists directly instead of the single owner id used by the three tree
	 * methods above.
	 */
	public SectionRoleNode getSectionRolesTreeByRoles(String sectionName, List<Role> userRoles, List<Role> groupRoles,
			List<Role> orgRoles);

	public List<Account> getAccountsbyRoleID(long roleId);

	public List<Role> getAllRolesForUser(String username);

	public void sychronizeSectionRolesWithWebConfigFile(Collection<Role> roles);

	public List<Role> getSectionRoles();

}
