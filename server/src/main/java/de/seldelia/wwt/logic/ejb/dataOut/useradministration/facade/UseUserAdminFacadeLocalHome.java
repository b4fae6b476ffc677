package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * This is the local home factory of UseUser facade. It is responsible for creating
 * and retrieving a reference to the actual UseUser facade.
 */

public interface UseUserAdminFacadeLocalHome extends EJBLocalHome {

    /**
     * UseUserAdminFacadeUtil.getLocalHome resolves JNDI_NAME directly, so no java:comp/env
     * reference is needed.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/UseUserAdminFacadeLocal";
    public static final String JNDI_NAME = "UseUserAdminFacadeLocal";


    /**
     * Creates an actual UseUser facade.
     *
     * @throws CreateException  if unable to create UseUser facade.
     */

    public UseUserAdminFacadeLocal create() throws CreateException;

}
