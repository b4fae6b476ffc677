/*
 * Builds named JPA queries for entity DAOs and, when the finder asks for tenant filtering, binds a
 * tenantIds list taken from the calling EJB principal. getNamedQuery asks getTenantId for the
 * account's tenant, and if there is none, isSuperadmin decides whether every tenant id is bound or
 * the list stays empty. Both helpers read the principal through getPrincipalName, which looks up
 * the EJB context over JNDI on each call.
 */
package de.seldelia.wwt.logic.jpa.dao;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.QueryType;
import de.seldelia.util.jpa.entity.EntityBase;

import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.Query;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class MultiTenantBaseDAO<T extends EntityBase> extends BaseDAO<T> {

	private static final Log log = LogFactory.getLog(MultiTenantBaseDAO.class);

	private static final String SUPERADMIN = "superadmin";

	private Integer getTenantId() {
		// If several accounts share the username, only the first tenantId returned is used; no
		// matching account yields null.
		Query tenantQuery = entityManager.createQuery("SELECT a.tenantId FROM Account a WHERE a.username = :username");
		tenantQuery.setParameter("username", getPrincipalName());
		List<?> result = tenantQuery.getResultList();
		return result.isEmpty() ? null : (Integer) result.get(0);
	}

	private List<Integer> getAllTenantIds() {
		List<Integer> allTenantIds = (List<Integer>) query("SELECT id FROM Tenant", QueryType.Select, false, false);
		return allTenantIds;
	}

	private boolean isSuperadmin() {
		return SUPERADMIN.equals(getPrincipalName());
	}

	// TODO: fail-fast (NPE)!
	private String getPrincipalName() {
		InitialContext ic = null;
		try {
			ic = new InitialContext();
			SessionContext sessionContext = (SessionContext) ic.lookup("java:comp/EJBContext");
			Principal principal = sessionContext.getCallerPrincipal();
			return principal.getName();
		} catch (NamingException ex) {
			// A failed JNDI lookup becomes an unchecked IllegalStateException, so getNamedQuery
			// fails instead of building a query.
			throw new IllegalStateException(ex);
		} finally {
			// Closing is tried even after a failed lookup; a close error is only logged, so it
			// cannot replace the result or the thrown exception.
			if (ic != null) {
				try {
					ic.close();
				} catch (NamingException ex) {
					log.debug("runs into " + ex);
				}
			}
		}
	}

	/**
	 * get named query from facade with proper tenant filter
	 * 
	 * @param finder
	 *            - finder of query
	 * @return query
	 */
	protected Query getNamedQuery(Finder finder) {
		Query query = entityManager.createNamedQuery(finder.value());
		query.setFlushMode(finder.flushMode());
		// Finders not marked for tenancy get the query back without any tenantIds binding.
		if (!finder.tenant())
			return query;
		long startTime = System.currentTimeMillis();
		List<Integer> tenantIds = new ArrayList<Integer>();
		// restrict query to tenant if tenant is known from user
		Integer tenantId = getTenantId();
		if (tenantId == null) {
			// superadmin needs special treatment
			if (isSuperadmin()) {
				tenantIds = getAllTenantIds(); // get all the tenants
			}
		} else {
			tenantIds.add(tenantId);
		}
		try {
			// Binding fails when the named query declares no tenantIds parameter; that error is
			// swallowed and logged at debug level. A caller who is neither mapped to a tenant nor
			// superadmin binds an empty list.
			query.setParameter("tenantIds", tenantIds); // set parameter if it
														// has one
		} catch (Exception e) {
			log.debug("runs into " + e); // ignore if query has no parameter
		}
		final long duration = System.currentTimeMillis() - startTime;
		log.debug("getNamedQuery() - duration: " + duration + " ms");
		return query;
	}
}
