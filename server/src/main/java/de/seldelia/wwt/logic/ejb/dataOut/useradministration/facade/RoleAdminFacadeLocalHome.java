package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * This is the local home factory of Role facade. It is responsible for creating
 * and retrieving a reference to the actual Role facade.
 */

public interface RoleAdminFacadeLocalHome extends EJBLocalHome {

  /**
   * getLocalHome resolves COMP_NAME, so the calling component must declare the
   * ejb/RoleAdminFacadeLocal reference.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/RoleAdminFacadeLocal";
  public static final String JNDI_NAME = "RoleAdminFacadeLocal";


  /**
   * Creates an actual Role facade.
   *
   * @throws CreateException  if unable to create Role facade.
   */

  public RoleAdminFacadeLocal create() throws CreateException;

}
