package de.seldelia.wwt.logic.ejb.general.unit.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UnitFacadeHome extends EJBHome {

    /**
     * Name under the component's own env context. JNDI_NAME is the global name that UnitFacadeUtil
     * looks up.
     */
    static final String COMP_NAME="java:comp/env/ejb/UnitFacade";

    static final String JNDI_NAME="UnitFacade";

    /** This Method is used to create the UnitFacade Remote Object */
    public UnitFacade create() throws CreateException, RemoteException;

}
