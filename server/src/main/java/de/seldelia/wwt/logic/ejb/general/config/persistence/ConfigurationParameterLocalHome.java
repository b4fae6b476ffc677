package de.seldelia.wwt.logic.ejb.general.config.persistence;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * ConfigurationParameterLocal local home definition.
 */
public interface ConfigurationParameterLocalHome extends EJBLocalHome {

    /**
     * Component JNDI name, used for lookup of home in deployment descriptor.
     */
    String COMP_NAME = "java:comp/env/ejb/ConfigurationParameterLocal";

    /**
     * Application server JNDI name, used for lookup of home by external clients of the EJB.
     */
    String JNDI_NAME = "ConfigurationParameterLocal";

    /**
     * Creates a ConfigurationParameterLocal.
     */
    public ConfigurationParameterLocal create(String key, String value) throws CreateException;

    /**
     * Finds a ConfigurationParameterLocal by primary key.
     */
    public ConfigurationParameterLocal findByPrimaryKey(ConfigurationParameterPK key) throws FinderException;

    /**
     * Finds all existing items.
     */
    public Collection findAll() throws FinderException;
}
