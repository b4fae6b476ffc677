package de.seldelia.wwt.logic.ejb.general.configuration;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.configuration.ConfigurationProperty;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Database access object for ConfigurationProperty entity.
 * 
 */
abstract class ConfigurationPropertyDAO extends BaseDAO<ConfigurationProperty>{

	/**
	 * Instances come only from BaseDAO.newInstance, which is given this class and the entity type;
	 * its result is cast back to this type.
	 */
	static ConfigurationPropertyDAO newInstance(EntityManager entityManager){
		return (ConfigurationPropertyDAO) newInstance(ConfigurationPropertyDAO.class, ConfigurationProperty.class, entityManager);
	}

	abstract List<ConfigurationProperty> findAll();

	abstract List<ConfigurationProperty> find(int domainId);

	abstract List<ConfigurationProperty> find(String name);

	abstract ConfigurationProperty find(@Parameter("domainId")int domainId, @Parameter("groupId")int groupId, @Parameter("name")String name);

	abstract List<ConfigurationProperty> findByDefaultDomain(int groupId);

	abstract List<ConfigurationProperty> findByDefaultDomain();

	abstract List<ConfigurationProperty> find(@Parameter("domainId")int domainId, @Parameter("groupId")int groupId);

	abstract ConfigurationProperty find(@Parameter("groupId")int groupId, @Parameter("name")String name);

	/**
	 * Deletes by primary id, not by domain, group or name.
	 */
	abstract void delete(int id);

}
