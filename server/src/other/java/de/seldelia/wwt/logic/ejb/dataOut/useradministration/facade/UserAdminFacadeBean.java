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
import de.seldelia.wwt.logic.web.admin.PermissionUpdateNotifyLocal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p>
 * Title: UserAdminFacadeBean.java
 * </p>
 * 
 * <p>
 * Description: mainly responsible for database operations on account and role
 * </p>
 * 
 */
@Stateless(name = "UserAdminFacade")
@Remote( { UserAdminFacadeRemote.class })
@Local( { UserAdminFacadeLocal.class })
@JndiLocalBinding(localJndiBinding = "rts/UserAdminFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/UserAdminFacade")
public class UserAdminFacadeBean implements UserAdminFacadeLocal, UserAdminFacadeRemote {

	private final static Log			log					= LogFactory.getLog(UserAdminFacadeBean.class);

	@PersistenceContext(unitName = "rts")
	private EntityManager				entityManager		= null;

	private AccountDAO					accountDAO			= null;
	private RoleDAO						roleDAO				= null;

	@EJB
	private ConfigurationLocal			configuration		= null;
	@EJB
	private PermissionUpdateNotifyLocal	permissionUpdateNotifyLocal	= null;

	@EJB
	private UserGroupAdminFacadeLocal	userGroupAdminFacadeBean;
	
	@Resource
	protected SessionContext sessionContext;

	// The DAOs are built here, not in field initializers, because entityManager is still null
	// until the container has injected it.
	@PostConstruct
	private void initImpl () {
		accountDAO = AccountDAO.newInstance(entityManager);
		roleDAO = RoleDAO.newInstance(entityManager);
	}

	/**
	 * get all user accounts
	 * 
	 * @return List of accounts
	 */
	@Override
	@SuppressWarnings("unchecked")
	@Business(viewType = "both")
	public List<Account> getAllUsers () {
		return accountDAO.findAll();
	}

	/**
	 * get user account for given accountId
	 * 
	 * @param accountId
	 * @return user account
	 */
	@Override
	@Business(viewType = "both")
	public Account getAccount (long accountId) {
		return accountDAO.findByPrimaryKey(accountId);
	}

	/**
	 * delete user account for given user account id
	 * 
	 * @param accountId
	 * @return true or false
	 */
	@Override
	@Business(viewType = "both")
	public boolean deleteUser (long accountId) {
		return deleteUser(accountId, false);
	}

	private boolean deleteUser (long accountId, boolean markAsDeleted) {

		// Any exception is logged and reported as false, so callers learn of a failure only
		// through the return value.
		boolean success = false;
		try {
			Account account = accountDAO.findByPrimaryKey(accountId);

			if (account == null) return false;

			List<Account> accounts = new ArrayList<Account>();
			accounts.add(account);

			// With markAsDeleted the row is kept and only the flag is set. Otherwise the entity is
			// removed.
			if (markAsDeleted) {
				account.setDeleted(true);
			} else {
				accountDAO.removeEntity(account);			
			}

			// The deleted-user notification is sent after the account is removed or flagged.
			permissionUpdateNotifyLocal.sendUserDeletedJMSMessage(accounts);

			success = true;

		} catch (Exception e) {
			log.error("runs into", e);
			sessionContext.setRollbackOnly();
		}

		return success;
	}

	@Override
	@Business(viewType = "both")
	public boolean markAsDeleted (long accountId) {
		return deleteUser(accountId, true);
	}

	/**
	 * insert user account
	 * 
	 * @param account
	 * @return id
	 * @throws DuplicateKeyException
	 */
	@Override
	@Business(viewType = "both")
	public Long insertUser (Account account) throws DuplicateKeyException {

		Long id = null;
		// -1 is passed so that no stored account is skipped by the duplicate checks, as long as no
		// stored id is -1.
		String validation = validateUser(account, -1L);

		if (validation != null) throw new DuplicateKeyException(validation);

		try {
			// If this parameter is missing, the catch below skips createEntity, so nothing is
			// stored and null is returned.
			boolean changePWDAfterFirstLogin = configuration.getBoolean("login.passwordChangeAfterFirstLogin");

			if (changePWDAfterFirstLogin) {
				account.setPasswordReset(true);
			} else {
				account.setPasswordReset(false);
			}

			accountDAO.createEntity(account);
			id = account.getId();

		} catch (ConfigurationParameterNotFoundException e) {
			log.error("ConfigurationParameter not found: ", e);
		}

		return id;
	}

