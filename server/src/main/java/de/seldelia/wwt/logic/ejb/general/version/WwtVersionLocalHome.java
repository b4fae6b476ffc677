/*
 * Local home for the version bean; WwtVersionUtil.getLocalHome() looks it up once under COMP_NAME
 * and caches it for later calls.
 */
package de.seldelia.wwt.logic.ejb.general.version;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for WwtVersionLocal
 * 
 */
public interface WwtVersionLocalHome extends EJBLocalHome {
   public static String COMP_NAME="java:comp/env/ejb/WwtVersionLocal";
   public static String JNDI_NAME="WwtVersionLocal";

	public de.seldelia.wwt.logic.ejb.general.version.WwtVersionLocal create() throws CreateException;
}
