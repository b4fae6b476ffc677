package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.List;

import javax.ejb.DuplicateKeyException;
import javax.ejb.Remote;

/**
 * This EJB enables adding, deleting and modifying objects that are related to the user administration.
 */

@Remote
public interface UserAdminFacadeRemote {

    /** jndi name to find the remote bean (used for remote ejb clients) */
    String JNDI_NAME = "rts/UserAdminFacade/remote";

    // ------------- Methods, delegated to account DAO -------------
    
    /**
	 * Get all users which currently saved in the system.
	 *
	 * @return All users which are related to specified tenantId
	 */
    List<Account> getAllUsers();
	
    /**
	 * Get all users which currently saved in the system for a specified tenantId
	 * @param tenantId specifies the tenant
	 * @return All users
	 */
	List<Account> getAllUsersForTenantId(int tenantId);
    
    /**
	 * Get all users which currently saved in the system.
	 *
	 * @return All users
	 */
    List<Account> getAllUsersIgnoreTenant();

    /**
	 * Get the user belonging to the currently set tenant id using the database identifier.
	 *
	 * @param id the accounts id
	 * @return the affected Account
	 */
    Account getAccount(long id);

    /**
	 * Deletes the user belonging to the currently set tenant id using the database identifier.
	 *
	 * @param id the accounts id
	 * @return true if the account was deleted
	 */
    boolean deleteUser(long id);

    /**
	 * Marks the user belonging to the currently set tenant with "deleted" using the database identifier.
	 *
	 * @param id the accounts id
	 * @return true if the account was marked as deleted
	 */
    boolean markAsDeleted(long id);
    
    /**
	 * Creates the the new user as a database entitiy
	 *
	 * @param account the new user to create
	 * @return true if the new account is created and saved.
	 * @throws DuplicateKeyException if Account must be unique
	 */
    Long insertUser(Account account) throws DuplicateKeyException;
    
    /**
	 * Updates the user in the database. If the id is set, all the user data belonging to the id are updated. Else a new
	 * user is created however the user is marked as inactive and a notifiaction is sent to the user.
	 *
	 * @param account the updated account
	 * @return true if the new entity was created, or any user data was changed. Also returns true if the change can't be
	 *         made because of insufficient permissions.
	 * @throws DuplicateKeyException if Account must be unique
	 */
    boolean updateUser(Account account) throws DuplicateKeyException;
    
    /**
	 * Checks for duplicated user names. Returns true if the usern name is already taken(!). If the user id is greater
	 * than 0, or the check is requested several times, a false is returned.
	 *
	 * @param username the user name to check
	 * @param id the user id to omit in find - so in case we need to check a changed username
	 * @return false if the user already exists or true if the user doesn't exist yet
	 */
    boolean duplicatedUsername(String username, long id);

    /**
     * Checks for duplicated user personalNumber. Returns true if the user personalNumber is already taken(!). If the user id is greater
     * than 0, or the check is requested several times, a false is returned.
     *
     * @param personalNumber the user personalNumber to check
     * @param id the user id to omit in find - so in case we need to check a changed username
     * @return false if the user already exists or true if the user doesn't exist yet
     */
    boolean duplicatedUserPersonalNumber(String personalNumber, long id);
    
    /**
	 * Check if there is a duplicate entry for the given user. Used when creating a new user entry to validate if the
	 * user name is already taken
	 *
	 * @param account the user to validate
	 * @param id the existing entry id to ignore
	 * @return a String containing all errors. Empty when everything ok.
	 */
    String validateUser(Account account, long id);
    
    /**
	 * Get all users for a given user name starting with a number. The number is incremented by the already saved users.
	 * If a user name (e.g.: hans) is free, the next user name (= no user name already taken) is returned (e.g. hans1 or
	 * hans2)
	 *
	 * @param id the account id
	 * @return the user with the next free username
	 */
    List<Account> getAccountsByUsername(long id);
    
    /**
	 * Gets all accounts belonging to a group
	 * 
	 * @param groupId the group to get all accounts from
	 * @return all accounts
	 */
    List<Account> getAccountsByGroupId(long groupId);
    
    /**
	 * Returns all accounts - which are not marked as deleted - belonging to a specified group
	 * 
	 * @param groupId specifies the groupe
	 * @return all not deleted accounts belonging to a specified group
	 */
    List<Account> getNonDeletedAccountsByGroupId(long groupId);
    
