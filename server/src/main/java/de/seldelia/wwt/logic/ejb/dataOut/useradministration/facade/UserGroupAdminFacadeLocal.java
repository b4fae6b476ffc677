/*
 * Local business view of the user-group facade, for callers inside the server. It declares the
 * same operations as the remote view and is bound under the JNDI name below.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.Local;

/**
 * This EJB enables adding, delete and modifying objects that are related to 
 the user groups.
 */

@Local
public interface UserGroupAdminFacadeLocal {

	/** JNDI Name to find the Local Bean */
	String JNDI_NAME = "rts/UserGroupAdminFacade/local";

	public List<GroupIdent> getGroupsByTenantId(final int tenantId);

	public List<GroupIdent> getAllUserGroups();

	public GroupIdent getGroupIdent(final long selectedGroupIdent);

	public boolean deleteUserGroup(final long groupId);

	/**
	 * Id is the group to leave out of the check, so that renaming a group doesn't match itself;
	 * inserts pass -1.
	 */
	public boolean duplicatedUserGroupName(final String name, final long Id);

	/**
	 * Throws CreateException when any group, in any tenant, already uses the name.
	 */
	public Long insertUserGroup(final GroupIdent group) throws CreateException;

	/**
	 * Returns false, without saving, when another group already has the name.
	 */
	public boolean updateUserGroup(GroupIdent group);
	
	public List<GroupIdent> getGroupsByUsername(final String selectedUsername);

	public List<GroupIdent> getGroupsByUserId(final long accountId);

	public List<GroupIdent> getGroupsByRoleId(final long roleId);

	public List<Account> getAccountsByGroupID(final long groupId);

	public List<Account> getAccountsByGroupIDs(final List<Long> groupIDs);
	
	public List<Account> getAccountsByGroupIDs(long[] groupIDs);

	public void assignRoleToUserGroup(final long roleId, final long groupId);

}
