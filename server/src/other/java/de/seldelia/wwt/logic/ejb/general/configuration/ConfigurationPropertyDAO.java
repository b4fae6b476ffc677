/*
 * Data access for configuration properties, built by BaseDAO.newInstance on the caller's entity
 * manager, with each abstract method naming its backing query through @Finder. The overloads of
 * find are told apart only by their parameter types, so changing a parameter type can route a call
 * to a different query.
 */
package de.seldelia.wwt.logic.ejb.general.configuration;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.util.jpa.dao.QueryType;
import de.seldelia.wwt.datamodel.configuration.ConfigurationProperty;

import java.util.List;

import javax.persistence.EntityManager;

abstract class ConfigurationPropertyDAO extends BaseDAO<ConfigurationProperty> {
	static ConfigurationPropertyDAO newInstance(EntityManager entityManager) {
		return (ConfigurationPropertyDAO) BaseDAO.newInstance(ConfigurationPropertyDAO.class,
		        ConfigurationProperty.class, entityManager);
	}

	@Finder("configurationProperty_findAll")
	abstract List<ConfigurationProperty> findAll();

	@Finder("configurationProperty_findAllByGroupId")
	abstract List<ConfigurationProperty> find(int groupId);

	@Finder("configurationProperty_findByName")
	abstract List<ConfigurationProperty> find(String propertyName);

	@Finder("configurationProperty_findByDomainIdAndGroupIdAndName")
	abstract ConfigurationProperty find(@Parameter("domainId") int domainId, @Parameter("groupId") int groupId,
	        @Parameter("name") String name);

	@Finder("configurationProperty_findByDefaultDomainAndGroupId")
	abstract List<ConfigurationProperty> findByDefaultDomain(int groupId);

	@Finder("configurationProperty_findByDefaultDomain")
	abstract List<ConfigurationProperty> findByDefaultDomain();

	@Finder("configurationProperty_findByDomainIdAndGroupId")
	abstract List<ConfigurationProperty> find(@Parameter("domainId") int domainId, @Parameter("groupId") int groupId);

	/**
	 * Takes no domain argument; which domain it matches is left to the query
	 * configurationProperty_findByDefaultDomainAndGroupIdAndName.
	 */
	@Finder("configurationProperty_findByDefaultDomainAndGroupIdAndName")
	abstract ConfigurationProperty find(@Parameter("groupId") int groupId, @Parameter("name") String name);

	/**
	 * Backed by a query with the configurationKey prefix rather than the configurationProperty
	 * prefix.
	 */
	@Finder(value = "configurationKey_deleteByPk", queryType = QueryType.Delete)
	abstract void delete(int primaryKey);
}
