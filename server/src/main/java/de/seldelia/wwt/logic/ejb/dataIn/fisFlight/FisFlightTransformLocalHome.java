/*
 * Local home for the transform bean. FisFlightTransformUtil.getLocalHome looks it up once under
 * COMP_NAME and caches it.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface FisFlightTransformLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/FisFlightTransformLocal";
    public static final String JNDI_NAME = "FisFlightTransformLocal";

    public FisFlightTransformLocal create() throws CreateException;
}