    /**
	 * Returns all accounts which are not marked as deleted belonging to a specified group - without tenant
	 * consideration
	 * 
	 * @param groupId specifies the group
	 * @return all not deleted accounts belonging to a specified group
	 */
    List<Account> getNonDeletedAccountsByGroupIdIgnoreTenant(long groupId);
    
    /**
	 * Check if the given user name is used internally - and must not be changed manually. Internal users are marked with
	 * an question mark ? in front.
	 *
	 * @param username the user name to check
	 * @return true if the username is internal
	 */
    boolean internalUsername(String username);

    /**
     * Gets all accounts which have not the same role
     *
     * @param roleID all accounts which have not the same role
     * @return all accounts whose role id not equals rolID
     */
    List<Account> getNonUsernamesByRoleId(long roleID);

    /**
     * Gets all accounts which have the same role
     *
     * @param roleID all accounts which have the same role
     * @return all accounts whose role id equals rolID
     */
    List<Account> getUsernamesByRoleId(long roleID);

    /**
	 * Increments the already failed logins for the given user
	 *
	 * @param username the user name to increment
	 * @return the number of failed logins
	 */
    int incrementFailedLogins(String username);

    /**
      * Sets the failed logins to 0 and stores the timestamp of last successful login.
      *
      * @param username the user name to set
     */
    void setLoginSuccessful(String username);

    /**
	 * Check if the password must be changed
	 *
	 * @param userId the actual user id.
	 * @return true if the user must change the password.
	 */
    boolean isPasswordChangeRequired(String userId);
    
    /**
	 * Get the number of user rows in the accounts table.
	 *
	 * @return returns the number of accounts.
	 */
    int getAccountNumber();
    
    /**
	 * Returns all accounts which are saved in the database. The tenntId is ignored.
	 */
    List<Account> findAllAccounts();
    
    /**
	 * Find the account for the given user id. If there are no accounts for the given id, null is returned.
	 *
	 * @param userId the user id to get the account.
	 * @return the account or null if the userid can't be found.
	 */
    Account getAccountByUsername(String userId);
    
    /**
     * Find the account for the given user id. If there are no accounts for the given id, null is returned.
     *	Tenant id is ignored
     *
     * @param userId the user id to get the account.
     * @return the account or null if the userid can't be found.
     */
    Account getAccountByUsernameIgnoreTenant(String userId);
    
    /**
	 * Removes the user from the persistent storage.
	 *
	 * @param username the account to remove
	 */
    void removeAccount(Account username);
    
    /**
	 * Persists the given user in the database
	 *
	 * @param login the account to create
	 */
    void createAccount(Account login);
    
    /**
	 * Sets the failed logins back to 0.
	 *
	 * @param username the user name to set
	 */
    void resetFailedLogins(String username);
    
    // ------------  Methods according to Account DAO & Role DAO ---------------
    
    /**
	 * Gets the all roles.
	 *
	 * @return the all roles
	 */
    List<Role> getAllRoles();
	
    /**
	 * Gets a specific role.
	 *
	 * @param selectedRoleId the selected role id
	 * @return the selected role
	 */
	Role getRoleById(long selectedRoleId);
	
    /**
	 * Gets a specific role.
	 *
	 * @param searchedRole role which should be returned
	 * @return the searched role
	 */
    public Role getRoleByName(String searchedRole);
	
    /**
	 * Gets the roles, which match the delivered prefix.
	 *
	 * @param prefix the searchterm with which the roles are searched
	 * @return All roles whose roleId beginns with the delivered searchterm
	 */
    List<Role> getRolesWhichStartsWith(String prefix);
    
    /**
	 * Persists a new role in the database
	 *
	 * @param role the role to persist
	 */
    void createNewRole(Role role);
	
    /**
	 * Removes the given role
	 *
	 * @param role role to be removed
	 */
    void removeRole(Role role);

    /**
	 * Updates the given role.
	 *
	 * @param role role which should be saved in the DB
	 */
    void updateRole(Role role);
    
    /**
	 * Assigns a role to an account.
	 *
	 * @param roleId the role id
	 * @param accountId the account id
	 */
    void assignRoleToAccount(long roleId, long accountId);
    
    /**
	 * Checks if given account has given role.
	 *
	 * @param accountId the account id
	 * @param roleId the role id to check
	 * @return true if it has that role
	 */
    boolean hasRole(long accountId, long roleId);
    
}
