/*
 * Local home for the geo data facade; GdataFacadeUtil.getLocalHome() looks up JNDI_NAME once and
 * keeps the result cached.
 */
package de.seldelia.wwt.logic.ejb.geo;

import javax.ejb.EJBLocalHome;

/**
 * Home interface for <B>GdataFacadeLocal</B> facade.
 * 
  */
public interface GdataFacadeLocalHome extends EJBLocalHome 
{
   public static String COMP_NAME="java:comp/env/ejb/GdataFacadeLocal";
   public static String JNDI_NAME="GdataFacadeLocal";

	public de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal create()
	  throws javax.ejb.CreateException;

}
