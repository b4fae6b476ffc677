package de.seldelia.wwt.logic.ejb.dataOut.audit;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for AuditFacade.
 */
public interface AuditFacadeLocalHome extends EJBLocalHome {

    /**
     * Public internal name, does not match any deployment descriptor naming conventions. You may use this, for example, as the JNDI name in client apps that use this EJB.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/AuditFacadeLocal";

    /**
     * Name that is mapped into the global JNDI namespace for non-J2EE clients.
     */
    public static final String JNDI_NAME = "AuditFacadeLocal";

    /**
     * Create method.
     * 
     * @throws CreateException
     *             if the EJB could not be created
     * @return AuditFacadeLocal
     */
    AuditFacadeLocal create() throws CreateException;
}
