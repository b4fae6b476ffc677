/*
 * Local home for in-container callers, yielding GdataFacadeLocal without RemoteException;
 * GdataFacadeUtil.getLocalHome looks up its JNDI_NAME and caches the result.
 */
package de.seldelia.wwt.logic.ejb.dataIn.geo;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GdataFacadeLocalHome extends EJBLocalHome 
{
  public static final String COMP_NAME="java:comp/env/ejb/GdataFacadeLocal";
  public static final String JNDI_NAME="GdataFacadeLocal";

  public GdataFacadeLocal create() throws CreateException;
}
