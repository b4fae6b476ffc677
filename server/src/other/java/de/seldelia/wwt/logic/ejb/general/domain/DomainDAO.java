/*
 * Abstract DAO for Domain whose query methods have no bodies: each is bound to a named query
 * through @Finder. newInstance gets a concrete instance from BaseDAO, bound to the given entity
 * manager.
 */
package de.seldelia.wwt.logic.ejb.general.domain;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.QueryType;
import de.seldelia.wwt.datamodel.domain.Domain;

import java.util.List;

import javax.persistence.EntityManager;

abstract class DomainDAO extends BaseDAO<Domain> {

	static DomainDAO newInstance(EntityManager entityManager) {
		return (DomainDAO) newInstance(DomainDAO.class, Domain.class, entityManager);
	}
	
	@Finder("domain_findAll")
	abstract List<Domain> findAll();

	@Finder("domain_findByName")
	abstract Domain find(String name);
	
	/**
	 * Marked QueryType.Delete, so the named query runs as a delete instead of a select and nothing
	 * is returned.
	 */
	@Finder( value = "domain_deleteByPk", queryType = QueryType.Delete)
	abstract void delete(int id);
}
