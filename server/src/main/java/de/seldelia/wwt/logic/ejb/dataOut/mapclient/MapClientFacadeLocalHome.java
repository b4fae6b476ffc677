/*
 * Local home for MapClientFacadeLocal; MapClientFacadeUtil.getLocalHome finds it under JNDI_NAME,
 * and create() throws no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataOut.mapclient;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MapClientFacadeLocalHome extends EJBLocalHome {
  public static final String COMP_NAME = "java:comp/env/ejb/MapClientFacadeLocal";
  public static final String JNDI_NAME = "MapClientFacadeLocal";

  MapClientFacadeLocal create() throws CreateException;
}
