package de.seldelia.wwt.logic.ejb.general.config;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * ConfigurationLocal Home definition.
 */
public interface ConfigurationLocalHome extends EJBLocalHome {

    /**
     * common name, used for lookup of home in deployment descriptor
     */
    String COMP_NAME = "java:comp/env/ejb/ConfigurationLocal";

    /**
     * JNDI name of home, used for lookup of home from outside the EJB container
     */
    String JNDI_NAME = "ConfigurationLocal";

    /**
     * Creates a ConfigurationLocal.
     */
    ConfigurationLocal create() throws CreateException;
}
