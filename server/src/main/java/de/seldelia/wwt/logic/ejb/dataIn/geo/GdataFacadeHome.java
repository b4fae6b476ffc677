/*
 * Remote home interface for obtaining GdataFacade session objects; JNDI_NAME is the name
 * GdataFacadeUtil looks up and narrows to this type.
 */
package de.seldelia.wwt.logic.ejb.dataIn.geo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GdataFacadeHome extends EJBHome 
{
  public static final String COMP_NAME="java:comp/env/ejb/GdataFacade";
  public static final String JNDI_NAME="GdataFacade";

  public GdataFacade create() throws CreateException, RemoteException;
}