	// Runs in its own transaction. An unknown id returns false rather than throwing.
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public boolean updateUser (Account user) throws DuplicateKeyException {

		boolean success = false;
		String validation = validateUser(user, user.getId());

		if (validation != null) throw new DuplicateKeyException(validation);

		EntityManager entityManager = JpaUtil.createAuditEntityManager();

		Account oldAccount = entityManager.find(Account.class, user.getId());

		if (oldAccount == null) return false;

		String userName = user.getUsername();
		
		if (sessionContext.getCallerPrincipal().getName().equals(userName)) {
			// This runs before the equality check so that the cleared flag is part of the
			// comparison.
			user.setPasswordReset(false);	// a user updating his own account needs no password reset
		}
		
		// When Account.equals reports no change, nothing is written and no message is sent.
		if (oldAccount.equals(user)) return true;

		// user.getPassword() must not be null here.
		if (!user.getPassword().equals(oldAccount.getPassword())) {
			user.setLastPwdChange(System.currentTimeMillis());
		}

		// set failed logins to 0 when the blockout is lifted
		if (!user.getBlockOut() && oldAccount.getBlockOut()) {
			user.setFailedLogins(0);
		}

		user = accountDAO.updateEntity(user);

		List<Account> accounts = new ArrayList<Account>();
		accounts.add(user);

		// At most one message is sent, in this priority: block-out, then password change, then
		// superadmin flag. For example, blocking and changing the password together sends only the
		// block-out message.
		if (user.getBlockOut() && !oldAccount.getBlockOut()) {
			permissionUpdateNotifyLocal.sendUserBlockOutJMSMessage(accounts);
		} else if (!ObjectUtils.equals(user.getPassword(), oldAccount.getPassword())) {
			permissionUpdateNotifyLocal.sendUserPwChangedJMSMessage(accounts);
		} else if (!ObjectUtils.equals(user.isSuperadmin(), oldAccount.isSuperadmin())) {
			permissionUpdateNotifyLocal.sendRoleChangedJMSMessage(accounts);
		}

		success = true;
		return success;
	}

	/**
	 * check duplicate username existence
	 * 
	 * @param userName
	 * @param accountId
	 * @return true or false
	 */
	@Override
	@Business(viewType = "both")
	public boolean duplicatedUsername (String userName, long accountId) {

		boolean duplicated = false;
		// Loads every account and scans them. The account with accountId is skipped so that it
		// does not clash with itself. Matching is case-sensitive.
		List<Account> collection = accountDAO.findAll();

		for (Account account : collection) {
			if (account.getId() != accountId) {
				if (account.getUsername().equals(userName)) {
					duplicated = true;
					break;
				}
			}
		}

		return duplicated;
	}

	/**
	 * check duplicate user personal number existence
	 * 
	 * @param personalNumber
	 * @param id
	 * @return true or false
	 */
	@Override
	@Business(viewType = "both")
	public boolean duplicatedUserPersonalNumber (String personalNumber, long id) {

		boolean duplicated = false;

		// A null personal number never counts as a duplicate.
		if (personalNumber == null) return duplicated;

		List<Account> collection = accountDAO.findAll();

		for (Iterator<Account> itr = collection.iterator(); itr.hasNext();) {

			Account value = itr.next();

			if (value.getId() == id) continue;

			String valuePersonalNumber = value.getPersonalNumber();

			if (valuePersonalNumber != null && !personalNumber.equals("")) {
				if (valuePersonalNumber.equals(personalNumber)) {
					duplicated = true;
					break;
				}
			}
		}

		return duplicated;
	}

