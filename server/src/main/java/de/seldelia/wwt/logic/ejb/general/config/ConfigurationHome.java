package de.seldelia.wwt.logic.ejb.general.config;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Configuration Home definition.
 */
public interface ConfigurationHome extends EJBHome {

    /**
     * common name, used for lookup of home in deployment descriptor
     */
    String COMP_NAME = "java:comp/env/ejb/Configuration";

    /**
     * JNDI name of home, used for lookup of home from outside the EJB container
     */
    String JNDI_NAME = "Configuration";

    /**
     * Creates a Configuration.
     */
    Configuration create() throws CreateException, RemoteException;
}
