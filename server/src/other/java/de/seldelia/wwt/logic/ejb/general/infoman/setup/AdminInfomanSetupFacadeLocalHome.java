package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local EJB home interface for class <code>AdminInfomanSetupFacade</code>.
 */
public interface AdminInfomanSetupFacadeLocalHome extends EJBLocalHome {
    /**
     * Name in the component's environment used to LOCALLY reference the local
     * home interface of the EJB.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/AdminInfomanSetupFacadeLocal";

    /**
     * JNDI name used to locate (ENC) the local home object on the client.
     */
    public static final String JNDI_NAME = "AdminInfomanSetupFacadeLocal";

    /**
     * Creates and returns a reference to the local object.
     * 
     * @return the local object
     * @throws CreateException if an error occurs
     */
    public AdminInfomanSetupFacadeLocal create() throws CreateException;
}
