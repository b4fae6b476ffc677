/*
 * Local home whose create() gives a PermissionUpdateNotifyLocal without RemoteException; its two
 * names point at the local binding.
 */
package de.seldelia.wwt.logic.web.admin;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PermissionUpdateNotifyLocalHome
    extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/PermissionUpdateNotifyLocal";

    public static final String JNDI_NAME = "PermissionUpdateNotifyLocal";

    public PermissionUpdateNotifyLocal create()
        throws CreateException;
}
