/*
 * Local home for the flight facade: create() returns a FisFlightFacadeLocal, and
 * FisFlightFacadeUtil.getLocalHome finds it under JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface FisFlightFacadeLocalHome extends EJBLocalHome {
    public static final String COMP_NAME="java:comp/env/ejb/FisFlightFacadeLocal";
    public static final String JNDI_NAME="FisFlightFacadeLocal";

    public FisFlightFacadeLocal create() throws CreateException;
}
