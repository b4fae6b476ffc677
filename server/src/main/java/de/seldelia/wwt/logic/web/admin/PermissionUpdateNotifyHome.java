/*
 * Remote home whose create() returns a PermissionUpdateNotify stub; COMP_NAME is the
 * component-environment lookup name and JNDI_NAME the bare global one.
 */
package de.seldelia.wwt.logic.web.admin;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PermissionUpdateNotifyHome
    extends EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/PermissionUpdateNotify";

    public static final String JNDI_NAME = "PermissionUpdateNotify";

    public PermissionUpdateNotify create()
        throws CreateException, RemoteException;

}
