package de.seldelia.wwt.logic.ejb.general.domain;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.QueryType;
import de.seldelia.wwt.datamodel.domain.Domain;

import java.util.List;

import javax.persistence.EntityManager;

abstract class DomainDAO extends BaseDAO<Domain> {

    static DomainDAO newInstance(EntityManager entityManager) {
        return newInstance(DomainDAO.class, Domain.class, entityManager);
    }


    /**
     * @return List&lt;Domain&gt;
     */
    @Finder("domain_findAll")
    abstract List<Domain> findAll();


    /**
     * Get a domain by its name
     *
     * @param name Domain name
     * @return Domain
     */
    @Finder("domain_findByName")
    abstract Domain find(String name);

	/**
	 * Remove a domain by its UID
	 * 
	 * @param id Domain UID
	 */
	@Finder( value = "domain_deleteByPk", queryType = QueryType.Delete)
	abstract void delete(int id);
}
