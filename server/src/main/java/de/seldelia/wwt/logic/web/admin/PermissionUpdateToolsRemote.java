package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.Remote;

/**
 * Remote view of the same bean with the same methods and rules as the local view. Arguments and
 * results are serialized across the call. Account and every element type passed to
 * getDiffOfCollection must therefore be serializable, and callers work on copies of the bean's
 * collections. As with the local view, the difference-based methods ignore argument order, and
 * getAffectedUsersByVisibleUnitChanges requires every listed username to be a key in both maps.
 */
@Remote
public interface PermissionUpdateToolsRemote {

    /**
     * JNDI name used to look up the remote view. A change here must be matched wherever remote
     * clients look it up.
     */
    public static final String JNDI_NAME = "rts/PermissionUpdateTools/remote";
	
	/**
	 * Get the difference of two collection (only unique object will return in the
	 * different collection. <br/>
	 * 
	 * @param dtoCollection1
	 *            A collection/container of found objects.
	 * @param dtoCollection2
	 *            A collection/container of received objects
	 * 
	 * @return A collection/container with objects Only in one of the two
	 *         collections.
	 */
	public <T> Collection<T> getDiffOfCollection(Collection<T> dtoCollection1, Collection<T> dtoCollection2);

	/**
	 * Checks whether changed roles deactivate/activate the airport map option.
	 * 
	 * @param col1
	 *            contains old roles
	 * @param col2
	 *            contains new roles
	 * @return true if changed roles deactivate/activate the airport map option.
	 */
	public boolean isAirportMapRoleAffected(Collection<String> col1, Collection<String> col2);

	/**
	 * Checks whether the role deactivates/activates the airport map option.
	 * 
	 * @param roleName
	 *            name of the role to check
	 * @return true if the role deactivates/activates the airport map option.
	 */
	public boolean isAirportMapRoleAffected(String roleName);

	/**
	 * Get the usernames which are in only one of the two user lists. For example,
	 * all currently exchanged, new or removed users.
	 * 
	 * @param currentUsers
	 *            current user list
	 * @param newUserList
	 *            full list of user (contains the new user list)
	 * @return usernames in only one of the two lists
	 */
	public String[] getDifferentUsers(Collection<Account> currentUsers, String[] newUserList);

	/**
	 * Get the usernames which are in only one of the two user lists. For example,
	 * all currently exchanged, new or removed users.
	 * @param currentUsers
	 *            current user list
	 * @param newAccounts
	 *            full list of user (contains the new user list)
	 * @return usernames in only one of the two lists
	 */
	public String[] getDifferentUsersByAccountValueList(List<Account> currentUsers,
			List<Account> newAccounts);

	/**
	 * Gets usernames of users whose permissions are affected by the given changes
	 * of roles.
	 * 
	 * @param oldAccounts
	 *            usernames and roles before the changes
	 * @param newAccounts
	 *            usernames and roles after the changes
	 * @param usernames
	 *            to check permissions
	 * @return username of affected users
	 */
	public Set<String> getAffectedUsersByRolesChanges(final Map<String, String[]> oldAccounts,
			final Map<String, String[]> newAccounts, final String[] usernames);

	/**
	 * Gets usernames of users whose permissions are affected by the given changes
	 * of assigned units.
	 * 
	 * @param oldUnitPermissions
	 *            usernames and permitted resource-/unit-Ids before the changes
	 * @param newUnitPermissions
	 *            usernames and permitted resource-/unit-Ids after the changes
	 * @param usernames
	 *            to check permissions
	 * @return username of affected users
	 */
	public Set<String> getAffectedUsersByVisibleUnitChanges(final Map<String, HashSet<Long>> oldUnitPermissions,
			final Map<String, HashSet<Long>> newUnitPermissions, final String[] usernames);

	/**
	 * Gets Users present in both user lists.
	 * 
	 * @param userNames
	 *            usernames of unchanged accounts
	 * @param accounts
	 *            all unchanged accounts
	 * @return unchanged accounts to handle
	 */
	public Set<Account> getSameAccountInBothLists(final List<String> userNames, final List<Account> accounts);

	/**
	 * Gets the usernames of the given accounts.
	 * 
	 * @param accounts
	 *            to get usernames
	 * @return usernames of the given accounts
	 */
	public String[] getUserNames(final List<Account> accounts);
	
}
