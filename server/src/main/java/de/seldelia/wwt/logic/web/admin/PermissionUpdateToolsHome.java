/*
 * Remote home whose create() returns a PermissionUpdateTools stub; the two constants give its
 * environment and global lookup names.
 */
package de.seldelia.wwt.logic.web.admin;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PermissionUpdateToolsHome
    extends EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/PermissionUpdateTools";

    public static final String JNDI_NAME = "PermissionUpdateTools";

    PermissionUpdateTools create()
        throws CreateException, RemoteException;
}
