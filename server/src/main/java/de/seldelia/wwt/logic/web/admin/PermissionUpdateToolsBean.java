/*
 * Stateless helper that finds which usernames, and which users' permissions, differ between an old
 * and a new account state. All of it rests on getDiffOfCollection, a two-sided difference. The
 * user comparisons feed it usernames. The role check feeds it role names and tests each result
 * with the single-role airport map rule. The unit check feeds it id sets. The bean keeps no state,
 * so its methods can be called in any order.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.container.ContainerUtil;
import de.seldelia.wwt.datamodel.account.Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

@Stateless(name = "PermissionUpdateTools")
@Remote(PermissionUpdateToolsRemote.class)
@Local(PermissionUpdateToolsLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/PermissionUpdateTools")
@JndiRemoteBinding(remoteJndiBinding = "rts/PermissionUpdateTools")
public class PermissionUpdateToolsBean implements PermissionUpdateToolsLocal, PermissionUpdateToolsRemote {

	@PostConstruct
	public void ejbCreate() {
		// nothing to do
	}

	/**
	 * Get the difference of two collection (only unique object will return in the
	 * different collection. <br/>
	 * 
	 *
	 * 
	 * @param dtoCollection1
	 *            A collection/container of found objects.
	 * @param dtoCollection2
	 *            A collection/container of received objects
	 * 
	 * @return A collection/container with objects Only in one of the two
	 *         collections.
	 */

	@Business(viewType = "both")
	@Override
	public <T> Collection<T> getDiffOfCollection(Collection<T> dtoCollection1, Collection<T> dtoCollection2) {

		// The result is built in fresh lists so neither argument is changed. Both arguments must
		// be non-null, since ArrayList.addAll throws on a null collection.
		Collection<T> colTmp = new ArrayList<>();
		Collection<T> colDiff = new ArrayList<>();

		colTmp.addAll(dtoCollection1);
		// removeAll drops every equal occurrence, so colTmp keeps the elements of the first
		// collection that are absent from the second, repeats included.
		colTmp.removeAll(dtoCollection2);

		colDiff.addAll(dtoCollection2);
		colDiff.removeAll(dtoCollection1);

		// Example: [a, b] and [b, c] give colTmp [a] and colDiff [c], so the result is [c, a].
		// Elements found only in the second argument come first.
		colDiff.addAll(colTmp);

		return colDiff;
	}

	@Business(viewType = "both")
	@Override
	public boolean isAirportMapRoleAffected(Collection<String> col1, Collection<String> col2) {

		// The difference is symmetric, so swapping the two collections gives the same answer. Only
		// roles that were added or removed are tested, and unchanged ones are ignored.
		Collection<String> diffCollection = getDiffOfCollection(col1, col2);
		for (String roleName : diffCollection) {
			if (isAirportMapRoleAffected(roleName)) {
				return true;
			}
		}

		return false;
	}

	@Business(viewType = "both")
	@Override
	public boolean isAirportMapRoleAffected(String roleName) {

		// Example: section.airportmap.view gives true. section.airportmapgenerator.edit and
		// exactly section.airportmap.replay give false. section.airportmap.replay.x gives true
		// because only the exact replay name is excluded. Null gives false.
		if (null != roleName && roleName.startsWith("section.airportmap") // role of the option section + airportMap
				&& !roleName.startsWith("section.airportmapgenerator") // not the role of the option section + airportMap
																		// generator
				&& !roleName.equals("section.airportmap.replay") // not the role of the option replay mode
		) {

			return true;
		}
		return false;
	}

	@Business(viewType = "both")
	@Override
	public String[] getDifferentUsers(Collection<Account> currentUsers, String[] newUserList) {

		ArrayList<String> currentUserNames = new ArrayList<String>();
		ArrayList<String> newUserNames = ContainerUtil.asArrayList(newUserList);

		for (Account account : currentUsers) {
			currentUserNames.add(account.getUsername());
		}

		// Get a collection/container of exchanged or new user
		Collection<String> myCollection = getDiffOfCollection(currentUserNames, newUserNames);

		// Names present in both lists are left out, so an unchanged user list gives an empty
		// array.
		return myCollection.toArray(new String[myCollection.size()]);
	}

	@Business(viewType = "both")
	@Override
	public String[] getDifferentUsersByAccountValueList(List<Account> currentUsers, List<Account> newAccounts) {

		// Each capacity matches its input size because exactly one name is added per account.
		ArrayList<String> currentUserNames = new ArrayList<String>(currentUsers.size());
		ArrayList<String> newUserNames = new ArrayList<String>(newAccounts.size());

		for (Account account : currentUsers) {
			currentUserNames.add(account.getUsername());
		}

		for (Account account : newAccounts) {
			newUserNames.add(account.getUsername());
		}

		// Get a collection/container of exchanged or new user
		Collection<String> myCollection = getDiffOfCollection(currentUserNames, newUserNames);

		return myCollection.toArray(new String[myCollection.size()]);
	}

	@Business(viewType = "both")
	@Override
	public Set<String> getAffectedUsersByRolesChanges(Map<String, String[]> oldAccounts,
			Map<String, String[]> newAccounts, String[] usernames) {

		// A set, so a username listed twice in usernames is reported once.
		Set<String> affectedUsers = new HashSet<String>(usernames.length);
		String userName;

		for (int i = 0; i < usernames.length; i++) {

			userName = usernames[i];
			// roles of the old user
			final String[] oldRoles = oldAccounts.get(userName);

			// roles of the new user
			final String[] newRoles = newAccounts.get(userName);

			ArrayList<String> oldRolesList = ContainerUtil.asArrayList(oldRoles);
			ArrayList<String> newRolesList = ContainerUtil.asArrayList(newRoles);

			// The new roles are passed first, against the interface's old-then-new order, which
			// does not change the result because the difference is symmetric.
			if (isAirportMapRoleAffected(newRolesList, oldRolesList)) {
				affectedUsers.add(userName);
			}
		}

		return affectedUsers;
	}

	@Business(viewType = "both")
	@Override
	public Set<String> getAffectedUsersByVisibleUnitChanges(Map<String, HashSet<Long>> oldUnitPermissions,
			Map<String, HashSet<Long>> newUnitPermissions, String[] usernames) {

		Set<String> affectedUsers = new HashSet<String>(usernames.length);
		String userName;

		for (int i = 0; i < usernames.length; i++) {

			userName = usernames[i];
			// ids of the old units
			final HashSet<Long> oldUnitIDs = oldUnitPermissions.get(userName);

			// ids of the new units
			final HashSet<Long> newUnitIDs = newUnitPermissions.get(userName);

			// Each username needs an entry in both maps, because a missing entry yields null,
			// which getDiffOfCollection cannot take. Any unit id gained or lost marks the user as
			// affected.
			if (getDiffOfCollection(oldUnitIDs, newUnitIDs).size() != 0) {
				affectedUsers.add(userName);
			}

		}
		return affectedUsers;
	}

	@Override
	@Business(viewType = "both")
	public Set<Account> getSameAccountInBothLists(List<String> userNames, List<Account> accounts) {

		// Accounts are matched by username with List.contains, a linear scan for each account. The
		// set merges accounts that Account's equality treats as the same.
		Set<Account> filteredAccounts = new HashSet<>();

		for (Account account : accounts) {
			if (userNames.contains(account.getUsername())) {
				filteredAccounts.add(account);
			}
		}
		return filteredAccounts;
	}

	@Override
	@Business(viewType = "both")
	public String[] getUserNames(List<Account> accounts) {
		int count = accounts.size();
		String[] affectedUserNames = new String[count];
		// Names keep the order of the accounts list, one entry per account, duplicates included.
		for (int i = 0; i != count; i++) {
			affectedUserNames[i] = accounts.get(i).getUsername();
		}
		return affectedUserNames;
	}

}
