/*
 * Remote business interface that declares the same account and role administration operations as
 * UserAdminFacadeLocal, for clients outside the bean's own module. It follows the usual EJB remote
 * rule that arguments and results travel by value, so changes a caller makes to a returned Account
 * or Role do not reach the server. To store such changes, the caller must send the object back
 * through updateUser or updateRole.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.List;

import javax.ejb.DuplicateKeyException;
import javax.ejb.Remote;

@Remote
public interface UserAdminFacadeRemote {
	

	/**
	 * Remote counterpart of UserAdminFacadeLocal.JNDI_NAME. The two names differ only in the
	 * suffix, so the view a lookup returns depends on which constant it uses.
	 */
	public static final String JNDI_NAME = "rts/UserAdminFacade/remote";

	public List<Account> getAllUsers();

	public Account getAccount(long accountId);

	public boolean deleteUser(long accountId);

	public boolean markAsDeleted(long accountId);
	
	/**
	 * Declares DuplicateKeyException like the local view, so remote callers must handle a rejected
	 * duplicate as well.
	 */
	public Long insertUser(Account account) throws DuplicateKeyException;
	
	public boolean updateUser(Account account) throws DuplicateKeyException;

	public boolean duplicatedUsername(String username, long accountId);

	public boolean duplicatedUserPersonalNumber(String pn, long accountId);

	/**
	 * Takes the account and a separate id, matching the local signature, so the id that is checked
	 * can differ from the account's own.
	 */
	public String validateUser(Account account, long accountId);

	public List<Account> getAccountsByUsername(long id);

	public List<Account> getAccountsByGroupId(long groupId);

	public boolean internalUsername(String username);

	public List<Account> getUsernamesByRoleId(long roleId);
	
	public int incrementFailedLogins(String username);
	
	public void setLoginSuccessful(String username);
	
	public boolean isPasswordChangeRequired(String username);
	
	public int getAccountNumber();
	
	public List<Account> findAllAccounts();
	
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
