/*
 * Gives data access to ConfigurationParameter entities through an abstract subclass of BaseDAO,
 * created against a given EntityManager.
 */
package de.seldelia.wwt.logic.ejb.general.config;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;

import java.util.List;

import javax.persistence.EntityManager;

abstract class ConfigurationParameterDAO extends BaseDAO<ConfigurationParameter> {

	static ConfigurationParameterDAO newInstance(EntityManager em) {
		return (ConfigurationParameterDAO) newInstance(ConfigurationParameterDAO.class, ConfigurationParameter.class, em);
	}

	/**
	 * findAll has no body here and carries only the finder name, so the object built by
	 * newInstance must supply its behaviour.
	 */
	@Finder("findConfigurationParameterAll")
	abstract List<ConfigurationParameter> findAll();

}
