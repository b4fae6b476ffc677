/*
 * Declares the lookups for configuration properties as abstract methods, each tied by @Finder to a
 * named query, and gets its instances only from the package-private newInstance factory.
 */
package de.seldelia.wwt.logic.ejb.general.configuration;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.util.jpa.dao.QueryType;
import de.seldelia.wwt.datamodel.configuration.ConfigurationProperty;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Database access object for ConfigurationProperty entity.
 * 
 */
abstract class ConfigurationPropertyDAO extends BaseDAO<ConfigurationProperty>{

	/**
	 * Instances come only from BaseDAO.newInstance, which is given this class and the entity type.
	 */
	static ConfigurationPropertyDAO newInstance(EntityManager entityManager){
		// The class and this factory are package-private, so only code in this package can get an
		// instance.
		return newInstance(ConfigurationPropertyDAO.class, ConfigurationProperty.class, entityManager);
	}

	@Finder("configurationProperty_findAll")
	abstract List<ConfigurationProperty> findAll();

	@Finder("configurationProperty_findAllByGroupId")
	abstract List<ConfigurationProperty> find(int domainId);

	/**
	 * Overloads are chosen by argument type: find(7) runs the int query and find("x") runs this
	 * one.
	 */
	@Finder("configurationProperty_findByName")
	abstract List<ConfigurationProperty> find(String name);

	/**
	 * Returns one entity rather than a list, and binds each argument to its query parameter by
	 * name.
	 */
	@Finder("configurationProperty_findByDomainIdAndGroupIdAndName")
	abstract ConfigurationProperty find(@Parameter("domainId")int domainId, @Parameter("groupId")int groupId, @Parameter("name")String name);

	@Finder("configurationProperty_findByDefaultDomainAndGroupId")
	abstract List<ConfigurationProperty> findByDefaultDomain(int groupId);

	@Finder("configurationProperty_findByDefaultDomain")
	abstract List<ConfigurationProperty> findByDefaultDomain();

	/**
	 * With two arguments, find(1, 2) matches this (int, int) overload, while find(2, "x") matches
	 * the (int, String) overload below.
	 */
	@Finder("configurationProperty_findByDomainIdAndGroupId")
	abstract List<ConfigurationProperty> find(@Parameter("domainId")int domainId, @Parameter("groupId")int groupId);

	/**
	 * Takes no domain id, unlike the three-argument find.
	 */
	@Finder("configurationProperty_findByDefaultDomainAndGroupIdAndName")
	abstract ConfigurationProperty find(@Parameter("groupId")int groupId, @Parameter("name")String name);

	/**
	 * Deletes by primary id, not by domain, group or name.
	 */
	@Finder(value = "configurationProperty_deleteByPk", queryType = QueryType.Delete)
	abstract void delete(int id);

}
