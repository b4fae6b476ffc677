package de.seldelia.wwt.logic.ejb.general.unit.facade;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface UnitFacadeLocalHome extends EJBLocalHome {

    /**
     * Env-context name of the local home. JNDI_NAME is the global name that UnitFacadeUtil looks
     * up.
     */
    static final String COMP_NAME="java:comp/env/ejb/UnitFacadeLocal";

    static final String JNDI_NAME="UnitFacadeLocal";

    /** This Method is used to create the UnitFacade Local Object */
    public UnitFacadeLocal create() throws CreateException;

}
