package de.seldelia.wwt.logic.ejb.keepalive;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local pendant to the KeepAliveInFacadeHome interface for Enterprise Bean: KeepAliveInFacade.
 * The local interface can be used for local clients running in the same container as the bean.
 */
public interface KeepAliveInFacadeLocalHome extends EJBLocalHome {

    /**
     * The name the local KeepAliveInFacade bean is bound to in java:comp/env.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/KeepAliveInFacadeLocal";

    /** The JNDI name of the local KeepAliveInFacade bean. */
    public static final String JNDI_NAME = "KeepAliveInFacadeLocal";

    /**
     * Create method.
     *
     * @return The new local interface for the new bean of type KeepAliveInFacade.
     *
     * @throws CreateException  in case of EJB specific problems.
     */
    public KeepAliveInFacadeLocal create() throws CreateException;
}
