package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.logic.jpa.dao.MultiTenantMasterDataEntityBaseDAO;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO class for accounts in EclipseLink; supports general entity operations (persist, merge, remove,...) and
 * more specific operations such as findByUsername
 */
abstract class AccountDAO extends MultiTenantMasterDataEntityBaseDAO<Account>
{

	/**
	 * Get a new instance of a DAO
	 *
	 * @param em the entity manager
	 * @return a new instance for the given DAO
	 */
	static AccountDAO newInstance(EntityManager em)
	{
		// This class is abstract, so it cannot be built with new. The instance comes from the
		// inherited three-argument newInstance overload, chosen by its arity, so this is not a
		// recursive call. The entity class passed here must match the generic type Account.
		return newInstance(AccountDAO.class, Account.class, em);
	}

	/**
	 * Find all accounts in the DAO
	 *
	 * @return all accounts in the DAO
	 */
	@Finder("findAccountAll")
	abstract List<Account> findAll();

	/**
	 * Find all accounts associated with a tenant
	 *
	 * @param tenantId tenant ID
	 * @return List of accounts associated with a tenant
	 */
	@Finder(value = "findAccountAllForTenantId", tenant = false)
	abstract List<Account> findAccountAllForTenantId(int tenantId);

	/**
	 * Find all accounts without checking the tenantId
	 *
	 * @return every account in the system
	 */
	@Finder(value = "findAccountAllIgnoreTenant", tenant = false)
	abstract List<Account> findAllIgnoreTenant();

	/**
	 * find an account by name for the current tenant
	 *
	 * @param userName name of account
	 * @return found account
	 */
	@Finder("findAccountByUsername")
	abstract Account findByUsername(String userName);

	/**
	 * Returns the account for a given username, ignoring the tenant
	 *
	 * @param userName username of the account
	 * @return account, if found
	 */
	@Finder(value = "findAccountByUsernameIgnoreTenant", tenant = false)
	abstract Account findByUsernameIgnoreTenant(String userName);

	/**
	 * Get user count for current tenant
	 *
	 * @return amount of users
	 */
	@Finder("userCount")
	abstract Long getUserCount();

	/**
	 * Returns all non deleted accounts for a group
	 *
	 * @param groupId Group id
	 * @return Accounts
	 */
	@Finder("findNonDeletedAccounts")
	abstract List<Account> getNonDeletedAccountsForGroup(long groupId);

	/**
	 * Returns all non deleted accounts for a group without checking tenant
	 *
	 * @param groupId Group id
	 * @return Accounts
	 */
	@Finder(value = "findNonDeletedAccountsIgnoreTenant", tenant = false)
	abstract List<Account> getNonDeletedAccountsForGroupIgnoreTenant(long groupId);
}
