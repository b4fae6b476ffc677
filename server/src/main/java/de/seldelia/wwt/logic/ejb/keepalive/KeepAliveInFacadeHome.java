package de.seldelia.wwt.logic.ejb.keepalive;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for Enterprise Bean: KeepAliveInFacade.
 */
public interface KeepAliveInFacadeHome extends EJBHome {

    /**
     * The name the KeepAliveInFacade bean is bound to in java:comp/env.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/KeepAliveInFacade";

    /** The JNDI name of the KeepAliveInFacade bean. */
    public static final String JNDI_NAME = "KeepAliveInFacade";

    /**
     * Create method.
     *
     * @return The new remote interface for the new bean of type KeepAliveInFacade.
     *
     * @throws CreateException  in case of EJB specific problems.
     * @throws RemoteException in case of EJB specific problems.
     */
    public KeepAliveInFacade create() throws CreateException, RemoteException;
}
