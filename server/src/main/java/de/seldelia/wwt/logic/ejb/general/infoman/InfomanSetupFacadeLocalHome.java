/*
 * Local home of the setup facade session bean. create returns its local interface, and
 * InfomanSetupFacadeUtil.getLocalHome looks it up under COMP_NAME.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface InfomanSetupFacadeLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/InfomanSetupFacadeLocal";
    public static final String JNDI_NAME = "InfomanSetupFacadeLocal";

    public InfomanSetupFacadeLocal create() throws CreateException;
}
