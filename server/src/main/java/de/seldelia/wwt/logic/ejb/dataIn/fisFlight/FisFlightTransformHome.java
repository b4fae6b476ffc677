/*
 * Remote home for the transform bean. FisFlightTransformUtil.getHome looks it up by COMP_NAME, or
 * by JNDI_NAME when an environment is given.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface FisFlightTransformHome extends EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/FisFlightTransform";
    public static final String JNDI_NAME = "FisFlightTransform";

    public FisFlightTransform create() throws CreateException, RemoteException;
}
