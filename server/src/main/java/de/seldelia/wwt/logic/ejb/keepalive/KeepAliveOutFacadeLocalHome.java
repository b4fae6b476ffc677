package de.seldelia.wwt.logic.ejb.keepalive;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local pendant to the KeepAliveOutFacadeHome interface for Enterprise Bean: KeepAliveOutFacade.
 * The local interface can be used for local clients running in the same container as the bean.
 */
public interface KeepAliveOutFacadeLocalHome extends EJBLocalHome {

    /**
     * The name the local KeepAliveOutFacade bean is bound to in java:comp/env.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/KeepAliveOutFacadeLocal";

    /** The JNDI name of the local KeepAliveOutFacade bean. */
    public static final String JNDI_NAME = "KeepAliveOutFacadeLocal";

    /**
     * Create method.
     *
     * @return The new local interface for the new bean of type KeepAliveOutFacade.
     *
     * @throws CreateException  in case of EJB specific problems.
     */
    public KeepAliveOutFacadeLocal create() throws CreateException;
}