	/**
	 * validate user (if personal number or username duplicate)
	 * 
	 * @param value
	 * @param id
	 * @return String -> null or message
	 */
	@Override
	@Business(viewType = "both")
	public String validateUser (Account value, long id) {

		// Only the first failing check is reported, so a username clash is hidden while the
		// personal number also clashes.
		if (this.duplicatedUserPersonalNumber(value.getPersonalNumber(), id)) {
			return "personalNumber";
		} else if (this.duplicatedUsername(value.getUsername(), id)) {
			return "username";
		} else if (this.internalUsername(value.getUsername())) { return "internalUsername"; }

		return null;

	}

	/**
	 * get parent accounts for given groupId
	 * 
	 * @param groupId
	 * @return List of accounts
	 */
	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsByUsername (long groupId) {

		return getAccountsByGroupId(groupId);
	}

	/**
	 * get parent accounts for given groupId
	 * 
	 * @param groupId
	 * @return List of accounts
	 */
	@Override
	@Business(viewType = "both")
	public List<Account> getAccountsByGroupId (long groupId) {

		GroupIdent mga = userGroupAdminFacadeBean.getGroupIdent(groupId);

		// Returns a new list, so changes by the caller do not touch the group's collection.
		return new ArrayList<Account>(mga.getAccounts());
	}

	/**
	 * returns true, if a user has an internal username
	 * 
	 * @param userName
	 * @return true or false
	 */
	@Override
	@Business(viewType = "both")
	public boolean internalUsername (String userName) {
		boolean internal = false;

		// Exact, case-sensitive comparison. userName must not be null.
		if (userName.equals("superadmin") || userName.equals("nobody")) {
			internal = true;
		}

		return internal;
	}

	/**
	 * get all role accounts for given role id
	 * 
	 * @param roleId
	 * @return List of accounts
	 */
	@Override
	@Business(viewType = "both")
	public List<Account> getUsernamesByRoleId (long roleId) {
		List<Account> accounts = null;

		Role role = (Role) roleDAO.findByPrimaryKey(roleId);
		accounts = new ArrayList<Account>(role.getAccounts());

		return accounts;
	}

	@Override
	@Business(viewType = "both")
	public int incrementFailedLogins (String username) {
		// An unknown username returns 0 and changes nothing.
		int failedLogins = 0;
		long overallFailedLogins = 0;

		try {

			Account account = accountDAO.findByUsername(username);
			if (account != null) {

				failedLogins = account.getFailedLogins();
				failedLogins++;
				
				overallFailedLogins =account.getOverallFailedLogins();
				overallFailedLogins++;
				account.setOverallFailedLogins(overallFailedLogins);
				
				account.setFailedLogins(failedLogins);

				account.setLastFailedLogin(System.currentTimeMillis());

				// checks if the failed logins is greater or equal to value
				// in configuration
				int failedLoginLimit = Integer.parseInt(configuration.getParameter("login.failedLoginLimit"));

				if (failedLoginLimit != 0 && failedLogins >= failedLoginLimit) {
					account.setBlockOut(true);
				}

				account.setLoggingEnabled(false);

				accountDAO.updateEntity(account);
			}
		} catch (ConfigurationParameterNotFoundException e) {
			// If the limit parameter is missing, the incremented count is still returned, but
			// updateEntity is not reached.
			log.error("runs into", e);
		}

		return failedLogins;
	}

	@Override
	@Business(viewType = "both")
	public void setLoginSuccessful (String username) {

		Account account = accountDAO.findByUsername(username);

		if (account != null) {
			int logins = account.getLogins();
			account.setLogins(logins + 1);
			// Only the consecutive counter is reset. The overall failed-login count is kept.
			account.setFailedLogins(0);

			entityManager.merge(account);
		}
	}

