package de.seldelia.wwt.logic.ejb.dataOut.tenant;

import de.seldelia.wwt.datamodel.tenant.Tenant;

import java.util.List;

import javax.ejb.Remote;

/**
 * TenantAdminFacade offers EJB 3 remote interface to manage tenant data.
 * <br><br>
 * 
 * 
 */
@Remote
public interface TenantAdminFacadeRemote {

    /** JNDI name. */
    String JNDI_NAME = "rts/TenantAdminFacade/remote";

    /** Returns the Tenant object for a given ID. */
	public Tenant getTenantByID (int tenantID) throws IllegalArgumentException;

    /** Returns the Tenant object for a given name. */
	public Tenant getTenantByName (String name) throws DuplicateTenantException;

	/** Returns the Tenant object for a given IATA (Airport) code. */
	public Tenant getTenantByIataCode (String iata) throws DuplicateTenantException;

	/** Returns the number of tenant objects for a given IATA (Airport) code. */
	public int countTenantsWithIataCode (String iata);

	/** Returns a list of all existing tenants. */
	public List<Tenant> findAllTenants();

	/** Persist modification of given existing tenant. */
    public void updateTenant (Tenant tenant) throws DuplicateTenantException;

    /** deletes a certain tenant. */
    public void deleteTenant (Tenant tenant);

    /** Persist creation of a Tenant object. */
    public void persistNewTenant (Tenant tenant) throws DuplicateTenantException;

}
