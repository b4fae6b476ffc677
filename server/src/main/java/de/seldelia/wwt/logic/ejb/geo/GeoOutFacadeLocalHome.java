/*
 * Local home for the cache-reading geo facade; GeoOutFacadeUtil.getLocalHome() looks up JNDI_NAME
 * once and caches the home.
 */
package de.seldelia.wwt.logic.ejb.geo;

import javax.ejb.EJBLocalHome;

/**
 * Home interface for GeoOutFacadeLocal.
 * 
 */
public interface GeoOutFacadeLocalHome extends EJBLocalHome 
{
   public static String COMP_NAME="java:comp/env/ejb/GeoOutFacadeLocal";
   public static String JNDI_NAME="GeoOutFacadeLocal";

	public de.seldelia.wwt.logic.ejb.geo.GeoOutFacadeLocal create()
	  throws javax.ejb.CreateException;

}
