package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This is the home factory of Role facade. It is responsible for creating
 * and retrieving a reference to the actual Role facade.
 */

public interface RoleAdminFacadeHome extends EJBHome {

  /**
   * RoleAdminFacadeUtil.getHome() looks this home up by COMP_NAME, a java:comp/env reference;
   * getHome(environment) uses the global JNDI_NAME.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/RoleAdminFacade";
  public static final String JNDI_NAME = "RoleAdminFacade";


  /**
   * Creates an actual Role facade.
   *
   * @throws RemoteException if unable to access remote call.
   * @throws CreateException  if unable to create Role facade.
   */

  public RoleAdminFacade create() throws CreateException, RemoteException;

}
