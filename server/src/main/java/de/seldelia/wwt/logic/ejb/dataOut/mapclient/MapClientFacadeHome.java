/*
 * Remote home for MapClientFacade; MapClientFacadeUtil looks it up under JNDI_NAME, and create()
 * returns a new remote facade.
 */
package de.seldelia.wwt.logic.ejb.dataOut.mapclient;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MapClientFacadeHome extends EJBHome {
  public static final String COMP_NAME = "java:comp/env/ejb/MapClientFacade";
  public static final String JNDI_NAME = "MapClientFacade";

  MapClientFacade create() throws CreateException, RemoteException;
}
