/*
 * Remote home whose create() yields the remote client facade; the Util class looks it up under
 * COMP_NAME, or under JNDI_NAME when a caller passes an environment.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface InfomanConfigurationClientFacadeHome extends EJBHome
{
   public static final String COMP_NAME = "java:comp/env/"
         + "ejb/InfomanConfigurationClientFacade";

   public static final String JNDI_NAME = "InfomanConfigurationClientFacade";

   public InfomanConfigurationClientFacade create() throws CreateException, RemoteException;
}
