/*
 * Local business interface for account and role administration, covering lookups, inserts and
 * updates that can fail with DuplicateKeyException, login-failure counters, and role create,
 * update and remove calls. UserGroupAdminFacadeBean looks it up through JNDI_NAME and resolves
 * accounts with it.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.List;

import javax.ejb.DuplicateKeyException;
import javax.ejb.Local;

@Local
public interface UserAdminFacadeLocal {


	/**
	 * UserGroupAdminFacadeBean passes this constant to InitialContext.lookup on first use and
	 * caches the proxy it gets back.
	 */
	public static final String JNDI_NAME = "rts/UserAdminFacade/local";
	
	public List<Account> getAllUsers();
	
	/**
	 * UserGroupAdminFacadeBean calls getUsername on the result without a null check, so callers
	 * there need an existing id.
	 */
	public Account getAccount(long accountId);
	
	public boolean deleteUser(long accountId);
	
	public boolean markAsDeleted(long accountId);
	
	public Long insertUser(Account account) throws DuplicateKeyException;
	
	public boolean updateUser(Account account) throws DuplicateKeyException;

	public boolean duplicatedUsername(String username, long accountId);

	public boolean duplicatedUserPersonalNumber(String pn, long accountId);

	public String validateUser(Account account, long accountId);

	/**
	 * UserGroupAdminFacadeBean passes a group id here and uses the returned accounts as the
	 * current members of that group.
	 */
	public List<Account> getAccountsByUsername(long id);

	public List<Account> getAccountsByGroupId(long groupId);
	
	public boolean internalUsername(String username );

	public List<Account> getUsernamesByRoleId(long roleId);
	
	public int incrementFailedLogins(String username);
	
	public void setLoginSuccessful(String username);
	
	public boolean isPasswordChangeRequired(String username);
	
	public int getAccountNumber();
	
	public List<Account> findAllAccounts();
	
	/**
	 * UserGroupAdminFacadeBean treats a null result as an unknown username and then falls back to
	 * an empty list or a false result.
	 */
	public Account getAccountByUsername(String accountName);
	
	public void removeAccount(Account account) ;
	
	public void createAccount(Account account);

	public void resetFailedLogins(String time);
	
	
	// ################################
    // represents the role dao methods 
    // ################################
	
	public List<Role> getAllRoles();
	
	public Role getRoleById(long roleId);
	
	public Role getRoleByName(String roleName);
	
	
	public List<Role> getRolesWhichStartsWith(String startsWith);
	
	
    /**
     * creates a new Role
     * @param role
     */
    public void createNewRole(Role role);
    
    
    public void removeRole(Role role);
    
    public void updateRole(Role role);
}
