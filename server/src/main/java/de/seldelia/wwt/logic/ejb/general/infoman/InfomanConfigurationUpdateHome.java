/*
 * Remote EJB home for InfomanConfigurationUpdate: clients look it up by the names below, narrow it
 * to this type and call create.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface InfomanConfigurationUpdateHome extends EJBHome {

    /**
     * InfomanConfigurationUpdateUtil.getHome() looks up COMP_NAME; getHome(environment) uses
     * JNDI_NAME.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/InfomanConfigurationUpdate";
    public static final String JNDI_NAME = "InfomanConfigurationUpdate";

    /**
     * CreateException signals a failed bean creation; RemoteException signals a failed remote
     * call.
     */
    public InfomanConfigurationUpdate create() throws CreateException, RemoteException;
}
