/*
 * Remote home for the geo data facade; GdataFacadeUtil looks it up by JNDI_NAME, with the default
 * or a caller-supplied environment.
 */
package de.seldelia.wwt.logic.ejb.geo;

import javax.ejb.EJBHome;

/**
 * Home interface for <B>GdataFacade</B> facade.
 * 
 */
public interface GdataFacadeHome extends EJBHome 
{
   public static String COMP_NAME="java:comp/env/ejb/GdataFacade";
   public static String JNDI_NAME="GdataFacade";

	public de.seldelia.wwt.logic.ejb.geo.GdataFacade create()
	  throws javax.ejb.CreateException, java.rmi.RemoteException;

}
