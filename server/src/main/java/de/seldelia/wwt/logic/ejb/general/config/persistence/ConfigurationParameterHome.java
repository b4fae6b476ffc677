package de.seldelia.wwt.logic.ejb.general.config.persistence;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * ConfigurationParameter remote home definition.
 */
public interface ConfigurationParameterHome extends EJBHome {

    /**
     * Component JNDI name, used for lookup of home in deployment descriptor.
     */
    String COMP_NAME = "java:comp/env/ejb/ConfigurationParameter";

    /**
     * Application server JNDI name, used for lookup of home by external clients of the EJB.
     */
    String JNDI_NAME = "ConfigurationParameter";

    /**
     * Creates a ConfigurationParameter.
     */
    public ConfigurationParameter create(String key, String value) throws CreateException, RemoteException;

    /**
     * Finds a ConfigurationParameter by primary key.
     */
    public ConfigurationParameter findByPrimaryKey(ConfigurationParameterPK key) throws FinderException,
            RemoteException;

    /**
     * Finds all existing items.
     */
    public Collection findAll() throws FinderException, RemoteException;
}
