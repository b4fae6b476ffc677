/*
 * Local home creating PermissionUpdateToolsLocal objects; create() declares only CreateException,
 * as local calls carry no RemoteException.
 */
package de.seldelia.wwt.logic.web.admin;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PermissionUpdateToolsLocalHome
    extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/PermissionUpdateToolsLocal";

    public static final String JNDI_NAME = "PermissionUpdateToolsLocal";

    PermissionUpdateToolsLocal create()
        throws CreateException;
}
