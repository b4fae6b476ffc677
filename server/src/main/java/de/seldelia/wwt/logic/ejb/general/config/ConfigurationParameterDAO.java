package de.seldelia.wwt.logic.ejb.general.config;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * JPA DAO to find, update, create, and remove <code>ConfigurationParameter</code>s
 */
abstract class ConfigurationParameterDAO extends BaseDAO<ConfigurationParameter> {

  /**
   * creates a new instance of this <code>ConfigurationParameterDAO</code>
   * @param entityManager the entity manager to reuse
   * @return ConfigurationParameterDAO the abstract implementation
   */
  static ConfigurationParameterDAO newInstance(final EntityManager entityManager)
  {
    // The class is abstract, so instances are obtained only through BaseDAO.newInstance, which is
    // given this class, the entity class and the entity manager to reuse.
    return BaseDAO.newInstance(ConfigurationParameterDAO.class,
      ConfigurationParameter.class,
      entityManager);
  }
  
  /**
   * find all <code>ConfigurationParameter</code>
   * @return all <code>ConfigurationParameter</code>
   */
  @Finder("findConfigurationParameterAll")
  abstract List<ConfigurationParameter> findAll();
  
  /**
   * find parameters whose key starts with the given prefix
   * @param prefix the prefix
   * @return all matching <code>ConfigurationParameter</code>
   */
  @SuppressWarnings("unchecked")
  List<ConfigurationParameter> findConfigurationParameterByPrefix(final String prefix){
    final Query query = entityManager.createNamedQuery("findConfigurationParameterByPrefix");
    // The trailing % is the LIKE wildcard. For example, prefix "unitConfiguration." matches
    // "unitConfiguration.cache". A % or _ inside the prefix itself also acts as a wildcard.
    query.setParameter("prefix", prefix + "%");
    return query.getResultList();
  }
  
}
