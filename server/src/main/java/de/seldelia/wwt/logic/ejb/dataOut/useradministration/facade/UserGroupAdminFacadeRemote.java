package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.Remote;

/**
 * This EJB enables adding, delete and modifying objects that are related to 
 the user groups.
 */


@Remote
public interface UserGroupAdminFacadeRemote {

    /** jndi name to find the remote bean (used for remote ejb clients) */
    String JNDI_NAME = "rts/UserGroupAdminFacade/remote";

	public List<GroupIdent> getGroupsByTenantId(final int tenantId);

	public List<GroupIdent> getAllUserGroups();

	public GroupIdent getGroupIdent(final long selectedGroupIdent);

	public boolean deleteUserGroup(final long groupId);

	/**
	 * True when a group other than Id already has this exact name. An update passes the group's
	 * own id so it is not flagged.
	 */
	public boolean duplicatedUserGroupName(final String name, final long Id);

	/**
	 * Throws CreateException when the name is already used by a group.
	 */
	public Long insertUserGroup(final GroupIdent group) throws CreateException;

	/**
	 * Returns false and saves nothing when the name is used by another group.
	 */
	public boolean updateUserGroup(final GroupIdent group);
	
	public List<GroupIdent> getGroupsByUsername(final String selectedUsername);

	public List<GroupIdent> getGroupsByUserId(final long accountId);

	public List<GroupIdent> getGroupsByRoleId(final long roleId);

	public List<Account> getAccountsByGroupID(final long groupId);

	public List<Account> getAccountsByGroupIDs(final List<Long> groupIDs);
	
	/**
	 * Array form of the list overload; both give the same result.
	 */
	public List<Account> getAccountsByGroupIDs(long[] groupIDs);

	public void assignRoleToUserGroup(final long roleId, final long groupId);

}
