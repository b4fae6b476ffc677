/*
 * Provides data access for InfomanConfigTemplate entities through the static factory, with one
 * finder bound to the findInfomanConfigTemplateAll query.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.infoman.InfomanConfigTemplate;

import java.util.List;

import javax.persistence.EntityManager;

abstract class InfomanConfigurationTemplateDAO extends BaseDAO<InfomanConfigTemplate> {
	static InfomanConfigurationTemplateDAO newInstance(EntityManager entityManager) {
		// Hands the abstract DAO class, the entity type and the entity manager to the inherited
		// BaseDAO factory.
		return newInstance(InfomanConfigurationTemplateDAO.class, InfomanConfigTemplate.class, entityManager);
	}

	@Finder(value = "findInfomanConfigTemplateAll")
	abstract List<InfomanConfigTemplate> findAll();
}
