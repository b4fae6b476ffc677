/*
 * Local business view of the tools bean, bound under the local JNDI name. It declares the same
 * comparison and username helpers as the remote view, and the bean implements both.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface PermissionUpdateToolsLocal {

	public static final String	JNDI_NAME 				= "rts/PermissionUpdateTools/local";
	
	
	/**
	 * Returns the symmetric difference of the two collections, with elements only in col2 first,
	 * and leaves both inputs unchanged.
	 */
	public <T> Collection<T> getDiffOfCollection(Collection<T> col1, Collection<T> col2);
	
	public boolean isAirportMapRoleAffected(Collection<String> col1, Collection<String> col2);

	public String[] getDifferentUsers(Collection<Account> currentUsers, String[] newUserList);
	public String[] getDifferentUsersByAccountValueList(List<Account> currentUsers, List<Account> newAccounts);

	List<String> getAffectedUsersByRolesChanges(Map<String, String[]> oldAccounts,
			Map<String, String[]> newAccounts, String[] usernames);
	
	List<String> getAffectedUsersByVisibleUnitChanges(Map<String, HashSet<Long>> oldUnitPermissions,
			Map<String, HashSet<Long>> newUnitPermissions, String[] usernames);

	public List<Account> getSameAccountInBothLists(List<String> userNames, List<Account> accounts);
	
	public String[] getUserNames(List<Account> accounts);
}
