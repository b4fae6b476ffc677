/*
 * Local home of the configuration update session bean. create returns its local interface, and
 * InfomanConfigurationUpdateUtil looks this home up under COMP_NAME.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface InfomanConfigurationUpdateLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/InfomanConfigurationUpdateLocal";
    public static final String JNDI_NAME = "InfomanConfigurationUpdateLocal";

    public InfomanConfigurationUpdateLocal create() throws CreateException;
}
