/*
 * Local business interface of UserGroupAdminFacadeBean. Besides its clients, the bean injects this
 * interface into itself to call the underscore methods. Only through that proxy do their
 * REQUIRES_NEW transactions apply, so the snapshot and the change commit before the calling method
 * sends any notification.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.Local;

@Local
public interface UserGroupAdminFacadeLocal {
	
	public static final String JNDI_NAME = "rts/UserGroupAdminFacade/local";

	public List<GroupIdent> getAllUserGroups();

	public GroupIdent getGroupIdent(long groupId);

	/**
	 * Returns false only when an exception occurs. An empty group also returns true.
	 */
	public boolean deleteUserGroup(long seletedGroupIdent);
	
	/**
	 * The two maps are out-parameters. This method fills them with the permissions the affected
	 * users had before the delete.
	 */
	public String[] _deleteUserGroupInNewTx(long seletedGroupIdent, Map<String, String[]> oldAccountPermissions, Map<String, HashSet<Long>> oldUnitPermissions);

	public boolean duplicatedUserGroupName(String name, long Id);

	/**
	 * Throws CreateException when a group with the same name already exists.
	 */
	public Long insertUserGroup(GroupIdent group) throws CreateException;

	public boolean updateUserGroup(GroupIdent group);

	public List<GroupIdent> getGroupsByUsername(String username);

	public boolean setUsernamesByGroupId(long groupId, String[] usernames);
	
	/**
	 * Returns an empty array when the requested membership equals the current one after sorting.
	 */
	public String[] _setUsernamesByGroupIdInNewTx(long groupId, String[] usernames, Map<String, String[]> oldAccountPermissions, Map<String, HashSet<Long>> oldUnitPermissions);

	public boolean setGroupsByUsername(String username, long[] groupIds);

	public boolean setGroupsByUserId(long accountId, long[] groupIds);

	/**
	 * Returns null when the sorted group names are unchanged. Otherwise it returns the refreshed
	 * account and fills both out-parameters with the earlier roles and unit ids.
	 */
	public Account _setGroupsByUserIdInNewTx(long accountId, long[] groupIds, List<String> currentRoles, HashSet<Long> currentUnitIDs);

	public List<GroupIdent> getGroupsByUserId(long accountId);

	public List<GroupIdent> getGroupsByRoleId(long roleId);

	public List<Account> getAccountsByGroupID(long groupId);

	/**
	 * Accounts that belong to several of the given groups appear once for each of those groups.
	 */
	public List<Account> getAccountsByGroupIDs(List<Long> groupIDs);

	public List<Account> getAccountsByGroupIDs(long[] groupIDs);
}
