/*
 * Stateless helpers that compare before and after collections to find which users a permission
 * change touches. getDiffOfCollection computes a symmetric difference and underlies the role, user
 * and unit-id comparisons. isAirportMapRoleAffected narrows a role difference to airport-map
 * roles. The remaining methods turn accounts into usernames or filter accounts by name. The bean
 * has no fields, so each call depends only on its arguments.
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

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * Business class, which contains business methods for notifications of permission changes.
 */
@Stateless(name = "PermissionUpdateTools")
@Remote(PermissionUpdateToolsRemote.class)
@Local(PermissionUpdateToolsLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/PermissionUpdateTools")
@JndiRemoteBinding(remoteJndiBinding = "rts/PermissionUpdateTools")
public class PermissionUpdateToolsBean implements PermissionUpdateToolsLocal, PermissionUpdateToolsRemote {
	
	public PermissionUpdateToolsBean() {}

	/**
	 * Post-construct hook that does nothing, since the bean keeps no state to set up.
	 */
	@PostConstruct
	public void ejbCreate() {}
	
	// implements PermissionUpdateToolsLocal.getDiffOfCollection
	@Business(viewType = "both")
	public <T> Collection<T> getDiffOfCollection(Collection<T> col1, Collection<T> col2) {
		
		// create return object colDiff, which holds the elements contained in only one of col1 and col2
		Collection<T> colTmp = new ArrayList<T>();
		// Gives elements only in col2 first, then elements only in col1. For example, col1 [a,b,c]
		// and col2 [b,d] give [d,a,c]. Both inputs are copied, not modified, and a null argument
		// throws NullPointerException in addAll or removeAll.
		Collection<T> colDiff = new ArrayList<T>();
		colTmp.addAll(col1);
		colTmp.removeAll(col2);
		colDiff.addAll(col2);
		colDiff.removeAll(col1);
		colDiff.addAll(colTmp);		
		return colDiff;
	}

	// implements PermissionUpdateToolsLocal.isAirportMapRoleAffected
	@Business(viewType = "both")
	public boolean isAirportMapRoleAffected(Collection<String> col1, Collection<String> col2) {

		// Because the difference is symmetric, swapping the arguments does not change the result.
		Collection<String> myCollection =getDiffOfCollection(col1, col2);
		
		for(String roleName : myCollection)
		{	
			// Counts prefix matches except the generator prefix and the exact replay name. For
			// example, a difference of {"section.airportmap.replay", "section.airportmap.view"}
			// returns true on the second entry.
			if(roleName.startsWith("section.airportmap"))
			{
				// then this is a role for map visibilty. For generator it is not important.
				// For replay it is not important
				if(!roleName.startsWith("section.airportmapgenerator") && !roleName.equals("section.airportmap.replay"))
					return true;
			}
		}
		return false;
	}

	@Business(viewType = "both")
	public String[] getDifferentUsers(Collection<Account> currentUsers, String[] newUserList) {
		ArrayList<String> value1 = new ArrayList<String>();
		ArrayList<String> value2 = ContainerUtil.asArrayList(newUserList);
		for (Account account : currentUsers) {
			value1.add(account.getUsername());
		}
		// Returns usernames that are current but missing from the new list, plus new names not
		// current.
		Collection<String> myCollection =getDiffOfCollection(value1, value2);
		return (String[]) myCollection.toArray(new String[myCollection.size()]);
	}

	@Business(viewType = "both")
	public String[] getDifferentUsersByAccountValueList(List<Account> currentUsers, List<Account> newAccounts) {
		ArrayList<String> value1 = new ArrayList<String>(currentUsers.size());
		ArrayList<String> value2 = new ArrayList<String>(newAccounts.size());
		for (Account account : currentUsers) {
			value1.add(account.getUsername());
		}
		for (Account account : newAccounts) {
			value2.add(account.getUsername());
		}
		// Same comparison as getDifferentUsers, with both sides taken from account usernames.
		Collection<String> myCollection = getDiffOfCollection(value1, value2);
		
		// create array
		return (String[]) myCollection.toArray(new String[myCollection.size()]);
	}


	@Override
	@Business(viewType = "both")
	public List<String> getAffectedUsersByRolesChanges(Map<String, String[]> oldAccounts, Map<String, String[]> newAccounts, String[] usernames)
	{
		String[] oldRoles;
		String[] newRoles;
		String userName;
		// The result keeps the order of usernames, and a name listed twice can appear twice.
		List<String> affectedUsers = new ArrayList<String>(usernames.length);
		
		for(int i = 0 ; i < usernames.length ; i++)
		{
			userName = usernames[i];
			// get old and new permissions
			oldRoles = oldAccounts.get(userName);
			newRoles = newAccounts.get(userName);
			
			ArrayList<String> oldRolesList = ContainerUtil.asArrayList(oldRoles);
			ArrayList<String> newRolesList = ContainerUtil.asArrayList(newRoles);
			
			// New and old roles are passed in reverse order, which is harmless because the
			// difference is symmetric.
			if(isAirportMapRoleAffected(newRolesList,oldRolesList))
				affectedUsers.add(userName);
		}
		return affectedUsers;
	}
	
	
	@Override
	@Business(viewType = "both")
	public List<String> getAffectedUsersByVisibleUnitChanges(Map<String, HashSet<Long>> oldUnitPermissions, Map<String, HashSet<Long>> newUnitPermissions, String[] usernames)
	{
		HashSet<Long> oldUnitIDs;
		HashSet<Long> newUnitIDs;
		String userName;
		List<String> affectedUsers = new ArrayList<String>(usernames.length);
		
		for(int i = 0 ; i < usernames.length ; i++)
		{
			userName = usernames[i];
			// get old and new permissions
			oldUnitIDs = oldUnitPermissions.get(userName);
			// A user missing from either map yields null, and getDiffOfCollection then throws
			// NullPointerException.
			newUnitIDs = newUnitPermissions.get(userName);
			
			// For example, old ids {1,2} and new ids {2,3} differ in {3,1}, so the user counts as
			// affected.
			if((this.getDiffOfCollection(oldUnitIDs, newUnitIDs)).size() != 0)
				affectedUsers.add(userName);
		}
		return affectedUsers;
	}

	@Override
	@Business(viewType = "both")
	public List<Account> getSameAccountInBothLists(List<String> userNames, List<Account> accounts)
	{
		List<Account> filteredAccounts = new ArrayList<Account>();
		
		for(Account account : accounts)
		{
			// Keeps the accounts' order and any duplicate accounts, and runs a linear contains
			// check once per account.
			if(userNames.contains(account.getUsername()))
				filteredAccounts.add(account);
		}
		
		return filteredAccounts;
	}

	@Override
	@Business(viewType = "both")
	public String[] getUserNames(List<Account> accounts)
	{
		int count = accounts.size();
		String[] affectedUserNames = new String[count];
		// The array matches the list position for position, and a null username is stored as null.
		for(int i = 0 ; i != count ; i++)
			affectedUserNames[i] = accounts.get(i).getUsername();
		return affectedUserNames;
	}
	
	
}
