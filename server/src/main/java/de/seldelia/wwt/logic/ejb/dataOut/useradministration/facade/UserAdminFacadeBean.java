/*
 * Stateless session bean that serves account and role administration to both local and remote
 * callers. Each business method delegates to an AccountDAO or RoleDAO, which are built once per
 * bean instance in the post-construct hook from the injected entity manager. Group lookups go
 * through the injected group facade. Inserts and updates first run validateUser, which checks the
 * personal number, then the username across all tenants, then the reserved names, and turns the
 * first hit into a DuplicateKeyException. Login bookkeeping reads its limits from the
 * configuration bean.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.jpa.JpaUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Administration of Users/Accounts
 */
@Stateless(name = "UserAdminFacade")
@Remote(UserAdminFacadeRemote.class)
@Local(UserAdminFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UserAdminFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/UserAdminFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class UserAdminFacadeBean implements UserAdminFacadeLocal, UserAdminFacadeRemote {

    /**
     * Log
     */
    private static final Log log = LogFactory.getLog(UserAdminFacadeBean.class);

    /**
     * Injections
     */

    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

    /**
     * Useraccounts DAO
     */
    private AccountDAO accountDAO = null;

    /**
     * Roles DAO
     */
    private RoleDAO roleDAO = null;

    /**
     * Configuration
     */
    @EJB
    private ConfigurationLocal configuration = null;

    /**
     * Used only by getAccountsByGroupId, to load a group together with its accounts.
     */
    @EJB
    private UserGroupAdminFacadeLocal userGroupAdminFacadeBean;
    
    /**
     * Supplies the caller principal, whose name updateUser compares with the account's username.
     */
    @Resource
    private SessionContext sessionContext;
    /**
     * Handles initialization after injections.
     */
    @PostConstruct
    private void initImpl() {
        // Both DAOs need the injected entity manager, so they are created here rather than in the
        // field initializers, where entityManager is still null.
        accountDAO = AccountDAO.newInstance( entityManager);
        roleDAO = RoleDAO.newInstance( entityManager);
    }

    @Override
    @Business(viewType = "both")
    public List<Account> getAllUsers() {
        return accountDAO.findAll();
    }

    @Override
    @Business(viewType = "both")
    public List<Account> getAllUsersForTenantId(int tenantId) {
        return accountDAO.findAccountAllForTenantId(tenantId);
    }
    
    @Override 
    @Business(viewType = "both")
    public List<Account> getAllUsersIgnoreTenant(){
        return accountDAO.findAllIgnoreTenant();
    }

    @Override
    @Business(viewType = "both")
    public Account getAccount(long accountId) {
        return accountDAO.findByPrimaryKey(accountId);
    }

    @Override
    @Business(viewType = "both")
    public boolean deleteUser(long accountId) {
        return this.deleteUser(accountId, false);
    }

    /**
     * Shared by deleteUser and markAsDeleted. The soft variant sets the deleted flag on the loaded
     * account, and the hard variant removes the entity. Any exception from the lookup or the
     * removal is logged and reported as false instead of being thrown.
     */
    private boolean deleteUser(long accountId, boolean markAsDeleted) {
        boolean success = false;

        try {
            Account account = accountDAO.findByPrimaryKey(accountId);
            if (markAsDeleted)
                account.setDeleted(true);
            else
                accountDAO.removeEntity(account);
            success = true;
        } catch (Exception exc) {
            log.error("runs into", exc);
        }

        return success;
    }
    
    @Override
    @Business(viewType = "both")
    public boolean markAsDeleted(long accountId) {
        return this.deleteUser(accountId, true);
    }

    @Override
    @Business(viewType = "both")
    public Long insertUser(Account account) throws DuplicateKeyException {

        Long id = null;

        // The id -1 excludes no stored account, so every existing account with the same username
        // or personal number counts as a duplicate.
        String validation = this.validateUser(account, -1);
        if (validation != null) {
            throw new DuplicateKeyException(validation);
        }

        try {
            // The configuration decides whether a new account must change its password at first
            // login. If the parameter is missing, createEntity is never reached, so nothing is
            // stored and null is returned.
            boolean changePWDAfterFirstLogin = configuration.getBoolean("login.passwordChangeAfterFirstLogin");
            if (changePWDAfterFirstLogin) {
                account.setPasswordReset(true);
            }
            else {
                account.setPasswordReset(false);
            }
            accountDAO.createEntity(account);
            id = account.getId();
        }
        catch (ConfigurationParameterNotFoundException e) {
            log.error("ConfigurationParameter not found: ", e);
        }
        return id;
    }

    @Override
    @Business(viewType = "both")
    public boolean updateUser(Account account) throws DuplicateKeyException {

        boolean success = false;
        // Passing the account's own id stops the account from counting as its own duplicate.
        String validation = this.validateUser(account, account.getId());
        if (validation != null) {
            throw new DuplicateKeyException(validation);
        }

        // The previous state is read through a separate audit entity manager, closed right after
        // the lookup, so the password and block-out comparisons below see the stored values.
        EntityManager auditEntityManager = JpaUtil.createAuditEntityManager();
        Account oldAccount = auditEntityManager.find(Account.class, account.getId());
        auditEntityManager.close();

        // With no stored account for that id, nothing is written and false is returned.
        if (oldAccount == null)
            return false;

        String userName = account.getUsername();
        // When users save their own account, the reset flag is cleared, so
        // isPasswordChangeRequired no longer reports a change for that reason.
        if (sessionContext.getCallerPrincipal().getName().equals(userName)) {
            account.setPasswordReset(false);
        } 

        // Set new timestamp if the password has changed
        if (!account.getPassword().equals(oldAccount.getPassword())) {
            account.setLastPwdChange(System.currentTimeMillis());
        }
        
        // Reset failed login counter if blocked logins have been released.
        if (account.getBlockOut() == false && oldAccount.getBlockOut() == true) {
            account.setFailedLogins(0);
        }

        // True is returned once updateEntity completes; validation failures have already raised
        // DuplicateKeyException before this point.
        accountDAO.updateEntity(account);
        success = true;

        return success;
    }

    @Override
    @Business(viewType = "both")
    public boolean duplicatedUsername(String userName, long accountId) {
        boolean duplicated = false;
        // across tenants: the login finds a username in every tenant
        List<Account> collection = accountDAO.findAllIgnoreTenant();
        // A linear scan in which the entry with accountId is skipped, so an account may keep its
        // own name. Example: with a stored account 5 named "anna", checking "anna" with id 5 gives
        // false, and with id -1 gives true.
        for (Account account : collection) {
            if (account.getId() != accountId && account.getUsername().equals(userName)) {
                duplicated = true;
                break;
            }
        }

        return duplicated;
    }

    @Override
    @Business(viewType = "both")
    public boolean duplicatedUserPersonalNumber(String personalNumber, long id) {
        boolean duplicated = false;

        // A null personal number is never treated as a duplicate.
        if (personalNumber == null)
            return duplicated;

        List<Account> collection = accountDAO.findAll();
        for (Account value : collection) {
            if (value.getId() == id)
                continue;

            String valuePersonalNumber = value.getPersonalNumber();
            // An empty personal number never matches, so several accounts may leave it blank.
            // Stored null values are skipped as well.
            if (valuePersonalNumber != null && !personalNumber.equals("") && valuePersonalNumber.equals(personalNumber)) {
                duplicated = true;
                break;
            }
        }

        return duplicated;
    }

    /**
     * Returns the name of the first failing check, or null when all pass, and callers wrap a
     * non-null result in DuplicateKeyException. The order matters: an account whose personal
     * number and username both clash reports "personalNumber".
     */
    @Override
    @Business(viewType = "both")
    public String validateUser(Account account, long id) {

        // Check for duplicates
        if (duplicatedUserPersonalNumber(account.getPersonalNumber(), id)) {
            return "personalNumber";
        }

        if (duplicatedUsername(account.getUsername(), id)) {
            return "username";
        }

        if (internalUsername(account.getUsername())) {
            return "internalUsername";
        }

        return null;
    }

    @Override
    @Business(viewType = "both")
    public List<Account> getAccountsByUsername(long groupId){
        // Forwards to getAccountsByGroupId, so the argument is a group id.
        return this.getAccountsByGroupId(groupId);
    }
    
    @Override
    @Business(viewType = "both")
    public List<Account> getAccountsByGroupId(long groupId) {

        // Deleted accounts are included. The copy lets callers change the returned list without
        // touching the group's collection.
        GroupIdent aGroupIdent = userGroupAdminFacadeBean.getGroupIdent(groupId);
        // Copy the accounts to a new list
        return new ArrayList<>(aGroupIdent.getAccounts());
    }
    
    @Override
    @Business(viewType = "both")
    public List<Account> getNonDeletedAccountsByGroupId(long groupId) {
        return accountDAO.getNonDeletedAccountsForGroup(groupId);
    }
    
    @Override
    @Business(viewType = "both")
    public List<Account> getNonDeletedAccountsByGroupIdIgnoreTenant(long groupId){
        return accountDAO.getNonDeletedAccountsForGroupIgnoreTenant( groupId);
    }

    @Override
    @Business(viewType = "both")
    public boolean internalUsername(String userName) {
        boolean internal = false;
        // Reserved names are matched exactly and case-sensitively.
        if (userName.equals("superadmin") || userName.equals("nobody")) {
            internal = true;
        }

        return internal;
    }

    /**
     * My be more efficient in a query
     */
    @Override
    @Business(viewType = "both")
    public List<Account> getNonUsernamesByRoleId(long roleId) {
        // Keeps the role's accounts that are not flagged deleted, in the role's order.
        // getUsernamesByRoleId, by contrast, copies them all.
        Role role = roleDAO.findByPrimaryKey(roleId);
        List<Account> allAccounts = role.getAccounts();
        
        List<Account> nonDeletedAccounts = new ArrayList<Account>();
        for( Account account : allAccounts){
            if( !account.getDeleted()){
                nonDeletedAccounts.add(account);
            }
        }
        
        return nonDeletedAccounts;
    }
    
    @Override
    @Business(viewType = "both")
    public List<Account> getUsernamesByRoleId(long roleId) {
        Role role = roleDAO.findByPrimaryKey(roleId);
        
        // Copy the accounts to a new list
        return new ArrayList<Account>(role.getAccounts());
    }

    @Override
    @Business(viewType = "both")
    public int incrementFailedLogins(String username) {

        int failedLogins = 0;

        // The account is looked up across tenants. An unknown name changes nothing and returns 0.
        Account account = accountDAO.findByUsernameIgnoreTenant(username);
        if (account != null) {
            failedLogins = account.getFailedLogins();
            failedLogins++;
            
            long overallFailedLogins = account.getOverallFailedLogins();
            overallFailedLogins++;   // increment for overall failedLogins
            account.setOverallFailedLogins(overallFailedLogins);
            
            account.setFailedLogins(failedLogins);
            account.setLastFailedLogin(System.currentTimeMillis());
            // A limit of 0, which is also the default when the parameter is absent, disables
            // blocking. Example: with a limit of 3 and two earlier failures, failedLogins becomes
            // 3 and the account is blocked out. The overall counter is never reset in this bean.
            int failedLoginLimit = Integer.parseInt(configuration.getParameter("login.failedLoginLimit", "0"));
            
            if (failedLoginLimit != 0 && failedLogins >= failedLoginLimit) {
                account.setBlockOut(true);
            }
            account.setLoggingEnabled(false);
            
            accountDAO.updateEntity(account);
        }
        return failedLogins;
    }

    @Override
    @Business(viewType = "both")
    public void setLoginSuccessful(String username) {
        // Only the consecutive failure counter is reset. The block-out flag and the overall count
        // stay as they are, and the change is written with merge rather than through the DAO.
        Account account = accountDAO.findByUsernameIgnoreTenant(username);
        if (account != null) {
            int logins = account.getLogins();
            account.setLogins(logins + 1);
            account.setFailedLogins(0);
            this.entityManager.merge(account);
        }
    }

    @Override
    @Business(viewType = "both")
    public boolean isPasswordChangeRequired(String username) {

        try {
            // Two cases force a change: the reset flag is set, or the last password change lies
            // more than login.passwordChangeDays days back. A missing parameter is logged and
            // treated as no change required, and a null account or null lastPwdChange also gives
            // false.
            Account account = this.getAccountByUsername(username);

            if (account != null && account.isPasswordReset()) {
                return true;
            }

            long days = configuration.getInteger("login.passwordChangeDays");

            if (account != null && days > 0) {
                Long lastPwdChange = account.getLastPwdChange();
                if (lastPwdChange == null)
                    return false;
                // Because days is a long, the product is computed in long arithmetic. Example: 30
                // days gives 2,592,000,000 ms, which is added to lastPwdChange, and any later
                // current time requires a change.
                long millis = days * 24 * 60 * 60 * 1000;
                millis = lastPwdChange + millis;
                long current = System.currentTimeMillis();
                if (current > millis) {
                    return true;
                }
            }
        }
        catch (ConfigurationParameterNotFoundException exception) {
            log.error("runs into", exception);
        }

        return false;

    }

    @Override
    @Business(viewType = "both")
    public int getAccountNumber() {
        // The count returned by the DAO is narrowed to int.
        return accountDAO.getUserCount().intValue();
    }
    
    @Override
    @Business(viewType = "both")
    public List<Account> findAllAccounts(){
        return accountDAO.findAll();
    }

    @Override
    @Business(viewType = "both")
    public Account getAccountByUsername(String username) {
        return accountDAO.findByUsername(username);
    }

    @Override
    @Business(viewType = "both")
    public Account getAccountByUsernameIgnoreTenant(String username) {
        return accountDAO.findByUsernameIgnoreTenant(username);
    }

    @Override
    @Business(viewType = "both")
    public void removeAccount(Account account) {
        accountDAO.removeEntity(account);
    }

    @Override
    @Business(viewType = "both")
    public void createAccount(Account account) {
        accountDAO.createEntity(account);
    }

    @Override
    @Business(viewType = "both")
    public void resetFailedLogins(String username) {
        // Unlike setLoginSuccessful, this uses the lookup behind getAccountByUsername instead of
        // the cross-tenant finder, and it saves with updateEntity.
        Account account = this.getAccountByUsername(username);
        account.setFailedLogins(0);
        accountDAO.updateEntity(account);
    }
    
    @Override
    @Business(viewType = "both")
    public List<Role> getAllRoles() {
        // Backed by a finder with tenant filtering off, so roles of every tenant are returned.
        return roleDAO.findAll();
    }

    @Override
    @Business(viewType = "both")
    public Role getRoleById(long id) {
        return roleDAO.findByPrimaryKey(id);
    }
    
    @Override
    @Business(viewType = "both")
    public Role getRoleByName(String rolename) {
        // Also tenant-independent, and findByStartsWith below likewise ignores the tenant.
        return roleDAO.findByRolename(rolename);
    }
    
    @Override
    @Business(viewType = "both")
    public List<Role> getRolesWhichStartsWith(String rolename) {
        return roleDAO.findByStartsWith(rolename);

    }
    
    @Override
    @Business(viewType = "both")
    public void createNewRole(Role role) {
        roleDAO.createEntity(role);
    }
    
    @Override
    @Business(viewType = "both")
    public void removeRole(Role role) {
        roleDAO.removeEntity(role);
    }
    
    @Override
    @Business(viewType = "both")
    public void updateRole(Role role) {
        // The update only happens when a role with that id is already stored. Otherwise the call
        // does nothing and reports nothing.
        Role currentRole = roleDAO.findByPrimaryKey(role.getId());
        if (null != currentRole) {
            roleDAO.updateEntity(role);
        }
    }

    @Override
    @Business(viewType = "both")
    public void assignRoleToAccount(long roleId, long accountId) {
        // No DAO update follows, so the new assignment reaches the database only through the
        // persistence context's tracking of the loaded account.
        Account account = this.getAccount(accountId);
        Role role = this.getRoleById(roleId);
        
        account.getRoles().add(role);
    }

    @Override
    @Business(viewType = "both")
    public boolean hasRole(long accountId, long roleId) {
        Account account = this.getAccount(accountId);
        Role role = this.getRoleById(roleId);
        
        // Membership is decided by contains on the account's role collection, so it follows Role's
        // equals.
        return account.getRoles().contains(role);
    }
}
