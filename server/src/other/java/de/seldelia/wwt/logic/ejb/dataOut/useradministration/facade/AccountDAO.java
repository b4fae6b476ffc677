package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.account.Account;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * 
 * <p>
 * Title: AccountDAO.java
 * </p>
 * 
 * <p>
 * Description: for database operations on account
 * </p>
 * 
 */

abstract class AccountDAO extends BaseDAO<Account> {

	/**
	 * Creates a new DAO instance
	 * 
	 * @param entityManager
	 * @return
	 */
	static AccountDAO newInstance (EntityManager entityManager) {
		// The class and its finders are abstract, and each finder is bound to a named query by
		// @Finder. BaseDAO.newInstance is handed this class to build the instance, hence the cast.
		return (AccountDAO) newInstance(AccountDAO.class, Account.class, entityManager);
	}

	/**
	 * Finder method
	 * 
	 * @return
	 */
	@Finder("findAccountAll")
	abstract List<Account> findAll ();

	/**
	 * Finder method
	 * 
	 * @param username
	 * @return
	 */
	@Finder("findAccountByUsername")
	abstract Account findByUsername (String username);

	/**
	 * Finder method
	 * 
	 * @return user count
	 */
	@Finder("userCount")
	abstract Long getUserCount ();

}
