/*
 * Abstract DAO for config templates whose finder is declared only by annotation. newInstance asks
 * the BaseDAO factory for an implementation bound to the given entity manager.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.infoman.InfomanConfigTemplate;

import java.util.List;

import javax.persistence.EntityManager;

abstract class InfomanConfigurationTemplateDAO extends BaseDAO<InfomanConfigTemplate> {

	// Helper Section
	static InfomanConfigurationTemplateDAO newInstance(EntityManager em) {
		// The cast relies on the factory returning an instance of the abstract class it was given.
		return (InfomanConfigurationTemplateDAO) newInstance(InfomanConfigurationTemplateDAO.class,
				InfomanConfigTemplate.class, em);
	}
	// Finder Section

	@Finder(value = "findInfomanConfigurationTemplateAll")
	abstract List<InfomanConfigTemplate> findAll();
}
