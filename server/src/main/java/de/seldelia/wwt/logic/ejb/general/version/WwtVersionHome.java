/*
 * Remote home for the version bean: clients get it through WwtVersionUtil and call create() to
 * obtain a WwtVersion.
 */
package de.seldelia.wwt.logic.ejb.general.version;

import javax.ejb.EJBHome;

/**
 * Home interface for WwtVersion.
 */
public interface WwtVersionHome extends EJBHome 
{
	/**
	 * WwtVersionUtil.getHome() looks up this name once and caches the result, while
	 * getHome(environment) looks up JNDI_NAME on each call.
	 */
	public static String COMP_NAME="java:comp/env/ejb/WwtVersion";
   public static String JNDI_NAME="WwtVersion";

	public de.seldelia.wwt.logic.ejb.general.version.WwtVersion create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
