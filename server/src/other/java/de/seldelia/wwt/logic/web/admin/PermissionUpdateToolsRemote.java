/*
 * Remote business view of the tools bean, bound under the remote JNDI name, with the same methods
 * as the local view. Over this view the arguments and results pass by value, so callers get
 * results as new collections.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

@Remote
public interface PermissionUpdateToolsRemote {

	public static final String	JNDI_NAME 				= "rts/PermissionUpdateTools/remote";
	
	
	/**
	 * For remote calls the element type must be serializable, because both collections and the
	 * result are sent by value.
	 */
	public <T> Collection<T> getDiffOfCollection(Collection<T> col1, Collection<T> col2);
	
	public boolean isAirportMapRoleAffected(Collection<String> col1, Collection<String> col2);

	public String[] getDifferentUsers(Collection<Account> currentUsers, String[] newUserList);
	public String[] getDifferentUsersByAccountValueList(List<Account> currentUsers, List<Account> newAccounts);

	/**
	 * The role arrays from both maps are compared per username, and a name is returned only when
	 * an airport-map role differs.
	 */
	List<String> getAffectedUsersByRolesChanges(Map<String, String[]> oldAccounts,
			Map<String, String[]> newAccounts, String[] usernames);
	
	List<String> getAffectedUsersByVisibleUnitChanges(Map<String, HashSet<Long>> oldUnitPermissions,
			Map<String, HashSet<Long>> newUnitPermissions, String[] usernames);

	public List<Account> getSameAccountInBothLists(List<String> userNames, List<Account> accounts);
	
	public String[] getUserNames(List<Account> accounts);
}
