/*
 * In-container home whose create() yields the local facade without RemoteException; the Util
 * class's getLocalHome looks it up under COMP_NAME only.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface InfomanConfigurationClientFacadeLocalHome extends EJBLocalHome
{
   public static final String COMP_NAME = "java:comp/env/"
         + "ejb/InfomanConfigurationClientFacadeLocal";

   public static final String JNDI_NAME = "InfomanConfigurationClientFacadeLocal";

   public InfomanConfigurationClientFacadeLocal create() throws CreateException;
}
