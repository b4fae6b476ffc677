package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.Remote;

/**
 * Remote business view of user group administration. Arguments and results of a remote EJB call
 * are passed by value. A bean that fills the Map, Set or List arguments of the _...InNewTx methods
 * therefore does not change the caller's objects, and a remote caller only gets back the return
 * value. The underscore methods still belong to this public view, so any remote client can call
 * them directly. GroupIdent, Account and the collections in these signatures must be serializable
 * for a remote call to succeed. getAccountsByGroupIDs is overloaded for List<Long> and long[], so
 * a plain null argument is ambiguous and needs a cast to pick one.
 */
@Remote
public interface UserGroupAdminFacadeRemote {
  /**
   * Name under which remote clients look up this interface. It is a compile-time constant, so
   * classes that use it get the string inlined and must be recompiled when it changes.
   */
  public final static String JNDI_NAME = "rts/UserGroupAdminFacade/remote";
  
  /**
   * Method returns all existing UserGroups.
   * 
   * @return A <code>List<GroupIdent></code> including all UserGroups.
   */
  List<GroupIdent> getAllUserGroups();
  
  /**
   * Method returns the GroupIdent for the given id.
   * 
   * @param groupIdentId A <code>long</code> containing the GroupIdent id.
   * @return A <code>GroupIdent</code> representing the group, if the id is valid, otherwise null.
   */
  GroupIdent getGroupIdent(long groupIdentId);
  
  /**
   * Method deletes the given UserGroup from the data model.
   * 
   * @param groupId A <code>long</code> containing the UserGroup id which is to delete
   * @return A <code>boolean</code> if the action was done, otherwise false.
   */
  boolean deleteUserGroup(long groupId);
  
  /**
   * Method deletes the given group in a new transaction.
   * 
   * @param groupId                     A <code>long</code> containing the group id which is to delete
   * @param affectedReallyDeleteDevices A <code>Map<String, String[]></code> containing the system ids
   *                                    names of the devices and its services
   * @param affectedDevicesId           A <code>Map<String, HashSet<Long>></code> containing the system
   *                                    ids names of the devices
   * @return A <code>String[]</code> containing the problematic devices
   */
  String[] _deleteUserGroupInNewTx(long groupId, Map<String, String[]> affectedReallyDeleteDevices, Map<String, HashSet<Long>> affectedDevicesId);

  /**
   * Method checks if the name for a GroupIdent already exists.
   * 
   * @param groupName A <code>String</code> containing the GroupIdent name
   * @param exceptId  A <code>long</code> containing the GroupIdent id, which is allowed to have the same name
   * @return A <code>boolean</code> if the name already exists, otherwise false
   */
  boolean duplicatedUserGroupName(String groupName, long exceptId);
  
  /**
   * Method inserts the given UserGroup into the data model.
   * 
   * @param userGroup A <code>GroupIdent</code> containing the UserGroup which is to store in the data model
   * @return A <code>Long</code> containing the UserGroup id of the saved GroupIdent
   */
  Long insertUserGroup(GroupIdent userGroup) throws CreateException;
  
  /**
   * Method updates the given UserGroup.
   * 
   * @param userGroup A <code>GroupIdent</code> containing the UserGroup which is to update.
   * @return A <code>boolean</code> if the group was updated, otherwise false
   */
  boolean updateUserGroup(GroupIdent userGroup);

  /**
   * Method returns all UserGroups the given user is member of.
   * 
   * @param username A <code>String</code> containing the username
   * @return A <code>List<GroupIdent></code> containing all UserGroups
   */
  List<GroupIdent> getGroupsByUsername(String username);

  /**
   * Sets the given users as the members of the group with the given id.
   * 
   * @param groupId   A <code>long</code> containing the UseGroup id
   * @param usernames A <code>String[]</code> containing all usernames who have the group selected
   * @return A <code>boolean</code> if it was done, otherwise false
   */
  boolean setUsernamesByGroupId(long groupId, String[] usernames);
  
  /**
   * Method sets the usernames into the given group in a new transaction.
   * 
   * @param groupId              A <code>long</code> containing the UseGroup id which is to update.
   * @param usernamesWithoutRole A <code>String[]</code> containing the usernames
   * @param affectedDevices      A <code>Map<String, String[]></code> containing the modified devices with the affected systems.
   * @param teacherInRole        A <code>Map<String, HashSet<Long>></code> containing the modified usernames where the teacher role were set.
   * @return The list with affected systems from deleted devices
   */
  String[] _setUsernamesByGroupIdInNewTx(long groupId, String[] usernamesWithoutRole, Map<String, String[]> affectedDevices, Map<String, HashSet<Long>> teacherInRole);

  /**
   * Method sets all given Groups to the given user.
   * 
   * @param username   A <code>String</code> containing the username
   * @param groupIds   A <code>long[]</code> containing all groups which are to store at the user
   * @return A <code>boolean</code> if it was done, otherwise false
   */
  boolean setGroupsByUsername(String username, long[] groupIds);

  /**
   * Method sets all given groups for the given user.
   * 
   * @param userId     A <code>long</code> containing the user id
   * @param groupIds   A <code>long[]</code> containing all groups which are to store at the user
   * @return A <code>boolean</code> if it was done, otherwise false
   */
  boolean setGroupsByUserId(long userId, long[] groupIds);
  
  /**
   * Method saves the updated groups of an user in its own transaction.
   * 
   * @param userId              The user id
   * @param groupIds            The ids of the groups to store at the user
   * @param affectedDevices     The affected devices
   * @param studentsCantDeleted The ids which can't be deleted
   * @return The updated account
   */
  Account _setGroupsByUserIdInNewTx(long userId, long[] groupIds, List<String> affectedDevices, HashSet<Long> studentsCantDeleted);

  /**
   * Method returns all GroupIdents an Account belongs to.
   * 
   * @param userId A <code>long</code> containing the user id
   * @return A <code>List<GroupIdent></code> containing all GroupIdents
   */
  List<GroupIdent> getGroupsByUserId(long userId);

  /**
   * Method returns all GroupIdents where the given role with ID is assigned to.
   * 
   * @param roleId A <code>long</code> containing the role id
   * @return A <code>List<GroupIdent></code> containing all GroupIdents
   */
  List<GroupIdent> getGroupsByRoleId(long roleId);
  
  /**
   * Method returns a list of users which belong to this group.
   * 
   * @param groupId A <code>long</code> containing the group id
   * @return A <code>List</code> containing all accounts who belongs to a specific group
   */
  List<Account> getAccountsByGroupID(long groupId);
  
  /**
   * Method returns a list of users which belong to the given groups.
   * 
   * @param groupIDs A <code>List<Long></code> containing the group ids
   * @return A <code>List</code> containing all accounts who belongs to the specific groups
   */
  List<Account> getAccountsByGroupIDs(List<Long> groupIDs);
  
  /**
   * Method returns a list of users which belong to the given groups.
   * 
   * @param groupIDs A <code>long[]</code> containing the group ids
   * @return A <code>List</code> containing all accounts who belongs to the specific groups
   */
  List<Account> getAccountsByGroupIDs(long[] groupIDs);
  
}
