package de.seldelia.wwt.logic.ejb.dataOut.tenant;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.tenant.Tenant;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Facade implementation for administration of Tenant data.
 * <br><br>
 * 
 * 
 */
@Stateless(name = "TenantAdminFacade")
@Remote(TenantAdminFacadeRemote.class)
@Local(TenantAdminFacadeLocal.class)
@JndiLocalBinding (localJndiBinding = "rts/TenantAdminFacade")
@JndiRemoteBinding (remoteJndiBinding = "rts/TenantAdminFacade") 
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class TenantAdminFacadeBean implements
		TenantAdminFacadeLocal, TenantAdminFacadeRemote {

    private static final Log log = LogFactory.getLog(TenantAdminFacadeBean.class);

    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

    private TenantDAO tenantDAO;

    /**
     * Lifecycle callback used by EJB Container.
     *
     */
    @PostConstruct
    private void initImpl () { 
    	// The DAO is built here because the entity manager is only injected after construction; a
    	// field initialiser would see null.
    	tenantDAO = TenantDAO.newInstance(entityManager);
    }


    /**
     * Returns the Tenant object for a given ID.
     */
    @Override
	@Business(viewType = "both")
    public Tenant getTenantByID (int tenantID) throws IllegalArgumentException {
		List<Tenant> tenants = tenantDAO.findTenantByID(tenantID);
		// Exactly one match is returned; any other count, including zero, ends in
		// IllegalArgumentException.
		if (tenants.size()==1) return tenants.get(0);
		log.debug("found "+tenants.size()+" tenants for id "+tenantID);
		throw new IllegalArgumentException("Multiple tenants for id "+tenantID);
    } 

    /**
     * Returns the Tenant object for a given name.
     */
    @Override
	@Business(viewType = "both")
    public Tenant getTenantByName (String name) throws DuplicateTenantException {
		List<Tenant> tenants = tenantDAO.findTenantByName(name);
		// One match is returned, zero matches give null and several throw
		// DuplicateTenantException.
		if (tenants.size()==1) return tenants.get(0);
		if (tenants.size()==0) return null;
		log.debug("found "+tenants.size()+" tenants for name "+name);
		throw new DuplicateTenantException();
    } 

	/**
	 * Returns the Tenant object for a given IATA (Airport) code.
	 */
    @Override
	@Business(viewType = "both")
    public Tenant getTenantByIataCode (String iata) throws DuplicateTenantException {
		List<Tenant> tenants = tenantDAO.findTenantByIATA(iata);
		// Same contract as the name lookup: one match returned, none gives null, several throw.
		if (tenants.size()==1) return tenants.get(0);
		if (tenants.size()==0) return null;
		log.debug("found "+tenants.size()+" tenants with IATA code "+iata);
		throw new DuplicateTenantException();
    } 

	/**
	 * Returns the no. of tenant objects for a given IATA (Airport) code.
	 */
    @Override
	@Business(viewType = "both")
    public int countTenantsWithIataCode (String iata) {
		// Unlike getTenantByIataCode this never throws on duplicates; the count includes them.
		List<Tenant> tenants = tenantDAO.findTenantByIATA(iata);
		return tenants.size();
    } 

	/**
	 * Returns a list of all established Tenant objects that are present.
	 */
    @Override
	@Business(viewType = "both")
    public List<Tenant> findAllTenants() {
    	return tenantDAO.findAllTenants();
    }

    /**
     * Persist modification of a given existing tenant.
     * 
     */
    @Override
	@Business(viewType = "both")
    public void updateTenant (Tenant tenant) throws DuplicateTenantException {
 		// Checked before writing so that a name or IATA clash aborts the update before the
 		// database is touched.
 		checkTenantDuplicate(tenant);
		tenantDAO.updateEntity(tenant);
    }

    /**
     * Delete a certain tenant from database. The tenant object must already 
     * be existent in the database: it will be queried/selected for deletion.
     * 
     */
    @Override
	@Business(viewType = "both")
    public void deleteTenant (Tenant tenant) {
		// Reloaded by ID so that the removed instance comes from the current lookup; an ID without
		// a single match throws IllegalArgumentException.
		tenant = getTenantByID(tenant.getId());
		tenantDAO.removeEntity(tenant);
    }

    /**
     * Creates a Tenant object and persist it to the database.
     * 
     */
    @Override
	@Business(viewType = "both")
    public void persistNewTenant (Tenant tenant) throws DuplicateTenantException {
		checkTenantDuplicate(tenant);
    	tenantDAO.createEntity(tenant);
    }

	// another tenant with the same IATA code or the same name counts as a duplicate
	private void checkTenantDuplicate(Tenant tenant) throws DuplicateTenantException {
		Tenant sameIata = null;
		// A null or empty IATA code skips the IATA check, so any number of tenants may have no
		// code.
		if ((tenant.getIata()!=null) && (!tenant.getIata().isEmpty())) {
			sameIata = getTenantByIataCode(tenant.getIata());
		}
		Tenant sameName = null;
		// Several tenants with the same name raise DuplicateTenantException, which propagates out
		// of this method.
		try {
			sameName = getTenantByName(tenant.getName());
		} catch (IllegalArgumentException e) {
		}
		// A hit carrying the tenant's own ID is the tenant itself, as on update, and does not
		// count as a clash.
		if (((sameIata!=null) && (sameIata.getId()!=tenant.getId())) || ((sameName!=null) && (sameName.getId()!=tenant.getId()))) throw new DuplicateTenantException();
	}
}
