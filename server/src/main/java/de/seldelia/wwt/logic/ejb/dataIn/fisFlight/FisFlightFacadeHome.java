/*
 * Remote home of the flight facade session bean: create() yields a FisFlightFacade, and the
 * constants give its environment and global JNDI names.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface FisFlightFacadeHome extends EJBHome {

    public static final String COMP_NAME = "java:comp/env/ejb/FisFlightFacade";
    public static final String JNDI_NAME = "FisFlightFacade";

    public abstract FisFlightFacade create() throws CreateException, RemoteException;
}
