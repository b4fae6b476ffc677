package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.List;

import javax.ejb.DuplicateKeyException;
import javax.ejb.Local;

/**
 * Administration of Users/Accounts
 * <p>
 * Can be used locally on the server.
 */
@Local
public interface UserAdminFacadeLocal  {

    String JNDI_NAME = "rts/UserAdminFacade/local";

    /**
     * get a list with all registered users in this instance 
     * @return
     */
    List<Account> getAllUsers();

    /**
     * returns a list of accounts for the given tenant
     * @param tenantId
     * @return
     */
    public List<Account> getAllUsersForTenantId(int tenantId);
    
    /**
     *  returns all accounts without tenant handling
     * @return
     */
    public List<Account> getAllUsersIgnoreTenant();
    

    /**
     * returns a account for the given id if exists, otherwise null
     * @param accountId
     */
    Account getAccount(long accountId);

    /**
     * deletes the account for the given id
     * @param accountId
     * @return
     */
    boolean deleteUser(long accountId);

    /**
     * Soft delete: sets the deleted flag and keeps the row. Returns false if the update fails.
     */
    boolean markAsDeleted(long accountId);
    
    /**
     * insert a new account in the database
     * @param account
     * @return
     */
    Long insertUser(Account account) throws DuplicateKeyException;

    /**
     * update the given account
     * @param account
     * @return
     */
    boolean updateUser(Account account) throws DuplicateKeyException;

    /**
     * True if an account with a different id has exactly this username. Pass -1 when checking a
     * new account.
     */
    boolean duplicatedUsername(String username, long accountId);
    /**
     * A null or empty personal number is never a duplicate.
     */
    boolean duplicatedUserPersonalNumber(String personalNumber, long id);
    /**
     * Returns null if the account is valid; otherwise returns "personalNumber", "username" or
     * "internalUsername", checked in that order.
     */
    String validateUser(Account account, long id);

    /**
     * Get accounts For GroupId
     * @param groupId
     * @return
     */
    List<Account> getAccountsByUsername(long groupId);
    List<Account> getAccountsByGroupId(long groupId);
    /**
     * Excludes accounts flagged as deleted.
     */
    List<Account> getNonDeletedAccountsByGroupId(long groupId);
    List<Account> getNonDeletedAccountsByGroupIdIgnoreTenant(long groupId);
    /**
     * True only for "superadmin" and "nobody".
     */
    boolean internalUsername(String username);

    /**
     * Returns the role's accounts that are not flagged as deleted.
     */
    List<Account> getNonUsernamesByRoleId(long currentRoleId);
    
    /**
     * Returns all of the role's accounts, deleted ones included, as a copied list.
     */
    List<Account> getUsernamesByRoleId(long currentRoleId);

    /**
     * Increment no of failed logins
     * @param username
     * @return no of failed logins
     */
    int incrementFailedLogins(String username);  

    /**
     * Called when a user logged in successfully.
     * @param username
     */
    void setLoginSuccessful(String username);  
    
    /**
     * Checks if a password change for user is required
     * @param username
     * @return
     */
    boolean isPasswordChangeRequired(String username);
    
    /**
     * return the number of current accounts
     * @return
     */
    public int getAccountNumber();
    
    List<Account> findAllAccounts();

    Account getAccountByUsername(String username);
    
    /**
     * returns a not filtered user by username
     * @param username
     * @return
     */
    public Account getAccountByUsernameIgnoreTenant(String username);
    
    void removeAccount(Account account);

    void createAccount(Account account);

    /**
     * Clears only the failed-login counter; block-out is left unchanged.
     */
    void resetFailedLogins(String username);
    
    /**
     * Get a list of all available roles
     * Should be used only for internal things!
     * @return
     */
    List<Role> getAllRoles();

    Role getRoleById(long roleId);
    
    /**
     * Get role by 'name'.
     * 
     * @return the role
     */
    Role getRoleByName(String rolename);
    
    List<Role> getRolesWhichStartsWith(String rolename);
    
    void createNewRole(Role role);
    
    void removeRole(Role role);
    
    void updateRole(Role role);

    void assignRoleToAccount(long roleId, long accountId);
 
    /**
     * Compares by Role equality against the account's role collection.
     */
    boolean hasRole(long accountId, long roleId);

}
