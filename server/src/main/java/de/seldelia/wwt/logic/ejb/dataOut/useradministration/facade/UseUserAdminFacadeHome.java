package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UseUserAdminFacadeHome extends EJBHome {

  /**
   * UseUserAdminFacadeUtil looks this home up by JNDI_NAME, not by the java:comp/env name.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/UseUserAdminFacade";
  public static final String JNDI_NAME = "UseUserAdminFacade";


  /**
   * Creates an actual UseUser facade.
   *
   * @throws RemoteException if unable to access remote call.
   * @throws CreateException  if unable to create UseUser facade.
   */

  public UseUserAdminFacade create() throws CreateException, RemoteException;

}
