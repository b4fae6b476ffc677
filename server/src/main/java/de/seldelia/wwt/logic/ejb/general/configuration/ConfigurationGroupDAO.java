/*
 * Data access for configuration groups, built by BaseDAO.newInstance on the caller's entity
 * manager; each abstract method names its backing query through @Finder.
 */
package de.seldelia.wwt.logic.ejb.general.configuration;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.QueryType;
import de.seldelia.wwt.datamodel.configuration.ConfigurationGroup;

import java.util.List;

import javax.persistence.EntityManager;

abstract class ConfigurationGroupDAO extends BaseDAO<ConfigurationGroup> {
	static ConfigurationGroupDAO newInstance(EntityManager entityManager) {
		return BaseDAO.newInstance(ConfigurationGroupDAO.class, ConfigurationGroup.class,
		        entityManager);
	}

	@Finder("configurationGroup_findAll")
	abstract List<ConfigurationGroup> findAll();

	@Finder("configurationGroup_findByName")
	abstract ConfigurationGroup find(String groupName);

	/**
	 * Runs as a delete query keyed by the group's primary key.
	 */
	@Finder(value = "configurationGroup_deleteByPk", queryType = QueryType.Delete)
	abstract void delete(int primaryKey);
}
