/*
 * Remote business interface for user groups, which are described by GroupIdentValue. It lists,
 * reads, inserts, updates and deletes groups. It also sets or reads membership from either side,
 * by group with usernames or by user name or id with group ids, and lists accounts for one or
 * several groups. All methods declare RemoteException. Its name check returns a boolean, and its
 * insert declares only CreateException, with no DuplicateKeyException.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;

public interface UserGroupAdminFacade extends EJBObject {

	public List<GroupIdentValue> getAllUserGroups() throws RemoteException;

	public GroupIdentValue getGroupIdent(long groupId) throws RemoteException;

	public boolean deleteUserGroup(long id) throws RemoteException;

	public boolean duplicatedUserGroupName(String name, long id) throws RemoteException;

	public Long insertUserGroup(GroupIdentValue groupIdent) throws CreateException, RemoteException;

	public boolean updateUserGroup(GroupIdentValue groupIdent) throws RemoteException;

	public List<GroupIdentValue> getGroupsByUsername(String username) throws RemoteException;

	/**
	 * Group membership can be written from the group side with usernames, or from the user side
	 * with either a username or a numeric user id.
	 */
	public boolean setUsernamesByGroupId(long groupId, String[] usernames) throws RemoteException;

	public boolean setGroupsByUsername(String username, long[] groupIds) throws RemoteException;

	public boolean setGroupsByUserId(long userId, long[] groupIds) throws RemoteException;

	public List<GroupIdentValue> getGroupsByUserId(long userId) throws RemoteException;

	public List<GroupIdentValue> getGroupsByRoleId(long roleId) throws RemoteException;

	public List<AccountValue> getAccountsByGroupID(long id) throws RemoteException;
	
	/**
	 * Has two overloads that take the group ids as a List<Long> and as a long array.
	 */
	public List<AccountValue> getAccountsByGroupIDs(List<Long> groupIds )throws RemoteException;

	public List<AccountValue> getAccountsByGroupIDs(long groupIds[]) throws RemoteException;

}
