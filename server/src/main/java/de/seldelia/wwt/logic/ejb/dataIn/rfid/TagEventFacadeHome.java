package de.seldelia.wwt.logic.ejb.dataIn.rfid;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home. TagEventFacadeUtil.getHome() looks it up by COMP_NAME, getHome(environment) by JNDI_NAME.
 */
public interface TagEventFacadeHome extends EJBHome
{
    final public static String COMP_NAME = "java:comp/env/ejb/TagEventFacade";

    final public static String JNDI_NAME="TagEventFacade";

    public TagEventFacade create() throws CreateException, RemoteException;
}
