package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.plausibility;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the PlausibilityChecker.
 * @pdOid f59d75b4-1e75-4062-9e58-c875212c7241
 */
public interface PlausibilityCheckerHome extends EJBHome
{
    /** Lookup name of component environment */
    String COMP_NAME = "java:comp/env/ejb/PlausibilityChecker";
    /** JNDI name of EJB. */
    String JNDI_NAME = "PlausibilityChecker";

    /** Create remote object from home interface
     * @return remote object */
    PlausibilityChecker create() throws CreateException, RemoteException;
}
