package de.seldelia.wwt.logic.ejb.keepalive;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for Enterprise Bean: KeepAliveOutFacade.
 */
public interface KeepAliveOutFacadeHome extends EJBHome {

    /**
     * The name the KeepAliveOutFacade bean is bound to in java:comp/env.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/KeepAliveOutFacade";

    /** The JNDI name of the KeepAliveOutFacade bean. */
    public static final String JNDI_NAME = "KeepAliveOutFacade";

    /**
     * Create method.
     *
     * @return The new remote interface for the new bean of type KeepAliveOutFacade.
     *
     * @throws CreateException  in case of EJB specific problems.
     * @throws RemoteException in case of EJB specific problems.
     */
    public KeepAliveOutFacade create() throws CreateException, RemoteException;
}