	@Override
	@Business(viewType = "both")
	public boolean isPasswordChangeRequired (String username) {
		try {

			Account account = this.getAccountByUsername(username);
			if (account != null && account.isPasswordReset()) {
				// A pending reset forces a change regardless of the password's age.
				return true;
			}

			long days = configuration.getInteger("login.passwordChangeDays");
			// A days value of 0 or less disables expiry, and an account with no recorded change
			// never expires.
			if (account != null && days > 0) {

				Long lastPwdChange = account.getLastPwdChange();

				if (lastPwdChange == null) return false;

				// Both operands are long, so 90 days gives 7,776,000,000 ms without int overflow.
				// A change is required once the current time is strictly past lastPwdChange plus
				// that span.
				long millis = days * 86400000L;
				millis = lastPwdChange + millis;
				long current = System.currentTimeMillis();

				if (current > millis) {
					return true;
				}
			}

		} catch (ConfigurationParameterNotFoundException e) {
			log.error("runs into", e);
		}

		return false;

	}

	/**
	 * get number of user accounts
	 * 
	 * @return accountNumber
	 */
	@Override
	@Business(viewType = "both")
	public int getAccountNumber () {
		// The Long count is narrowed to int.
		return accountDAO.getUserCount().intValue();
	}

	/**
	 * get list of all user accounts
	 * 
	 * @return List of accounts
	 */
	@Override
	@Business(viewType = "both")
	public List<Account> findAllAccounts () {
		return accountDAO.findAll();
	}

	/**
	 * get user account for given username
	 * 
	 * @param username
	 * @return user account
	 */
	@Override
	@Business(viewType = "both")
	public Account getAccountByUsername (String username) {
		return accountDAO.findByUsername(username);
	}

	/**
	 * remove user account for given user account
	 * 
	 * @param account
	 */
	@Override
	@Business(viewType = "both")
	public void removeAccount (Account account) {
		accountDAO.removeEntity(account);
	}

	/**
	 * create user account for given user account
	 * 
	 * @param account
	 */
	@Override
	@Business(viewType = "both")
	public void createAccount (Account account) {
		accountDAO.createEntity(account);
	}

	@Override
	@Business(viewType = "both")
	public void resetFailedLogins (String username) {
		// Unlike setLoginSuccessful, there is no null check here, so the account must exist.
		Account account = getAccountByUsername(username);
		account.setFailedLogins(0);
		accountDAO.updateEntity(account);
	}

	/**
	 * get role list of all roles
	 * 
	 * @return List of roles
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getAllRoles () {
		return roleDAO.findAll();
	}

	/**
	 * get role for given roleId
	 * 
	 * @param id
	 * @return Role
	 */
	@Override
	@Business(viewType = "both")
	public Role getRoleById (long id) {
		return (Role) roleDAO.findByPrimaryKey(id);
	}

	/**
	 * get role for given rolename
	 * 
	 * @param rolename
	 * @return Role
	 */
	@Override
	@Business(viewType = "both")
	public Role getRoleByName (String rolename) {
		return roleDAO.findByRolename(rolename);
	}

	/**
	 * get role list of all roles which value start's with given String
	 * 
	 * @param rolename
	 * @return List of roles
	 */
	@Override
	@Business(viewType = "both")
	public List<Role> getRolesWhichStartsWith (String rolename) {
		return roleDAO.findByStartsWith(rolename);
	}

	/**
	 * create new role
	 * 
	 * @param role
	 */
	@Override
	@Business(viewType = "both")
	public void createNewRole (Role role) {
		roleDAO.createEntity(role);
	}

	/**
	 * remove role for given role
	 * 
	 * @param role
	 */
	@Override
	@Business(viewType = "both")
	public void removeRole (Role role) {
		roleDAO.removeEntity(role);
	}

	/**
	 * update existing role
	 * 
	 * @param role
	 */
	@Override
	@Business(viewType = "both")
	public void updateRole (Role role) {
		Role currentRole = (Role) roleDAO.findByPrimaryKey(role.getId());

		// An unknown role id is ignored without an error.
		if (currentRole != null) {
			roleDAO.updateEntity(role);
		}
	}
}
