package de.seldelia.wwt.logic.ejb.dataOut.tenant;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.tenant.Tenant;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Data Access Object for {@link Tenant}.
 * 
 */
public abstract class TenantDAO extends BaseDAO<Tenant> {

	/**
	 * Returns a new instance of the DAO for {@link Tenant} database access.
	 * 
	 * @param entityManager the persistence context
	 * @return the DAO for {@link Tenant} tenants
	 */
	public static TenantDAO newInstance (final EntityManager entityManager)
	{
		// The abstract finders are package-private, so only code in this package can call them.
		return newInstance (TenantDAO.class, Tenant.class, entityManager);
	}

	/**
	 * Returns a list of all tenants. 
	 */
	@Finder("Tenant.findAllTenants")
	abstract List<Tenant> findAllTenants();

	/**
	 * Returns a list of tenants for a given Tenant name (should only ever deliver 0 or 1 tenant).
	 */
	@Finder("Tenant.findTenantByName")
	abstract List<Tenant> findTenantByName (final String tenantName);

	/**
	 * Returns a list of tenants having an existing given ID (should only ever deliver 0 or 1 tenant).
	 */
	@Finder("Tenant.findTenantByID")
	abstract List<Tenant> findTenantByID (final int tenantId);

	/**
	 * Returns a list of tenants used by a given IATA (Airport) code (should only ever deliver 0 or 1 tenant).
	 */
	@Finder("Tenant.findTenantByIATA")
	abstract List<Tenant> findTenantByIATA (final String tenantIata);

}
