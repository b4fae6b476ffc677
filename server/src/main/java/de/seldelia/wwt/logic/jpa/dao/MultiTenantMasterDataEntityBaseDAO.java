package de.seldelia.wwt.logic.jpa.dao;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.QueryType;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;

import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.persistence.Query;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class MultiTenantMasterDataEntityBaseDAO<T extends MasterDataAuditEntityBase> extends BaseDAO<T> {

	private static final Log log = LogFactory.getLog(MultiTenantMasterDataEntityBaseDAO.class);

	/**
	 * Name of superadmin
	 */
	private static final String SUPERADMIN = "superadmin";
	
	/**
	 * Get tenant id
	 * @return tenant id or null. If null is returned then method isSuperadmin can be asked to decide if superadmin is
	 * currently logged in. If this method returns null and method isSuperadmin returns false then no rights have been granted so far. 
	 */
	private Integer getTenantId() {
		if (getPrincipalName() == null) {
			//system is running in setup mode. return an fake tenant
			return 1; 
		}
		Query tenantQuery = entityManager.createQuery("SELECT a.tenantId FROM Account a WHERE a.username = :username");
		tenantQuery.setParameter("username", getPrincipalName());
		List<?> result = tenantQuery.getResultList();
		return result.isEmpty() ? null : (Integer) result.get(0);
	}

	/**
	 * Get allTenantIds of system
	 * @return all tenant ids in system
	 */
	@SuppressWarnings("unchecked")
	private List<Integer> getAllTenantIds() {
		List<Integer> allTenantIds = (List<Integer>) query("SELECT id FROM Tenant", QueryType.Select, false, false);
		return allTenantIds;
	}

	/**
	 * is current user superadmin
	 * @return is current user superadmin
	 */
	private boolean isSuperadmin() {
		return SUPERADMIN.equals(getPrincipalName());
	}

	/**
	 * get principal name of current user
	 * @return principal name
	 */
	private String getPrincipalName() {
		try {
			InitialContext ic = new InitialContext();
			SessionContext sessionContext = (SessionContext) ic.lookup("java:comp/EJBContext");
			Principal principal = sessionContext.getCallerPrincipal();
			log.debug("Principal: " + principal.getName());

			return principal.getName();
		} catch (Exception ex) {
			// assume no user is logged and therefore system is in setup mode !
			log.debug("Error while getting userprincipal (superadmin?), tenant for user will be default tenant  ("
					+ ex.getMessage() + ")");
		}
		return null;
	}

	/**
	 * get named query from facade with proper tenant filter
	 * 
	 * @param finder
	 *            - finder of query
	 * @return query
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Query getNamedQuery(Finder finder) {

		log.debug("getNamedQuery: " + finder.value());
		log.debug("entityClass: " + entityClass.getSimpleName());

		Query query = entityManager.createNamedQuery(finder.value());
		query.setFlushMode(finder.flushMode());
		if (!finder.tenant())
			return query;
		long startTime = System.currentTimeMillis();
		List<Integer> tenantIds = new ArrayList<Integer>();
		// restrict query to tenant if tenant is known from user
		Integer tenantId = getTenantId();
		if (tenantId == null) {
			// superadmin needs special treatment
			if (isSuperadmin()) {
				log.debug("isSuperadmin!");
				// get all the tenants
				tenantIds = getAllTenantIds();
				
			}
		} else {
			tenantIds.add(tenantId);
		}
		try {			
			log.debug("try to set Parameter tenantIds");
			query.setParameter("tenantIds", tenantIds); // set parameter if it has one
		} catch (Exception e) {
			//ignore if query has no parameter
			log.error("runs into " + e); 
		}
		final long duration = System.currentTimeMillis() - startTime;
		log.debug("getNamedQuery() - duration: " + duration + " ms");
		return query;
	}
}
