/*
 * Local home of the user-group admin facade: create() returns a UserGroupAdminFacadeLocal, and
 * UserGroupAdminFacadeUtil.getLocalHome looks it up under COMP_NAME.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface UserGroupAdminFacadeLocalHome extends EJBLocalHome
{
   public static final String COMP_NAME="java:comp/env/ejb/UserGroupAdminFacadeLocal";
   public static final String JNDI_NAME="UserGroupAdminFacadeLocal";



  public UserGroupAdminFacadeLocal create()
    throws CreateException;

}
