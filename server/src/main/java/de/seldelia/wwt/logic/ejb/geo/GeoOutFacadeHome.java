/*
 * Remote home for the facade that reads geo data from the cache tables; GeoOutFacadeUtil looks it
 * up by JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.geo;

import javax.ejb.EJBHome;

/**
 * Home interface for GeoOutFacade.
 * 
 */
public interface GeoOutFacadeHome extends EJBHome 
{
   public static String COMP_NAME="java:comp/env/ejb/GeoOutFacade";
   public static String JNDI_NAME="GeoOutFacade";

	public de.seldelia.wwt.logic.ejb.geo.GeoOutFacade create()
	  throws javax.ejb.CreateException, java.rmi.RemoteException;

}
