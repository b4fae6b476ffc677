package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.plausibility;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface of the PlausibilityChecker.
 * @pdOid f59d75b4-1e75-4062-9e58-c875212c7241
 */
public interface PlausibilityCheckerLocalHome extends EJBLocalHome
{
    /** Lookup name of component environment */
    String COMP_NAME = "java:comp/env/ejb/PlausibilityCheckerLocal";
    /** JNDI name of EJB. */
    String JNDI_NAME = "PlausibilityCheckerLocal";

    /** @return local object */
    PlausibilityCheckerLocal create() throws CreateException;
}
